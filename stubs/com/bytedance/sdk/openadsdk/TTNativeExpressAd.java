// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** A loaded template ad; the stand-in never loads one, so nothing implements this. */
public interface TTNativeExpressAd {

    interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {}
        default void onAdShow(View view, int type) {}
        default void onRenderFail(View view, String msg, int code) {}
        default void onRenderSuccess(View view, float width, float height) {}
    }

    interface ExpressVideoAdListener {
        default void onVideoLoad() {}
        default void onVideoError(int errorCode, int extraCode) {}
        default void onVideoAdStartPlay() {}
        default void onVideoAdPaused() {}
        default void onVideoAdContinuePlay() {}
        default void onProgressUpdate(long current, long duration) {}
        default void onVideoAdComplete() {}
        default void onClickRetry() {}
    }

    View getExpressAdView();

    int getInteractionType();

    void render();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    void destroy();
}
