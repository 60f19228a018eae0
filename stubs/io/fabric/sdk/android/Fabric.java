package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, the crash-reporting SDK's host: it only records that it was started with
 * its kits. Nothing is sent anywhere.
 */
public class Fabric {

    private static boolean initialized;

    public static synchronized void with(Context context, Object... kits) {
        initialized = true;
        Log.i("Fabric", "started with " + kits.length + " kit(s)");
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
