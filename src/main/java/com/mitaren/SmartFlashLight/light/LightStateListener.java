/*
 * Callback through which a light's controller reports each change of its on/off state.
 */
package com.mitaren.SmartFlashLight.light;

public interface LightStateListener {
    void onStateChanged(boolean lightOn);
}
