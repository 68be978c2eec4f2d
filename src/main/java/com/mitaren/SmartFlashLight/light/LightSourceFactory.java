/*
 * Decides whether an LED can be used and creates its source. The LED check asks the package
 * manager once and keeps the result in settings, so later calls only read it.
 */
package com.mitaren.SmartFlashLight.light;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mitaren.SmartFlashLight.analytics.Analytics;
import com.mitaren.SmartFlashLight.analytics.ErrorCode;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

public class LightSourceFactory {
    /**
     * Always returns the LED source; the screen source is built directly by the activity.
     */
    public static LightSource create(Context context) {
        return new LedLightSource(context);
    }

    /**
     * The resource flag forces an LED. Otherwise the camera-flash feature is checked once and the
     * answer is kept in settings.
     */
    public static boolean isLedAvailable(Context context) {
        // A forced LED returns at once and leaves the stored check untouched.
        if (context.getResources().getBoolean(AppResources.BoolRes.force_led_exists)) {
            return true;
        }
        Settings settings = SettingsProvider.get(context);
        // If the check throws, LedSupportChecked stays false and the next call tries again; this
        // call returns whatever LedSupported already holds.
        if (!settings.isLedSupportChecked()) {
            try {
                settings.setLedSupported(context.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
                settings.setLedSupportChecked(true);
            } catch (Exception e) {
                Analytics.logException(ErrorCode.LED_SUPPORTED_CHECK_FAILED, e);
            }
        }
        return settings.isLedSupported();
    }
}
