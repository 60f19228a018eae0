/*
 * Shows one input and one button over the shared AppLock: the first submission stores a passcode
 * and turns on the passcode preference, and later submissions must match it to close the screen.
 */
package com.mg.kode.kodebrowser.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.managers.AppLock;

/**
 * Unlocks the app with the AppLock passcode, or sets one when none exists.
 */
public class PasscodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        ApplicationComponent component = ((KodeApplication) getApplication()).getApplicationComponent();
        AppLock appLock = component.getAppLock();
        EditText input = findViewById(R.id.et_passcode);
        findViewById(R.id.btn_passcode).setOnClickListener(v -> {
            String passcode = input.getText().toString();
            // The set-or-check choice is made on each click, so after the first save the same
            // screen becomes an unlock prompt.
            if (!appLock.isPasscodeSet()) {
                appLock.setPasscode(passcode);
                component.getPreferenceManager().setBoolean(R.string.preference_key_passcode_enabled, true);
                finish();
            } else if (appLock.checkPasscode(passcode)) {
                finish();
            } else {
                // A wrong passcode keeps the screen open and shows the error on the field.
                input.setError(getString(R.string.passcode_wrong));
            }
        });
    }

    /**
     * Sends the whole task to the background instead of finishing, so this screen is still on top
     * when the app comes back.
     */
    @Override
    public void onBackPressed() {
        // The lock cannot be stepped around.
        moveTaskToBack(true);
    }
}
