/*
 * Static front for all analytics, delegating to one replaceable Tracker that starts as a no-op.
 * Whether events and errors are sent is read from settings each time a context registers, together
 * with the run count added to every event, so nothing is logged until a registration loads
 * settings with logging on. activeContexts pairs start and stop calls, so a stop only reports for
 * a context that registered. Errors go to the tracker only while error logging is on; these
 * include uncaught exceptions from the handler this class installs when it loads.
 */
package com.mitaren.SmartFlashLight.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import com.mitaren.SmartFlashLight.settings.Settings;
import com.mitaren.SmartFlashLight.settings.SettingsProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Analytics {
    /**
     * Replaced through setTracker, and the no-op default makes calls before then do nothing.
     */
    private static Tracker tracker = NullAnalyticsTracker.NO_OP;
    private static boolean errorsEnabled = false;
    private static boolean eventsEnabled = false;
    /**
     * Copied from settings on each registration and sent as RunCounter with every event.
     */
    private static int runCounter = 0;
    /**
     * Holds the contexts whose start call registered them with some logging on, until the matching
     * stop call removes them.
     */
    private static Set<Context> activeContexts = new HashSet<Context>();

    // Reports uncaught exceptions, then passes them on to the previously installed handler
    static {
        // Failures while installing the handler are swallowed, so loading this class does not fail
        // because of it.
        try {
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    logException(ErrorCode.UNCAUGHT_EXCEPTION, ex);
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, ex);
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    private static Map<String, String> parseParams(String[] params) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        for (String param : params) {
            putParam(paramsMap, param);
        }
        // Put in after the caller's values, so it replaces any RunCounter parameter passed in; for
        // example, params ["Mode=led"] with run count 3 give {Mode=led, RunCounter=3}.
        paramsMap.put("RunCounter", String.valueOf(runCounter));
        return paramsMap;
    }

    public static void activityStarted(Activity activity) {
        try {
            // Tracking starts only when settings turn on some kind of logging, and the activity is
            // remembered for activityStopped.
            if (registerContext(activity)) {
                tracker.startTracking(activity);
                logEvent(EventType.ACTIVITY_STARTED);
            }
        } catch (Exception ex) {
        }
    }

    public static void applicationStarted(Application application) {
        try {
            // Settings are not loaded here, so APP_STARTED is dropped unless an earlier
            // registration already turned events on.
            tracker.startTracking(application);
            logEvent(EventType.APP_STARTED);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void serviceStarted(Service service) {
        if (registerContext(service)) {
            tracker.startTracking(service);
            logEvent(EventType.SERVICE_STARTED);
        }
    }

    public static void trackSessionEvent(Context context, EventType eventType, String... params)
    {
        // One-shot session for a context without its own start and stop calls: register to load
        // settings, open tracking, log, close, then unregister so activeContexts keeps no
        // reference.
        if (registerContext(context)) {
            if (canLogEvents()) {
                tracker.startTracking(context);
                logEvent(eventType, params);
                tracker.stopTracking(context);
            }
            unregisterContext(context);
        }
    }

    public static void setTracker(Tracker tracker) {
        Analytics.tracker = tracker;
    }

    public static void logMessage(ErrorCode errorCode, String message) {
        if (canLogErrors()) {
            tracker.reportError(errorCode, message);
        }
    }

    public static void logException(ErrorCode errorCode, Throwable ex) {
        if (canLogErrors()) {
            tracker.reportError(errorCode, ex);
        }
    }

    public static void startTimedEvent(EventType eventType, String... params) {
        if (canLogEvents()) {
            // Start and end calls are matched by EventType; FlurryAnalyticsTracker merges the end
            // parameters into the start ones.
            tracker.startTiming(eventType, parseParams(params));
        }
    }

    // Parameters are given as "name=value"; entries without '=' are ignored
    private static void putParam(Map<String, String> params, String param) {
        // For example, "Source=LED" becomes Source to LED, "a=b=c" splits at the first '=' into a
        // to b=c, and "=x" gives an empty name.
        int separatorPosition = param.indexOf('=');
        if (separatorPosition >= 0) {
            String name = param.substring(0, separatorPosition);
            String value = param.substring(separatorPosition + 1, param.length());
            params.put(name, value);
        }
    }

    public static boolean isEnabled() {
        boolean enabled = false;
        try {
            // Asks the tracker whether it can report at all, and an exception counts as disabled;
            // SettingsPreferences hides the logging options when this is false.
            enabled = tracker.isEnabled();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return enabled;
    }

    private static boolean loadSettings(Context context) {
        Settings settings = SettingsProvider.get(context);
        runCounter = settings.getRunCount();
        eventsEnabled = settings.isEventLoggingEnabled();
        errorsEnabled = settings.isErrorLoggingEnabled();
        // True when at least one kind of logging is on, and only then is the context registered.
        return (eventsEnabled || errorsEnabled);
    }

    public static void activityStopped(Activity activity) {
        // False for an activity that never registered, so nothing is logged or stopped for it.
        if (unregisterContext(activity)) {
            logEvent(EventType.ACTIVITY_STOPPED);
            tracker.stopTracking(activity);
        }
    }

    public static void applicationStopped(Application application) {
        try {
            // Like applicationStarted, this uses whatever flags the last registration loaded.
            logEvent(EventType.APP_STOPPED);
            tracker.stopTracking(application);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void serviceStopped(Service service) {
        if (unregisterContext(service)) {
            logEvent(EventType.SERVICE_STOPPED);
            tracker.stopTracking(service);
            unregisterContext(service);
        }

    }

    public static void endTimedEvent(EventType eventType, String... params) {
        if (canLogEvents()) {
            tracker.endTiming(eventType, parseParams(params));
        }
    }

    private static boolean canLogEvents() {
        return eventsEnabled;
    }

    private static boolean registerContext(Context context) {
        boolean result = false;
        try {
            if (loadSettings(context)) {
                // HashSet keeps one entry per context, so a repeated start still leaves a single
                // entry, which the next stop removes.
                activeContexts.add(context);
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static void logEvent(EventType eventType, String... params) {
        if (canLogEvents()) {
            // Each params string goes through putParam, so only "name=value" entries reach the
            // tracker.
            tracker.trackEvent(eventType, parseParams(params));
        }
    }

    private static boolean canLogErrors() {
        return errorsEnabled;
    }

    private static boolean unregisterContext(Context context) {
        return activeContexts.remove(context);
    }

    public static void logPreferenceChange(String key, Object value) {
        if (canLogEvents()) {
            // SettingsPreferences calls this for every stored preference change.
            tracker.trackPreference(key, value);
        }
    }

    public static void logThrowable(Throwable exception) {
        if (canLogErrors()) {
            // Reported under the fixed code UNEXPECTED_EXCEPTION, unlike logException, where the
            // caller picks the code.
            tracker.reportError(ErrorCode.UNEXPECTED_EXCEPTION, exception);
        }
    }
}
