package com.mg.kode.kodebrowser.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.mg.kode.kodebrowser.data.BookmarksRepository;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.managers.AppLock;

/**
 * Hand-written component: holds the app's single instances and hands them out.
 */
public class ApplicationComponent {

    private final Application application;
    private final SharedPreferences applicationPreferences;
    private final KodeDatabase kodeDatabase;
    private final AppLock appLock;
    private final BookmarksRepository bookmarksRepository;
    private final PreferenceManager preferenceManager;

    public ApplicationComponent(Application application) {
        this.application = application;
        this.applicationPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(application);
        this.kodeDatabase = new KodeDatabase(application);
        this.appLock = new AppLock(applicationPreferences);
        this.bookmarksRepository = new BookmarksRepository(kodeDatabase);
        this.preferenceManager = new PreferenceManager(application, applicationPreferences);
    }

    public SharedPreferences getApplicationPreferences() {
        return applicationPreferences;
    }

    public KodeDatabase getKodeDatabase() {
        return kodeDatabase;
    }

    public AppLock getAppLock() {
        return appLock;
    }

    public BookmarksRepository getBookmarksRepository() {
        return bookmarksRepository;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }
}
