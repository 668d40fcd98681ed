package com.mivorio.dev3.app1625;

import android.app.Activity;

/**
 * Called last in each screen's onCreate: brings the stored analytics choice into the analytics
 * library, so it holds from the first screen of every run.
 */
public final class SessionHelper {
	private SessionHelper() {
	}

	/**
	 * Takes any Activity and only passes it on to AnalyticsHelper.
	 */
	static void register(Activity activity) {
		AnalyticsHelper.syncOptOut(activity);
	}
}
