package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics v3 hit builder (no served package has this API). It builds the hit
 * as a map of named fields; EasyTracker.send writes it to the log.
 */
public class MapBuilder {
    private final Map<String, String> fields = new HashMap<String, String>();

    private static MapBuilder hit(String type) {
        return new MapBuilder().set("hitType", type);
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return hit("event").set("category", category).set("action", action).set("label", label)
                .set("value", String.valueOf(value));
    }

    public static MapBuilder createTiming(String category, Long interval, String name, String label) {
        return hit("timing").set("category", category).set("interval", String.valueOf(interval))
                .set("name", name).set("label", label);
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        return hit("exception").set("description", description).set("fatal", String.valueOf(fatal));
    }

    public MapBuilder set(String name, String value) {
        fields.put(name, value);
        return this;
    }

    public MapBuilder setAll(Map<String, String> values) {
        fields.putAll(values);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
