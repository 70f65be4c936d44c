/*
 * Wraps a native express ad from PtgAdSdk behind the Evvitra feed adapter base. loadAd builds a
 * slot from the configured slot ID, requests one express ad, and reports either a price or a
 * failure to evvitraBiddingLoadListener. The loaded ad is kept in expressAd. getPrice, isAdValid,
 * notifyFailPrice, renderAD and handleReportMaterialBean read that field, and destroy and
 * releaseAd clear it. renderAD only does useful work after a successful load: it attaches an
 * MpFeedInteractionListener, hands the ad view to evvitraBiddingActionListener, then calls render.
 * Most steps catch Throwable and pass it to upLoadCatchException instead of letting it propagate.
 */
package cn.evvitra.ad.inland.ptg;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterFeed;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;

/**
 * 信息流
 */
public final class MpFeedAdapter extends EvvitraBaseAdAdapterFeed {

    /**
     * The ad from the latest successful load. It is null before any load, after a load whose ad
     * was missing or not ready, and after destroy, so every reader checks it for null first.
     */
    private PtgNativeExpressAd expressAd;

    public MpFeedAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context, evvitraAdapterADConfig, evvitraBiddingLoadListener);
    }

    @Override
    public void loadAd() {
        try {
            super.loadAd();
            // Self-rendering is switched off, so the ad supplies its own view, which renderAD
            // later reads through getExpressAdView.
            AdSlot mAdSlot = new AdSlot.Builder()
                    //广告位id
                    .setPtgSlotId(evvitraAdapterADConfig.getSlotID())
                    .setSelfRender(false).build();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpFeed load setPtgSlotId=" + evvitraAdapterADConfig.getSlotID());
            }
            PtgAdSdk.get().loadNativeExpressAd(context, mAdSlot, new PtgAdNative.NativeExpressAdListener() {
                @Override
                public void onError(AdError adError) {
                    try {
                        // A null error is still reported, as AD_IS_NOT_FILL, so the load listener
                        // always gets an outcome instead of waiting.
                        if (adError == null) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
                            }
                            return;
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraMpFeed load onError:code=" + adError.getErrorCode() + " error=onAdCacheFailed isWinPrice=" + adError.getMessage());
                        }
                        if (evvitraBiddingLoadListener != null) {
                            evvitraBiddingLoadListener.onAdLoadFailure(adError.getErrorCode(), adError.getMessage());
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                    // Any previously held ad is destroyed before the new one is checked, so a
                    // repeated load never keeps two ads. If the new ad then fails the check,
                    // expressAd stays null and isAdValid returns false.
                    releaseAd();
                    try {
                        if (ad == null || !ad.isReady()) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                            }
                            return;
                        }
                        // Order matters here: getPrice reads expressAd, so it must be set first or
                        // the price would be -1. handleReportMaterialBean then reads price, so it
                        // must come after the price is stored.
                        expressAd = ad;
                        price = getPrice();
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraMpFeed onLoadSuccess price=" + price);
                        }
                        if (evvitraBiddingLoadListener != null) {
                            evvitraBiddingLoadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }

                }
            });
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public int getPrice() {
        int price;
        try {
            // -1 means no ad is held or the eCPM could not be read. If getEcpm returns a
            // fractional value, the cast drops the fraction, so 35.9 becomes 35.
            price = expressAd != null ? (int) expressAd.getEcpm() : -1;
        } catch (Throwable throwable) {
            price = -1;
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraMpFeed getPrice price=" + price);
        }
        return price;
    }

    @Override
    public boolean isAdValid() {
        try {
            if (expressAd != null) {
                // Validity is whatever the SDK's isReady reports. The result is false when no ad
                // is held or when the call throws.
                return expressAd.isReady();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason reason) {
        try {
            // A loss is reported only when an ad is held and a reason was given. The winning bid's
            // price is passed to the SDK as the price this ad lost to.
            if (expressAd != null && reason != null) {
                AdBidLossReason lossReason = new AdBidLossReason();
                lossReason.setWinPrice(reason.getBiddingPrice());
                expressAd.notifyBidLoss(lossReason);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void renderAD() {
        // The base renderAD call sits outside the try, so anything it throws reaches the caller.
        super.renderAD();
        try {
            // Rendering goes ahead only when both the ad and its view exist; otherwise the action
            // listener gets OTHER_AD_RENDER_ERROR as a render failure.
            if (expressAd != null && expressAd.getExpressAdView() != null) {
                // If attaching the interaction listener throws, the error is reported but
                // rendering still continues, and exposure, click and close callbacks would then
                // not arrive.
                try {
                    if (expressAd != null) {
                        expressAd.setExpressInteractionListener(new MpFeedInteractionListener(this));
                    }
                } catch (Throwable throwable) {
                    EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraMpFeed onAdRenderSuccess");
                }
                // Render success is reported with the view before render() is called, so here it
                // means only that a view exists. Later SDK render failures arrive through
                // MpFeedInteractionListener.onRenderFail as show failures.
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderSuccess(expressAd.getExpressAdView());
                }
                expressAd.render();
            } else {
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void destroy() {
        try {
            // After this, getPrice returns -1 and isAdValid returns false until a new load
            // succeeds.
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is returned every time. It is filled and stored on the config only when both
        // the ad and its advert data exist; otherwise it comes back empty.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (expressAd != null && expressAd.getAdvertData() != null) {
                // Uses the stored price field, so a price of 12 is written as "12". Before a
                // successful load the field holds whatever the base class set.
                evvitraReportMaterialBean.setS_price(price + "");
                evvitraReportMaterialBean.setDescripition(expressAd.getAdvertData().getDesc());
                evvitraReportMaterialBean.setTitle(expressAd.getAdvertData().getTitle());
                evvitraReportMaterialBean.setLandingpage_url(expressAd.getAdvertData().getLandUrl());
                if (expressAd.getAdvertData().getApp() != null) {
                    evvitraReportMaterialBean.setPackage_name(expressAd.getAdvertData().getApp().getPackage_name());
                }
                if (expressAd.getAdvertData().getImageList() != null) {
                    ArrayList<String> multiPicUrls = new ArrayList<>();
                    // Null image entries are skipped, so an image list holding only nulls produces
                    // an empty URL list. The URL list is set at all only when the SDK returns a
                    // non-null image list.
                    for (PtgImageInfo imageInfo : expressAd.getAdvertData().getImageList()) {
                        if (imageInfo != null) {
                            multiPicUrls.add(imageInfo.getImageUrl());
                        }
                    }
                    evvitraReportMaterialBean.setMultiPicUrls(multiPicUrls);
                }
                evvitraReportMaterialBean.setVideo_url(expressAd.getAdvertData().getVideoUrl());
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return evvitraReportMaterialBean;
    }

    /**
     * Same release steps as destroy; the load callback calls it before accepting a new ad.
     */
    private void releaseAd() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
