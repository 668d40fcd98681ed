/*
 * Stand-in for the analytics library's per-app tracker that follows activities (ProGuard name p). Not
 * the real library: a start sends a screen hit named after the activity, a stop sends a hit that ends
 * the session.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class p extends bi {
    private static p instance;

    private p() {
    }

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** An activity started: a screen hit. */
    public void a(Activity activity) {
        a("&cd", activity.getClass().getName());
        a(av.b().a());
    }

    /** An activity stopped: a hit that ends the session. */
    public void a() {
        Map<String, String> hit = av.b().a();
        hit.put("&sc", "end");
        a(hit);
    }
}
