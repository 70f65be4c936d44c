/*
 * Only load success and failure must be implemented; the rest default to doing nothing. Failures
 * after load arrive as EvvitraAdError, and the rendered view comes with onAdRenderSuccess.
 */
package cn.evvitra.ad.inland.core.draw;

import android.view.View;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

/** Events of a draw (full-screen vertical video) ad. */
public interface EvvitraDrawListener {

    void onAdLoadSuccess(double price);

    void onAdLoadFailure(EvvitraAdError evvitraAdError);

    default void onAdRenderSuccess(View view) {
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
}
