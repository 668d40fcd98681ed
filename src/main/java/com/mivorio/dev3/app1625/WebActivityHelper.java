package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Forwards each screen's lifecycle to the ad fallback chain and sets up the banner in the screen's
 * ad holder. No network here ever fills, so the holder stays empty.
 */
public final class WebActivityHelper {
	private WebActivityHelper() {
	}

	static void setUpAds(Activity activity, LinearLayout holder) {
		// Asks with no banner position and without suppressing the first network.
		setUpBannerAds(activity, holder, BannerPosition.NONE, false);
	}

	/**
	 * Asks the first network for a banner; when it has none (or is suppressed) the fallback chain
	 * tries the next ones.
	 */
	static void setUpBannerAds(Activity activity, LinearLayout holder, BannerPosition position, boolean suppressAdmob) {
		if (holder == null || AdConfig.isPremium()) {
			return;
		}
		// A new chain on every call, reset so that it starts from its first fallback.
		AdFallbackChain chain = new AdFallbackChain();
		chain.resetFallbackIndex();
		// With suppressAdmob the first network is never asked, and the chain starts at once.
		if (suppressAdmob || !new NoOpAdNetworkOne().setupAd(activity, holder, position)) {
			chain.tryNextFallback(activity, holder);
		}
	}

	static void onStart(Activity activity) {
		AdFallbackChain.onStart(activity);
	}

	static void onResume(Activity activity) {
		AdFallbackChain.clearFallbackRefs();
	}

	static void onPause(Activity activity) {
		AdFallbackChain.onPause(activity);
	}

	static void onStop(Activity activity) {
		AdFallbackChain.onStop(activity);
	}

	static void onBackPressed(Activity activity) {
		AdFallbackChain.clearNetworkRefs();
	}

	static void onDestroy(Activity activity) {
		AdFallbackChain.resetAll();
	}
}
