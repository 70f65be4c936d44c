// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends NoAdBase {

    public interface RewardVideoAdListener {
        default void onAdLoaded() {}
        default void onAdFailed(String errorInfo) {}
        default void onAdShow() {}
        default void onAdClick() {}
        default void onAdClose(float playScale) {}
        default void onAdSkip(float playScale) {}
        default void onRewardVerify(boolean rewardVerify) {}
        default void onVideoDownloadSuccess() {}
        default void onVideoDownloadFailed() {}
        default void playCompletion() {}
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) listener.onAdFailed(NO_AD);
    }

    public void show() {
        if (listener != null) listener.onAdFailed(NO_AD);
    }
}
