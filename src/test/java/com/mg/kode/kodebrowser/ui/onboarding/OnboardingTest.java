/*
 * Tests for the first-run flow. HomeActivity sends a new user to GdprActivity, consent is stored
 * in preferences, and tracking SDKs start only with consent. After consent the user reaches the
 * onboarding offer; the offer, the separate offer activity and the download tutorial each finish
 * once the user answers. click and next are shared helpers that run posted work and read which
 * activity was started.
 */
package com.mg.kode.kodebrowser.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.home.HomeActivity;
import com.mg.kode.kodebrowser.ui.home.browser.tutorial.DownloadTutorialActivity;
import com.mg.kode.kodebrowser.ui.home.quick_launch.VpnhubActivity;
import com.typlug.Metro;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * The tests use startsWith on this prefix, so extra query parameters on the store link are
     * allowed.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.appatomic.vpnhub";

    /**
     * Idles the main looper after the click, so work the handler posts is done before assertions.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one started intent, so two calls in a row read the first and then the
     * second activity started.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private SharedPreferences preferences() {
        return ((KodeApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getApplicationPreferences();
    }

    @Test
    public void firstStartShowsGdprAndAcceptStartsSdksAndOnboarding() {
        // With no GDPR flag stored, HomeActivity starts GdprActivity and finishes itself.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(GdprActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());

        GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class).setup().get();
        click(gdpr, R.id.tv_accept_and_continue);
        // Accepting stores both the shown flag and consent to data collection, starts both SDKs
        // and logs the button text under the "Tracker" tag.
        assertTrue(preferences().getBoolean(gdpr.getString(R.string.preference_key_is_gdpr_shown), false));
        assertTrue(preferences().getBoolean(gdpr.getString(R.string.preference_key_allow_data_collection), false));
        assertTrue(Fabric.isInitialized());
        assertTrue(Metro.isRunning(gdpr));
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("ACCEPT AND CONTINUE"));
        assertEquals(OnboardingActivity.class.getName(), next(gdpr).getComponent().getClassName());
        assertTrue(gdpr.isFinishing());
    }

    @Test
    public void gdprLinksOpenPolicyAndDataSettings() {
        GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class).setup().get();
        click(gdpr, R.id.tv_privacy_policy);
        assertEquals("http://www.browser-vendor.example/privacy.html", next(gdpr).getDataString());
        click(gdpr, R.id.tv_manage_data_settings);
        assertEquals(GdprKodeActivity.class.getName(), next(gdpr).getComponent().getClassName());
    }

    @Test
    public void dataSettingsStoreSwitchAndStartSdksOnlyWithConsent() {
        GdprKodeActivity kode = Robolectric.buildActivity(GdprKodeActivity.class).setup().get();
        SwitchCompat allow = kode.findViewById(R.id.sc_allow_data_collection);
        String key = kode.getString(R.string.preference_key_allow_data_collection);
        // The switch writes its preference on every change; the defaults passed are the opposite
        // of the expected value, so a missing key fails.
        allow.setChecked(true);
        assertTrue(preferences().getBoolean(key, false));
        allow.setChecked(false);
        assertFalse(preferences().getBoolean(key, true));

        click(kode, R.id.tv_save_and_continue);
        // Saving with the switch off still marks GDPR as shown and moves on to onboarding, but
        // Metro stays stopped.
        assertFalse(Metro.isRunning(kode));
        assertTrue(preferences().getBoolean(kode.getString(R.string.preference_key_is_gdpr_shown), false));
        assertEquals(OnboardingActivity.class.getName(), next(kode).getComponent().getClassName());
        assertTrue(kode.isFinishing());

        // A fresh activity, because the first one is already finishing.
        GdprKodeActivity consenting = Robolectric.buildActivity(GdprKodeActivity.class).setup().get();
        ((SwitchCompat) consenting.findViewById(R.id.sc_allow_data_collection)).setChecked(true);
        click(consenting, R.id.tv_save_and_continue);
        assertTrue(Metro.isRunning(consenting));

        GdprKodeActivity up = Robolectric.buildActivity(GdprKodeActivity.class).setup().get();
        // Selecting the Up item (android.R.id.home) finishes the screen.
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());
    }

    @Test
    public void premiumOfferGoesHomeWithOrWithoutStore() {
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        click(onboarding, R.id.tv_install_now);
        // Install opens HomeActivity first and the store page second; the two next calls read them
        // in that order.
        assertEquals(HomeActivity.class.getName(), next(onboarding).getComponent().getClassName());
        assertTrue(next(onboarding).getDataString().startsWith(STORE));
        assertTrue(onboarding.isFinishing());

        OnboardingActivity declined = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        click(declined, R.id.tv_not_interested_vpnhub);
        assertEquals(HomeActivity.class.getName(), next(declined).getComponent().getClassName());
        assertTrue(declined.isFinishing());
    }

    @Test
    public void vpnhubOpensStoreOrCloses() {
        VpnhubActivity vpnhub = Robolectric.buildActivity(VpnhubActivity.class).setup().get();
        click(vpnhub, R.id.tv_install_now);
        assertTrue(next(vpnhub).getDataString().startsWith(STORE));
        click(vpnhub, R.id.tv_not_interested_vpnhub);
        assertTrue(vpnhub.isFinishing());
    }

    @Test
    public void tutorialNextMovesPageAndStepThenFinishes() {
        DownloadTutorialActivity tutorial = Robolectric.buildActivity(DownloadTutorialActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = tutorial.findViewById(R.id.view_pager);
        ViewGroup steps = tutorial.findViewById(R.id.pb_onboard_step_progress);
        // One step indicator per page; only steps up to the current page are activated.
        assertEquals(3, steps.getChildCount());
        assertFalse(steps.getChildAt(1).isActivated());

        click(tutorial, R.id.ib_onboard_next);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(steps.getChildAt(1).isActivated());
        assertFalse(steps.getChildAt(2).isActivated());
        click(tutorial, R.id.ib_onboard_next);
        // After two nexts the last page is showing and the activity stays; the third next finishes
        // it.
        assertFalse(tutorial.isFinishing());
        click(tutorial, R.id.ib_onboard_next);
        assertTrue(tutorial.isFinishing());

        DownloadTutorialActivity skipped = Robolectric.buildActivity(DownloadTutorialActivity.class).setup().get();
        // Skip and close both finish at once, on any page.
        click(skipped, R.id.tv_onboard_skip);
        assertTrue(skipped.isFinishing());
        DownloadTutorialActivity closed = Robolectric.buildActivity(DownloadTutorialActivity.class).setup().get();
        click(closed, R.id.close_button);
        assertTrue(closed.isFinishing());
    }
}
