/*
 * Lists each download tutorial page with its title, text and image resources. The pager adapter
 * reads these package-private fields directly.
 */
package com.mg.kode.kodebrowser.ui.home.browser.tutorial;

import com.mg.kode.kodebrowser.R;

/**
 * The download tutorial's pages, in order.
 */
public enum TutorialPage {
    /**
     * Declaration order is display order, since the adapter indexes values() by pager position.
     */
    FIND_VIDEO(R.string.tutorial_title_find, R.string.tutorial_text_find, R.drawable.tutorial_find),
    PLAY_VIDEO(R.string.tutorial_title_play, R.string.tutorial_text_play, R.drawable.tutorial_play),
    DOWNLOAD_VIDEO(R.string.tutorial_title_download, R.string.tutorial_text_download, R.drawable.tutorial_download);

    final int titleResId;
    final int textResId;
    final int imageResId;

    TutorialPage(int titleResId, int textResId, int imageResId) {
        this.titleResId = titleResId;
        this.textResId = textResId;
        this.imageResId = imageResId;
    }
}
