/*
 * Wraps a Google Analytics tracker behind the one instance from AnalyticsManagerHolder. initialize
 * builds the tracker only while trackingEnabled is set. One-time setup runs only on the first call
 * that finds appContext unset and a tracker present: it saves the library's current state into
 * preferences, passes 300 to the library, and installs a new default uncaught-exception handler.
 * Sends are skipped while the tracker is null or trackingEnabled is off, and screen and ad events
 * also while optedOut is true.
 */
package com.mivorio.dev3.app1625;

import android.content.Context;

public final class AnalyticsManager {
	private static boolean trackingEnabled = false;
	private static boolean optedOut = true;
	private com.google.analytics.tracking.android.bi defaultTracker;
	private Context appContext;
	private com.google.analytics.tracking.android.ap tracker;

	AnalyticsManager() {}

	public static AnalyticsManager getInstance() {
		return AnalyticsManagerHolder.instance;
	}

	public final void initialize(Context context) {
		boolean sendOpt;
		boolean optOut;

		sendOpt = false;

		// Read before appContext is assigned below, so the one-time setup runs on the first
		// successful initialize and not on later calls.
		boolean needsInit = appContext == null;

		if (context != null && trackingEnabled) {
			// Keeps the application context rather than the caller's, so a passed Activity is not
			// held by this long-lived instance.
			appContext = context.getApplicationContext();

			tracker = com.google.analytics.tracking.android.ap.a(context);
			defaultTracker = tracker.a("UA-XXXXXXXX-X");
			defaultTracker.a("&aip", "1");
			defaultTracker.a("&av", "4.5.2");
		}

		if (needsInit && defaultTracker != null) {
			optOut = com.google.analytics.tracking.android.ap.a(appContext).c();

			sendOpt = !optOut;
			// Saves the negation of the flag read just above, so a true from c() stores false.
			AnalyticsHelper.saveAnalyticsPref(appContext, sendOpt);

			int dispInterval = 300;
			com.google.analytics.tracking.android.w.a().a(dispInterval);

			Thread.UncaughtExceptionHandler handler =
				new com.google.analytics.tracking.android.t(defaultTracker,
					com.google.analytics.tracking.android.w.a(), Thread.getDefaultUncaughtExceptionHandler(), appContext);

			// Replaces the process-wide default handler; the previous default is passed to the new
			// handler's constructor.
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	public final void trackScreen(String screenName) {
		if (optedOut) return;
		if (defaultTracker == null) return;
		if (!trackingEnabled) return;

		if (AnalyticsManager.isOptedOut()) return;
		defaultTracker.a("&cd", screenName);
		defaultTracker.a(com.google.analytics.tracking.android.av.b().a());
	}

	public final void trackEvent(String category, String action, String label, Long value) {
		if (defaultTracker == null) return;
		if (!trackingEnabled) return;

		if (label == null) {
			// Only a null label is replaced with the package name string; an empty label is sent
			// as is.
			label = "com.mivorio.dev3.app1625";
		}
		defaultTracker.a(com.google.analytics.tracking.android.av.a(category, action, label, value).a());
	}

	public final void setTrackingDisabled(boolean disabled) {
		if (tracker != null) {
			tracker.b(disabled);
		}
	}

	public final void trackAdEvent() {
		long val;

		if (optedOut) return;

		val = 0L;
		// Sends empty category, action and label with value 0; the empty label is kept because
		// only null is replaced.
		trackEvent("", "", "", val);
	}

	public static boolean isOptedOut() {
		return optedOut;
	}
}
