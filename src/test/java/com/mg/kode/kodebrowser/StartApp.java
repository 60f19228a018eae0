/*
 * Follows the app's start-up chain under Robolectric and prints the text visible on the screen
 * where it settles.
 */
package com.mg.kode.kodebrowser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.kode.kodebrowser.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app as Android would (launcher activity, then each activity it starts) and prints
 * the screen it ends on. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent next;
        // Moves on only while the current activity both started another and is finishing; an
        // activity that stays open ends the walk, even if it started something.
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null && activity.isFinishing()) {
            // The started intent is passed on so the next activity sees the extras and data it was
            // launched with.
            activity = Robolectric.buildActivity(Shadows.shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, printing each visible TextView that has text, in child
     * order.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
