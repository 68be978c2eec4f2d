/*
 * Reports whether a proximity sensor is available, unless a boolean resource forces the answer to
 * false.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mitaren.SmartFlashLight.resources.AppResources;

public class ProximitySensors {
    public static boolean hasProximitySensor(Context context) {
        if (!context.getResources().getBoolean(AppResources.BoolRes.force_no_proximity_sensor)) {
            PackageManager pm = context.getPackageManager();
            // A null package manager counts as no sensor.
            return pm != null
                    && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);
        }
        return false;
    }
}
