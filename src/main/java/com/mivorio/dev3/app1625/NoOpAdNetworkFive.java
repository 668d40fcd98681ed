/*
 * AdHelperBase whose overrides all report nothing: not available, view id 0, and both setupAd and
 * loadAd return false without doing any work.
 */
package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdNetworkFive extends AdHelperBase {

	@Override
	protected final boolean isAvailable() {
		return false;
	}

	@Override
	protected final int getAdViewId() {
		return 0;
	}

	@Override
	public final boolean setupAd(Activity activity, ViewGroup viewGroup, BannerPosition bannerPosition) {
		return false;
	}

	@Override
	protected final boolean loadAd(Activity activity, View view) {
		return false;
	}
}
