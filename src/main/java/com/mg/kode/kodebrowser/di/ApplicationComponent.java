package com.mg.kode.kodebrowser.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Hand-written component: holds the app's single instances and hands them out.
 */
public class ApplicationComponent {

    private final Application application;
    private final SharedPreferences applicationPreferences;

    public ApplicationComponent(Application application) {
        this.application = application;
        this.applicationPreferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    public SharedPreferences getApplicationPreferences() {
        return applicationPreferences;
    }
}
