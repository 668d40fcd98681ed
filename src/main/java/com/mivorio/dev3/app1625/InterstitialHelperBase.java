package com.mivorio.dev3.app1625;

import android.content.Context;

/**
 * The context an interstitial is shown over, kept until the ad closes.
 */
public class InterstitialHelperBase {
	/**
	 * Static, so all controllers share one context, and a later show replaces it.
	 */
	static Context pendingContext;
}
