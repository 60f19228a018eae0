/*
 * Holds a tab card's title and preview bitmap, both fixed once the object is built.
 */
package com.mg.kode.kodebrowser.ui.model;

import android.graphics.Bitmap;

/**
 * What a tab card shows.
 */
public class TabViewModel {

    private final String title;
    private final Bitmap preview;

    public TabViewModel(String title, Bitmap preview) {
        this.title = title;
        this.preview = preview;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getPreview() {
        return preview;
    }
}
