/*
 * Passes the negated checkbox value to the Google Analytics library for the stored activity, so
 * unchecking passes true. Returning true lets the preference store the new value.
 */
package com.mivorio.dev3.app1625;

import android.preference.Preference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

final class AnalyticsPrefListener implements Preference.OnPreferenceChangeListener {
	final SherlockPreferenceActivity activity;

	AnalyticsPrefListener(SherlockPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean optOut = !(Boolean) newValue;
		com.google.analytics.tracking.android.ap.a(activity).b(optOut);
		return true;
	}
}
