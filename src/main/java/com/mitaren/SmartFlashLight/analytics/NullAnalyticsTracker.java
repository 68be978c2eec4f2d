/*
 * Tracker that does nothing, used as the Analytics default until a real tracker is set, so callers
 * never need a null check. Every method is empty except isEnabled, which returns false. Because of
 * that, Analytics.isEnabled reports analytics as off, and SettingsPreferences hides the logging
 * options. One shared NO_OP instance is enough because the class holds no state.
 */
package com.mitaren.SmartFlashLight.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import java.util.Map;

class NullAnalyticsTracker implements Tracker {
    public static final Tracker NO_OP = new NullAnalyticsTracker();
    @Override
    public void startTracking(Activity activity) {

    }

    @Override
    public void startTracking(Application application) {

    }

    @Override
    public void startTracking(Service service) {

    }

    @Override
    public void startTracking(Context context) {

    }

    @Override
    public void reportError(ErrorCode errorCode, String message) {
    }

    @Override
    public void reportError(ErrorCode errorCode, Throwable exception) {

    }

    @Override
    public void trackEvent(EventType eventType, Map<String, String> params) {

    }

    @Override
    public void trackPreference(String key, Object value) {

    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void stopTracking(Activity activity) {

    }

    @Override
    public void stopTracking(Application application) {

    }

    @Override
    public void stopTracking(Service service) {

    }

    @Override
    public void stopTracking(Context context) {

    }

    @Override
    public void startTiming(EventType eventType, Map<String, String> params) {

    }

    @Override
    public void endTiming(EventType eventType, Map<String, String> params) {

    }
}
