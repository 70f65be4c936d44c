package com.lanvezo.app.view.banner.head;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

import app.util.CastManager;

/**
 * Applies a loaded ad on the main thread.
 */
public class AdultCustomerHeadVideoView$AdLoadListener$AdSuccessRunnable implements Runnable {
    public final AdultCustomerHeadVideoView$AdLoadListener loadListener;
    public final EvvitraNativeAdData evvitraData;
    public final EvvitraNativeAdvert advert;

    public AdultCustomerHeadVideoView$AdLoadListener$AdSuccessRunnable(AdultCustomerHeadVideoView$AdLoadListener loadListener, EvvitraNativeAdData nativeAdData, EvvitraNativeAdvert nativeAdRender) {
        this.loadListener = loadListener;
        this.evvitraData = nativeAdData;
        this.advert = nativeAdRender;
    }

    @Override
    public void run() {
        // Clearing the fail flag lets reportExposure count this ad again.
        loadListener.data.setEvvitraFail(false);
        AdultCustomerHeadVideoView.getAdLogoView(loadListener.view).setVisibility(0);
        loadListener.data.setEvvitraNativeAdData(evvitraData);
        AdultCustomerHeadVideoView.showEvvitraAdOf(loadListener.view, evvitraData);
        // The advert is stored under the banner's data id, replacing any earlier one for that id.
        CastManager.getInstance().getAdCache().put(loadListener.data.getId(), advert);
    }
}
