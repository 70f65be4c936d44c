/*
 * Adapts a splash ad from the PtgAdSdk to the Evvitra bidding framework. loadAd builds an ad slot
 * from the configured slot ID and size, and the SDK load callback stores the returned ad in
 * splashAd, reads its eCPM into price, fills a report bean and tells the load listener of success
 * or a failure code. The bidding side then uses getPrice, isAdValid and notifyFailPrice, while
 * renderAD and showAd drive display and forward the SDK's show, click, skip and time-over events
 * to the action listener. destroy releases the ad and clears splashAd, after which the methods
 * that read it fall back to their no-ad results. Each method body that touches the SDK, and each
 * non-empty callback, runs inside a try block that hands any Throwable to upLoadCatchException
 * instead of letting it propagate.
 */
package cn.evvitra.ad.inland.ptg;

import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterSplash;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import bestv.commonlibs.util.DensityUtil;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;

/**
 * 平台适配器
 */
public final class MpSplashAdapter extends EvvitraBaseAdAdapterSplash {

    /**
     * The loaded SDK ad, null until onSplashAdLoad receives one and again after destroy; the
     * methods that read it check for null first, so null selects their fallback result (price -1,
     * invalid, render or show failure).
     */
    public PtgSplashAd splashAd;

    /**
     * MpSplashAdapter
     *
     * @param context                   上下文
     * @param evvitraAdapterADConfig      配置的广告
     * @param evvitraBiddingLoadListener 加载后的回调事件
     */
    public MpSplashAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context, evvitraAdapterADConfig, evvitraBiddingLoadListener);
    }

    /**
     * Static setter used by the anonymous load listener, which reaches this adapter through
     * MpSplashAdapter.this; it only assigns and has no null check because its caller has already
     * rejected a null ad.
     */
    public static void setSplashAd(MpSplashAdapter adapter, PtgSplashAd ad) {
        adapter.splashAd = ad;
    }

    @Override
    public final void destroy() {
        // The SDK ad is destroyed and then the reference dropped, so a second call does nothing,
        // later isAdValid returns false and showAd reports OTHER_AD_IS_DESTROY.
        try {
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final int getPrice() {
        // -1 is returned when no ad is loaded or reading the eCPM throws, which lets callers tell
        // a missing bid from a real price; the SDK value is narrowed to int by a cast.
        int price = -1;
        try {
            if (splashAd != null) {
                price = (int) splashAd.getEcpm();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraMpSplash getPrice price="
                    + price);
        }
        return price;
    }

    @Override
    public final EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is built on each call; when there is no ad or no advert data it is returned
        // empty and the config keeps whatever bean it held before.
        EvvitraReportMaterialBean reportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (splashAd != null && splashAd.getAdvertData() != null) {
                // This reads the inherited price field, which is why onSplashAdLoad assigns price
                // before calling this method; called before that assignment, the bean would record
                // the earlier value of price.
                reportMaterialBean.setS_price("" + price);
                reportMaterialBean.setDescripition(splashAd.getAdvertData().getDesc());
                reportMaterialBean.setTitle(splashAd.getAdvertData().getTitle());
                reportMaterialBean.setLandingpage_url(splashAd.getAdvertData().getLandUrl());
                if (splashAd.getAdvertData().getApp() != null) {
                    reportMaterialBean.setPackage_name(splashAd.getAdvertData().getApp().getPackage_name());
                }
                // Image URLs are gathered in list order with null entries skipped, so a list of
                // three images with one null yields two URLs; a null list leaves multiPicUrls
                // unset.
                if (splashAd.getAdvertData().getImageList() != null) {
                    ArrayList<String> url = new ArrayList<>();
                    for (PtgImageInfo ptgImageInfo : splashAd.getAdvertData().getImageList()) {
                        if (ptgImageInfo != null) {
                            url.add(ptgImageInfo.getImageUrl());
                        }
                    }
                    reportMaterialBean.setMultiPicUrls(url);
                }

                reportMaterialBean.setVideo_url(splashAd.getAdvertData().getVideoUrl());
                // Storing the bean on the config makes the ad material reachable by code that
                // holds the config, not only by this method's caller.
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(reportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return reportMaterialBean;
    }

    @Override
    public final boolean isAdValid() {
        // Readiness comes from the SDK ad itself; with no ad, or if isReady throws, the ad counts
        // as invalid.
        try {
            if (splashAd != null) {
                return splashAd.isReady();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public final void loadAd() {
        try {
            super.loadAd();
            // The config holds the width and height that px2dip converts for the SDK's dp-based
            // accepted view size; a null config throws here and is caught below.
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(evvitraAdapterADConfig.getSlotID())
                    .setExpressViewAcceptedDpSize(DensityUtil.px2dip(context, evvitraAdapterADConfig.getWidth()), DensityUtil.px2dip(context, evvitraAdapterADConfig.getHeight())).build();

            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(
                        "EvvitraMpSplash load " +
                                "setPtgSlotId=" + evvitraAdapterADConfig.getSlotID()
                );
            }
            // The listener passed here decides the load outcome: success with the price, or a
            // failure code chosen by which callback fires.
            PtgAdSdk.get().loadSplashAd(context, adSlot, new PtgAdNative.SplashAdListener() {

                public final void onSplashAdLoad(PtgSplashAd ad) {
                    try {
                        // A load callback without an ad is reported as LOAD_BODY_NULL instead of
                        // success, and splashAd keeps its previous value.
                        if (ad == null) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.LOAD_BODY_NULL.getErrorCode(), EvvitraAdBaseError.LOAD_BODY_NULL.getErrorMessage());
                            }
                            return;
                        }
                        // Order matters: the ad is stored first so getPrice can read its eCPM,
                        // then price is set so handleReportMaterialBean records it, and only then
                        // is the listener told of success with that price.
                        MpSplashAdapter.setSplashAd(MpSplashAdapter.this, ad);
                        price = getPrice();

                        handleReportMaterialBean();

                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e(
                                    "EvvitraMpSplash onLoadSuccess price="
                                            + price
                            );
                        }
                        if (evvitraBiddingLoadListener != null) {
                            // If reading the eCPM failed, success is still reported, with a price
                            // of -1.
                            evvitraBiddingLoadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                public final void onError(AdError adError) {
                    try {
                        // A null error object still ends the load as a failure, mapped to
                        // AD_IS_NOT_FILL because there is no SDK code to forward.
                        if (adError == null) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
                            }
                            return;
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e(
                                    "EvvitraMpSplash load onError:" +
                                            "code=" + adError.getErrorCode() +
                                            " error=onAdCacheFailed" +
                                            " isWinPrice=" + adError.getMessage()
                            );
                        }
                        if (evvitraBiddingLoadListener != null) {
                            // Otherwise the SDK's own code and message are passed through
                            // unchanged.
                            evvitraBiddingLoadListener.onAdLoadFailure(adError.getErrorCode(), adError.getMessage());
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                public final void onTimeout() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e(
                                    "EvvitraMpSplash load:onTimeout="
                            );
                        }
                        if (evvitraBiddingLoadListener != null) {
                            // A timeout gets its own AD_IS_NOT_FILL_TIME_OUT code so it can be
                            // told apart from an empty fill.
                            evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorMessage());
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
        } catch (Throwable e) {
            // Any exception while building the slot or starting the request, such as a null
            // config, ends the load as AD_IS_NOT_FILL so a non-null listener still receives a
            // result.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
            }
        }
    }

    @Override
    public final void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
        try {
            // A loss is reported to the SDK only when an ad exists and a reason is given; the SDK
            // receives the winning bid's price taken from the reason.
            if (splashAd != null && lossBiddingReason != null) {
                AdBidLossReason adBidLossReason = new AdBidLossReason();
                adBidLossReason.setWinPrice(lossBiddingReason.getBiddingPrice());
                splashAd.notifyBidLoss(adBidLossReason);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void renderAD() {
        try {
            // Nothing is drawn here, since the SDK renders during showAd; this only reports
            // success with a null view when an ad is loaded, and OTHER_AD_RENDER_ERROR otherwise.
            if (splashAd != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(
                            "EvvitraMpSplash onAdRenderSuccess"
                    );
                }
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderSuccess(null);
                }
            } else {
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void showAd(Context activity, ViewGroup adViewContainer) {
        try {
            if (splashAd != null && adViewContainer != null) {
                // The interaction listener is attached before showAd so that events raised during
                // display reach evvitraBiddingActionListener.
                splashAd.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                    // The SDK's show event is what the framework counts as an exposure.
                    @Override
                    public final void onAdShow() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraMpSplash onExposure");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdExposure();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    // Render success is not forwarded, since renderAD has already reported it.
                    @Override
                    public final void onRenderSuccess() {
                    }

                    // An SDK render error is mapped to the adapter's OTHER_AD_RENDER_ERROR; the
                    // SDK's own error details are not passed on.
                    @Override
                    public final void onRenderError(AdError p) {
                        try {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public final void onAdClicked() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraMpSplash onClick");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdClick();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    // A user skip is forwarded as a skip, separately from the close reported when
                    // the countdown ends.
                    @Override
                    public final void onAdSkip() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("onAdTimeOver onAdSkip");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdSkip();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    // The end of the splash countdown is reported to the framework as a close.
                    @Override
                    public final void onAdTimeOver() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("onAdTimeOver onAdClose");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdClose();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }
                });
                // Existing children are removed so the splash is the only content in the container
                // when the SDK shows into it.
                adViewContainer.removeAllViews();
                splashAd.showAd(adViewContainer);
            } else {
                // A null ad is reported as OTHER_AD_IS_DESTROY, matching the state destroy leaves
                // behind; otherwise the container was null and OTHER_AD_SHOW_VIEW_ERROR is sent.
                if (splashAd == null) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                    }
                    return;
                }
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
