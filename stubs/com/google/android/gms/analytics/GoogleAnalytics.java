package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Analytics (its implementation is not served): one instance per
 * application, holding the app's opt-out and making trackers that log their hits.
 */
public class GoogleAnalytics {

    private static final Map<Context, GoogleAnalytics> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private volatile boolean appOptOut;

    public static GoogleAnalytics getInstance(Context context) {
        synchronized (INSTANCES) {
            GoogleAnalytics instance = INSTANCES.get(context.getApplicationContext());
            if (instance == null) {
                instance = new GoogleAnalytics();
                INSTANCES.put(context.getApplicationContext(), instance);
            }
            return instance;
        }
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setAppOptOut(boolean optOut) {
        appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }
}
