/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (see AdRequest). A load fills only when
 * a test has set AdRequest.fill; show() plays the user's part: the ad is closed a moment later,
 * through the listener set at that time.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = AdRequest.fill != null;
        if (!loaded) {
            listener.onAdFailedToLoad(AdError.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed();
                }
            });
        }
    }
}
