/*
 * Stand-in for the Google Mobile Ads SDK's AdError (see AdRequest).
 */
package com.google.android.gms.ads;

public class AdError {
    /** The SDK's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
}
