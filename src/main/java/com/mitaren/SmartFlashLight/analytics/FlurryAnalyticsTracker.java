/*
 * Implements Tracker on top of the Flurry agent. Each start and stop call opens or closes a Flurry
 * session for the given context. Events, preference changes and errors become Flurry events and
 * error reports named by their enum's toString. The app key is read from resources on first use
 * and cached. Timed events keep their start parameters in a map keyed by event type until the
 * matching end, where they are merged with the end parameters before the timed event is closed.
 */
package com.mitaren.SmartFlashLight.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import com.flurry.android.FlurryAgent;
import com.mitaren.SmartFlashLight.R;

import java.util.HashMap;
import java.util.Map;

public class FlurryAnalyticsTracker implements Tracker {
    /**
     * Filled on first use by getAppKey, so the string resource is read once.
     */
    private String appKey;
    /**
     * Holds at most one pending timed event per EventType; a second start before the end replaces
     * the stored parameters.
     */
    private final Map<EventType, Map<String, String>> timedEventParams = new HashMap<EventType, Map<String, String>>();

    public static boolean isSupported() {
        // FreeSmartLightApp checks this before adding the tracker, and isEnabled returns it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    private String getAppKey(Context context) {
        return appKey != null
                ? appKey
                : (appKey = context.getString(R.string.flurry_analytics_app_key));
    }

    @Override
    public void startTracking(Activity activity) {
        FlurryAgent.onStartSession(activity, getAppKey(activity));
    }

    @Override
    public void startTracking(Application application) {
        FlurryAgent.onStartSession(application, getAppKey(application));
    }

    @Override
    public void startTracking(Service service) {
        FlurryAgent.onStartSession(service, getAppKey(service));
    }

    @Override
    public void startTracking(Context context) {
        FlurryAgent.onStartSession(context, getAppKey(context));
    }

    @Override
    public void reportError(ErrorCode errorCode, String message) {
        // Wraps the message in an Exception so both overloads report through onError.
        reportError(errorCode, new Exception(message));
    }

    @Override
    public void reportError(ErrorCode errorCode, Throwable exception) {
        // getMessage may be null, and it is passed on as it is.
        FlurryAgent.onError(errorCode.toString(), exception.getMessage(), exception);
    }

    @Override
    public void trackEvent(EventType eventType, Map<String, String> params) {
        FlurryAgent.logEvent(eventType.toString(), params);
    }

    @Override
    public void trackPreference(String key, Object value) {
        // Key and value become the single parameter of a PREFERENCE_CHANGED event; for example,
        // key StayOn with value true gives {StayOn=true}, and a null value becomes the string
        // "null".
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, String.valueOf(value));
        trackEvent(EventType.PREFERENCE_CHANGED, params);
    }

    @Override
    public boolean isEnabled() {
        return isSupported();
    }

    @Override
    public void stopTracking(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }

    @Override
    public void stopTracking(Application application) {
        FlurryAgent.onEndSession(application);
    }

    @Override
    public void stopTracking(Service service) {
        FlurryAgent.onEndSession(service);
    }

    @Override
    public void stopTracking(Context context) {
        FlurryAgent.onEndSession(context);
    }

    @Override
    public void startTiming(EventType eventType, Map<String, String> params) {
        String eventName = eventType.toString();
        // Copied so later changes to the caller's map do not alter the stored start values.
        timedEventParams.put(eventType, new HashMap<String, String>(params));
        // The true flag starts a timed event; its parameters are held back until endTiming.
        FlurryAgent.logEvent(eventName, true);
    }

    // Merges the parameters given at the start of the timed event with those given at its end
    @Override
    public void endTiming(EventType eventType, Map<String, String> params) {
        String eventName = eventType.toString();
        Map<String, String> combinedParams = timedEventParams.get(eventType);

        // For example, a start with {RunCounter=3, Mode=a} and an end with {RunCounter=4} send
        // {RunCounter=4, Mode=a}; end values win on shared keys.
        if (combinedParams != null) {
            for (String key : params.keySet()) {
                combinedParams.put(key, params.get(key));
            }

            // Removed so that a later end without a new start sends only its own parameters.
            timedEventParams.remove(eventType);
        }
        else {
            combinedParams = params;
        }

        FlurryAgent.endTimedEvent(eventName, combinedParams);
    }
}
