/*
 * Turns the light off when the battery level reaches a configured threshold, using a level monitor
 * that calls back with each level change.
 */
package com.mitaren.SmartFlashLight.autooff;

import android.content.Context;

import com.mitaren.SmartFlashLight.battery.BatteryLevelMonitor;
import com.mitaren.SmartFlashLight.battery.BatteryMonitor;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.Settings;

class BatteryTrigger implements BatteryMonitor.LevelListener, AutoOffTrigger {
    private final BatteryMonitor batteryMonitor;
    private final AutoOffTrigger.OffListener listener;
    private final Settings settings;

    public BatteryTrigger(AutoOffTrigger.OffListener listener, Context context, Settings settings) {
        this.settings = settings;
        this.listener = listener;
        // The monitor is built here but reports levels only between start and stop.
        batteryMonitor = new BatteryLevelMonitor(this, context);
    }

    @Override
    public void start() {
        batteryMonitor.start();
    }

    @Override
    public void onLevelChanged(int level) {
        if (settings.isOffOnLowBatteryEnabled()) {
            if (level <= settings.getOffOnLowBatteryThreshold()) {
                // The reason passed on is the string resource id of the low-battery preference
                // title.
                listener.turnOff(AppResources.StringRes.pref_title_off_on_low_battery);
            }
        }
    }

    @Override
    public void stop() {
        batteryMonitor.stop();
    }
}
