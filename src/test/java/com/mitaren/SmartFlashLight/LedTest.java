/*
 * Follows the LED path from the main screen: the power toggle asks for FreeSmartLightService, and
 * the test builds and starts that service from the recorded intent. While the light is on, the
 * test checks the torch mode, the wake lock, the ongoing notification and the checked toggle.
 * Sending the notification's PendingIntent stops the service with a 15 ms vibration. Destroying
 * the service undoes every effect, and the toggle is unchecked once the looper idles.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ToggleButton;

import com.mitaren.SmartFlashLight.activities.FreeSmartLightActivity;
import com.mitaren.SmartFlashLight.resources.AppResources.IdRes;
import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class LedTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUp(80);
        // The flash feature and the finished device adjustment are set before any activity is
        // built.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        SettingsProvider.get(app).setDeviceAdjustmentPerformed(true);
    }

    @Test
    public void powerButtonLightsLedAndNotificationTurnsItOff() throws Exception {
        FreeSmartLightActivity activity = Robolectric.buildActivity(FreeSmartLightActivity.class).setup().get();
        ToggleButton power = activity.findViewById(IdRes.powerButton);
        power.performClick();

        // The click only records a start request, so the test creates the service itself from that
        // intent and runs startCommand with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FreeSmartLightService.class.getName(), started.getComponent().getClassName());
        ServiceController<FreeSmartLightService> service =
                Robolectric.buildService(FreeSmartLightService.class, started).create().startCommand(0, 1);
        Camera camera = TestSupport.camera(service.get());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Idling the main looper lets what the service posted reach the activity before the
        // toggle's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(power.isChecked());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The light's notification has id 0 and must carry the ongoing flag.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Sending the PendingIntent acts as a tap on the notification, which must stop the service
        // and vibrate for 15 ms.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FreeSmartLightService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(15, ((ShadowVibrator) shadowOf(app.getSystemService(android.os.Vibrator.class))).getMilliseconds());

        // Destroying the service must set the flash mode to off, release the camera and the wake
        // lock, remove notification 0 and, after an idle, uncheck the toggle.
        service.destroy();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(shadowOf(notifications).getNotification(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(power.isChecked());
    }
}
