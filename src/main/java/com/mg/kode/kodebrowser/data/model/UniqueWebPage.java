package com.mg.kode.kodebrowser.data.model;

/**
 * A saved web page (quick launch, bookmark or history entry) with its row id.
 */
public class UniqueWebPage {

    private final long id;
    private final String title;
    private final WebPage webPage;

    public UniqueWebPage(long id, String title, WebPage webPage) {
        this.id = id;
        this.title = title;
        this.webPage = webPage;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return webPage.getUrl();
    }

    public WebPage getWebPage() {
        return webPage;
    }
}
