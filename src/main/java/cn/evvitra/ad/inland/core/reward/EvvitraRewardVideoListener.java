/*
 * Only load success and failure must be implemented; every other event defaults to doing nothing.
 * Failures after load arrive as EvvitraAdError, and the video events here are fed from differently
 * named adapter callbacks.
 */
package cn.evvitra.ad.inland.core.reward;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

/** Events of a rewarded video. */
public interface EvvitraRewardVideoListener {

    void onAdLoadSuccess(double price);

    void onAdLoadFailure(EvvitraAdError evvitraAdError);

    default void onAdRenderSuccess() {
    }

    default void onAdRenderFailure(EvvitraAdError evvitraAdError) {
    }

    default void onAdShowFailure(EvvitraAdError evvitraAdError) {
    }

    default void onAdPlayFailure(EvvitraAdError evvitraAdError) {
    }

    default void onAdExposure() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdReward() {
    }

    default void onVideoStart() {
    }

    default void onVideoCompleted() {
    }

    default void onAdVideoSkip() {
    }
}
