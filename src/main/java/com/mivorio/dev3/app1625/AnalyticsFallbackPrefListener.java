/*
 * On a checkbox change, sends an "Enabled in Prefs" or "Disabled in Prefs" event through
 * AnalyticsHelper. On opt-out the disabled event goes first, then the Google Analytics library
 * call. Returning true lets the preference store the new value.
 */
package com.mivorio.dev3.app1625;

import android.preference.Preference;

final class AnalyticsFallbackPrefListener implements Preference.OnPreferenceChangeListener {
	AnalyticsFallbackPrefListener() {

	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean optedOut = false;
		// Unboxing assumes a Boolean newValue, as a checkbox preference supplies.
		boolean optedIn = (Boolean) newValue;

		if (!optedIn) {
			optedOut = true;
		}
		if (optedOut) {
			AnalyticsHelper.trackEventAll("Analytics", "Disabled in Prefs", null);
			com.google.analytics.tracking.android.w.a().c();
		}
		if (!optedOut) {
			AnalyticsHelper.trackEventAll("Analytics", "Enabled in Prefs", null);
		}
		return true;
	}
}
