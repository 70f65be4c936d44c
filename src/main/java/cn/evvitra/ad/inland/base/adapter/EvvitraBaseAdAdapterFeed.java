package cn.evvitra.ad.inland.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;

/** Base of the template feed adapters. */
public abstract class EvvitraBaseAdAdapterFeed extends EvvitraBaseAdAdapterCommon {

    protected EvvitraBaseAdAdapterFeed(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener) {
        super(context, config, loadListener);
    }

    /** Shows the loaded ad in the activity; networks that can do this override it. */
    public void showAd(Activity activity) {
        if (evvitraBiddingActionListener != null) {
            evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
        }
    }

    /** Shows the loaded ad in the container; networks that can do this override it. */
    public void showAd(Context context, ViewGroup viewGroup) {
        if (evvitraBiddingActionListener != null) {
            evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
        }
    }
}
