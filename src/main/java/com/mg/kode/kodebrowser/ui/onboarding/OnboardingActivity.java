/*
 * Hosts KodePremiumOnboardingFragment as the activity's whole content; callers build the launching
 * intent with getIntent.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Last onboarding step: shows the premium offer, then the browser.
 */
public class OnboardingActivity extends AppCompatActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already shown, so replacing it
        // again would discard that instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new KodePremiumOnboardingFragment())
                    .commit();
        }
    }
}
