/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError (see AdRequest).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
