/*
 * Stand-in for the Google Mobile Ads SDK's RewardedAd (see AdRequest). A load fills only when a
 * test has set AdRequest.fill; show() then plays the user's part a moment later: the ad opens,
 * the reward is earned and the ad closes.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = AdRequest.fill != null;
        if (loaded) {
            callback.onRewardedAdLoaded();
        } else {
            callback.onRewardedAdFailedToLoad(new LoadAdError());
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(new AdError());
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
