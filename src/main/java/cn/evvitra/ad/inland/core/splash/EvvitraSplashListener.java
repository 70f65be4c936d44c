/*
 * Only load success and failure must be implemented; the rest, onAdSkip among them, default to
 * doing nothing. Failures after load arrive as EvvitraAdError.
 */
package cn.evvitra.ad.inland.core.splash;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

/** Events of a splash ad. */
public interface EvvitraSplashListener {

    void onAdLoadSuccess(double price);

    void onAdLoadFailure(EvvitraAdError evvitraAdError);

    default void onAdRenderSuccess() {
    }

    default void onAdRenderFailure(EvvitraAdError evvitraAdError) {
    }

    default void onAdShowFailure(EvvitraAdError evvitraAdError) {
    }

    default void onAdExposure() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }

    default void onAdSkip() {
    }
}
