/*
 * An ad network that shows nothing. Its loadAd, removeAd and isAvailable return false and
 * getAdType returns 0, which are the same answers as AdHelperBase's defaults.
 */
package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class AdNetworkOne extends AdHelperBase {
	@Override
	public final boolean loadAd(final Activity activity, final ViewGroup adContent,
			final AdContainer container) {
		// False reports that no ad was placed in adContent.
		return false;
	}

	@Override
	protected final boolean removeAd(final Activity activity, final View adView) {
		return false;
	}

	@Override
	protected final boolean isAvailable() {
		return false;
	}

	@Override
	protected final int getAdType() {
		return 0;
	}
}
