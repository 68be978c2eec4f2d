package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics v3 tracker (no served package has this API): one tracker an
 * application, which writes each hit and each screen start and stop to the Android log.
 */
public class EasyTracker {
    public static final String TAG = "EasyTracker";
    private static EasyTracker instance;
    private final String packageName;

    private EasyTracker(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null || !instance.packageName.equals(context.getPackageName())) {
            instance = new EasyTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, packageName + " hit " + hit);
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, packageName + " screen start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, packageName + " screen stop " + activity.getClass().getSimpleName());
    }
}
