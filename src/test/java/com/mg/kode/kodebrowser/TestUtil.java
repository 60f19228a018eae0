/*
 * Drives Robolectric's paused main looper from tests: clicks run their posted work at once, and
 * await polls a condition while letting background results reach the main thread.
 */
package com.mg.kode.kodebrowser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.function.BooleanSupplier;

/**
 * Clicks as a user would and waits for work done off the main thread.
 */
public class TestUtil {

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks every 20 ms, idling the main looper between checks, and fails with an AssertionError
     * after about 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            SystemClock.sleep(20);
            idle();
        }
    }
}
