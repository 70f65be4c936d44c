/*
 * Adapts the ad SDK's full-screen video ad to the bidding interstitial base class. The constructor
 * builds an AdNative loader and an AdSlot. loadAd hands the slot to a fresh
 * FullScreenLoadListener, whose callbacks report load success at the floor price or a failure,
 * keep the returned ad, and mark it rendered once cached. showAd goes through that listener, which
 * attaches a VideoInteractionListener and shows the ad once, forwarding exposure, click and close
 * to the action listener. The listener, its stored ad and the isRender flag are shared state, so
 * loadAd must precede showAd, and destroy makes later shows fail.
 */
package cn.evvitra.ad.inland.csj;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterInterstitial;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.lang.ref.WeakReference;

public final class PangleInterstitialAd extends EvvitraBaseAdAdapterInterstitial {
    /**
     * 全屏广告
     */
    public FullScreenLoadListener listener;

    /**
     * adNative
     */
    public TTAdNative adNative;
    /**
     * 广告位信息
     */
    public AdSlot adSlot;

    /**
     * 初始化
     *
     * @param context
     * @param evvitraAdapterADConfig
     * @param evvitraAdAdapterListener
     */
    public PangleInterstitialAd(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraAdAdapterListener) {
        // The base constructor runs first, outside the try, so its failures reach the caller,
        // while failures in the rest are only uploaded.
        super(context, evvitraAdapterADConfig, evvitraAdAdapterListener);
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
            if (evvitraAdapterADConfig != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSInterstitial:getSlotID=" + evvitraAdapterADConfig.getSlotID() + " width=" + evvitraAdapterADConfig.getWidth() + " height=" + evvitraAdapterADConfig.getHeight());
                }

                // Width and height are truncated to int for the expected express view size, so a
                // config of 320.9 by 480.5 requests 320 by 480.
                adSlot = new AdSlot.Builder()
                        // 广告位id
                        .setCodeId(evvitraAdapterADConfig.getSlotID())
                        .setSupportDeepLink(true)
                        //期望模板广告view的size
                        .setExpressViewAcceptedSize((int) evvitraAdapterADConfig.getWidth(), (int) evvitraAdapterADConfig.getHeight())
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSInterstitial:");
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void destroy() {
        // Only the load listener is dropped; with it gone, showAd reports OTHER_AD_IS_DESTROY
        // instead of showing.
        listener = null;
    }

    @Override
    public int getPrice() {
        // The floor price is truncated, not rounded: a floor of 12.9 is reported as 12.
        return (int) bidFloorPrice;
    }

    @Override
    public void loadAd() {
        try {
            super.loadAd();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSInterstitial loadAd:");
            }
            if (adNative != null) {
                // A new listener per call replaces the old one, so an earlier loaded but unshown
                // ad is no longer reachable from showAd.
                listener = new FullScreenLoadListener();
                adNative.loadFullScreenVideoAd(adSlot, listener);
            } else if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                        EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSInterstitial showAd");
            }
            // A null listener means no load was started or destroy was called.
            if (this.listener != null) {
                this.listener.show(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES);
            } else {
                if (evvitraBiddingActionListener != null) {

                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());

                }
            }
        } catch (Throwable throwable) {
            // Failures thrown while showing are reported to the action listener as well as
            // uploaded.
            if (evvitraBiddingActionListener != null) {

                evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());

            }
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Losing a bid has no effect on this adapter.
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason reason) {

    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            // Reports the truncated floor price as a string, so 7.99 becomes "7"; the bean is
            // returned even if this step throws.
            evvitraReportMaterialBean.setS_price("" + (int) this.bidFloorPrice);
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return evvitraReportMaterialBean;
    }

    @Override
    public boolean isAdValid() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraCsInterstitial isAdValid isRender=" + isRender);
        }
        // In this class the flag becomes true only through renderAD or the cached-video callback.
        return isRender;
    }

    @Override
    public void renderAD() {
        try {
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSRewardVideo renderAD isAdLoadSuccess=" + isHaveLoadStatus());
            }
            // With no load status recorded yet, nothing is reported at all; a recorded load error
            // becomes a render failure carrying the stored code and message.
            if (isHaveLoadStatus()) {
                if (isLoadStatusError()) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    }
                } else {
                    // Set before notifying, so isAdValid already returns true inside the success
                    // callback.
                    isRender = true;
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraCsInterstitial renderAD isRender=" + isRender);
                    }
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderSuccess(null);
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 插屏加载监听
     */
    public final class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener {
        /**
         * Holds the first ad delivered by either the load or the cached callback; the null checks
         * keep a later callback from replacing it, and show clears it.
         */
        public TTFullScreenVideoAd videoAd;

        @Override
        public void onError(int code, String errorProvider) {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSInterstitial onError:code=" + code + " error=" + errorProvider);
                }
                if (evvitraBiddingLoadListener != null) {
                    // The SDK's error code and message are passed through unchanged.
                    evvitraBiddingLoadListener.onAdLoadFailure(code, errorProvider);
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSInterstitial onFullScreenVideoAdLoad");
                }
                // Success is reported with the truncated floor price, and only when a load
                // listener exists; the ad is stored afterwards either way.
                if (evvitraBiddingLoadListener != null) {
                    handleReportMaterialBean();
                    evvitraBiddingLoadListener.onAdLoadSuccess(getPrice());
                }
                try {
                    if (videoAd == null) {
                        videoAd = ad;
                    }
                } catch (Throwable throwable) {
                    EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                }
            } catch (Throwable throwable) {
                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
            }

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            try {
                try {
                    // Stores the ad here if the load callback did not.
                    if (videoAd == null) {
                        videoAd = ad;
                    }
                } catch (Throwable throwable) {
                    EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                }
                // The ad counts as rendered here only when an action listener is present to be
                // told.
                if (evvitraBiddingActionListener != null) {
                    isRender = true;
                    evvitraBiddingActionListener.onAdRenderSuccess(null);
                }
            } catch (Throwable throwable) {
                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
            }
        }

        @Override
        public void onFullScreenVideoCached() {

        }

        public void show(Activity activity,
                         TTAdConstant.RitScenes scenes) {
            try {
                // Null here means the ad was never delivered or was already shown.
                if (videoAd == null) {
                    if (evvitraBiddingActionListener != null) {

                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());

                    }
                    return;
                }
                // The interaction listener is attached before showing so the show, click and close
                // events of this display are forwarded.
                videoAd.setFullScreenVideoAdInteractionListener(new VideoInteractionListener(activity));
                videoAd.showFullScreenVideoAd(activity, scenes, "scenes_test");
                // Clearing the ad lets each loaded ad be shown once; a second show reports
                // OTHER_AD_IS_DESTROY.
                videoAd = null;
            } catch (Throwable e) {
                if (evvitraBiddingActionListener != null) {

                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());

                }
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }
    }

    /**
     * 广告交互回调监听
     */
    public final class VideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        public VideoInteractionListener(Context context) {
            new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSInterstitial onInterstitialAdShow:");
                }
                if (evvitraBiddingActionListener != null) {
                    // Display of the ad is reported to the bidding side as an exposure.
                    evvitraBiddingActionListener.onAdExposure();
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSInterstitial onAdClick:");
                }
                if (evvitraBiddingActionListener != null) {
                    // Clicks on the video bar are the only clicks this class forwards.
                    evvitraBiddingActionListener.onAdClick();
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }

        }

        @Override
        public void onAdClose() {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSInterstitial onAdClose:");
                }
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdClose();
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }

        /**
         * Completion and skipping are not forwarded to the action listener.
         */
        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
