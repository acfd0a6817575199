/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here): the members the
 * app calls, and no ad network behind them.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdRequest {

    /**
     * The stand-in's one switch. There is no ad network here, so while it is null (always, but in
     * a test that sets it) no request fills. Set, interstitial and rewarded loads fill and native
     * loads hand out this ad.
     */
    public static UnifiedNativeAd fill;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
