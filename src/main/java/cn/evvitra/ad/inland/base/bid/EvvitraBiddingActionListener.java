package cn.evvitra.ad.inland.base.bid;

import android.view.View;

/** Render and interaction events of a loaded splash, interstitial, feed, banner or draw ad. */
public interface EvvitraBiddingActionListener {

    void onAdRenderSuccess(View view);

    void onAdRenderFailure(int errorCode, String errorMessage);

    void onAdShowFailure(int errorCode, String errorMessage);

    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onAdSkip();
}
