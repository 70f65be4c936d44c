/*
 * Rewarded-video adapter base that maps the reward-specific load and render entry points onto the
 * common load and win bookkeeping. Its show method only reports a failure until a network
 * overrides it.
 */
package cn.evvitra.ad.inland.base.adapter;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;

/** Base of the rewarded-video adapters. */
public abstract class EvvitraBaseAdapterVideoAdLoad extends EvvitraBaseAdAdapterCommon {

    protected EvvitraBaseAdapterVideoAdLoad(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener) {
        super(context, config, loadListener);
    }

    @Override
    public void loadRewardVideoAd() {
        // super.loadAd() is a non-virtual call, so only the shared reset runs here, even when a
        // subclass overrides loadAd.
        super.loadAd();
    }

    @Override
    public void renderRewardVideoAD() {
        // This likewise runs only the shared step that sets the win flag, bypassing any subclass
        // renderAD.
        super.renderAD();
    }

    public void showRewardVideoAd(Activity activity) {
        if (evvitraBiddingActionRewardListener != null) {
            // The failure goes to the reward listener, not the action listener; when no reward
            // listener is set, the call does nothing.
            evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
        }
    }
}
