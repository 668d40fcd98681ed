package com.mivorio.dev3.app1625;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's Twitter sign-in: the access token, kept in preferences so it survives restarts.
 */
final class TwitterSession {
	private static final String KEY_TOKEN = "twitter_access_token";
	private final SharedPreferences prefs;

	TwitterSession(final Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	boolean isAuthorized() {
		return getToken() != null;
	}

	String getToken() {
		return prefs.getString(KEY_TOKEN, null);
	}

	/** A null token signs out. */
	void setToken(final String token) {
		// In SharedPreferences a null value removes the key, so isAuthorized turns false; commit
		// writes before returning.
		prefs.edit().putString(KEY_TOKEN, token).commit();
	}
}
