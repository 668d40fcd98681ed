/*
 * Static front for three analytics back ends, each gated by its own flag: the Google Analytics
 * library called directly, AnalyticsManager, and a secondary tracker from NoopTrackerHolder. init
 * stores the context that trackEvent and trackCustomDimension require, so events sent before init
 * are dropped for the direct back end. The opt-in choice lives in the default shared preferences
 * under "enable_analytics", and addAnalyticsPreference wires the settings checkbox to a listener
 * chosen by which flags are set.
 */
package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public final class AnalyticsHelper {
	/**
	 * Set only by init; the direct-library calls in trackEvent and trackCustomDimension are
	 * skipped while it is null.
	 */
	private static Context appContext = null;
	/**
	 * Within this class only the direct library path is switched on; the AnalyticsManager and
	 * secondary branches are skipped because their flags start false and are never set here.
	 */
	private static boolean analyticsEnabled = true;
	private static boolean trackerEnabled = false;
	private static boolean secondaryEnabled = false;

	static void endSession(Activity activity) {
		if (analyticsEnabled) {
			com.google.analytics.tracking.android.p.a((Context) activity).a();
		}
		if (trackerEnabled) {
			AnalyticsManager.getInstance().trackAdEvent();
		}
		if (secondaryEnabled) {
			NoopTracker tracker = NoopTrackerHolder.instance;
		}
	}

	static void trackScreen(Activity activity, String screenName) {
		if (analyticsEnabled) {
			com.google.analytics.tracking.android.p.a((Context) activity).a(activity);
		}
		if (trackerEnabled) {
			AnalyticsManager.getInstance().trackScreen(screenName);
		}
		if (secondaryEnabled) {
			NoopTracker tracker = NoopTrackerHolder.instance;
		}
	}

	static void syncOptOut(Context context) {
		if (isAnyEnabled()) {
			boolean enabled = isAnalyticsEnabled(context);
			// Sends the negation of the stored preference, so a stored true passes false and a
			// stored false passes true.
			com.google.analytics.tracking.android.ap.a(context).b(!enabled);
		}
	}

	static void saveAnalyticsPref(Context context, boolean enabled) {
		SharedPreferences settings;
		SharedPreferences.Editor ed;
		// With a null context or null preferences, nothing is written.
		if (context != null) {
			settings = PreferenceManager.getDefaultSharedPreferences(context);
			if (settings != null) {
				ed = settings.edit();
				ed.putBoolean("enable_analytics", enabled);
				// commit writes synchronously, so the value is stored before this returns; its
				// boolean result is ignored.
				ed.commit();
			}
		}
	}

	static void addAnalyticsPreference(SherlockPreferenceActivity sherlockPreferenceActivity) {
		CheckBoxPreference chk;
		SharedPreferences prefs;
		Preference.OnPreferenceChangeListener listener;

		if (isAnyEnabled()) {
			// Expects the checkbox under key "enable_analytics" in R.xml.analytics_prefs; if
			// findPreference returns null, no listener is attached.
			sherlockPreferenceActivity.addPreferencesFromResource(R.xml.analytics_prefs);

			chk = (CheckBoxPreference) sherlockPreferenceActivity.findPreference("enable_analytics");
			if (chk != null) {

				prefs = PreferenceManager.getDefaultSharedPreferences(sherlockPreferenceActivity);
				if (prefs != null) {
					// A preference keeps only one change listener, so a later call replaces this
					// one. The opt-in listener wins when trackerEnabled is set, otherwise the
					// fallback listener when secondaryEnabled is set; this one stays only when
					// neither is set.
					chk.setOnPreferenceChangeListener(new AnalyticsPrefListener(sherlockPreferenceActivity));

					if (trackerEnabled) {
						listener = new AnalyticsOptInListener();
						chk.setOnPreferenceChangeListener(listener);
					} else if (secondaryEnabled) {
						listener = new AnalyticsFallbackPrefListener();
						chk.setOnPreferenceChangeListener(listener);
					}
				}
			}
		}
	}

	static void trackCustomDimension(String val) {
		// Needs init to have run first; before that, appContext is null and the value is dropped.
		if (analyticsEnabled && appContext != null) {
			com.google.analytics.tracking.android.bi tracker = com.google.analytics.tracking.android.p.a(appContext);

			tracker.a("&cd", val);
			tracker.a(com.google.analytics.tracking.android.av.b().a());
		}
	}

	//Google Analytics
	static void trackEvent(String cat, String action, String label) {
		if (analyticsEnabled && appContext != null) {
			// The value argument is always null here, and a null label is passed through
			// unchanged.
			com.google.analytics.tracking.android.p.a(appContext).a(com.google.analytics.tracking.android.av.a(cat, action, label, null).a());
		}
	}

	static boolean isAnyEnabled() {
		return analyticsEnabled || trackerEnabled || secondaryEnabled;
	}

	static void initSecondaryTracker() {
		if (secondaryEnabled) {
			NoopTracker tracker = NoopTrackerHolder.instance;
		}
	}

	static void init(Context context) {
		appContext = context;

		if (trackerEnabled) {
			AnalyticsManager.getInstance().initialize(context);
		}
		if (secondaryEnabled) {
			NoopTracker tracker = NoopTrackerHolder.instance;
		}
	}

	static void trackEventInternal(String cat, String action, String label) {
		// Two gates in order: the local flag, then AnalyticsManager's opted-out state, which
		// starts true.
		if (!trackerEnabled) return;
		if (AnalyticsManager.isOptedOut()) return;

		AnalyticsManager.getInstance().trackEvent(cat, action, label, null);
	}

	/**
	 * Each ad event uses the "AdMob" category with a null label and goes through trackEventAll.
	 */
	static void trackAdClick() {
		trackEventAll("AdMob", "Clicked", null);
	}

	/**
	 * Sends one event to every back end in turn: the direct library, then the manager, then the
	 * secondary tracker. Each applies its own gate, so with this class's flags only trackEvent can
	 * send, and only after init.
	 */
	static void trackEventAll(String cat, String action, String label) {
		trackEvent(cat, action, label);
		trackEventInternal(cat, action, label);
		initSecondaryTracker();
	}

	static boolean isAnalyticsEnabled(Context context) {
		boolean result;
		SharedPreferences sharedPrefs;

		result = false;

		if (context != null) {
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

			if (sharedPrefs != null) {
				// Defaults to true when the key was never written; a null context or null
				// preferences instead yield false.
				result = sharedPrefs.getBoolean("enable_analytics", true);
			}
		}

		return result;
	}

	static void trackAdReceived() {
		trackEventAll("AdMob", "Received", null);
	}

	static void trackAdFailed() {
		trackEventAll("AdMob", "Failed (Nothing Received)", null);
	}
}
