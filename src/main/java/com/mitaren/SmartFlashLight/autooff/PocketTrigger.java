/*
 * Detects a device put into a pocket by combining the proximity sensor with the accelerometer.
 * When the sensor reads near while the device is face up, a delayed check is posted on a Handler;
 * turning face down or moving the object away cancels it. If the check runs and pocket detection
 * is enabled, the listener is told to turn off. Each sensor is registered only if the device has
 * it.
 */
package com.mitaren.SmartFlashLight.autooff;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.EventType;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.Settings;

class PocketTrigger implements SensorEventListener, AutoOffTrigger, Runnable {
    private final AutoOffTrigger.OffListener listener;
    private final Settings settings;
    private final Sensor proximitySensor;
    private final Sensor accelerometer;
    private final SensorManager sensorManager;
    private final Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * delayed check runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Set when a check is posted and cleared on cancel, so repeated near readings do not queue
     * more than one check.
     */
    private volatile boolean scheduled = false;
    private volatile boolean faceUp = true;
    /**
     * Kept so that turning the device face up again can restart the check while something is still
     * close.
     */
    private volatile boolean proximityNear = false;

    public PocketTrigger(AutoOffTrigger.OffListener listener, Context context, Settings settings) {
        this.context = context;
        this.listener = listener;
        this.settings = settings;
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    private void onProximityChanged(float distance) {
        // Any distance under 1.0 counts as near; a near reading while face down cancels rather
        // than schedules.
        if (distance < 1.0f && isFaceUp()) {
            schedulePocketCheck();
        } else {
            cancelPocketCheck();
        }
        // Updated after scheduling, so the decision above depends only on the new reading and the
        // face-up state.
        proximityNear = distance < 1.0f;
    }

    private void onAccelerationChanged(float x, float y, float z) {
        // Gravity pointing mostly along negative z means the device lies face down
        if (z < -(float) Math.sqrt(x * x + y * y + z * z) * 0.85f) {
            cancelPocketCheck();
            faceUp = false;
        } else if (!faceUp) {
            if (proximityNear) {
                schedulePocketCheck();
            }
            faceUp = true;
        }
    }

    private void schedulePocketCheck() {
        if (!scheduled) {
            int duration = settings.getPocketDetectionDuration();
            // The setting is in seconds and postDelayed takes milliseconds, so a value of 3 posts
            // with a 3000 ms delay.
            handler.postDelayed(this, duration * 1000);
            scheduled = true;
        }
    }

    private void cancelPocketCheck() {
        // Removes every pending post of this Runnable, so it is safe to call when nothing is
        // scheduled.
        handler.removeCallbacks(this);
        scheduled = false;
    }

    private boolean isFaceUp() {
        return faceUp;
    }

    @Override
    public void start() {
        if (proximitySensor != null) {
            sensorManager.registerListener(this,
                    proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (accelerometer != null) {
            sensorManager.registerListener(this,
                                           accelerometer,
                                           SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void stop() {
        if (proximitySensor != null || accelerometer != null) {
            // unregisterListener with only the listener drops every sensor this object was
            // registered for.
            sensorManager.unregisterListener(this);
        }
        cancelPocketCheck();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        // One listener serves both sensors, so events are routed by sensor type; values[0] is the
        // distance for proximity, and the first three values are the x, y, z acceleration.
        if (sensorType == Sensor.TYPE_PROXIMITY) {
            onProximityChanged(sensorEvent.values[0]);
        } else if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            onAccelerationChanged(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
        }
    }

    @Override
    public void run() {
        // The enable flag is read when the delay expires, not when it was scheduled, so disabling
        // it in between stops the turn-off.
        if (settings.isPocketDetectionEnabled()) {
            listener.turnOff(AppResources.StringRes.pref_title_pocket_detection);
            Analytics.logEvent(EventType.POCKET_DETECTED);
        }
    }
}
