/*
 * Stand-in for the Google Mobile Ads SDK's banner view (see AdRequest): an empty frame, since no
 * banner can be fetched here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
