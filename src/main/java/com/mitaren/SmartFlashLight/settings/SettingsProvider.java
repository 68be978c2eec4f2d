/*
 * Hands out one Settings object per application context, creating it lazily, and offers donation
 * timing and preference-listener helpers. init only forces that creation so defaults and the run
 * count are set up early.
 */
package com.mitaren.SmartFlashLight.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mitaren.SmartFlashLight.helpers.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingsProvider {
    private static final Map<Context, Settings> instances = new HashMap<>();

    public static Settings get(Context context) {
        // Keyed by the application context, so every activity and service of the app shares one
        // instance.
        Context appContext = context.getApplicationContext();
        Settings result;
        if (instances.containsKey(appContext)) {
            result = instances.get(appContext);
        }
        else {
            result = new PreferencesSettings(appContext);
            instances.put(appContext, result);
        }
        return result;
    }
    public static void registerPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps no strong reference to listeners, so the caller must hold one.
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static boolean isDonationDue(Settings settings, int minRunCount, long minDaysSinceFirstRun, long orMinDays) {
        long daysSinceFirstRun = DateUtils.daysSince(settings.getFirstRunDate());
        // Due once orMinDays have passed, or earlier when both other limits are met: with
        // minRunCount 10, minDaysSinceFirstRun 7 and orMinDays 30, day 8 with 12 runs passes, as
        // does day 31 with any count.
        return daysSinceFirstRun >= orMinDays ||
            (daysSinceFirstRun >= minDaysSinceFirstRun && settings.getRunCount() >= minRunCount);
    }

    public static void init(Context context) {
        get(context);
    }
}
