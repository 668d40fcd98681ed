/*
 * Stand-in for the analytics library's crash reporter (ProGuard name t). Not the real library: an
 * uncaught exception is sent as an exception hit, dispatched, and handed on to the handler it wraps.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class t implements Thread.UncaughtExceptionHandler {
    private final bi tracker;
    private final w dispatcher;
    private final Thread.UncaughtExceptionHandler original;

    public t(bi tracker, w dispatcher, Thread.UncaughtExceptionHandler original, Context context) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
        this.original = original;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "exception");
        hit.put("&exd", error.getClass().getName() + " (" + thread.getName() + ")");
        hit.put("&exf", "1");
        tracker.a(hit);
        dispatcher.c();
        if (original != null) {
            original.uncaughtException(thread, error);
        }
    }
}
