package com.mg.kode.kodebrowser.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.mg.kode.kodebrowser.R;

/**
 * The app's settings, read and written by their key's string resource.
 */
public class PreferenceManager {

    private final Context context;
    private final SharedPreferences preferences;

    public PreferenceManager(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public boolean getBoolean(int keyResId) {
        return preferences.getBoolean(context.getString(keyResId), false);
    }

    public void setBoolean(int keyResId, boolean value) {
        preferences.edit().putBoolean(context.getString(keyResId), value).apply();
    }

    /**
     * The news feed's address: the setting, else the built-in one.
     */
    public String getNewsFeedUrl() {
        return preferences.getString(context.getString(R.string.preference_key_news_feed_url), context.getString(R.string.news_feed_url));
    }
}
