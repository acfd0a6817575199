/*
 * Stand-in for the Google Mobile Ads SDK's native ad (see AdRequest): a test makes one with the
 * assets it wants shown and sets it as AdRequest.fill.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {
    private final String headline;
    private final String callToAction;
    private final String advertiser;
    private final Image icon;

    public UnifiedNativeAd(String headline, String callToAction, String advertiser, Drawable icon) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.icon = icon == null ? null : new Image(icon);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /** What the media view shows; the stand-in has no media. */
    public static class MediaContent {
    }

    /** The SDK's video controller; the stand-in plays no video. */
    public static class VideoController {
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public void destroy() {
    }
}
