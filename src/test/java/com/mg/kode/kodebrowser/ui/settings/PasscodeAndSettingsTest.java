/*
 * Robolectric tests of the passcode lock and the settings switches, each checking stored state
 * through the application's dependency component rather than through the screens. Every test
 * builds its activities with Robolectric and drives them as a user would, entering codes through
 * the enter helper or toggling switches. The lock test first stores a passcode and sets several
 * flags, and only then builds HomeActivity, whose next started activity is expected to be the
 * lock.
 */
package com.mg.kode.kodebrowser.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.di.ApplicationComponent;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.migration.services.MigrationPersistenceMngr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasscodeAndSettingsTest {

    /**
     * Obtained from the application Robolectric creates for the test, so passcode and preference
     * reads see what the activities wrote.
     */
    private final ApplicationComponent component = ((KodeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();

    /**
     * Sets the text before clicking, so the click acts on the given code; a later call replaces
     * the earlier text.
     */
    private static void enter(Activity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_passcode)).setText(code);
        activity.findViewById(R.id.btn_passcode).performClick();
    }

    @Test
    public void firstCodeIsStoredAndEnablesTheLock() {
        // setup() runs the activity through create, start and resume, so its views can be found
        // before enter is called.
        Activity activity = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
        enter(activity, "1234");
        assertTrue(component.getAppLock().checkPasscode("1234"));
        assertTrue(component.getPreferenceManager().getBoolean(R.string.preference_key_passcode_enabled));
        // A finishing activity shows the first code was accepted and the screen closed itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockOpensOnStartAndOnlyTheRightCodeUnlocks() {
        component.getAppLock().setPasscode("1234");
        component.getPreferenceManager().setBoolean(R.string.preference_key_is_gdpr_shown, true);
        component.getPreferenceManager().setBoolean(R.string.preference_key_passcode_enabled, true);
        MigrationPersistenceMngr.setMigrationFinished(RuntimeEnvironment.getApplication(), true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(PasscodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Activity lock = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
        // A wrong code must leave the lock open and put an error on the passcode field.
        enter(lock, "9999");
        assertFalse(lock.isFinishing());
        assertNotNull(((EditText) lock.findViewById(R.id.et_passcode)).getError());
        // Uses the same lock activity, so this checks that the right code still unlocks after a
        // failed attempt.
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void switchesStoreTheirPreferences() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.sc_passcode_lock)).setChecked(true);
        assertTrue(component.getPreferenceManager().getBoolean(R.string.preference_key_passcode_enabled));
        // Turning the lock on also opens PasscodeActivity, as asserted here.
        assertEquals(PasscodeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        ((SwitchCompat) settings.findViewById(R.id.sc_passcode_lock)).setChecked(false);
        assertFalse(component.getPreferenceManager().getBoolean(R.string.preference_key_passcode_enabled));

        SwitchCompat data = settings.findViewById(R.id.sc_allow_data_collection);
        data.setChecked(true);
        assertTrue(component.getPreferenceManager().getBoolean(R.string.preference_key_allow_data_collection));
        // Opt-out is the inverse of the data-collection preference; getInstance is keyed by
        // application context, so this is the instance the app updated.
        assertFalse(GoogleAnalytics.getInstance(settings).getAppOptOut());
        data.setChecked(false);
        assertFalse(component.getPreferenceManager().getBoolean(R.string.preference_key_allow_data_collection));
        assertTrue(GoogleAnalytics.getInstance(settings).getAppOptOut());
    }
}
