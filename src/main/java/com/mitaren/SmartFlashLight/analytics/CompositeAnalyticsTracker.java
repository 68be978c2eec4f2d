/*
 * Passes every Tracker call on to a list of trackers in the order they were added, so the app can
 * report to several back ends through the single tracker Analytics holds. Trackers given to the
 * constructor come first, and addTracker appends more. Every call that passes a parameter map
 * gives each tracker its own copy, so a tracker that changes or keeps the map does not affect the
 * next one. A tracker that throws ends the loop, so trackers after it miss that call.
 */
package com.mitaren.SmartFlashLight.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompositeAnalyticsTracker implements Tracker {
    private final List<Tracker> trackers;

    public CompositeAnalyticsTracker(Tracker... startTrackers) {
        // Arrays.asList alone is fixed-size; copying it into an ArrayList lets addTracker append.
        trackers = new ArrayList<Tracker>(Arrays.asList(startTrackers));
    }

    @Override
    public void startTracking(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.startTracking(activity);
        }
    }

    @Override
    public void startTracking(Application application) {
        for (Tracker tracker : trackers) {
            tracker.startTracking(application);
        }
    }

    @Override
    public void startTracking(Service service) {
        for (Tracker tracker : trackers) {
            tracker.startTracking(service);
        }
    }

    @Override
    public void startTracking(Context context) {
        for (Tracker tracker : trackers) {
            tracker.startTracking(context);
        }
    }

    public void addTracker(Tracker tracker) {
        // Appended trackers receive calls after the earlier ones; FreeSmartLightApp adds Flurry
        // here before passing the composite to Analytics.setTracker.
        trackers.add(tracker);
    }

    @Override
    public void reportError(ErrorCode errorCode, String message) {
        for (Tracker tracker : trackers) {
            tracker.reportError(errorCode, message);
        }
    }

    @Override
    public void reportError(ErrorCode errorCode, Throwable exception) {
        for (Tracker tracker : trackers) {
            tracker.reportError(errorCode, exception);
        }
    }

    @Override
    public void trackEvent(EventType eventType, Map<String, String> params) {
        for (Tracker tracker : trackers) {
            // Fresh copy per tracker, so changes one tracker makes to the map are not seen by the
            // others.
            tracker.trackEvent(eventType, new HashMap<String, String>(params));
        }
    }

    @Override
    public void trackPreference(String key, Object value) {
        for (Tracker tracker : trackers) {
            tracker.trackPreference(key, value);
        }
    }

    @Override
    public boolean isEnabled() {
        for (Tracker tracker : trackers) {
            // Enabled if any child is enabled; an empty composite returns false.
            if (tracker.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stopTracking(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.stopTracking(activity);
        }
    }

    @Override
    public void stopTracking(Application application) {
        for (Tracker tracker : trackers) {
            tracker.stopTracking(application);
        }
    }

    @Override
    public void stopTracking(Service service) {
        for (Tracker tracker : trackers) {
            tracker.stopTracking(service);
        }
    }

    @Override
    public void stopTracking(Context context) {
        for (Tracker tracker : trackers) {
            tracker.stopTracking(context);
        }
    }

    @Override
    public void startTiming(EventType eventType, Map<String, String> params) {
        for (Tracker tracker : trackers) {
            // The copy matters here because FlurryAnalyticsTracker keeps the start map and later
            // merges the end parameters into it.
            tracker.startTiming(eventType, new HashMap<String, String>(params));
        }
    }

    @Override
    public void endTiming(EventType eventType, Map<String, String> params) {
        for (Tracker tracker : trackers) {
            // Each tracker merges or sends its own copy, like in startTiming.
            tracker.endTiming(eventType, new HashMap<String, String>(params));
        }
    }
}
