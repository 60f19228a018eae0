/*
 * Opens kode.db at schema version 1 and creates two tables on first open: files for download
 * records, and web_pages for quick launch, bookmark and history entries, told apart by a type
 * string. Page rows get a favicon URL derived from the page URL at write time, and a position used
 * for ordering. Callers go through these helpers or through the readable and writable databases
 * directly.
 */
package com.mg.kode.kodebrowser.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: downloaded files, and web pages of three kinds (quick launch, bookmark,
 * history) in one table.
 */
public class KodeDatabase extends SQLiteOpenHelper {

    /**
     * Stored in the type column; these strings are the only link between a row and its list.
     */
    public static final String TYPE_QUICK_LAUNCH = "quick_launch";
    public static final String TYPE_BOOKMARK = "bookmark";
    public static final String TYPE_HISTORY = "history";

    public KodeDatabase(Context context) {
        super(context, "kode.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, mime_type TEXT, url TEXT, length INTEGER, downloaded INTEGER)");
        db.execSQL("CREATE TABLE web_pages (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, title TEXT, url TEXT, favicon TEXT, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends a page of this type after the others; a history visit replaces the earlier visits
     * of that URL.
     */
    public long insertWebPage(String type, String title, String url) {
        if (TYPE_HISTORY.equals(type)) {
            // Deleting earlier rows of the same URL keeps one history row per URL, and the fresh
            // insert gets a higher _id, which is what history is sorted by.
            getWritableDatabase().delete("web_pages", "type = ? AND url = ?", new String[]{type, url});
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("title", title);
        values.put("url", url);
        values.put("favicon", new WebPage(url).getFavicon());
        // The current time in milliseconds becomes the position, so new pages sort after older
        // ones; a small index written by setWebPagePosition sorts before any time-based value.
        values.put("position", System.currentTimeMillis());
        return getWritableDatabase().insert("web_pages", null, values);
    }

    /**
     * The pages of this type in their order (history newest first) whose title or URL contains
     * the filter; a null filter gives all.
     */
    public List<UniqueWebPage> getWebPages(String type, String filter) {
        // History sorts newest first by _id and ignores position; other types sort by position,
        // with _id breaking ties.
        String order = TYPE_HISTORY.equals(type) ? "_id DESC" : "position, _id";
        // The filter is wrapped in %, so "kode" becomes %kode% and matches anywhere in the title
        // or URL; a % or _ inside the filter still acts as a wildcard.
        String like = "%" + (filter == null ? "" : filter) + "%";
        List<UniqueWebPage> pages = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("web_pages", new String[]{"_id", "title", "url", "favicon"},
                "type = ? AND (title LIKE ? OR url LIKE ?)", new String[]{type, like, like}, null, null, order)) {
            while (cursor.moveToNext()) {
                pages.add(new UniqueWebPage(cursor.getLong(0), cursor.getString(1), new WebPage(cursor.getString(2), cursor.getString(3))));
            }
        }
        return pages;
    }

    public void updateWebPage(long id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        // The favicon is derived again so it follows the new URL's host.
        values.put("favicon", new WebPage(url).getFavicon());
        getWritableDatabase().update("web_pages", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void setWebPagePosition(long id, int position) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        getWritableDatabase().update("web_pages", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteWebPage(long id) {
        getWritableDatabase().delete("web_pages", "_id = ?", new String[]{String.valueOf(id)});
    }
}
