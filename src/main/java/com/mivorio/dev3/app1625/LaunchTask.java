package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts one screen from an activity; ActivityStarter decides when.
 */
public final class LaunchTask implements Runnable {
	final Activity activity;
	final Intent intent;

	LaunchTask(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void run() {
		// This may run after an interstitial closes, not only at once.
		activity.startActivity(intent);
	}
}
