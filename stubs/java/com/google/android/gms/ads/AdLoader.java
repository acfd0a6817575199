/*
 * Stand-in for the Google Mobile Ads SDK's native ad loader (see AdRequest): it hands out
 * AdRequest.fill when a test has set it, and reports a failed load otherwise.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        if (AdRequest.fill != null && nativeListener != null) {
            nativeListener.onUnifiedNativeAdLoaded(AdRequest.fill);
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(AdError.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
