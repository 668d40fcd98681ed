/*
 * Holds two static interstitial counters that start at zero; premium always reports false.
 */
package com.mivorio.dev3.app1625;

public final class AdConfig {
    public static int interstitialCount = 0;
    public static int interstitialShown = 0;

    public static boolean isPremium() {
        return false;
    }
}
