/*
 * Wraps one reward video ad from the com.qq.e SDK behind the Evvitra base adapter. The constructor
 * builds the SDK ad together with its listener. loadRewardVideoAd asks the ad to load,
 * renderRewardVideoAD reports whether it can be shown, and showRewardVideoAd sends a win notice
 * and plays it. The loaded flag is shared by the listener callbacks and decides where each SDK
 * error goes. The ECPM read when the ad loads is kept in price and reused for the material report
 * and the win notification.
 */
package cn.evvitra.ad.inland.gdfeed;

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

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Adapts the com.qq.e RewardVideoAD to the Evvitra bidding callbacks: SDK events go to loadListener
 * until the ad loads, and to evvitraBiddingActionRewardListener after that.
 */
public final class GdRewardVideoAdapter extends EvvitraBaseAdapterVideoAdLoad {
    //adapter类的竞价视频激励视频对象
    public RewardVideoAD rewardVideoAD;
    //请求状态
    public boolean loaded;

    /**
     * Builds the SDK ad at once so it exists before loadRewardVideoAd is called. If anything here
     * throws, rewardVideoAD stays null and the exception is only uploaded. Later load, render and
     * show calls then take their failure branches.
     */
    public GdRewardVideoAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener loadListener) {
        super(context, evvitraAdapterADConfig, loadListener);
        try {
            // Starts false so that the first SDK error is treated as a load failure rather than a
            // show failure.
            loaded = false;
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdRewardVideo:getSlotID=" + slotID + " width=" + widthPx + " height=" + heightPx);
            }
            RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {

                // Each playback callback below forwards to the action listener only when one is
                // set, and uploads any throwable instead of letting it escape into the SDK.
                @Override
                public void onReward(Map<String, Object> map) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onReward:");
                        }
                        if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdReward();
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADExpose() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onADExpose:");
                        }
                        if (evvitraBiddingActionRewardListener != null)
                            evvitraBiddingActionRewardListener.onAdExposure();
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADClick() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onADClicked");
                        }
                        if (evvitraBiddingActionRewardListener != null)
                            evvitraBiddingActionRewardListener.onAdClick();
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onVideoComplete() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo playCompletion:");
                        }
                        if (evvitraBiddingActionRewardListener != null)
                            evvitraBiddingActionRewardListener.onAdVideoPlayComplete();
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADClose() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onADLeftApplication");
                        }
                        if (evvitraBiddingActionRewardListener != null)
                            evvitraBiddingActionRewardListener.onAdClose();
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onVideoCached() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onVideoCached isWinPrice=" + isWinPrice());
                        }
                        // Render success goes out from the cache event only when
                        // isAdRenderSuccessCallback returns true; renderRewardVideoAD has its own
                        // path to the same callback.
                        if (isAdRenderSuccessCallback() && evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdRenderSuccess();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADShow() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onADShow");
                        }
                        if (evvitraBiddingActionRewardListener != null)
                            evvitraBiddingActionRewardListener.onAdVideoStart();
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADLoad() {
                    try {
                        // Set before the price and report steps, so an SDK error arriving after
                        // this point counts as a show failure and not a load failure.
                        loaded = true;
                        // The ECPM is read once here and kept in price. If the SDK throws,
                        // getPrice yields -1, and that value is what onAdLoadSuccess receives.
                        price = getPrice();
                        //上报素材信息
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onLoadSuccess price=" + price);
                        }
                        if (loadListener != null) loadListener.onAdLoadSuccess(price);
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onError(AdError adError) {
                    try {
                        // When the SDK gives no AdError, the defaults of -1 and an empty message
                        // are passed on.
                        int errorCode = -1;
                        String errorString = "";
                        if (adError != null) {
                            errorCode = adError.getErrorCode();
                            errorString = adError.getErrorMsg();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraGdRewardVideo onRewardAdLoadError:code=" + errorCode + " error=" + errorString);
                            }
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdRewardVideo onRewardAdLoadError isWinPrice=" + isWinPrice() + " isLoad=" + loaded);
                        }
                        // The first error before any load result ends the load. Setting loaded
                        // afterwards sends any further error to the show listener, so the load is
                        // never failed twice.
                        if (!loaded) {
                            if (loadListener != null) loadListener.onAdLoadFailure(errorCode, errorString);
                            loaded = true;
                        } else {
                            if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdShowFailure(errorCode, errorString);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            };
            //最后一个参数为是否有声，与isClosedVolume相反
            rewardVideoAD = new RewardVideoAD(context, slotID, rewardVideoADListener, !isClosedVolume);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Returns false when the ad was never built, has been destroyed, or isValid throws.
     */
    @Override
    public boolean isAdValid() {
        try {
            if(rewardVideoAD != null){
                return rewardVideoAD.isValid();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    /**
     * Only drops the reference. Afterwards isAdValid returns false and show reports
     * OTHER_AD_IS_DESTROY. Render reports OTHER_AD_RENDER_ERROR once a non-error load status
     * exists.
     */
    @Override
    public void destroy() {
        if (rewardVideoAD != null) {
            rewardVideoAD = null;
        }
    }

    @Override
    public void loadRewardVideoAd() {
        try {
            super.loadRewardVideoAd();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdRewardVideo loadRewardVideoAd:");
            }
            // When construction failed, no load is attempted. The load listener and the action
            // listener hear of it, with OTHER_AD_SHOW_ERROR.
            if (rewardVideoAD != null) {
                // The outcome arrives later through onADLoad or onError on the listener built in
                // the constructor.
                rewardVideoAD.loadAD();
            } else {
                if (evvitraBidindRewardVideoListener != null) {
                    evvitraBidindRewardVideoListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                }
                if (evvitraBiddingActionRewardListener != null) {
                    evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 竞败通知，此处不做处理
     *
     * @param lossBiddingReason 竞败原因
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
    }

    /**
     * Does nothing when no load status has been recorded yet. Otherwise it fails with the stored
     * load error, or succeeds only if the SDK ad still exists and reports itself valid.
     */
    @Override
    public void renderRewardVideoAD() {
        try {
            super.renderRewardVideoAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdRewardVideo renderAD isAdLoadSuccess=" + isHaveLoadStatus());
            }
            if (isHaveLoadStatus()) {
                //有请求状态
                //1.有请求失败
                if (isLoadStatusError()) {
                    // The stored code and message from the failed load are passed through
                    // unchanged.
                    if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    return;
                }
                //2.可正常渲染
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdRewardVideo renderAD isBid=" + isBid);
                }
                //可以渲染
                if (rewardVideoAD != null && rewardVideoAD.isValid()) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdRewardVideo renderAD onAdRenderSuccess=");
                    }
                    if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdRenderSuccess();
                    return;
                } else {
                    if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                    return;
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * The branches are checked in order. A null ad with a listener present reports
     * OTHER_AD_IS_DESTROY even when the activity is also null. With no action listener at all, no
     * failure is reported.
     */
    @Override
    public void showRewardVideoAd(Activity context) {
        try {
            if(LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdRewardVideo showRewardVideoAd");
            }
            if (rewardVideoAD != null && rewardVideoAD.isValid() && context != null) {
                if(LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdRewardVideo showRewardVideoAd view");
                }
                Map<String, Object> ext = new HashMap<>();
                // The win notice carries the price taken at onADLoad. For example, an ECPM of 350
                // is sent as expectCostPrice 350 just before showAD plays the video.
                ext.put("expectCostPrice", price);
                rewardVideoAD.sendWinNotification(ext);
                rewardVideoAD.showAD(context);
            } else if (rewardVideoAD == null && evvitraBiddingActionRewardListener != null) { //广告已销毁
                evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
            } else if (context == null) {
                if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorMessage());
            } else if (rewardVideoAD != null && !rewardVideoAD.isValid()) {
                if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
            }
        } catch (Throwable e) {
            // Any exception during show is both reported to the action listener as a show failure
            // and uploaded.
            if (evvitraBiddingActionRewardListener != null) evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Builds a report holding the price as text, so price 350 becomes "350", and stores it on the
     * ad config. When the ad is null, the returned bean is empty and the config is left unchanged.
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (rewardVideoAD != null) {
                //价格
                evvitraReportMaterialBean.setS_price("" + price);
               if(evvitraAdapterADConfig != null){
                   evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
               }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }

    /**
     * Returns -1 when the ad is null or getECPM throws; otherwise it returns the SDK's ECPM as an
     * int.
     */
    @Override
    public int getPrice() {
        int price = -1;
        if (rewardVideoAD != null) {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdRewardVideo getPrice getECPM()=" + rewardVideoAD.getECPM());
                }
                price = rewardVideoAD.getECPM();
            } catch (Throwable e) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdRewardVideo getPrice Exception:" + e.getMessage());
                }
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdRewardVideo getPrice price=" + price);
            }
        }
        return price;
    }
}
