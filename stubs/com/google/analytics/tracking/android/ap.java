/*
 * Stand-in for the analytics library's entry point (ProGuard name ap). Not the real library: it makes
 * trackers and holds the app-level opt-out; while opted out no hit is queued.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public final class ap {
    private static ap instance;
    static boolean optOut;

    private ap() {
    }

    public static synchronized ap a(Context context) {
        if (instance == null) {
            instance = new ap();
        }
        return instance;
    }

    /** A tracker for a property id. */
    public bi a(String trackingId) {
        bi tracker = new bi();
        tracker.a("&tid", trackingId);
        return tracker;
    }

    /** Sets the app-level opt-out. */
    public void b(boolean appOptOut) {
        optOut = appOptOut;
    }

    /** The app-level opt-out. */
    public boolean c() {
        return optOut;
    }
}
