/*
 * Turns the light off after a fixed number of seconds by posting itself on a Handler when started
 * and removing that post when stopped.
 */
package com.mitaren.SmartFlashLight.autooff;

import android.os.Handler;

import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.SmartFlashLight.settings.Settings;

class TimeoutTrigger implements AutoOffTrigger, Runnable {
    private final Handler handler = new Handler();
    private final Settings settings;
    private final AutoOffTrigger.OffListener listener;

    public TimeoutTrigger(AutoOffTrigger.OffListener listener, Settings settings) {
        this.listener = listener;
        this.settings = settings;
    }

    @Override
    public void start() {
        int duration = settings.getOffByTimeoutDuration();
        // A duration of 0 posts nothing, so no timeout happens; otherwise seconds become
        // milliseconds, for example 60 becomes 60000.
        if (duration != 0) {
            handler.postDelayed(this, duration * 1000);
        }
    }

    @Override
    public void stop() {
        // Removes every pending post of this Runnable, so stopping before the delay ends means run
        // never fires.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // The enable switch is checked when the delay ends, so a duration can be set while the
        // timeout itself is off.
        if (settings.isOffByTimeoutEnabled()) {
            listener.turnOff(AppResources.StringRes.pref_title_off_by_timeout);
        }
    }
}
