/*
 * Immutable pair of a page address and the address of its icon.
 */
package com.mg.kode.kodebrowser.data.model;

import android.net.Uri;

/**
 * An address and the icon shown for it.
 */
public class WebPage {

    private final String url;
    private final String favicon;

    public WebPage(String url, String favicon) {
        this.url = url;
        this.favicon = favicon;
    }

    /**
     * The site's /favicon.ico.
     */
    public WebPage(String url) {
        this(url, Uri.parse(url).getHost() == null ? null
                : Uri.parse(url).buildUpon().encodedPath("/favicon.ico").clearQuery().fragment(null).build().toString());
    }

    public String getUrl() {
        return url;
    }

    public String getFavicon() {
        return favicon;
    }
}
