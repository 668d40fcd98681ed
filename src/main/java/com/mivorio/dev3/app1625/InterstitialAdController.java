package com.mivorio.dev3.app1625;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial over the ad service: load, show before a launch, and run the launch when the ad
 * closes or fails.
 */
final class InterstitialAdController extends InterstitialHelperBase {
	InterstitialAd interstitialAd;
	private LaunchTask pendingTask;

	void load(Activity activity) {
		// Each load makes a new ad object and drops the previous one, whether or not it had
		// loaded.
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	boolean isReady() {
		return interstitialAd != null && interstitialAd.isLoaded();
	}

	/** Shows the ad and keeps the task for when it closes. */
	void show(Activity activity, LaunchTask task) {
		pendingTask = task;
		// Held in the shared static field until the ad closes.
		pendingContext = activity;
		interstitialAd.show();
	}

	void handleAdClosed() {
		runPendingTask();
	}

	void handleAdFailed() {
		runPendingTask();
	}

	private void runPendingTask() {
		LaunchTask task = pendingTask;
		// Cleared before running, so a close and a failure for one show start the screen only
		// once.
		pendingTask = null;
		if (task != null) {
			task.run();
		}
	}

	void logAdStatus(String status) {
		// Any status other than "Received" counts as a failure.
		if ("Received".equals(status)) {
			AnalyticsHelper.trackAdReceived();
		} else {
			AnalyticsHelper.trackAdFailed();
		}
	}
}
