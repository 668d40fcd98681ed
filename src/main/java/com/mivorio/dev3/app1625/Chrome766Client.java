package com.mivorio.dev3.app1625;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Website766's chrome client: a page's JavaScript alert shows in the screen's web-message dialog.
 */
final class Chrome766Client extends WebChromeClient {
	private final Website766 activity;

	Chrome766Client(final Website766 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
		DialogFactory.showMessage(activity, message);
		// Confirming at once lets the page's script go on. Returning true stops the WebView from
		// showing its own alert.
		result.confirm();
		return true;
	}
}
