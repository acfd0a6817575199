/*
 * Stand-in for the Google Mobile Ads SDK's RewardItem (see AdRequest).
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
