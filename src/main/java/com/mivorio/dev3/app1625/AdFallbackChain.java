/*
 * Keeps a chain of fallback ad helpers in static state shared by every instance, and forwards
 * activity lifecycle calls to whichever helpers have been created. tryNextFallback moves a shared
 * position forward and scans from it up to maxFallbackIndex for the next helper, creating that
 * helper lazily. It then marks the helper as a fallback with this object as its callback, and
 * loads it into the child view whose id the helper reports. resetFallbackIndex restarts the scan
 * from the beginning. onStart, onPause and onStop reach only helpers that already exist.
 */
package com.mivorio.dev3.app1625;

import android.app.Activity;
import android.view.View;

public final class AdFallbackChain implements FallbackCallback {
	/**
	 * Compile-time switch that feeds maxFallbackIndex and gates the test branch in
	 * tryNextFallback.
	 */
	private static final boolean testMode = false;
	private static final boolean verboseLogging = false;
	/**
	 * Upper bound of the scan, inclusive; Math.max yields 9 with either value of testMode, since 9
	 * exceeds both 1 and 0.
	 */
	private static final int maxFallbackIndex = Math.max((testMode ? 1 : 0), 9);
	/**
	 * Shared position in the chain: 0 by default, set back to 0 by resetFallbackIndex, and raised
	 * by one on each tryNextFallback call that gets a non-null view.
	 */
	private static int currentFallbackIndex;
	/**
	 * Slot values assigned in the static block below: -1 for every slot except networkIndex6,
	 * which gets 0.
	 */
	private static int networkIndex1;
	private static int networkIndex2;
	private static int networkIndex3;
	private static int networkIndex4;

	private static int networkIndex5;
	private static int networkIndex6;
	private static int networkIndex7;
	private static int networkIndex8;
	private static int networkIndex9;
	private static int networkIndex10;
	private static int networkIndex11;
	private static int networkIndex12;
	private static int networkIndex13;
	private static int networkIndex14;

	private static int networkIndex15;
	private static int networkIndex16;
	private static int networkIndex17;
	private static int networkIndex18;
	private static int networkIndex19;
	private static int networkIndex20;
	private static int networkIndex21;
	private static int networkIndex22;
	private static int networkIndex23;
	private static int networkIndex24;

	private static int networkIndex25;
	private static int networkIndex26;
	private static int networkIndex27;
	private static int networkIndex28;

	static {
		networkIndex1 = -1;
		networkIndex2 = -1;
		networkIndex3 = -1;
		networkIndex4 = -1;

		networkIndex5 = -1;
		networkIndex6 = 0;
		networkIndex7 = -1;
		networkIndex8 = -1;
		networkIndex9 = -1;
		networkIndex10 = -1;
		networkIndex11 = -1;
		networkIndex12 = -1;
		networkIndex13 = -1;
		networkIndex14 = -1;

		networkIndex15 = -1;
		networkIndex16 = -1;
		networkIndex17 = -1;
		networkIndex18 = -1;
		networkIndex19 = -1;
		networkIndex20 = -1;
		networkIndex21 = -1;
		networkIndex22 = -1;
		networkIndex23 = -1;
		networkIndex24 = -1;

		networkIndex25 = -1;
		networkIndex26 = -1;
		networkIndex27 = -1;
		networkIndex28 = -1;
	}

	private static boolean networkReady = false;
	/**
	 * Helper instances, one static field per helper type; each stays null until created, and every
	 * lifecycle forwarder below checks it for null.
	 */
	private static AdNetworkOne firstFallbackNetwork;
	private static AdNetworkTwo secondFallbackNetwork;
	private static AdNetworkThree thirdFallbackNetwork;
	private static NoOpAdNetworkOne fourthFallbackNetwork;
	private static AdNetworkFour fifthFallbackNetwork;
	private static AdNetworkFive sixthFallbackNetwork;
	private static AdNetworkEleven seventhFallbackNetwork;
	private static NoOpAdNetworkFour eighthFallbackNetwork;
	private static NoopHelperA ninthFallbackNetwork;
	private static NoOpAdNetworkFive tenthFallbackNetwork;
	private static NoopHelperB eleventhFallbackNetwork;
	private static NoOpAdNetworkThree twelfthFallbackNetwork;
	private static NoOpAdNetworkTwo thirteenthFallbackNetwork;
	private static NoopHelperC fourteenthFallbackNetwork;

	@Override
	public final void resetFallbackIndex() {
		// Because tryNextFallback increments before it scans, the next scan after this starts at
		// position 1, not 0.
		currentFallbackIndex = 0;
	}

	@Override
	public final void tryNextFallback(Activity activity, View view) {
		AdHelperBase nextFallback;
		int fPosition;

		// A null host view ends the call before the index moves, so a skipped call does not use up
		// a position.
		if (view == null) return;

		// the index advances by one on every attempt, whether a network is found or not
		currentFallbackIndex = currentFallbackIndex + 1;

		nextFallback = null;
		// Scans from the new index up to maxFallbackIndex inclusive; after a reset, the first call
		// checks 1 through 9. Once the index passes 9 the loop body never runs and nextFallback
		// stays null.
		for (fPosition = currentFallbackIndex; fPosition <= maxFallbackIndex; fPosition++) {

			// This branch matches only at position -1; it creates the AdNetworkFive helper on
			// first use and reuses the same instance afterwards.
			if (testMode && fPosition == -1) {
				if (sixthFallbackNetwork == null) {
					sixthFallbackNetwork = new AdNetworkFive();
				}
				nextFallback = sixthFallbackNetwork;

				break;
			}
		}

		if (nextFallback != null) {
			// The flag and callback are set before loadAd below, so the helper already carries
			// them on its first load.
			nextFallback.fallbackCallback = this;
			nextFallback.isFallback = true;
		}


		// A null result means nothing is loaded on this call; the index still stays advanced until
		// resetFallbackIndex runs.
		if (nextFallback == null) return;

		// The ad view is looked up inside the host view by the id the helper reports; if the
		// lookup returns null, the position is still used up and no load happens.
		View adView = ViewFinder.findView(view, nextFallback.getAdViewId());
		if (adView != null ) {
			nextFallback.loadAd(activity, adView);
		}
	}

	/**
	 * Calls onStart on each created helper in a fixed order, first through fourteenth; helpers
	 * that were never created are skipped.
	 */
	static void onStart(Activity activity) {
		if (firstFallbackNetwork != null) {
			firstFallbackNetwork.onStart(activity);
		}
		if (secondFallbackNetwork != null) {
			secondFallbackNetwork.onStart(activity);
		}
		if (thirdFallbackNetwork != null) {
			thirdFallbackNetwork.onStart(activity);
		}
		if (fourthFallbackNetwork != null) {
			fourthFallbackNetwork.onStart(activity);
		}
		if (fifthFallbackNetwork != null) {
			fifthFallbackNetwork.onStart(activity);
		}
		if (sixthFallbackNetwork != null) {
			sixthFallbackNetwork.onStart(activity);
		}
		if (seventhFallbackNetwork != null) {
			seventhFallbackNetwork.onStart(activity);
		}
		if (eighthFallbackNetwork != null) {
			eighthFallbackNetwork.onStart(activity);
		}
		if (ninthFallbackNetwork != null) {
			ninthFallbackNetwork.onStart(activity);
		}
		if (tenthFallbackNetwork != null) {
			tenthFallbackNetwork.onStart(activity);
		}
		if (eleventhFallbackNetwork != null) {
			eleventhFallbackNetwork.onStart(activity);
		}
		if (twelfthFallbackNetwork != null) {
			twelfthFallbackNetwork.onStart(activity);
		}
		if (thirteenthFallbackNetwork != null) {
			thirteenthFallbackNetwork.onStart(activity);
		}
		if (fourteenthFallbackNetwork != null) {
			fourteenthFallbackNetwork.onStart(activity);
		}
	}

	/**
	 * Checks each helper field in the same order as the forwarders and copies any non-null one
	 * into a local; the fields themselves keep their values.
	 */
	static void clearFallbackRefs() {
		if (firstFallbackNetwork != null) {
			AdNetworkOne network = firstFallbackNetwork;
		}
		if (secondFallbackNetwork != null) {
			AdNetworkTwo network = secondFallbackNetwork;
		}
		if (thirdFallbackNetwork != null) {
			AdNetworkThree network = thirdFallbackNetwork;
		}
		if (fourthFallbackNetwork != null) {
			NoOpAdNetworkOne network = fourthFallbackNetwork;
		}
		if (fifthFallbackNetwork != null) {
			AdNetworkFour network = fifthFallbackNetwork;
		}
		if (sixthFallbackNetwork != null) {
			AdNetworkFive network = sixthFallbackNetwork;
		}
		if (seventhFallbackNetwork != null) {
			AdNetworkEleven network = seventhFallbackNetwork;
		}
		if (eighthFallbackNetwork != null) {
			NoOpAdNetworkFour network = eighthFallbackNetwork;
		}
		if (ninthFallbackNetwork != null) {
			NoopHelperA network = ninthFallbackNetwork;
		}
		if (tenthFallbackNetwork != null) {
			NoOpAdNetworkFive network = tenthFallbackNetwork;
		}
		if (eleventhFallbackNetwork != null) {
			NoopHelperB network = eleventhFallbackNetwork;
		}
		if (twelfthFallbackNetwork != null) {
			NoOpAdNetworkThree network = twelfthFallbackNetwork;
		}
		if (thirteenthFallbackNetwork != null) {
			NoOpAdNetworkTwo network = thirteenthFallbackNetwork;
		}
		if (fourteenthFallbackNetwork != null) {
			NoopHelperC network = fourteenthFallbackNetwork;
		}
	}

	/**
	 * Empty body: calling it changes no state, and the scan position is reset only by
	 * resetFallbackIndex.
	 */
	static void resetAll() {
	}

	/**
	 * Same order and null checks as onStart, forwarding onPause instead.
	 */
	static void onPause(Activity activity) {
		if (firstFallbackNetwork != null) {
			firstFallbackNetwork.onPause(activity);
		}
		if (secondFallbackNetwork != null) {
			secondFallbackNetwork.onPause(activity);
		}
		if (thirdFallbackNetwork != null) {
			thirdFallbackNetwork.onPause(activity);
		}
		if (fourthFallbackNetwork != null) {
			fourthFallbackNetwork.onPause(activity);
		}
		if (fifthFallbackNetwork != null) {
			fifthFallbackNetwork.onPause(activity);
		}
		if (sixthFallbackNetwork != null) {
			sixthFallbackNetwork.onPause(activity);
		}
		if (seventhFallbackNetwork != null) {
			seventhFallbackNetwork.onPause(activity);
		}
		if (eighthFallbackNetwork != null) {
			eighthFallbackNetwork.onPause(activity);
		}
		if (ninthFallbackNetwork != null) {
			ninthFallbackNetwork.onPause(activity);
		}
		if (tenthFallbackNetwork != null) {
			tenthFallbackNetwork.onPause(activity);
		}
		if (eleventhFallbackNetwork != null) {
			eleventhFallbackNetwork.onPause(activity);
		}
		if (twelfthFallbackNetwork != null) {
			twelfthFallbackNetwork.onPause(activity);
		}
		if (thirteenthFallbackNetwork != null) {
			thirteenthFallbackNetwork.onPause(activity);
		}
		if (fourteenthFallbackNetwork != null) {
			fourteenthFallbackNetwork.onPause(activity);
		}

	}

	/**
	 * Repeats the checks in clearFallbackRefs; no field is set to null here either.
	 */
	static void clearNetworkRefs() {
		if (firstFallbackNetwork != null) {
			AdNetworkOne network = firstFallbackNetwork;
		}
		if (secondFallbackNetwork != null) {
			AdNetworkTwo network = secondFallbackNetwork;
		}
		if (thirdFallbackNetwork != null) {
			AdNetworkThree network = thirdFallbackNetwork;
		}
		if (fourthFallbackNetwork != null) {
			NoOpAdNetworkOne network = fourthFallbackNetwork;
		}
		if (fifthFallbackNetwork != null) {
			AdNetworkFour network = fifthFallbackNetwork;
		}
		if (sixthFallbackNetwork != null) {
			AdNetworkFive network = sixthFallbackNetwork;
		}
		if (seventhFallbackNetwork != null) {
			AdNetworkEleven network = seventhFallbackNetwork;
		}
		if (eighthFallbackNetwork != null) {
			NoOpAdNetworkFour network = eighthFallbackNetwork;
		}
		if (ninthFallbackNetwork != null) {
			NoopHelperA network = ninthFallbackNetwork;
		}
		if (tenthFallbackNetwork != null) {
			NoOpAdNetworkFive network = tenthFallbackNetwork;
		}
		if (eleventhFallbackNetwork != null) {
			NoopHelperB network = eleventhFallbackNetwork;
		}
		if (twelfthFallbackNetwork != null) {
			NoOpAdNetworkThree network = twelfthFallbackNetwork;
		}
		if (thirteenthFallbackNetwork != null) {
			NoOpAdNetworkTwo network = thirteenthFallbackNetwork;
		}
		if (fourteenthFallbackNetwork != null) {
			NoopHelperC network = fourteenthFallbackNetwork;
		}

	}

	/**
	 * Same order and null checks as onStart, forwarding onStop.
	 */
	static void onStop(Activity activity) {
		if (firstFallbackNetwork != null) {
			firstFallbackNetwork.onStop(activity);
		}
		if (secondFallbackNetwork != null) {
			secondFallbackNetwork.onStop(activity);
		}
		if (thirdFallbackNetwork != null) {
			thirdFallbackNetwork.onStop(activity);
		}
		if (fourthFallbackNetwork != null) {
			fourthFallbackNetwork.onStop(activity);
		}
		if (fifthFallbackNetwork != null) {
			fifthFallbackNetwork.onStop(activity);
		}
		if (sixthFallbackNetwork != null) {
			sixthFallbackNetwork.onStop(activity);
		}
		if (seventhFallbackNetwork != null) {
			seventhFallbackNetwork.onStop(activity);
		}
		if (eighthFallbackNetwork != null) {
			eighthFallbackNetwork.onStop(activity);
		}
		if (ninthFallbackNetwork != null) {
			ninthFallbackNetwork.onStop(activity);
		}
		if (tenthFallbackNetwork != null) {
			tenthFallbackNetwork.onStop(activity);
		}
		if (eleventhFallbackNetwork != null) {
			eleventhFallbackNetwork.onStop(activity);
		}
		if (twelfthFallbackNetwork != null) {
			twelfthFallbackNetwork.onStop(activity);
		}
		if (thirteenthFallbackNetwork != null) {
			thirteenthFallbackNetwork.onStop(activity);
		}
		if (fourteenthFallbackNetwork != null) {
			fourteenthFallbackNetwork.onStop(activity);
		}

	}

}
