/*
 * Lights the screen by showing the fading view and overriding the window brightness; turnOff hides
 * the view and hands brightness back to the system.
 */
package com.mitaren.SmartFlashLight.light;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.mitaren.SmartFlashLight.resources.AppResources;

/**
 * The screen as a light: the white fading view over the whole screen at full window brightness.
 */
public class ScreenLightSource implements LightSource {
    private final Activity activity;

    public ScreenLightSource(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both steps act on the activity's current window and layout, so it must have the fading view.
     */
    private void light(int visibility, float brightness) {
        activity.findViewById(AppResources.IdRes.fading).setVisibility(visibility);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = brightness;
        // Changed attributes take effect only when set back on the window.
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    public void turnOn() {
        light(View.VISIBLE, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    @Override
    public void turnOff() {
        light(View.GONE, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    @Override
    public void release() {
    }
}
