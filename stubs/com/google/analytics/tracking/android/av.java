/*
 * Stand-in for the analytics library's hit builder (ProGuard name av). Not the real library: builds
 * the parameter map of a screen hit or an event hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class av {
    private final Map<String, String> hit = new HashMap<String, String>();

    private av(String type) {
        hit.put("&t", type);
    }

    private av put(String key, String value) {
        if (value != null) {
            hit.put(key, value);
        }
        return this;
    }

    /** A screen (app view) hit. */
    public static av b() {
        return new av("appview");
    }

    /** An event hit. */
    public static av a(String category, String action, String label, Long value) {
        return new av("event").put("&ec", category).put("&ea", action).put("&el", label)
                .put("&ev", value == null ? null : value.toString());
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
