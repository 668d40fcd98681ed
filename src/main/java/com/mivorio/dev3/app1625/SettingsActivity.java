/*
 * Shows the settings screen; AnalyticsHelper adds the analytics preference once the base onCreate
 * has run.
 */
package com.mivorio.dev3.app1625;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Settings: the analytics checkbox.
 */
public class SettingsActivity extends SherlockPreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.addAnalyticsPreference(this);
	}
}
