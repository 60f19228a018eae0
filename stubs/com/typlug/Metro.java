package com.typlug;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Metro SDK that the app starts once the user consents to data collection. It
 * only remembers, per application, that it was started.
 */
public class Metro {

    private static final Map<Context, Boolean> RUNNING = Collections.synchronizedMap(new WeakHashMap<>());

    public static void start(Context context) {
        RUNNING.put(context.getApplicationContext(), true);
        Log.i("Metro", "started");
    }

    public static boolean isRunning(Context context) {
        return RUNNING.containsKey(context.getApplicationContext());
    }
}
