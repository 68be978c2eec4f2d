package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent (no served package has this API): it keeps the open
 * sessions and writes each session, event and error to the Android log.
 */
public class FlurryAgent {
    public static final String TAG = "FlurryAgent";
    private static int sessions;
    private static String apiKey;

    public static synchronized void onStartSession(Context context, String key) {
        apiKey = key;
        sessions++;
        Log.i(TAG, "session start " + key + " (" + sessions + " open)");
    }

    public static synchronized void onEndSession(Context context) {
        sessions = Math.max(0, sessions - 1);
        Log.i(TAG, "session end " + apiKey + " (" + sessions + " open)");
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void logEvent(String event, boolean timed) {
        Log.i(TAG, "event " + event + (timed ? " timed start" : ""));
    }

    public static void endTimedEvent(String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " timed end " + params);
    }

    public static void onError(String errorId, String message, Throwable exception) {
        Log.i(TAG, "error " + errorId + ": " + message + " " + Log.getStackTraceString(exception));
    }
}
