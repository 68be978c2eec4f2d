/*
 * Runs FreeSmartLightService started through SmartLightService.startLightService and checks each
 * way the service turns itself off: timeout, low battery and pocket detection. Each of these must
 * set the flash mode to off, stop the service by itself and show a toast whose text2 names the
 * reason. Settings go in as key/value pairs before the start. Sensor readings are pushed through
 * the shadow SensorManager, and time advances by idling the main looper. The file also covers a
 * second start command, preview mode and a camera that fails to open.
 */
package com.mitaren.SmartFlashLight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.mitaren.SmartFlashLight.services.FreeSmartLightService;
import com.mitaren.SmartFlashLight.services.SmartLightService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The LED service as Android starts it: auto-off, the compatibility mode and a failing camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LightServiceTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.setUp(80);
    }

    /**
     * Takes alternating setting keys and values, stores them, then builds and starts the service
     * from the intent recorded by startLightService.
     */
    private ServiceController<FreeSmartLightService> start(Object... settings) {
        TestSupport.set(app, settings);
        SmartLightService.startLightService(app);
        return Robolectric.buildService(FreeSmartLightService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    /**
     * The null check comes first, so a toast without text2 fails as an assertion and not with a
     * NullPointerException on the next line.
     */
    private void assertTurnedOffBy(ServiceController<FreeSmartLightService> service, String reason) {
        Camera camera = TestSupport.camera(service.get());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(ShadowToast.getLatestToast().getView().findViewById(android.R.id.text2) != null);
        assertEquals(reason, ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.text2)).getText().toString());
    }

    /**
     * Registers a sensor of the given type with the shadow SensorManager, so the service can find
     * it when it starts.
     */
    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    /** One reading of the sensor, delivered as the device would. */
    private void sense(Sensor sensor, float... values) {
        // Every reading carries the same timestamp of 1, so only the values differ between
        // readings.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
    }

    @Test
    public void timeoutTurnsLightOff() {
        ServiceController<FreeSmartLightService> service =
                start("OffByTimeoutEnabled", true, "OffByTimeoutDuration", "10");
        // The duration "10" is in seconds. After 9 seconds the torch must still be on, and one
        // more second turns it off, so the timer fires at 10 seconds and not earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH,
                TestSupport.camera(service.get()).getParameters().getFlashMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTurnedOffBy(service, "Timeout");
    }

    @Test
    public void lowBatteryTurnsLightOff() {
        ServiceController<FreeSmartLightService> service =
                start("OffOnLowBatteryEnabled", true, "OffOnLowBatteryThreshold", "10");
        // A battery level of 10 equals the threshold of 10 and already turns the light off, so the
        // threshold is inclusive.
        TestSupport.setBattery(app, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTurnedOffBy(service, "Low battery");
    }

    @Test
    public void pocketTurnsLightOffAfterItsDelay() {
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        ServiceController<FreeSmartLightService> service =
                start("PocketDetectionEnabled", true, "PocketDetectionDuration", "5");
        // A proximity reading of 0 counts as covered, and the light goes off after the 5-second
        // PocketDetectionDuration.
        sense(proximity, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTurnedOffBy(service, "Pocket detection");
    }

    @Test
    public void pocketCheckWaitsWhileFaceDown() {
        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        ServiceController<FreeSmartLightService> service =
                start("PocketDetectionEnabled", true, "PocketDetectionDuration", "5");
        // While the accelerometer reports z = −9.8 m/s², the covered proximity reading does not
        // turn the light off within 5 seconds. Once z = +9.8 arrives, the light goes off after
        // another 5 seconds.
        sense(accelerometer, 0f, 0f, -9.8f);
        sense(accelerometer, 0f, 0f, -9.8f);
        sense(proximity, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH,
                TestSupport.camera(service.get()).getParameters().getFlashMode());
        sense(accelerometer, 0f, 0f, 9.8f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTurnedOffBy(service, "Pocket detection");
    }

    @Test
    public void secondStartLeavesNoWakeLockHeld() {
        // A second start command, with start id 2, followed by destroy must leave the latest wake
        // lock released.
        start().startCommand(0, 2).destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void compatibilityModeStartsPreviewWithLed() {
        // With RequiresStartPreview, the service runs a camera preview while the LED is on, and
        // destroy must stop the preview and release the camera.
        ServiceController<FreeSmartLightService> service = start("RequiresStartPreview", true);
        Camera camera = TestSupport.camera(service.get());
        assertTrue(shadowOf(camera).isPreviewing());
        service.destroy();
        assertTrue(!shadowOf(camera).isPreviewing() && shadowOf(camera).isReleased());
    }

    @Implements(Camera.class)
    public static class BrokenCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BrokenCamera.class)
    public void cameraThatFailsToOpenStopsServiceWithToast() {
        // If the camera fails to open, the service must stop itself after exactly one toast and
        // never post notification 0.
        ServiceController<FreeSmartLightService> service = start();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(ShadowToast.shownToastCount() == 1);
        assertNull(shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0));
    }
}
