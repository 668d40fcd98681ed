/*
 * Stand-in for the analytics library's hit dispatcher (ProGuard name w). Not the real library: hits
 * wait in a local queue, and a dispatch empties it; nothing is sent anywhere.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class w {
    private static w instance;
    /** The hits waiting for the next dispatch. */
    public final List<Map<String, String>> queue = new ArrayList<Map<String, String>>();
    int dispatchPeriod;

    private w() {
    }

    public static synchronized w a() {
        if (instance == null) {
            instance = new w();
        }
        return instance;
    }

    /** Sets how often, in seconds, queued hits are dispatched. */
    public void a(int seconds) {
        dispatchPeriod = seconds;
    }

    /** Dispatches the queued hits now. */
    public void c() {
        queue.clear();
    }
}
