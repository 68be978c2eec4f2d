/*
 * Start/stop contract for sources that push battery levels to a LevelListener.
 */
package com.mitaren.SmartFlashLight.battery;

public interface BatteryMonitor
{
    interface LevelListener
    {
        void onLevelChanged(int level);
    }

    public void start();
    public void stop();
}
