/*
 * onCreate chooses the start path. Without the GDPR flag it opens GdprActivity and finishes.
 * Otherwise it opens PasscodeActivity on top when the passcode setting is on, starts and binds the
 * migration service until the migration is marked finished, and adds TabsFragment once. URLs from
 * the launch intent after first creation, or from later intents, open in a new tab. The bound
 * service reports through the listener methods, which drive a progress bar.
 */
package com.mg.kode.kodebrowser.ui.home;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.base.BaseActivity;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment;
import com.mg.kode.kodebrowser.ui.migration.services.MigrationPersistenceMngr;
import com.mg.kode.kodebrowser.ui.migration.services.MigrationService;
import com.mg.kode.kodebrowser.ui.onboarding.GdprActivity;
import com.mg.kode.kodebrowser.ui.settings.PasscodeActivity;

/**
 * The launcher: sends a first start through the GDPR screens, else locks with the passcode,
 * runs the migration of the earlier version and shows the browser. An intent carrying a URL
 * opens it in a new tab.
 */
public class HomeActivity extends BaseActivity implements MigrationService.MigrationServiceListener {

    private ProgressBar migrationProgress;
    private TabsFragment tabsFragment;
    private boolean migrationBound;

    /**
     * Registers this activity as the service's listener once bound; the cast expects
     * MigrationService's own binder.
     */
    private final ServiceConnection migrationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((MigrationService.MigrationServiceBinder) service).getService().setCallbackListener(HomeActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static PendingIntent getPendingIntent(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for this activity;
        // FLAG_IMMUTABLE stops holders from changing it.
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
            // finish() and return skip the rest, so tabsFragment stays null and the null check in
            // onPostCreate opens no URL.
            finish();
            return;
        }
        if (preferences.getBoolean(getString(R.string.preference_key_passcode_enabled), false)) {
            // The passcode screen is started over this one without finishing it, so the browser is
            // still set up underneath.
            startActivity(new Intent(this, PasscodeActivity.class));
        }
        migrationProgress = findViewById(R.id.migration_progress);
        if (!MigrationPersistenceMngr.isMigrationFinished(this)) {
            Intent migration = new Intent(this, MigrationService.class);
            // Started so the service runs on its own, and bound with flag 0 so binding doesn't
            // create it; the bindService result decides whether onDestroy unbinds.
            startService(migration);
            migrationBound = bindService(migration, migrationConnection, 0);
        }
        tabsFragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.container_home);
        // After recreation the restored fragment is reused rather than a second one added;
        // commitNow attaches a new one immediately.
        if (tabsFragment == null) {
            tabsFragment = new TabsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container_home, tabsFragment).commitNow();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tabs' views exist from here on.
        if (savedInstanceState == null && tabsFragment != null) {
            // Runs only on a first creation, so a restored activity doesn't open the launch URL in
            // another tab.
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without data, such as a plain launcher start, open nothing.
        if (intent.getData() != null) {
            tabsFragment.openInNewTab(intent.getDataString());
        }
    }

    @Override
    protected void onDestroy() {
        if (migrationBound) {
            unbindService(migrationConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onMigrationStarted(int totalNbrOfFilesToCopy) {
        // The update is posted to the UI thread, and progress starts from the count of files
        // already imported.
        runOnUiThread(() -> onMigrationFilesCopiedProgress(
                MigrationPersistenceMngr.getMigrationTotalFileCountAlreadyImported(this), totalNbrOfFilesToCopy));
    }

    @Override
    public void onMigrationFilesCopiedProgress(int migratedFileCount, int totalCount) {
        migrationProgress.setVisibility(View.VISIBLE);
        // Max is set before progress so the new value isn't clipped by the old max.
        migrationProgress.setMax(totalCount);
        migrationProgress.setProgress(migratedFileCount);
    }

    @Override
    public void onMigrationSuccess() {
        migrationProgress.setVisibility(View.GONE);
    }
}
