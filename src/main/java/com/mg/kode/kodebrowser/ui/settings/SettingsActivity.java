/*
 * Binds two switches to boolean preferences from the application component's PreferenceManager;
 * turning the passcode switch on opens PasscodeActivity, turning it off passes null to
 * AppLock.setPasscode, and the data collection switch also forwards its state to GDPRUtils.
 */
package com.mg.kode.kodebrowser.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.utils.GDPRUtils;

/**
 * The passcode lock and data collection switches.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ApplicationComponent component = ((KodeApplication) getApplication()).getApplicationComponent();
        PreferenceManager preferences = component.getPreferenceManager();

        SwitchCompat passcode = findViewById(R.id.sc_passcode_lock);
        // Each switch is set from its preference before its listener is attached, so the initial
        // setChecked does not write the preference back or start the passcode screen.
        passcode.setChecked(preferences.getBoolean(R.string.preference_key_passcode_enabled));
        passcode.setOnCheckedChangeListener((button, isChecked) -> {
            // The preference is stored before PasscodeActivity runs, and that activity sets it to
            // true again once a new passcode is saved.
            preferences.setBoolean(R.string.preference_key_passcode_enabled, isChecked);
            if (isChecked) {
                startActivity(new Intent(this, PasscodeActivity.class));
            } else {
                component.getAppLock().setPasscode(null);
            }
        });

        SwitchCompat dataCollection = findViewById(R.id.sc_allow_data_collection);
        dataCollection.setChecked(preferences.getBoolean(R.string.preference_key_allow_data_collection));
        dataCollection.setOnCheckedChangeListener((button, isChecked) -> {
            preferences.setBoolean(R.string.preference_key_allow_data_collection, isChecked);
            GDPRUtils.setLimitedDataUsages(this, isChecked);
        });
    }
}
