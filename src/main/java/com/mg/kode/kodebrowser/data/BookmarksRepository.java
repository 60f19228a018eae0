/*
 * Bookmark layer over KodeDatabase: saves a title and URL as a bookmark row, and lists bookmarks
 * unfiltered in the database's position order.
 */
package com.mg.kode.kodebrowser.data;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;

import java.util.List;

public class BookmarksRepository {

    private final KodeDatabase database;

    public BookmarksRepository(KodeDatabase database) {
        this.database = database;
    }

    public void addNewBookmark(String title, String url) {
        database.insertWebPage(KodeDatabase.TYPE_BOOKMARK, title, url);
    }

    public List<UniqueWebPage> getBookmarks() {
        return database.getWebPages(KodeDatabase.TYPE_BOOKMARK, null);
    }
}
