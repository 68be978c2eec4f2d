/*
 * Reports the battery charge to a listener as a whole percentage, and calls it only when the
 * rounded value changes. start registers a receiver for the battery-changed broadcast and reads
 * the intent that registration returns, so the listener gets a value at once. stop unregisters the
 * receiver. Repeated start or stop calls do nothing while the monitor is already in that state.
 */
package com.mitaren.SmartFlashLight.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mitaren.SmartFlashLight.helpers.IntentUtils;

public class BatteryLevelMonitor implements BatteryMonitor
{
    private final Context context;
    /**
     * -1 means no level has been reported yet, so the first reading always reaches the listener.
     */
    private int lastLevel = -1;
    private final LevelListener listener;
    private BroadcastReceiver receiver;

    public BatteryLevelMonitor(LevelListener levelListener, Context context) {
        this.context = context;
        listener = levelListener;
    }

    private void updateLevel(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Float division avoids integer truncation; level 37 on scale 50 gives 74.
        int batteryPercentage = Math.round(level / (float)scale * 100f);

        if (batteryPercentage != lastLevel) {
            lastLevel = batteryPercentage;
            listener.onLevelChanged(lastLevel);
        }
    }

    @Override
    public void start() {
        if (receiver == null) {
            // Reset so a restart reports the current level even when it has not changed.
            lastLevel = -1;
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        updateLevel(intent);
                    } catch (Exception ex) {
                        // Errors while reading the battery level are ignored
                    }
                }
            };

            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            // The battery broadcast is sticky, so registration returns its latest intent; this
            // read is outside the receiver's try, so its exceptions reach the caller of start.
            Intent intent = context.registerReceiver(receiver, filter);
            updateLevel(intent);
        }
    }

    @Override
    public void stop() {
        if (receiver != null) {
            IntentUtils.unregisterReceiver(context, receiver);
            receiver = null;
        }
    }
}
