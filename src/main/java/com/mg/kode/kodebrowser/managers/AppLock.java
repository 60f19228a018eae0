/*
 * Stores the app lock passcode as a string under one fixed key in the preferences it is given; the
 * lock counts as set while that key holds any non-null value.
 */
package com.mg.kode.kodebrowser.managers;

import android.content.SharedPreferences;

/**
 * Keeps the passcode that locks the app.
 */
public class AppLock {

    private static final String KEY_PASSCODE = "app_lock_passcode";

    private final SharedPreferences preferences;

    public AppLock(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null passcode removes the lock's code.
     */
    public void setPasscode(String passcode) {
        preferences.edit().putString(KEY_PASSCODE, passcode).apply();
    }

    public boolean isPasscodeSet() {
        return preferences.getString(KEY_PASSCODE, null) != null;
    }

    public boolean checkPasscode(String passcode) {
        // The argument must be non-null; a missing stored code then compares false.
        return passcode.equals(preferences.getString(KEY_PASSCODE, null));
    }
}
