/*
 * Drives the app's widgets through Robolectric as a launcher would. Each test creates widget
 * instances on the shadowed widget manager, taps the power button or sends the light broadcasts,
 * then reads back which drawable the button was built from. The HomeScreen shadow makes a
 * provider-wide update reach every widget id of that provider. That lets the tests check that the
 * button follows the LED broadcasts and that one widget kind's update leaves the other kind alone.
 * Before each test, setUp resets the settings defaults and posts an 80 percent battery.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.resources.AppResources.DrawableRes;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.resources.AppResources.LayoutRes;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.widgets.SmartLightWidget;
import com.mitaren.SmartFlashLight.widgets.SmartLightWidgetSmall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The widgets as the launcher adds and taps them. The home screen is Robolectric's widget manager,
 * which is taught here to update all the widgets of a provider, as a launcher does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Sends the update to the ids created for this provider only; without this, a
            // provider-wide update would reach no widget in the test.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUp(80);
        // The shadow of the set-up application's widget manager, which holds the widgets the tests
        // create.
        home = Shadow.extract(AppWidgetManager.getInstance(app));
    }

    /**
     * Returns the resource id that the power button's drawable was created from, for comparing
     * against the DrawableRes constants.
     */
    private int image(int widgetId) {
        ImageView button = home.getViewFor(widgetId).findViewById(IdRes.widgetPowerButton);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private void tap(int widgetId) {
        home.getViewFor(widgetId).findViewById(IdRes.widgetPowerButton).performClick();
        // Idling the main looper runs the work the click posts, so the assertions see started
        // services and vibration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapTogglesLedAndButtonFollowsIt() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        int widget = home.createWidget(SmartLightWidget.class, LayoutRes.widget);
        assertEquals(DrawableRes.bump_power_button_off, image(widget));

        tap(widget);
        // With the flash feature declared, a tap buzzes for 15 ms and starts the light service.
        assertEquals(15, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(FreeSmartLightService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The image switches only when the light broadcast arrives, not on the tap itself.
        broadcast(Actions.LIGHT_TURNED_ON);
        assertEquals(DrawableRes.bump_power_button_on, image(widget));

        tap(widget);
        assertNotNull(shadowOf(app).getNextStoppedService());
        broadcast(Actions.LIGHT_TURNED_OFF);
        assertEquals(DrawableRes.bump_power_button_off, image(widget));
    }

    @Test
    public void withoutLedTapOpensMainScreen() {
        // No camera-flash feature is declared in this test, so the tap opens the main screen
        // instead.
        int widget = home.createWidget(SmartLightWidget.class, LayoutRes.widget);
        tap(widget);
        assertEquals(FreeSmartLightActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plasticThemeShowsFlatImagesOnEachWidgetOfItsOwnKind() {
        // Stored as the string "2", the way the settings screen stores non-Boolean values.
        TestSupport.set(app, "ThemeIndex", 2);
        int standard = home.createWidget(SmartLightWidget.class, LayoutRes.widget);
        int small = home.createWidget(SmartLightWidgetSmall.class, LayoutRes.small_widget);
        assertEquals(DrawableRes.flat_power_button_off, image(small));

        // Updates only the small provider's widgets; the standard widget belongs to another
        // provider and keeps its off image.
        new SmartLightWidgetSmall().onReceive(app, new Intent(Actions.LIGHT_TURNED_ON));
        assertEquals(DrawableRes.flat_power_button_on, image(small));
        assertEquals(DrawableRes.flat_power_button_off, image(standard));
    }
}
