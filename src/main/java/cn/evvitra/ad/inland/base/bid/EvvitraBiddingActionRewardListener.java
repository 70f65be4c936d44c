/*
 * Callbacks for a rewarded-video ad. The shown base uses only onAdShowFailure, which its default
 * showRewardVideoAd fires.
 */
package cn.evvitra.ad.inland.base.bid;

/** Render, play and interaction events of a loaded rewarded video. */
public interface EvvitraBiddingActionRewardListener {

    void onAdRenderSuccess();

    void onAdRenderFailure(int errorCode, String errorMessage);

    void onAdShowFailure(int errorCode, String errorMessage);

    void onAdPlayFailure(int errorCode, String errorMessage);

    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onAdVideoStart();

    void onAdVideoPlayComplete();

    void onAdVideoSkip();
}
