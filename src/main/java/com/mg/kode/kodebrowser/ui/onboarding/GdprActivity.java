/*
 * Shows the consent step of onboarding. Accepting sets both the GDPR-shown flag and the
 * data-collection flag to true, starts Firebase analytics, Crashlytics and Metro, applies the
 * data-use setting through GDPRUtils, and logs analytics events. It then opens OnboardingActivity
 * and closes this screen. Managing data settings opens GdprKodeActivity, where collection can be
 * switched instead.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.utils.GDPRUtils;
import com.typlug.Metro;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class GdprActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_on_boarding_gdpr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_accept_and_continue)
    void onAcceptAndContinueClick() {
        SharedPreferences preferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
        // apply() updates the in-memory preferences at once, so the read below returns the true
        // value just written.
        preferences.edit().putBoolean(getString(R.string.preference_key_is_gdpr_shown), true).apply();
        preferences.edit().putBoolean(getString(R.string.preference_key_allow_data_collection), true).apply();
        // The SDKs are started before GDPRUtils receives the data-use setting.
        initVariousSdk();
        boolean useData = preferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false);
        GDPRUtils.setLimitedDataUsages(this, useData);
        // The Firebase event is logged only when collection is allowed, which is always the case
        // after the write above.
        if (useData) {
            Bundle bundle = new Bundle();
            bundle.putString("selected", "true");
            ((KodeApplication) getApplication()).getFirebaseAnalytics().logEvent("kode_screen_GDPR", bundle);
        }

        ((KodeApplication) getApplicationContext()).getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory("GDPR")
                .setAction("ACCEPT AND CONTINUE")
                .setLabel(null)
                .build());

        // This screen is finished so that back navigation does not return to it.
        startActivity(OnboardingActivity.getIntent(this));
        finish();
    }

    /**
     * Opens the privacy policy page through the base class's openUrl.
     */
    @OnClick(R.id.tv_privacy_policy)
    void onPrivacyClicked() {
        openUrl("http://www.browser-vendor.example/privacy.html");
    }

    @OnClick(R.id.tv_manage_data_settings)
    void onManageDataSettingsClick() {
        // This screen stays on the back stack, so leaving the settings screen with Up returns
        // here.
        startActivity(new Intent(this, GdprKodeActivity.class));
        ((KodeApplication) getApplicationContext()).getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory("GDPR")
                .setAction("MANAGE DATA SETTINGS")
                .setLabel(null)
                .build());
    }

    /**
     * Starts the SDKs in order: Firebase, then Fabric, then Metro.
     */
    private void initVariousSdk() {
        initFirebase();
        initFabric();
        initMetro();
    }

    /**
     * Turns on analytics collection and also starts Crashlytics with the activity as context.
     */
    private void initFirebase() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        Timber.d("--------- FABRIC INIT 6");
        Fabric.with(this, new Crashlytics());
    }

    private void initFabric() {
        // Once Fabric has been started in initFirebase, this check makes initFabric do nothing.
        if (!Fabric.isInitialized()) {
            Timber.d("--------- FABRIC INIT 6");
            Fabric.with(getApplicationContext(), new Crashlytics());
        }
    }

    private void initMetro() {
        SharedPreferences preferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
        // Metro is started only if it is not running yet and the stored preference allows data
        // collection.
        if (!Metro.isRunning(getApplicationContext()) && preferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false)) {
            Metro.start(getApplicationContext());
        }
    }
}
