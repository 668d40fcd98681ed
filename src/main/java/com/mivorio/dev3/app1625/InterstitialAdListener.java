/*
 * Forwards interstitial ad events to its controller. A close and a load failure both clear the
 * controller's ad reference before its handler runs, and a close also clears the shared pending
 * context; a successful load is only logged.
 */
package com.mivorio.dev3.app1625;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
	final InterstitialAdController owner;

	InterstitialAdListener(InterstitialAdController controller) {
		owner = controller;
	}

	@Override
	public final void onAdClosed() {
		owner.interstitialAd = null;
		InterstitialHelperBase.pendingContext = null;
		owner.handleAdClosed();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		owner.logAdStatus("Failed");
		owner.interstitialAd = null;
		owner.handleAdFailed();
	}

	@Override
	public final void onAdLoaded() {
		owner.logAdStatus("Received");
	}
}
