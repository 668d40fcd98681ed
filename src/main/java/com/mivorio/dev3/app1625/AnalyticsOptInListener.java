/*
 * Handles the analytics checkbox when AnalyticsManager is in use. The disabled event is sent
 * before setTrackingDisabled(true), and the enabled event after setTrackingDisabled(false).
 * Returning true keeps the new value.
 */
package com.mivorio.dev3.app1625;

import android.preference.Preference;

final class AnalyticsOptInListener implements Preference.OnPreferenceChangeListener {
	AnalyticsOptInListener() {

	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean optedOut = false;
		boolean optedIn = (Boolean) newValue;

		if (!optedIn) {
			optedOut = true;
		}

		if (optedOut) {
			AnalyticsHelper.trackEventAll("Analytics", "Disabled in Prefs", null);
			com.google.analytics.tracking.android.w.a().c();
		}
		AnalyticsManager.getInstance().setTrackingDisabled(optedOut);
		if (!optedOut) {
			AnalyticsHelper.trackEventAll("Analytics", "Enabled in Prefs", null);
		}
		return true;
	}
}
