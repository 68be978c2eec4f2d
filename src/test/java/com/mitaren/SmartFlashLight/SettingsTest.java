/*
 * Checks the settings screen reached through the main screen's first action-bar button. It covers
 * the categories, summaries that follow list values, the exclusive AutoOn and RememberLastState
 * checks, options dropped when the device lacks a feature, and when a change is logged to
 * FlurryAgent. openSettings returns the preference screen that the tests read and change directly.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.activities.settings.SettingsActivity;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The settings screen, opened as the main screen's settings button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUp(80);
    }

    /**
     * Builds the main activity, clicks settings, builds SettingsActivity from the started intent
     * and returns the preference screen once the looper has idled.
     */
    private PreferenceScreen openSettings() {
        FreeSmartLightActivity main = Robolectric.buildActivity(FreeSmartLightActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(IdRes.actionBar)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The preference fragment is the first fragment in the framework FragmentManager, not the
        // support one.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        return fragment.getPreferenceScreen();
    }

    @Test
    public void showsCategoriesWithListSummariesAndLinkedChecks() {
        // With the flash and proximity features declared, the options that depend on them stay on
        // the screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
        PreferenceScreen screen = openSettings();
        for (String category : new String[] {"ActivationSettingsCategory", "DeactivationSettingsCategory",
                "CompatibilitySettingsCategory", "PrivacySettingsCategory", "AdvertisementSettingsCategory"}) {
            assertNotNull(category, screen.findPreference(category));
        }
        assertNotNull(screen.findPreference("StayOn"));
        assertNotNull(screen.findPreference("PocketDetectionDuration"));
        // Default summaries are "5%" for the battery threshold and "5 minutes" for the timeout.
        assertEquals("5%", screen.findPreference("OffOnLowBatteryThreshold").getSummary().toString());
        ListPreference timeout = (ListPreference) screen.findPreference("OffByTimeoutDuration");
        assertEquals("5 minutes", timeout.getSummary().toString());
        // Calling the listener with "30", as the list would on a change, must rewrite the summary
        // to "30 seconds".
        timeout.getOnPreferenceChangeListener().onPreferenceChange(timeout, "30");
        assertEquals("30 seconds", timeout.getSummary().toString());

        CheckBoxPreference autoOn = (CheckBoxPreference) screen.findPreference("AutoOn");
        CheckBoxPreference lastState = (CheckBoxPreference) screen.findPreference("RememberLastState");
        // Accepting AutoOn (the listener returns true) must uncheck RememberLastState, so the two
        // are never both checked.
        lastState.setChecked(true);
        assertTrue(autoOn.getOnPreferenceChangeListener().onPreferenceChange(autoOn, true));
        assertFalse(lastState.isChecked());
    }

    @Test
    public void dropsOptionsTheDeviceCannotUse() {
        // With no device features declared, the options that need them are removed while the
        // privacy and advertisement options remain.
        PreferenceScreen screen = openSettings();
        assertNull(screen.findPreference("RememberLastSource"));
        assertNull(screen.findPreference("StayOn"));
        assertNull(screen.findPreference("PocketDetectionEnabled"));
        assertNull(screen.findPreference("PocketDetectionDuration"));
        assertNotNull(screen.findPreference("AdvertisementsEnabled"));
        assertNotNull(screen.findPreference("EventLoggingEnabled"));
    }

    @Test
    public void changeIsStoredAndLoggedWhenEventLoggingIsOn() {
        PreferenceScreen screen = openSettings();
        ((CheckBoxPreference) screen.findPreference("OffByTimeoutEnabled")).setChecked(true);
        Settings settings = SettingsProvider.get(app);
        assertTrue(settings.isOffByTimeoutEnabled());
        // Enabling the timeout stores a duration of 300 seconds, the same default the "5 minutes"
        // summary shows.
        assertEquals(300, settings.getOffByTimeoutDuration());
        // While event logging is off, a change must not be logged.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().noneMatch(log -> log.msg.contains("PREFERENCE_CHANGED")));

        ((CheckBoxPreference) screen.findPreference("EventLoggingEnabled")).setChecked(true);
        // The main activity is built after event logging is switched on and before the next
        // change.
        Robolectric.buildActivity(FreeSmartLightActivity.class).setup();
        ((CheckBoxPreference) screen.findPreference("IsVibrationEnabled")).setChecked(false);
        // The change must be logged at INFO level, with the key and its new value in braces.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream()
                .anyMatch(log -> log.type == Log.INFO && log.msg.contains("PREFERENCE_CHANGED {IsVibrationEnabled=false}")));
    }
}
