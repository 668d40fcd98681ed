package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad networks. Each family of networks overrides its own set of these; every default
 * answers that nothing is available or shown.
 */
public abstract class AdHelperBase {
	/**
	 * Told when this network fails as a fallback, so the chain can move on.
	 */
	FallbackCallback fallbackCallback;
	boolean isFallback;

	/**
	 * Every default here returns false, meaning nothing was loaded, shown or set up.
	 */
	public boolean loadAd(Activity activity, ViewGroup adContent, AdContainer container) {
		return false;
	}

	public boolean show(Activity activity, ViewGroup adContent, AdContainer container) {
		return false;
	}

	public boolean setupAd(Activity activity, ViewGroup adContent, BannerPosition position) {
		return false;
	}

	protected boolean loadAd(Activity activity, View adView) {
		return false;
	}

	protected boolean removeAd(Activity activity, View adView) {
		return false;
	}

	protected boolean canShow(Activity activity, View rootView) {
		return false;
	}

	protected boolean isAvailable() {
		return false;
	}

	protected boolean canShow() {
		return false;
	}

	protected int getAdType() {
		return 0;
	}

	protected int getAdViewId() {
		return 0;
	}

	protected int getPriority() {
		return 0;
	}

	/**
	 * Lifecycle hooks. A network with nothing to do on these leaves them empty.
	 */
	void onStart(Activity activity) {
	}

	void onPause(Activity activity) {
	}

	void onStop(Activity activity) {
	}
}
