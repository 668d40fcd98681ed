/*
 * Hosts a WebView and decides in onCreate what it first shows, in this order: a bundled asset page
 * named by the NAVIGATION_PAGE intent extra, the WebView state saved by onSaveInstanceState, or a
 * default URL read from a string resource. The lifecycle callbacks forward to WebActivityHelper
 * and AnalyticsHelper, and pause and resume both the WebView and cookie syncing. The back key
 * walks web history before leaving the screen. The options menu's refresh item reloads the page
 * and can hold a progress spinner through showProgress and hideProgress.
 */
package com.mivorio.dev3.app1625;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website766 extends SherlockActivity {
	private static final int DIALOG_WEB_MESSAGE = 0;
	private static IconFactory iconFactory = new IconFactory();

	/**
	 * -1 means no theme has been chosen yet; onCreate then fills it once from
	 * ActionBarHelper.getThemeId, and onStart reapplies that same value on every start.
	 */
	int actionBarTheme = -1;
	private int pendingIndex = -1;

	boolean suppressedFlag = false;
	/**
	 * Read only in onCreateOptionsMenu, so setting it before the menu exists makes the spinner
	 * appear as soon as the refresh item is found.
	 */
	boolean showProgressOnMenu = false;
	/**
	 * Only a true value touches the geolocation setting in onCreate; with false the WebView keeps
	 * its own default.
	 */
	boolean geolocationEnabled = false;
	/**
	 * Drives all four zoom and viewport settings in onCreate together.
	 */
	private boolean zoomEnabled = true;

	WebView webView;
	/**
	 * Null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing before the
	 * menu is built.
	 */
	private MenuItem refreshItem;

	// Invokes a no-argument WebView method by name, ignoring it when unavailable
	private void callWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				// The lookup by name, with every reflection failure swallowed, lets onPause and
				// onResume run on platforms whose WebView lacks the method; an exception thrown
				// inside the method itself is dropped as well.
				Method m = WebView.class.getMethod(methodName);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	// Returns true when the URL path has no parent-directory segments
	private static boolean hasNoParentSegments(String url) {
		// A URL whose parse yields no path is rejected outright.
		String path = Uri.parse(url).getPath();
		if (path == null)
			return false;
		// Backslashes become slashes first, so a .. written with either separator is split out.
		// Example: extra /a/../b gives segments "", android_asset, Website766, a, .., b and
		// returns false; extra /help.html returns true.
		for (String segment : path.replace('\\', '/').split("/")) {
			if (segment.equals(".."))
				return false;
		}
		return true;
	}

	protected final void showProgress() {
		if (refreshItem != null)
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}

	protected final void hideProgress() {
		if (refreshItem != null)
			refreshItem.setActionView(null);
	}

	@Override
	public void onBackPressed() {
		// The helper runs before super, because the default back handling finishes the activity.
		WebActivityHelper.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website766);
		AnalyticsHelper.init(this);
		if (actionBarTheme == -1)
			actionBarTheme = ActionBarHelper.getThemeId(this);

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			ActionBarHelper.setHomeButton(bar, false, iconFactory.getIcon(this, "button_grid"));
			ActionBarHelper.applyTheme(this, bar, actionBarTheme);
		}

		// Must come before the CookieSyncManager.getInstance calls in onPause and onResume, which
		// need an existing instance.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new Chrome766Client(this));
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new WebClient766(this));

		// Configure and Load the WebView
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Databases go under the app's own data directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName()
				+ "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// Support for Android 2.2 and higher
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new Download766Listener(this));

		// See if a page was passed in
		String sPage = "";
		Intent intent = getIntent();
		if (intent != null)
			sPage = intent.getStringExtra("com.mivorio.dev3.app1625.NAVIGATION_PAGE");
		
		// Check for page
		if (sPage != null && !sPage.equals("")
				&& hasNoParentSegments("file:///android_asset/Website766" + sPage))
		{
			String sUrl = "file:///android_asset/Website766" + sPage;
			webView.loadUrl(sUrl);
		}
		else
		{
			// Restore previous state or use default.
			if (savedInstanceState != null) {
				// Saved state is used only when no usable page extra exists, so a page extra is
				// loaded again even on recreation.
				webView.restoreState(savedInstanceState);
			} else {
			// First launch with no usable extra and nothing saved.
			webView.loadUrl(getString(R.string.Website766_webview_content));
			}
		}

		WebActivityHelper.setUpBannerAds(this, (LinearLayout) findViewById(R.id.contentLayout), BannerPosition.NONE, false);

		SessionHelper.register(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_WEB_MESSAGE:
			// Id 0 is built here once; onPrepareDialog lets DialogFactory update it before each
			// showing.
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflate = getSupportMenuInflater();
		inflate.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.inflateCommonMenu(inflate, menu);

		// Kept so that showProgress and hideProgress can swap its action view later.
		this.refreshItem = menu.findItem(R.id.refresh);

		if (this.showProgressOnMenu)
			showProgress();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		WebActivityHelper.onDestroy(this);
		super.onDestroy();
	}

	// Capture the back key and if it can go back on the Web View
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only steps through page history while there is some; otherwise the key falls to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Refresh counts as handled even when the WebView is null; other items go first to
		// ActionBarHelper and reach super only if it declines them.
		boolean consumed = true;

		switch (item.getItemId()) {
		case R.id.refresh: // Reloads the webpage
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			if (!ActionBarHelper.handleMenuItem(this, item))
				consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;
	}

	@Override
	protected void onPause() {
		// The pause steps mirror onResume in reverse: the helper runs first here and last there.
		WebActivityHelper.onPause(this);

		super.onPause();

		callWebViewMethod("onPause");

		// Cookie syncing stays stopped while paused; onResume restarts it.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);

		switch (id) {
		case DIALOG_WEB_MESSAGE:
			DialogFactory.prepareDialog(dialog);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		callWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();

		WebActivityHelper.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The WebView history written here is what onCreate restores when no page extra is given.
		super.onSaveInstanceState(outState);
		// Save the state of the WebView
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		WebActivityHelper.onStart(this);

		ActionBar bar = getSupportActionBar();
		// Reapplies, on every start, the theme resolved in onCreate.
		ActionBarHelper.applyActionBarTheme(bar, actionBarTheme);

		AnalyticsHelper.trackScreen(this, "Website");
}

	@Override
	protected void onStop() {
		super.onStop();

		WebActivityHelper.onStop(this);

		// Ends the analytics session after the helper's own stop handling.
		AnalyticsHelper.endSession(this);
	}
}
