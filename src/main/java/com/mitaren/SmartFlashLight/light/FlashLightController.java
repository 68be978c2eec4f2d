/*
 * Wraps a LightSource so that switching is idempotent, auto-off runs exactly while the light is
 * on, and the listener hears of each change after the source switched. The auto-off manager calls
 * turnOff(reason) back through OffListener, which puts the light out and tells the user why.
 */
package com.mitaren.SmartFlashLight.light;

import android.content.Context;

import com.mitaren.SmartFlashLight.autooff.AutoOffManager;
import com.mitaren.SmartFlashLight.autooff.AutoOffTrigger;
import com.mitaren.SmartFlashLight.exception.AppException;
import com.mitaren.SmartFlashLight.resources.AppResources;
import com.mitaren.widgets.toast.Toaster;

/**
 * Switches a light source, reports each change of its state to the listener and runs auto-off
 * while the light is on.
 */
public class FlashLightController implements LightSource, AutoOffTrigger.OffListener {
    private final Context context;
    private final LightSource source;
    private final LightStateListener listener;
    private final AutoOffManager autoOffManager;
    /**
     * Guards against switching twice: a repeated turnOn or turnOff does nothing and makes no
     * callback.
     */
    private boolean lightOn = false;

    public FlashLightController(Context context, LightSource source, LightStateListener listener) {
        this.context = context;
        this.source = source;
        this.listener = listener;
        autoOffManager = new AutoOffManager(this, context);
    }

    @Override
    public void turnOn() throws AppException {
        if (!lightOn) {
            // The source goes first, so if it throws, lightOn stays false, auto-off does not start
            // and the listener is not called.
            source.turnOn();
            lightOn = true;
            autoOffManager.start();
            listener.onStateChanged(true);
        }
    }

    @Override
    public void turnOff() throws AppException {
        if (lightOn) {
            // Auto-off stops and lightOn clears before the source is switched, so if the source
            // throws the light counts as off but the listener is not called.
            autoOffManager.stop();
            lightOn = false;
            source.turnOff();
            listener.onStateChanged(false);
        }
    }

    @Override
    public void release() {
        // Does not change lightOn or notify the listener.
        autoOffManager.stop();
        source.release();
    }

    @Override
    public void turnOff(int reason) {
        try {
            turnOff();
            Toaster.showFormattedToast(context, AppResources.DrawableRes.ic_bulb,
                    AppResources.StringRes.msg_automatically_turned_off, context.getString(reason));
        } catch (AppException e) {
            Toaster.showToast(context, AppResources.DrawableRes.ic_bulb, e.getMessage(context));
        }
    }
}
