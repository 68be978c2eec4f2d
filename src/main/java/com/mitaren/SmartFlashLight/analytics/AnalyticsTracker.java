/*
 * Sends analytics hits (events, preference changes, exceptions and timings) through Google
 * Analytics EasyTracker instances kept on a stack tied to started components. Each startTracking
 * pushes the tracker for the component's application context onto the front of a list, and each
 * stopTracking removes one occurrence. Every hit goes to the front tracker and is dropped when the
 * list is empty. Timings pair startTiming and endTiming through a map keyed by event type, so a
 * second startTiming for the same type replaces the first one.
 */
package com.mitaren.SmartFlashLight.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AnalyticsTracker implements Tracker
{
    /**
     * Newest first; the same tracker can appear several times, once for each start that has no
     * matching stop yet.
     */
    private LinkedList<EasyTracker> trackers = new LinkedList<EasyTracker>();
    /**
     * Keyed by application context, so every component of one app maps to the same entry.
     */
    private Map<Context, EasyTracker> trackersByContext = new HashMap<Context, EasyTracker>();
    /**
     * Holds at most one pending timer per event type.
     */
    private Map<EventType, Timer> activeTimers = new HashMap<EventType, Timer>();

    /**
     * Turns a preference value into the numeric event value: Long and Integer pass through, while
     * null and any other type (Boolean, String) give 0.
     */
    private long asLong(Object obj) {
        if (obj == null) {
            return 0;
        } else if (Long.class.isInstance(obj)) {
            return (Long)obj;
        } else if (Integer.class.isInstance(obj)) {
            return (Integer)obj;
        }
        return 0;
    }

    private void sendTiming(String cat, EventType action, long value, Map<String, String> extras)
    {
        // The event type's string serves as both the timing name and the label.
        sendHit(
                MapBuilder.createTiming(cat, value, action.toString(), action.toString())
                        .setAll(extras)
                        .build());
    }

    private void sendEvent(String cat, EventType action, Map<String, String> extras)
    {
        sendHit(
                MapBuilder.createEvent(cat,
                        action.toString(),
                        action.toString(),
                        (long)action.ordinal())
                        .setAll(extras)
                        .build());
    }

    private void sendHit(Map<String, String> hitData)
    {
        EasyTracker tracker = currentTracker();

        // Hits sent before any startTracking, or after every start has been stopped, are silently
        // dropped.
        if (tracker != null)
        {
            tracker.send(hitData);
        }
    }

    private EasyTracker currentTracker() {
        return !trackers.isEmpty()
                ? trackers.getFirst()
                : null;
    }

    private EasyTracker addTracker(Context context) {
        // Normalizing to the application context makes an Activity and a Service of the same app
        // share one map key.
        context = context.getApplicationContext();

        EasyTracker tracker;

        if (trackersByContext.containsKey(context))
        {
            tracker = trackersByContext.get(context);
        }
        else
        {
            tracker = EasyTracker.getInstance(context);
        }

        trackersByContext.put(context, tracker);
        // Added even when already present; for example, app start then activity start leaves two
        // entries, and stopping the activity leaves one, so the map entry survives.
        trackers.addFirst(tracker);
        return tracker;
    }

    private void removeTracker(Context context) {
        context = context.getApplicationContext();

        EasyTracker tracker = trackersByContext.get(context);
        // LinkedList.remove takes out only the first occurrence.
        trackers.remove(tracker);

        // The map entry is dropped only once no occurrence of the tracker remains.
        if (!trackers.contains(tracker))
        {
            trackersByContext.remove(context);
        }
    }
    @Override
    public void startTracking(Activity activity) {
        // Activities also notify EasyTracker that the activity started.
        addTracker(activity).activityStart(activity);
    }

    @Override
    public void startTracking(Application app) {
        addTracker(app);
    }

    @Override
    public void startTracking(Service service) {
        addTracker(service);
    }

    @Override
    public void startTracking(Context context) {
        addTracker(context);
    }

    @Override
    public void reportError(ErrorCode code, String description) {
        sendHit(
                MapBuilder
                        .createException(description, false)
                        .set("ErrorId",code.toString())
                        .build());
    }

    @Override
    public void reportError(ErrorCode code, Throwable exception) {
        sendHit(
                MapBuilder
                    .createException(Log.getStackTraceString(exception), code == ErrorCode.UNCAUGHT_EXCEPTION)
                    .set("ErrorId",code.toString())
                    .build());
    }

    @Override
    public void trackEvent(EventType eventType, Map<String, String> extras) {
        sendEvent("Event", eventType, extras);
    }

    @Override
    public void trackPreference(String name, Object newValue) {
        sendHit(
                MapBuilder
                    .createEvent("Preference", name, String.valueOf(newValue), asLong(newValue))
                    .build());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void stopTracking(Activity activity) {
        // Requires a matching startTracking first, because currentTracker returns null on an empty
        // list; activityStop runs before the entry is removed.
        currentTracker().activityStop(activity);
        removeTracker(activity);
    }

    @Override
    public void stopTracking(Application app) {
        removeTracker(app);
    }

    @Override
    public void stopTracking(Service service) {
        removeTracker(service);
    }

    @Override
    public void stopTracking(Context context) { removeTracker(context); }

    @Override
    public void startTiming(EventType eventType, Map<String, String> extras) {
        activeTimers.put(eventType, new Timer(extras));
    }

    @Override
    public void endTiming(EventType eventType, Map<String, String> extras) {

        // Without a matching startTiming, the end is reported as a plain event.
        if (!activeTimers.containsKey(eventType))
        {
            trackEvent(eventType, extras);
        }
        else
        {
            Timer timer = activeTimers.get(eventType);
            activeTimers.remove(eventType);
            // Copies the start extras into the caller's map, with start values winning on
            // duplicate keys, so extras must be non-null and mutable here.
            extras.putAll(timer.getExtras());

            sendTiming("Timing", eventType, timer.elapsedMillis(), extras);
        }
    }

    /**
     * Records the wall-clock start in milliseconds together with the extras given at start; a
     * start at 1000 and an end at 1750 report 750.
     */
    class Timer {
        private long startTime;
        private Map<String, String> extras;

        public Timer(Map<String, String> extras) {
            this.extras = extras;
            this.startTime = Calendar.getInstance().getTimeInMillis();
        }

        public long elapsedMillis() {
            return Calendar.getInstance().getTimeInMillis() - startTime;
        }

        public Map<String, String> getExtras() {
            return extras;
        }
    }
}
