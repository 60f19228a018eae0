/*
 * Plants a debug Timber tree and builds the one ApplicationComponent when the process starts, then
 * hands that component to the rest of the app. Firebase Analytics is fetched from its library on
 * each call. The Analytics tracker is built on first request and kept.
 */
package com.mg.kode.kodebrowser;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.di.ApplicationComponent;

import timber.log.Timber;

/**
 * Holds the app's analytics and its single ApplicationComponent.
 */
public class KodeApplication extends Application {

    private ApplicationComponent applicationComponent;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        applicationComponent = new ApplicationComponent(this);
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(this);
    }

    /**
     * Synchronized so two threads asking at once can't each build a tracker; the first caller
     * creates it from the tracking id string resource.
     */
    public synchronized Tracker getAnalyticsTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
