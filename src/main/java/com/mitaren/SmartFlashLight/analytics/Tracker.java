/*
 * Declares the analytics operations the app relies on: start and stop tracking for each component
 * type, error, event and preference reporting, an enabled flag, and start and end timing calls
 * paired by event type.
 */
package com.mitaren.SmartFlashLight.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import java.util.Map;

public interface Tracker
{
    void startTracking(Activity activity);
    void startTracking(Application app);
    void startTracking(Service service);
    void startTracking(Context context);

    void reportError(ErrorCode code, String description);
    void reportError(ErrorCode code, Throwable exception);

    void trackEvent(EventType eventType, Map<String, String> extras);

    void trackPreference(String name, Object newValue);

    boolean isEnabled();

    void stopTracking(Activity activity);
    void stopTracking(Application app);
    void stopTracking(Service service);
    void stopTracking(Context context);

    void startTiming(EventType eventType, Map<String, String> extras);
    void endTiming(EventType eventType, Map<String, String> extras);
}
