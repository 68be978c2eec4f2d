/*
 * Gives a short vibration when the user's vibration setting is on and the device has a vibrator.
 * The constructor resolves the vibrator once, leaving it null when absent, and pulse builds a new
 * helper for each call.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

public class VibrationHelper {
    private final Vibrator vibrator;
    private final Settings settings;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public VibrationHelper(Context context) {
        this.settings = SettingsProvider.get(context);
        Vibrator service = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // hasVibrator exists only from Honeycomb, so older devices keep the service as returned.
        if (null != service && ApiLevels.hasHoneycomb && !service.hasVibrator()) {
            service = null;
        }
        this.vibrator = service;
    }

    public static void pulse(Context context) {
        new VibrationHelper(context).pulseIfEnabled();
    }

    public void pulseIfEnabled() {
        if (vibrator != null && settings.isVibrationEnabled()) {
            vibrator.vibrate(15);
        }
    }
}
