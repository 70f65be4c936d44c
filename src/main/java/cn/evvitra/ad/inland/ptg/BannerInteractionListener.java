/*
 * Relays the network's banner interaction events for click, exposure, render failure and dismiss
 * to the evvitraBiddingActionListener of the MpBannerAdapter given at construction. Each callback
 * logs only when LogEvvitra.isSdkOpenLog is set. It forwards nothing while that listener is null.
 * Any Throwable is uploaded through EvvitraSDkManager, so it does not propagate.
 */
package cn.evvitra.ad.inland.ptg;

import android.view.View;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;

/**
 * Forwards network callbacks to the banner's evvitraBiddingActionListener. The listener is read at
 * callback time, so one set after renderAD still receives events.
 */
public final class BannerInteractionListener implements PtgNativeExpressAd.AdInteractionListener {

    /**
     * Shared with the adapter that created this listener; its evvitraBiddingActionListener field
     * is dereferenced on every event.
     */
    public final MpBannerAdapter banner;

    public BannerInteractionListener(MpBannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public void onAdClicked() {
        // The try covers the app listener call too, so an exception thrown by the app's listener
        // is uploaded rather than returned to the network's caller.
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpBanner onClick");
            }
            if (banner.evvitraBiddingActionListener != null) {
                banner.evvitraBiddingActionListener.onAdClick();
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdShow() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpBanner onExposure");
            }
            if (banner.evvitraBiddingActionListener != null) {
                banner.evvitraBiddingActionListener.onAdExposure();
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onRenderFail(AdError adError) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpBanner onError");
            }
            // A null error still produces a show failure, using OTHER_AD_RENDER_ERROR's code and
            // message, so the listener gets a code and message either way.
            if (adError != null) {
                if (banner.evvitraBiddingActionListener != null) {
                    banner.evvitraBiddingActionListener.onAdShowFailure(adError.getErrorCode(), adError.getMessage());
                }
            } else {
                if (banner.evvitraBiddingActionListener != null) {
                    banner.evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Left empty because MpBannerAdapter.renderAD already sends onAdRenderSuccess with the express
     * view before it calls render().
     */
    @Override
    public void onRenderSuccess(View view) {
    }

    @Override
    public void onAdDismiss() {
        // The network's dismiss event is mapped to onAdClose on the action listener.
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpBanner onAdClose");
            }
            if (banner.evvitraBiddingActionListener != null) {
                banner.evvitraBiddingActionListener.onAdClose();
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
