/*
 * Immutable holder for one news feed entry: its title, the link of its thumbnail and the link the
 * article opens.
 */
package com.mg.kode.kodebrowser.data.model;

/**
 * An article of the news feed.
 */
public class NewsArticle {

    private final String title;
    private final String thumnailLink;
    private final String link;

    public NewsArticle(String title, String thumnailLink, String link) {
        this.title = title;
        this.thumnailLink = thumnailLink;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getThumnailLink() {
        return thumnailLink;
    }

    public String getLink() {
        return link;
    }
}
