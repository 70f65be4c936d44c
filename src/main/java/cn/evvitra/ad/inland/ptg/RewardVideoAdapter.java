/*
 * Adapts the platform SDK's reward video to the bidding framework's video adapter base class.
 * loadRewardVideoAd asks the platform for an ad by slot ID. On success the ad is stored, its eCPM
 * becomes the bid price, its creative details go into a report bean on the config, and the price
 * goes to the load listener. renderRewardVideoAD attaches a RewardInteractionListener and reports
 * render success, after which showRewardVideoAd plays the ad in an Activity. The steps share the
 * stored ad, the inherited price field and the inherited action listener.
 */
package cn.evvitra.ad.inland.ptg;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdapterVideoAdLoad;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;

/**
 * 激励视频
 */
public final class RewardVideoAdapter extends EvvitraBaseAdapterVideoAdLoad {
    /**
     * Null until a load succeeds; each method that uses the ad checks for null first, since
     * render, show, price and validity may be asked for before or without a successful load.
     */
    public PtgRewardVideoAd rewardVideoAd;

    public RewardVideoAdapter(Context context, EvvitraAdapterADConfig
            evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBidindRewardVideoListener) {
        super(context, evvitraAdapterADConfig, evvitraBidindRewardVideoListener);

    }


    @Override
    public void loadRewardVideoAd() {
        try {
            super.loadRewardVideoAd();
            // Only the slot ID from the config is set on the slot.
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(evvitraAdapterADConfig.getSlotID())
                    .build();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo load setPtgSlotId=" + evvitraAdapterADConfig.getSlotID());
            }
            PtgAdSdk.get().loadRewardVideoAd(context, adSlot, new PtgAdNative.RewardVideoAdListener() {

                @Override
                public void onError(AdError adError) {
                    try {
                        // A null error is treated as no fill, so the load listener still gets a
                        // failure instead of the callback throwing on getErrorCode.
                        if (adError == null) {
                            if (evvitraBidindRewardVideoListener != null) {
                                evvitraBidindRewardVideoListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
                            }
                            return;
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraMpRewardVideo load onError:code=" + adError.getErrorCode() + " error=onAdCacheFailed isWinPrice=" + adError.getMessage());
                        }
                        if (evvitraBidindRewardVideoListener != null) {
                            evvitraBidindRewardVideoListener.onAdLoadFailure(adError.getErrorCode(), adError.getMessage());
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(PtgRewardVideoAd ptgRewardVideoAd) {
                    try {
                        // A null ad counts as a load failure with the render-error code, and any
                        // previously stored ad is left in place.
                        if (ptgRewardVideoAd == null) {
                            if (evvitraBidindRewardVideoListener != null) {
                                evvitraBidindRewardVideoListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                            }
                            return;
                        }
                        // Order matters: getPrice reads rewardVideoAd and handleReportMaterialBean
                        // reads the price field, so the ad must be stored first and price assigned
                        // before the bean is built, or the bean would carry a stale or -1 price.
                        RewardVideoAdapter.this.rewardVideoAd = ptgRewardVideoAd;
                        price = getPrice();
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraMpRewardVideo onLoadSuccess price=" + price);
                        }
                        if (evvitraBidindRewardVideoListener != null) {
                            // The price sent for bidding is the same int written into the bean; an
                            // eCPM of 150 gives onAdLoadSuccess(150).
                            evvitraBidindRewardVideoListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }
            });
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void renderRewardVideoAD() {
        try {
            super.renderRewardVideoAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo renderAD isBid=" + isBid);
            }

            if (rewardVideoAd != null) {
                // Playback events are wired at render time, so they reach the action listener only
                // after render has run; the inner try keeps a failure to attach from blocking the
                // render success report below.
                if (rewardVideoAd != null) {
                    try {
                        rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdRewardVideo renderAD onAdRenderSuccess=");
                }
                if (evvitraBiddingActionRewardListener != null) {
                    evvitraBiddingActionRewardListener.onAdRenderSuccess();
                }
            } else {
                // Without a loaded ad, render reports failure with the generic render-error code.
                if (evvitraBiddingActionRewardListener != null) {
                    evvitraBiddingActionRewardListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void destroy() {
        try {
            // Releases the platform ad if one was loaded; exceptions from the platform are
            // uploaded, not thrown.
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public int getPrice() {
        // -1 is the result when no ad is loaded or getEcpm throws; otherwise the (int) cast drops
        // any fraction, so an eCPM of 12.9 becomes 12.
        int price = -1;
        try {
            if (rewardVideoAd != null) {
                price = (int) rewardVideoAd.getEcpm();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraMpRewardVideo getPrice price=" + price);
        }
        return price;
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean evvitraReportMaterialBean=new EvvitraReportMaterialBean();
        try {
            // The bean is filled and stored on the config only when both the ad and its advert
            // data exist; otherwise an empty bean is returned and the config keeps whatever bean
            // it had.
            if (rewardVideoAd != null && rewardVideoAd.getAdvertData()!=null){
                // Uses the price field set by the load callback, so a price of -1 is recorded as
                // the string "-1".
                evvitraReportMaterialBean.setS_price(price+"");
                evvitraReportMaterialBean.setDescripition(rewardVideoAd.getAdvertData().getDesc());
                evvitraReportMaterialBean.setTitle(rewardVideoAd.getAdvertData().getTitle());
                evvitraReportMaterialBean.setLandingpage_url(rewardVideoAd.getAdvertData().getLandUrl());
                if (rewardVideoAd.getAdvertData().getApp()!=null){
                    evvitraReportMaterialBean.setPackage_name(rewardVideoAd.getAdvertData().getApp().getPackage_name());
                }
                // Null image entries are skipped, so a list of three with one null yields two
                // URLs; a null list leaves the bean's picture list unset.
                if (rewardVideoAd.getAdvertData().getImageList()!=null) {
                    ArrayList<String> urlList=new ArrayList<>();
                    for (PtgImageInfo imageInfo:rewardVideoAd.getAdvertData().getImageList()){
                        if (imageInfo!=null){
                            urlList.add(imageInfo.getImageUrl());
                        }
                    }
                    evvitraReportMaterialBean.setMultiPicUrls(urlList);
                }
                evvitraReportMaterialBean.setVideo_url(rewardVideoAd.getAdvertData().getVideoUrl());
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }

    @Override
    public boolean isAdValid() {
        try {
            if (rewardVideoAd != null) {
                // Validity is the platform ad's own readiness flag; no ad, or an exception while
                // reading it, gives false.
                return rewardVideoAd.isReady();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public void showRewardVideoAd(final Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo showRewardVideoAd");
            }
            // Showing needs both a loaded ad and an Activity.
            if (rewardVideoAd != null && activity != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraMpRewardVideo showRewardVideoAd view");
                }
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                // The missing ad is checked first, so when both are null only the destroyed-ad
                // error is sent.
                if (rewardVideoAd == null) {
                    if (evvitraBiddingActionRewardListener != null) {
                        evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                    }
                } else if (activity == null) {
                    if (evvitraBiddingActionRewardListener != null) {
                        evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorMessage());
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception while showing is reported to the action listener as a show failure and
            // is also uploaded.
            if (evvitraBiddingActionRewardListener != null) {
                evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
        try {
            // Only the winning bid price from the loss reason goes into the platform's loss
            // notice; with no ad or no reason nothing is sent.
            if (rewardVideoAd != null && lossBiddingReason != null) {
                AdBidLossReason adBidLossReason = new AdBidLossReason();
                adBidLossReason.setWinPrice(lossBiddingReason.getBiddingPrice());
                rewardVideoAd.notifyBidLoss(adBidLossReason);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
