/*
 * Stand-in for the ad service's AdListener (Google Play services Ads), which no open registry serves.
 * Not the real library: the callbacks the app overrides, each doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
