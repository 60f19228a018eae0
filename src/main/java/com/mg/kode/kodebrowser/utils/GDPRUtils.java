/*
 * Passes one consent flag to both Firebase Analytics and Google Analytics.
 */
package com.mg.kode.kodebrowser.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GDPRUtils {

    /**
     * Applies the user's consent to the analytics SDKs.
     */
    public static void setLimitedDataUsages(Context context, boolean useData) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(useData);
        // Google Analytics takes an opt-out, so the flag is inverted: useData false opts out.
        GoogleAnalytics.getInstance(context).setAppOptOut(!useData);
    }
}
