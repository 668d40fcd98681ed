package com.mivorio.dev3.app1625;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a link in the app that views it (the browser); throws ActivityNotFoundException when no app
 * does.
 */
public final class BrowserLauncher {
	private BrowserLauncher() {
	}

	static void openUrl(Context context, String url) {
		// Uri.parse does not check the text, so a link that no app can view fails only at
		// startActivity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK is needed when the context is not an activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the link, or tells the user that no app can. */
	static void openUrlOrTell(Context context, String url) {
		try {
			openUrl(context, url);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
		}
	}
}
