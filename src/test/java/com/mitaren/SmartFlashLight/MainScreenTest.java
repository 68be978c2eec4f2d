/*
 * Exercises the main activity: the light source button, screen lighting, the battery label, the
 * action bar, auto-on with a chosen theme, stopping the LED on leave, and the ad banner. setUp
 * sets the battery to 42, declares a flash and marks device adjustment as done on the shared
 * Settings. open builds a fresh activity each time, so reopening shows what was saved in settings.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.activities.settings.SettingsActivity;
import com.mitaren.SmartFlashLight.dialogs.DonateDialog;
import com.mitaren.SmartFlashLight.dialogs.RateDialog;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.resources.AppResources.StyleRes;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private Settings settings;

    @Before
    public void setUp() throws Exception {
        // The 42 passed here is the level the battery label first shows as "42%".
        app = TestSupport.setUp(42);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        settings = SettingsProvider.get(app);
        settings.setDeviceAdjustmentPerformed(true);
    }

    /**
     * Each call runs a new activity through setup, so later calls read the settings earlier
     * activities stored.
     */
    private ActivityController<FreeSmartLightActivity> open() {
        return Robolectric.buildActivity(FreeSmartLightActivity.class).setup();
    }

    @Test
    public void screenSourceLightsScreenAndIsRemembered() {
        FreeSmartLightActivity activity = open().get();
        Button source = activity.findViewById(IdRes.lightSourceButton);
        assertEquals("LED", source.getText().toString());
        // One click switches the source from LED to Screen.
        source.performClick();
        assertEquals("Screen", source.getText().toString());

        ToggleButton power = activity.findViewById(IdRes.powerButton);
        // With Screen as the source, power shows the fading view at full window brightness and
        // starts no service. A second press hides the view again.
        power.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.fading).getVisibility());
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
                activity.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(power.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        power.performClick();
        assertEquals(View.GONE, activity.findViewById(IdRes.fading).getVisibility());
        assertFalse(power.isChecked());

        // A new activity still shows Screen, so the chosen source was saved.
        TextView reopened = open().get().findViewById(IdRes.lightSourceButton);
        assertEquals("Screen", reopened.getText().toString());
    }

    @Test
    public void batteryLevelFollowsBroadcasts() {
        FreeSmartLightActivity activity = open().get();
        TextView battery = activity.findViewById(IdRes.batteryLevelView);
        assertEquals("42%", battery.getText().toString());
        // The label follows the broadcast only after the looper idles: 42% first, then 37%.
        TestSupport.setBattery(app, 37);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("37%", battery.getText().toString());
    }

    @Test
    public void actionBarOpensSettingsAboutAndRate() {
        ViewGroup bar = open().get().findViewById(IdRes.actionBar);
        // There are only two buttons with a recent first run. Backdating the first run by 40 days
        // adds a third button, which opens the rate dialog.
        assertEquals(2, bar.getChildCount());

        TestSupport.set(app, "FirstRunDate", SimpleDateFormat.getInstance().format(new Date(System.currentTimeMillis() - 40L * 86400000L)));
        FreeSmartLightActivity activity = open().get();
        bar = activity.findViewById(IdRes.actionBar);
        assertEquals(3, bar.getChildCount());

        // The buttons go in this order: settings, about (a DonateDialog under the tag
        // "AboutDialog"), then rate.
        bar.getChildAt(0).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("AboutDialog") instanceof DonateDialog);
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((RateDialog) activity.getSupportFragmentManager().findFragmentByTag("RateDialog")).getDialog());
    }

    @Test
    public void autoOnLightsLedOnOpeningInChosenTheme() {
        // AutoOn starts the LED service as the screen opens. ThemeIndex 2 selects the Plastic
        // theme, which is read through the private getThemeResId by reflection.
        TestSupport.set(app, "AutoOn", true, "ThemeIndex", 2);
        FreeSmartLightActivity activity = open().get();
        assertEquals(FreeSmartLightService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(StyleRes.AppTheme_Main_Plastic, (int) ReflectionHelpers.callInstanceMethod(activity, "getThemeResId"));
    }

    @Test
    public void leavingTurnsLedOffUnlessStayOn() {
        ActivityController<FreeSmartLightActivity> controller = open();
        // The broadcast makes the activity treat the light as on, so pause and stop then stop the
        // service and save the last state as true.
        app.sendBroadcast(new android.content.Intent(com.mitaren.SmartFlashLight.helpers.Actions.LIGHT_TURNED_ON));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertTrue(settings.isLastState());

        TestSupport.set(app, "StayOn", true);
        controller = open();
        app.sendBroadcast(new android.content.Intent(com.mitaren.SmartFlashLight.helpers.Actions.LIGHT_TURNED_ON));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        // The earlier stop was already taken from the queue, so a null result here means StayOn
        // kept the service running.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void bannerShownOnlyWhileAdvertisementsEnabled() {
        // With advertisements enabled, the container's first child reads "Advertisement". Turning
        // them off leaves the container empty.
        ViewGroup ads = open().get().findViewById(IdRes.ad_container);
        assertEquals("Advertisement", ((TextView) ads.getChildAt(0)).getText().toString());
        TestSupport.set(app, "AdvertisementsEnabled", false);
        ads = open().get().findViewById(IdRes.ad_container);
        assertEquals(0, ads.getChildCount());
    }
}
