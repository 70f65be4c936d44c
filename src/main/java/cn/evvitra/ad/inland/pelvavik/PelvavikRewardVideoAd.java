/*
 * Adapts the Pelvavik fusion SDK's reward video ad to the Evvitra base adapter. The constructor
 * builds an AdCode from the inherited slotID, and loadRewardVideoAd creates a FusionAdNative and
 * requests the ad with it. When the ad loads, it is stored, its eCPM becomes the price, and its
 * material is reported before the load listener hears of success. renderRewardVideoAD only checks
 * that an ad is held, and showRewardVideoAd routes the SDK's interaction callbacks to the action
 * listener before showing. Throwables from SDK or listener calls are passed to
 * upLoadCatchException and do not propagate.
 */
package cn.evvitra.ad.inland.pelvavik;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdapterVideoAdLoad;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.pelvavik.fusionsdk.api.AdSdk;
import com.pelvavik.fusionsdk.api.FusionAdNative;
import com.pelvavik.fusionsdk.api.RewardVideoAd;
import com.pelvavik.fusionsdk.model.AdCode;

import java.util.Map;

/**
 * describe：乐游 激励广告
 */
public final class PelvavikRewardVideoAd extends EvvitraBaseAdapterVideoAdLoad {
    /**
     * Created anew on each load from the application context, and released and cleared by destroy.
     */
    public FusionAdNative adNative;
    /**
     * Set only in the load success callback. getPrice, handleReportMaterialBean, isAdValid, render
     * and show all treat null as "no ad".
     */
    public RewardVideoAd rewardVideoAd;
    /**
     * Built once in the constructor and reused by every load. It stays null if building it throws.
     */
    public AdCode adCode;

    /**
     * slotID is read only after super(...) has run. A failure while building the AdCode is
     * reported but does not stop construction.
     */
    public PelvavikRewardVideoAd(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig,
                       EvvitraBiddingLoadListener evvitraBidindLoadListener) {
        super(context, evvitraAdapterADConfig, evvitraBidindLoadListener);
        try {
            adCode = new AdCode.Builder()
                    .setCodeId(slotID)
                    .setOrientation(1)
                    .build();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraZyRewardVideo:slotID : " + slotID);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }

    /**
     * Casts instead of calling toString, so any non-String value gives "". For example, an Integer
     * 5 causes a ClassCastException that is reported, and the method returns "". null also returns
     * "".
     */
    public static String asString(Object object) {
        String result = "";
        if (object != null) {
            try {
                result = (String) object;
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }
        return result;
    }

    @Override
    public void loadRewardVideoAd() {
        // The base class load runs first, before the context check.
        super.loadRewardVideoAd();
        try {
            // Without a context no SDK objects can be created. The load fails with the activity
            // error code and returns without requesting anything.
            if (context == null) {
                try {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraZyRewardVideo:mactivity is null: ");
                    }
                    if (evvitraBidindRewardVideoListener != null) {
                        evvitraBidindRewardVideoListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorMessage());
                    }
                } catch (Throwable e) {
                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                }
                return;
            }
            // The application context is used, so the FusionAdNative does not keep a reference to
            // an Activity.
            adNative = AdSdk.getAdManager().createAdNative(context.getApplicationContext());
            adNative.loadRewardVideoAd(adCode, new FusionAdNative.RewardVideoAdLoadListener() {
                @Override
                public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
                    try {
                        // The ad must be stored before getPrice and handleReportMaterialBean run,
                        // because both read this field. price is also assigned before
                        // handleReportMaterialBean, which copies it into s_price.
                        PelvavikRewardVideoAd.this.rewardVideoAd = rewardVideoAd;
                        price = getPrice();
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraZyRewardVideo onLoadSuccess price=" + price);
                        }
                        if (evvitraBidindRewardVideoListener != null) {
                            evvitraBidindRewardVideoListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraZyRewardVideo:广告数据请求失败 : code =" + i + " s=" + s);
                        }
                        if (evvitraBidindRewardVideoListener != null) {
                            // The SDK's own code and message are passed on unchanged, not mapped
                            // to a EvvitraAdBaseError.
                            evvitraBidindRewardVideoListener.onAdLoadFailure(i, s);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
        } catch (Throwable e) {
            // Any throwable while creating the native object or starting the request is reported
            // as a load failure with OTHER_AD_SHOW_ERROR. The nested try keeps a throwing listener
            // from escaping this method.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            try {
                if (evvitraBidindRewardVideoListener != null) {
                    evvitraBidindRewardVideoListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                }
            } catch (Throwable t) {
                EvvitraSDkManager.getInstance().upLoadCatchException(t);
            }
        }
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {

    }

    @Override
    public int getPrice() {
        // Returns -1 when no ad is loaded, or when getEcpm throws after the initial assignment.
        int price = -1;
        try {
            if (rewardVideoAd != null) {
                price = rewardVideoAd.getEcpm();
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("mrewardVideoAd getPrice " + price);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return price;
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A non-null bean is always returned, but its fields are filled only when an ad is loaded.
        // For example, a price field of 1200 becomes s_price "1200".
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (rewardVideoAd != null) {
                evvitraReportMaterialBean.setS_price(price + "");
                Map<String, Object> map = rewardVideoAd.getExtraInfo();
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("mrewardVideoAd adExtraInfo - ");
                }
                if (map != null) {
                    // The cast is unchecked. If "ad_material" holds something that is not a Map,
                    // the exception is caught below. The bean is then returned with only s_price
                    // set, and it is not stored in evvitraAdapterADConfig.
                    Map<String, Object> adMaterialValue = (Map<String, Object>) map.get("ad_material");
                    if (adMaterialValue != null) {
                        evvitraReportMaterialBean.setTitle(asString(adMaterialValue.get("title")));
                        evvitraReportMaterialBean.setImg_url(asString(adMaterialValue.get("img_url")));
                        evvitraReportMaterialBean.setVideo_url(asString(adMaterialValue.get("video_url")));
                        evvitraReportMaterialBean.setDeeplink_url(asString(adMaterialValue.get("deeplink_url")));
                        evvitraReportMaterialBean.setLandingpage_url(asString(adMaterialValue.get("landingpage_url")));
                        evvitraReportMaterialBean.setPackage_name(asString(adMaterialValue.get("package_name")));
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("mrewardVideoAd adExtraInfo title = " + asString(adMaterialValue.get("title")));
                        }
                    }
                }
                // The bean is attached to the ad config only on the success path. An exception
                // above skips this step.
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
    public void destroy() {
        // The ad is destroyed before the native loader. Both fields are nulled, so a second
        // destroy does nothing and isAdValid then returns false.
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
                rewardVideoAd = null;
            }
            if (adNative != null) {
                adNative.destroy();
                adNative = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public boolean isAdValid() {
        try {
            if (rewardVideoAd != null) {
                // Validity is the SDK's own answer. A throw from isValid is reported and treated
                // as invalid.
                return rewardVideoAd.isValid();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public void renderRewardVideoAD() {
        try {
            // Render success depends only on holding an ad reference, not on isValid. A missing ad
            // reports the base class's status error code and message.
            super.renderRewardVideoAD();
            if (rewardVideoAd != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("mrewardVideoAd onAdRenderSuccess");
                }
                if (evvitraBiddingActionRewardListener != null) {
                    evvitraBiddingActionRewardListener.onAdRenderSuccess();
                }
            } else {
                if (evvitraBiddingActionRewardListener != null) {
                    evvitraBiddingActionRewardListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        try {
            // Showing requires all three: a loaded ad, an SDK-valid ad and a non-null activity.
            // Otherwise the else branch chooses which failure to report.
            if (rewardVideoAd != null && rewardVideoAd.isValid() && activity != null) {
                //设置激励视频广告交互监听回调
                rewardVideoAd.setAdInteractionListener(new RewardVideoAd.AdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("mrewardVideoAd onExposure");
                            }
                            if (evvitraBiddingActionRewardListener != null) {
                                // One SDK show event is reported as two events, video start first
                                // and then exposure.
                                evvitraBiddingActionRewardListener.onAdVideoStart();
                                evvitraBiddingActionRewardListener.onAdExposure();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("mrewardVideoAd onAdClick");
                            }
                            if (evvitraBiddingActionRewardListener != null) {
                                evvitraBiddingActionRewardListener.onAdClick();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("mrewardVideoAd onAdClose");
                            }
                            if (evvitraBiddingActionRewardListener != null) {
                                evvitraBiddingActionRewardListener.onAdClose();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("mrewardVideoAd onVideoComplete");
                            }
                            if (evvitraBiddingActionRewardListener != null) {
                                evvitraBiddingActionRewardListener.onAdVideoPlayComplete();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onReward(String customData) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("mrewardVideoAd onRewardVerify");
                            }
                            if (evvitraBiddingActionRewardListener != null) {
                                evvitraBiddingActionRewardListener.onAdReward();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }
                });
                rewardVideoAd.showAd(activity);
            } else {
                // Failure causes are checked in a fixed order: missing activity, then missing ad,
                // then invalid ad. For example, with a null activity and a null ad, only the
                // activity error is reported.
                if (activity == null) {
                    if (evvitraBiddingActionRewardListener != null) {
                        evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorMessage());
                    }
                } else {
                    if (rewardVideoAd == null) {
                        if (evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                        }
                        return;
                    }
                    if (!rewardVideoAd.isValid()) {
                        {
                            if (evvitraBiddingActionRewardListener != null) {
                                evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_INVALID.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_INVALID.getErrorMessage());
                            }
                            return;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
