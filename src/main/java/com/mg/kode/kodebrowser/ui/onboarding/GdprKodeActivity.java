/*
 * Lets the user switch data collection on or off during onboarding. The switch shows the stored
 * preference, writes it again on every toggle, and logs an analytics event. Save and continue
 * starts Firebase, Crashlytics and Metro and applies GDPRUtils only when collection is allowed. It
 * then opens OnboardingActivity, marks the GDPR step as shown, and closes. Leaving with Up keeps
 * the toggled preference but does not mark the step as shown.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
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

public class GdprKodeActivity extends BaseActivity {

    /**
     * Both fields are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sc_allow_data_collection)
    SwitchCompat allowDataCollection;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_on_boarding_kode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.back);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        KodeApplication app = (KodeApplication) getApplication();
        SharedPreferences sharedPreferences = app.getApplicationComponent().getApplicationPreferences();

        // The stored state is shown before the listener is attached, so the initial setChecked
        // call neither writes the preference nor logs an event.
        allowDataCollection.setChecked(sharedPreferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false));
        allowDataCollection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            sharedPreferences.edit().putBoolean(getString(R.string.preference_key_allow_data_collection), isChecked).apply();

            ((KodeApplication) getApplicationContext()).getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("GDPR")
                    .setAction("on/off")
                    .setLabel(null)
                    .build());
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen and returns to the screen that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tv_save_and_continue)
    void onSaveAndContinueClick() {
        SharedPreferences preferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
        // With collection off, no SDK is started and GDPRUtils is not called.
        if (preferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false)) {
            initFirebase();
            initFabric();
            initMetro();
            GDPRUtils.setLimitedDataUsages(this, preferences.getBoolean(getString(R.string.preference_key_allow_data_collection), false));
        }
        startActivity(OnboardingActivity.getIntent(this));
        preferences.edit().putBoolean(getString(R.string.preference_key_is_gdpr_shown), true).apply();
        finish();
    }

    private void initFirebase() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    /**
     * Unlike the GdprActivity version, this starts Crashlytics without first checking whether
     * Fabric is already initialized.
     */
    private void initFabric() {
        Timber.d("--------- FABRIC INIT 5");
        Fabric.with(this, new Crashlytics());
    }

    private void initMetro() {
        // The isRunning check keeps Metro from being started twice.
        if (!Metro.isRunning(this)) {
            Metro.start(this);
        }
    }
}
