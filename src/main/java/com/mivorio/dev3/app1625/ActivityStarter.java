package com.mivorio.dev3.app1625;

import android.app.Activity;

/**
 * Readies an interstitial before a screen opens; the screen opens at once when none is ready, else
 * when the ad closes or fails.
 */
public final class ActivityStarter {
	static final InterstitialAdController controller = new InterstitialAdController();
	private static Activity lastActivity;

	private ActivityStarter() {
	}

	/**
	 * Loads the next ad over the last screen that launched. It loads nothing before the first
	 * launch, while an ad is ready, or for premium users.
	 */
	static void prepareLaunch() {
		if (lastActivity != null && !controller.isReady() && !AdConfig.isPremium()) {
			controller.load(lastActivity);
		}
	}

	static void launch(Activity activity, LaunchTask task) {
		// Kept so that prepareLaunch has an activity to load with.
		lastActivity = activity;
		if (controller.isReady()) {
			controller.show(activity, task);
		} else {
			task.run();
		}
	}
}
