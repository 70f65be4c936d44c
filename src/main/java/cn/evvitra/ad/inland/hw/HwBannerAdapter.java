/*
 * Banner adapter whose load always ends in failure. After the base class's loadAd runs, it reports
 * the not-filled code with the unavailable message to the load listener, if one is set, before
 * loadAd returns. Nothing is ever reported as filled.
 */
package cn.evvitra.ad.inland.hw;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterBanner;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;

/** Huawei banner adapter. No Huawei ads SDK is in this build: a load reports "no ad". */
public final class HwBannerAdapter extends EvvitraBaseAdAdapterBanner {

    public HwBannerAdapter(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener) {
        super(context, config, loadListener);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        if (evvitraBiddingLoadListener != null) {
            evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), HwSdkInitializer.UNAVAILABLE);
        }
    }
}
