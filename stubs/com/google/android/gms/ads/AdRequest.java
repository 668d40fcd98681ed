/*
 * Stand-in for the ad service's AdRequest (Google Play services Ads). Not the real library: a request
 * carries nothing here.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The service's answer when it has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
