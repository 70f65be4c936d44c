/*
 * Draw adapter whose load always ends in failure. After the base class's loadAd runs, it reports
 * the not-filled code with the unavailable message to the load listener, if one is set, before
 * loadAd returns. The video listener only goes to the base class; nothing is ever reported as
 * filled.
 */
package cn.evvitra.ad.inland.hw;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterDraw;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;

/** Huawei draw adapter. No Huawei ads SDK is in this build: a load reports "no ad". */
public final class HwDrawAdapter extends EvvitraBaseAdAdapterDraw {

    public HwDrawAdapter(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener, EvvitraNativesAdVideoListener videoListener) {
        super(context, config, loadListener, videoListener);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        if (evvitraBiddingLoadListener != null) {
            evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), HwSdkInitializer.UNAVAILABLE);
        }
    }
}
