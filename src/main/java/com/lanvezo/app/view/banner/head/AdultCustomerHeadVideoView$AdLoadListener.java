package com.lanvezo.app.view.banner.head;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

import com.lanvezo.app.model.AdultData;

import app.util.AdLoader;

/**
 * Passes each SDK callback to the view by posting it on the cover image. The work then runs on the
 * main thread, after any pending UI work.
 */
public class AdultCustomerHeadVideoView$AdLoadListener implements AdLoader.NativeAdCallback {
    public final AdultCustomerHeadVideoView view;
    public final AdultData data;

    public AdultCustomerHeadVideoView$AdLoadListener(AdultCustomerHeadVideoView view, AdultData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void onFailure() {
        // If there is no cover image view, the callback is dropped and nothing is posted.
        if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
            AdultCustomerHeadVideoView.getCoverImage(view).post(new AdultCustomerHeadVideoView$AdLoadListener$AdFailRunnable(this));
        }
    }

    @Override
    public void onLoaded(EvvitraNativeAdvert nativeAdRender, EvvitraNativeAdData nativeAdData) {
        if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
            AdultCustomerHeadVideoView.getCoverImage(view).post(new AdultCustomerHeadVideoView$AdLoadListener$AdSuccessRunnable(this, nativeAdData, nativeAdRender));
        }
    }

    @Override
    public void onClick(String nativeTitle) {
        if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
            AdultCustomerHeadVideoView.getCoverImage(view).post(new AdultCustomerHeadVideoView$AdLoadListener$AdClickRunnable(this, nativeTitle));
        }
    }

    @Override
    public void onExposure(String nativeTitle) {
        if (AdultCustomerHeadVideoView.getCoverImage(view) != null) {
            AdultCustomerHeadVideoView.getCoverImage(view).post(new AdultCustomerHeadVideoView$AdLoadListener$AdExposureRunnable(this, nativeTitle));
        }
    }

}
