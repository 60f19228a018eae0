package com.mg.kode.kodebrowser.ui.home;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.onboarding.GdprActivity;

/**
 * The launcher: sends a first start through the GDPR screens, else shows the browser.
 */
public class HomeActivity extends BaseActivity {

    public static PendingIntent getPendingIntent(Context context) {
        return PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = ((KodeApplication) getApplication()).getApplicationComponent().getApplicationPreferences();
        if (!preferences.getBoolean(getString(R.string.preference_key_is_gdpr_shown), false)) {
            startActivity(new Intent(this, GdprActivity.class));
            finish();
        }
    }
}
