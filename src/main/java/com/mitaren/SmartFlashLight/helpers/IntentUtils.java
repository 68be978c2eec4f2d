/*
 * Builds intents and PendingIntents and registers broadcast receivers. registerReceiver wraps an
 * IntentHandler in a receiver that logs handler errors instead of throwing, and unregisterReceiver
 * likewise logs failures, so callers keep the returned receiver and pass it back later.
 */
package com.mitaren.SmartFlashLight.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mitaren.SmartFlashLight.analytics.Analytics;

public class IntentUtils {
    public static PendingIntent getBroadcast(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT means intents that compare equal share one
        // PendingIntent whose extras are replaced by the latest call.
        return intent != null
                ? PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : null;
    }

    public static PendingIntent getActivity(Context context, Class<? extends Activity> activityClass) {
        // Flags 0: an existing matching PendingIntent is returned unchanged.
        return PendingIntent.getActivity(context.getApplicationContext(), 0, intentFor(context, activityClass), 0);
    }

    public static PendingIntent getBroadcastForAction(Context context, Class cls, String action) {
        return getBroadcast(context, actionIntent(context, cls, action));
    }

    public static BroadcastReceiver registerReceiver(Context context, final IntentHandler handler, String... actions) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Exceptions from the handler are logged and swallowed so they do not escape
                // onReceive.
                try {
                    handler.onIntent(context, intent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Analytics.logThrowable(e);
                }
            }
        };
        context.registerReceiver(receiver, createFilter(context, actions));
        return receiver;
    }

    public static IntentFilter createFilter(Context context, String... actions) {
        IntentFilter result = new IntentFilter();
        for (String action : actions) {
            result.addAction(action);
        }
        return result;
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // here it is only logged.
            context.unregisterReceiver(receiver);
        }
        catch (Exception e) {
            e.printStackTrace();
            Analytics.logThrowable(e);
        }
    }

    public static Intent intentFor(Context context, Class<? extends Activity> activityClass) {
        return new Intent(context.getApplicationContext(), activityClass);
    }

    public static Intent actionIntent(Context context, Class cls, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Without a class the intent stays implicit and is delivered by action matching alone.
        if (cls != null) {
            intent.setClass(context, cls);
        }
        return intent;
    }
}
