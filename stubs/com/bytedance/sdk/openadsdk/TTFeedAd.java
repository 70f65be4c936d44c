// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

/** A loaded feed ad; the stand-in never loads one, so nothing implements this. */
public interface TTFeedAd extends TTNativeAd {

    interface VideoAdListener {
        default void onVideoLoad(TTFeedAd ad) {}
        default void onVideoError(int errorCode, int extraCode) {}
        default void onVideoAdStartPlay(TTFeedAd ad) {}
        default void onVideoAdPaused(TTFeedAd ad) {}
        default void onVideoAdContinuePlay(TTFeedAd ad) {}
        default void onProgressUpdate(long current, long duration) {}
        default void onVideoAdComplete(TTFeedAd ad) {}
    }

    interface CustomizeVideo {
        String getVideoUrl();
    }

    CustomizeVideo getCustomVideo();

    TTImage getVideoCoverImage();

    int getAdViewWidth();

    int getAdViewHeight();

    void setVideoAdListener(VideoAdListener listener);
}
