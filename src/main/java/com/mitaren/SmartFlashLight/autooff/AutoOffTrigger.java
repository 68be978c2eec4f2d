/*
 * Contract for a source of automatic turn-off, started and stopped by its owner, with a nested
 * callback that receives an int reason code when the source decides to switch off.
 */
package com.mitaren.SmartFlashLight.autooff;

public interface AutoOffTrigger {
    void start();
    void stop();

    interface OffListener {
        void turnOff(int reason);
    }
}
