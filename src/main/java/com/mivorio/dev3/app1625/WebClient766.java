package com.mivorio.dev3.app1625;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Website766's page client: the refresh item shows progress while a page loads, and tel:, mailto:,
 * geo: and market: links go to the apps that take them; other links load in the WebView.
 */
final class WebClient766 extends WebViewClient {
	private final Website766 activity;

	WebClient766(final Website766 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		// Remembered for onCreateOptionsMenu when the menu does not exist yet.
		activity.showProgressOnMenu = true;
		activity.showProgress();
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		// Cleared together with the progress, so a menu built after the load shows no progress.
		activity.showProgressOnMenu = false;
		activity.hideProgress();
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// Prefixes match case-sensitively; returning false lets the WebView load the URL itself.
		if (!url.startsWith("tel:") && !url.startsWith("mailto:") && !url.startsWith("geo:")
				&& !url.startsWith("market:"))
			return false;
		BrowserLauncher.openUrlOrTell(activity, url);
		return true;
	}
}
