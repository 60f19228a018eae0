package com.mg.kode.kodebrowser.ui.migration.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.data.model.WebPage;
import com.mg.kode.kodebrowser.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the earlier app version left in the app's database folder, and keeps the
 * migration's counters and flags in the app's preferences.
 * <p>
 * The earlier version's schema:
 * <ul>
 * <li>{@link MigrationService#DATABASE_NAME}: table {@code files (path TEXT, name TEXT,
 * mime_type TEXT, url TEXT, media INTEGER)}; media is 1 for media files, 0 for miscellaneous
 * ones.</li>
 * <li>{@link MigrationService#DATABASE_TABLE_BOOKMARK}: table {@code bookmarks (title TEXT,
 * url TEXT)}.</li>
 * </ul>
 */
public class MigrationPersistenceMngr {

    private static final String KEY_MISCELLANEOUS = "migration_miscellaneous_files";
    private static final String KEY_TOTAL = "migration_total_file_count";
    private static final String KEY_IMPORTED = "migration_total_file_count_already_imported";
    private static final String KEY_FINISHED = "migration_finished";

    public List<MigrationFile> getMediaFilesList(Context context) {
        return getFiles(context, 1);
    }

    public List<MigrationFile> getMiscelanousFilesList(Context context) {
        return getFiles(context, 0);
    }

    /**
     * Null when the earlier version left no bookmarks database; empty once a run has recorded a
     * total, as that run has already added them.
     */
    public List<UniqueWebPage> getBookmarkList(Context context) {
        if (getMigrationTotalFileCount(context) != 0) return new ArrayList<>();
        SQLiteDatabase db = open(context, MigrationService.DATABASE_TABLE_BOOKMARK);
        if (db == null) return null;
        List<UniqueWebPage> bookmarks = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT title, url FROM bookmarks", null)) {
            while (cursor.moveToNext()) {
                bookmarks.add(new UniqueWebPage(0, cursor.getString(0), new WebPage(cursor.getString(1))));
            }
        } finally {
            db.close();
        }
        return bookmarks;
    }

    private List<MigrationFile> getFiles(Context context, int media) {
        SQLiteDatabase db = open(context, MigrationService.DATABASE_NAME);
        if (db == null) return null;
        String destination = FileUtils.getDownloadsDir(context).getPath();
        List<MigrationFile> files = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT path, name, mime_type, url FROM files WHERE media = ?",
                new String[]{String.valueOf(media)})) {
            while (cursor.moveToNext()) {
                // A file an earlier run copied whole is left out; a cut-off copy is copied again.
                File source = new File(cursor.getString(0)), copy = new File(destination, source.getName());
                if (copy.exists() && copy.length() == source.length()) continue;
                files.add(new MigrationFile(cursor.getString(0), destination, cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            db.close();
        }
        return files;
    }

    private static SQLiteDatabase open(Context context, String name) {
        File file = context.getDatabasePath(name);
        return file.exists() ? SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY) : null;
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setMiscelaneousFilesFlag(Context context) {
        preferences(context).edit().putBoolean(KEY_MISCELLANEOUS, true).apply();
    }

    public static int getMigrationTotalFileCount(Context context) {
        return preferences(context).getInt(KEY_TOTAL, 0);
    }

    public static void setMigrationTotalFileCount(Context context, int count) {
        preferences(context).edit().putInt(KEY_TOTAL, count).apply();
    }

    public static int getMigrationTotalFileCountAlreadyImported(Context context) {
        return preferences(context).getInt(KEY_IMPORTED, 0);
    }

    public static void setMigrationTotalFileCountAlreadyImported(Context context, int count) {
        preferences(context).edit().putInt(KEY_IMPORTED, count).apply();
    }

    public static boolean isMigrationFinished(Context context) {
        return preferences(context).getBoolean(KEY_FINISHED, false);
    }

    public static void setMigrationFinished(Context context, boolean finished) {
        preferences(context).edit().putBoolean(KEY_FINISHED, finished).apply();
    }
}
