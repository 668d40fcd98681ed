package com.mivorio.dev3.app1625;

import android.webkit.DownloadListener;

/**
 * Website766's download listener: hands a download's URL to the system, which views or saves it.
 */
final class Download766Listener implements DownloadListener {
	private final Website766 activity;

	Download766Listener(final Website766 activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
			final String mimetype, final long contentLength) {
		// Only the URL is used. The WebView itself downloads nothing.
		BrowserLauncher.openUrlOrTell(activity, url);
	}
}
