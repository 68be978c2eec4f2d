/*
 * Turns the flashlight off automatically through three triggers (pocket, timeout, low battery),
 * each built here with this manager as its listener and the same Settings instance. The manager
 * starts and stops all three together and funnels their turnOff calls into the single outer
 * listener. Each trigger reports a reason code that is passed through unchanged.
 */
package com.mitaren.SmartFlashLight.autooff;

import android.content.Context;

import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.List;

public class AutoOffManager implements AutoOffTrigger, AutoOffTrigger.OffListener {
    /**
     * Filled once in the constructor; start and stop walk it in the same order, pocket, timeout,
     * battery.
     */
    private final List<AutoOffTrigger> triggers = new ArrayList<AutoOffTrigger>();
    private final AutoOffTrigger.OffListener listener;
    private final Settings settings;
    /**
     * Volatile because triggers can report from handler or sensor callbacks while start is
     * resetting the flag.
     */
    private volatile boolean paused = false;

    public AutoOffManager(AutoOffTrigger.OffListener listener, Context context) {
        this.listener = listener;
        settings = SettingsProvider.get(context);
        triggers.add(new PocketTrigger(this, context, settings));
        triggers.add(new TimeoutTrigger(this, settings));
        triggers.add(new BatteryTrigger(this, context, settings));
    }

    @Override
    public void start() {
        // Clears the flag before any trigger starts, so a trigger that fires straight away is not
        // dropped.
        paused = false;
        for (AutoOffTrigger t : triggers) {
            t.start();
        }
    }

    @Override
    public void turnOff(int reason) {
        if (!paused)
            listener.turnOff(reason);
    }

    @Override
    public void stop() {
        for (AutoOffTrigger t :triggers) {
            t.stop();
        }
    }

}
