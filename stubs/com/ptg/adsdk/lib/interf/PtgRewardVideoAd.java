// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

/** A loaded rewarded video; the stand-in never loads one, so nothing implements this. */
public interface PtgRewardVideoAd extends PtgBaseAd {
    interface RewardAdInteractionListener {
        default void onAdShow() {}
        default void onAdVideoBarClick() {}
        default void onAdClose() {}
        default void onVideoComplete() {}
        default void onVideoError(int code, String message) {}
        default void onVideoStart() {}
        default void onVideoPause() {}
        default void onVideoResume() {}
        default void onVideoProgressUpdate(long current, long duration) {}
        default void onRewardVerify(boolean verify, Bundle extra) {}
        default void onSkippedVideo() {}
        default void onRenderError(AdError error) {}
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);
}
