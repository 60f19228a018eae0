/*
 * Maps KodeFile objects to rows of the files table and back, through whatever KodeDatabase each
 * call passes in; the one shared instance holds no state of its own. Inserts store the downloaded
 * flag as 1 or 0, and getDownloadedFiles reads back only rows with 1, so a file saved as not
 * downloaded stays out of that list.
 */
package com.mg.kode.kodebrowser.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.model.KodeFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the records of downloaded files.
 */
public class DefaultKodefileRepository {

    private static final DefaultKodefileRepository INSTANCE = new DefaultKodefileRepository();

    public static DefaultKodefileRepository getInstance() {
        return INSTANCE;
    }

    public long insertKodeFile(KodeDatabase database, KodeFile file) {
        ContentValues values = new ContentValues();
        values.put("name", file.getName());
        values.put("path", file.getFilePath());
        values.put("mime_type", file.getMimeType());
        values.put("url", file.getUrl());
        values.put("length", file.getLength());
        values.put("downloaded", file.isDownloaded() ? 1 : 0);
        // Returns the new row id, or -1 if SQLite's insert fails.
        return database.getWritableDatabase().insert("files", null, values);
    }

    /**
     * The downloaded files, oldest first.
     */
    public List<KodeFile> getDownloadedFiles(KodeDatabase database) {
        List<KodeFile> files = new ArrayList<>();
        // try-with-resources closes the cursor even if building a KodeFile throws; ordering by _id
        // gives insertion order.
        try (Cursor cursor = database.getReadableDatabase().query("files",
                new String[]{"_id", "name", "path", "mime_type", "url", "length"},
                "downloaded = 1", null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // The column indexes follow the projection above, and the where clause guarantees
                // the downloaded flag is true.
                files.add(new KodeFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getLong(5), true));
            }
        }
        return files;
    }

    public void renameKodeFile(KodeDatabase database, long id, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Matches by row id; an unknown id updates nothing.
        database.getWritableDatabase().update("files", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteKodeFile(KodeDatabase database, String path) {
        // Deletes by path rather than id, so every row with this path is removed.
        database.getWritableDatabase().delete("files", "path = ?", new String[]{path});
    }
}
