package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action bar set-up shared by every screen: navigation, theme, title, the common menu and the home
 * item, which goes back to the home grid.
 */
public final class ActionBarHelper {
	private ActionBarHelper() {
	}

	/**
	 * The activity's title as text, or an empty string when it has none.
	 */
	static String getActivityTitle(Activity activity, int themeId) {
		CharSequence title = activity.getTitle();
		return title == null ? "" : title.toString();
	}

	/** The theme the manifest gives the app. */
	static int getThemeId(Context context) {
		return context.getApplicationInfo().theme;
	}

	/**
	 * Theme id 0 means no theme is named, so the activity keeps the one it has.
	 */
	static void applyTheme(Activity activity, ActionBar bar, int themeId) {
		if (themeId != 0) {
			activity.setTheme(themeId);
		}
	}

	static void applyActionBarTheme(ActionBar bar, int themeId) {
		if (bar != null && themeId != 0) {
			bar.getThemedContext().setTheme(themeId);
		}
	}

	static void setUpNavigation(ActionBar bar, boolean homeAsUp, boolean homeEnabled) {
		bar.setDisplayHomeAsUpEnabled(homeAsUp);
		bar.setHomeButtonEnabled(homeEnabled);
	}

	/**
	 * A null icon keeps the bar's current icon. The home button is always made clickable.
	 */
	static void setHomeButton(ActionBar bar, boolean homeAsUp, Drawable icon) {
		if (icon != null) {
			bar.setIcon(icon);
		}
		setUpNavigation(bar, homeAsUp, true);
	}

	static void setTitle(ActionBar bar, String title) {
		bar.setTitle(title);
	}

	static void inflateCommonMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.common_menu, menu);
	}

	/** The home grid, on top of the screens started from it. */
	static Intent getUpIntent(Activity activity) {
		Intent intent = new Intent(activity, HomeGridActivity.class);
		// CLEAR_TOP finishes the screens above an existing home grid instead of stacking a second
		// grid on top of them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/** Handles the home and Settings items; false for any other item. */
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		// The Settings screen opens on top of this one.
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityLauncher.launchIntent(activity, getUpIntent(activity));
			return true;
		case R.id.settings:
			ActivityLauncher.launchIntent(activity, new Intent(activity, SettingsActivity.class));
			return true;
		default:
			return false;
		}
	}
}
