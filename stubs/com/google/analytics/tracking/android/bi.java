/*
 * Stand-in for the analytics library's tracker (its ProGuard name bi, as the app calls it). Not the
 * real library: it keeps the tracker's fields and hands each hit, with those fields, to the local
 * hit queue (w); nothing leaves the machine.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class bi {
    private final Map<String, String> fields = new HashMap<String, String>();

    /** Sets a field sent with every later hit. */
    public void a(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: queued unless the app has opted out. */
    public void a(Map<String, String> hit) {
        if (ap.optOut) {
            return;
        }
        Map<String, String> sent = new HashMap<String, String>(fields);
        sent.putAll(hit);
        w.a().queue.add(sent);
    }
}
