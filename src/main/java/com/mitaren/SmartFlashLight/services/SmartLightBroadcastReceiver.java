/*
 * Turns TURN_ON and TURN_OFF broadcasts, such as a tap on the light service's notification, into
 * starting or stopping that service. Stopping also gives a vibration pulse.
 */
package com.mitaren.SmartFlashLight.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitaren.SmartFlashLight.helpers.Actions;
import com.mitaren.SmartFlashLight.helpers.VibrationHelper;

public class SmartLightBroadcastReceiver extends BroadcastReceiver
{
    public void stopLightService(Context context){
        VibrationHelper.pulse(context);
        SmartLightService.stopLightService(context);
    }

    public void startLightService(Context context){
        SmartLightService.startLightService(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. Exceptions are printed and swallowed, so a failed start or
        // stop never crashes the receiver.
        try {
            String action = intent.getAction();
            if (Actions.TURN_ON.equals(action))
                startLightService(context);
            else if (Actions.TURN_OFF.equals(action))
                stopLightService(context);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
