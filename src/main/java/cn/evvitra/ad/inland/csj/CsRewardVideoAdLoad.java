/*
 * Adapts the ad SDK's rewarded video to the host's bidding adapter contract. The constructor
 * creates a TTAdNative and an AdSlot from the slot config. loadRewardVideoAd then requests one ad
 * asynchronously, stores the returned TTRewardVideoAd, and reports the load outcome and price
 * through evvitraBidindRewardVideoListener. It also attaches an interaction listener that relays
 * show, click, close, completion, skip, error and reward events to
 * evvitraBiddingActionRewardListener. Render success comes either from the SDK's caching callbacks
 * or from renderRewardVideoAD when the base class already holds a load status; both paths set
 * isRender, which isAdValid returns.
 */
package cn.evvitra.ad.inland.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdapterVideoAdLoad;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * @Description: 穿山甲激励视频
 */
public final class CsRewardVideoAdLoad extends EvvitraBaseAdapterVideoAdLoad {
    /**
     * 构造AdSlot
     */
    public AdSlot adSlot;
    /**
     * 广告加载类
     */
    public TTAdNative adNative;
    /**
     * 激励视频广告
     */
    public TTRewardVideoAd rewardVideoAd;

    /**
     * @param context                        上下文
     * @param evvitraAdapterADConfig           配置
     * @param evvitraBiddingLoadListener listener
     */
    public CsRewardVideoAdLoad(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig,
                               EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context, evvitraAdapterADConfig, evvitraBiddingLoadListener);
        try {
            // The native loader is made from the global ad manager; if this throws, adNative stays
            // null and loadRewardVideoAd reports a load failure instead of sending a request.
            adNative = TTAdSdk.getAdManager().createAdNative(context);
            if (evvitraAdapterADConfig != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSRewardVideo:getSlotID="
                            + evvitraAdapterADConfig.getSlotID() + " width=" + evvitraAdapterADConfig.getWidth() + " height=" + evvitraAdapterADConfig.getHeight());
                }
                // Any style other than the string "0", including null, counts as express: "0"
                // gives orientation 2 below, while "1" or a null style gives orientation 1.
                boolean mIsExpress = !"0".equals(evvitraAdapterADConfig.getStyle());
                // Each request asks for a single ad of load type LOAD under the config's slot ID.
                AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(evvitraAdapterADConfig.getSlotID()).setAdLoadType(TTAdLoadType.LOAD);
                adSlotBuilder.setAdCount(1);
                if (mIsExpress) {
                    // Orientation 1 is used for express styles and 2 otherwise; the numbers are
                    // passed to the SDK as they stand.
                    adSlotBuilder.setOrientation(1);
                } else {
                    adSlotBuilder.setOrientation(2);
                }
                // adSlot is built only for a non-null config; otherwise it stays null and is
                // passed as such to the SDK call in loadRewardVideoAd.
                adSlot = adSlotBuilder.build();
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSRewardVideo :");
            }
        } catch (Throwable e) {
            // Failures are uploaded and not rethrown, so construction always completes, possibly
            // with adNative or adSlot unset.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 获取物料信息上报
     *
     * @return EvvitraReportMaterialBean
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A fresh bean is returned on every call. It stays empty unless an ad is stored; in that
        // case its price is the bid floor cut to an int and turned into a string, e.g. 12.9
        // becomes "12".
        EvvitraReportMaterialBean reportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (rewardVideoAd != null) {
                String price = (int) this.bidFloorPrice + "";
                reportMaterialBean.setS_price(price);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return reportMaterialBean;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadRewardVideoAd() {
        try {
            // The base class's load step runs before the SDK request is made.
            super.loadRewardVideoAd();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSRewardVideo loadRewardVideoAd:");
            }
            if (adNative != null) {
                // The request is asynchronous: the load outcome arrives in onError or
                // onRewardVideoAdLoad, and the caching callbacks later drive the render result.
                adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSRewardVideo onLoadFailure:code=" + code + " error=" + message);
                            }
                            if (evvitraBidindRewardVideoListener != null) {
                                // The SDK's own error code and message are passed on unchanged.
                                evvitraBidindRewardVideoListener.onAdLoadFailure(code, message);
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                        try {
                            // The ad is stored before the null check, so a null result clears any
                            // earlier ad, and a later showRewardVideoAd then reports
                            // OTHER_AD_IS_DESTROY.
                            setRewardVideoAd(CsRewardVideoAdLoad.this, rewardVideoAd);
                            if (rewardVideoAd != null) {
                                // The reported price is the bid floor, not a value read from the
                                // ad; a floor of 9.99 is reported as 9.
                                int price = getPrice();
                                handleReportMaterialBean();
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e("EvvitraCSRewardVideo onLoadSuccess price=" + price);
                                }
                                if (evvitraBidindRewardVideoListener != null) {
                                    // Load success is reported before the interaction listener is
                                    // attached below.
                                    evvitraBidindRewardVideoListener.onAdLoadSuccess(price);
                                }
                                //广告交互监听
                                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        try {
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e("EvvitraCSRewardVideo onADShow");
                                            }
                                            if (evvitraBiddingActionRewardListener != null) {
                                                // A single show event is relayed as two calls: video
                                                // start first, then exposure.
                                                evvitraBiddingActionRewardListener.onAdVideoStart();
                                            }
                                            if (evvitraBiddingActionRewardListener != null) {
                                                evvitraBiddingActionRewardListener.onAdExposure();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        try {
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e("EvvitraCSRewardVideo onADClicked");
                                            }
                                            if (evvitraBiddingActionRewardListener != null) {
                                                // Clicks on the video's bar are relayed as the ad
                                                // click.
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
                                                LogEvvitra.e("EvvitraCSRewardVideo onADLeftApplication");
                                            }
                                            if (evvitraBiddingActionRewardListener != null) {
                                                // Relayed on every close, whether or not the video
                                                // completed or a reward arrived.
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
                                                LogEvvitra.e("EvvitraCSRewardVideo playCompletion:");
                                            }
                                            if (evvitraBiddingActionRewardListener != null) {
                                                evvitraBiddingActionRewardListener.onAdVideoPlayComplete();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                    }

                                    @Override
                                    public void onVideoError() {
                                        try {
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e("EvvitraCSRewardVideo onAdLoadError:");
                                            }
                                            if (evvitraBiddingActionRewardListener != null) {
                                                // A playback error is relayed as a render failure
                                                // with the fixed code -1 and the message
                                                // "onAdRenderFailure", not an SDK code.
                                                evvitraBiddingActionRewardListener.onAdRenderFailure(-1, "onAdRenderFailure");
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                    }

                                    // The reward is forwarded only when isRewardValid is true,
                                    // whatever rewardType says.
                                    @Override
                                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                        try {
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e("EvvitraCSRewardVideo onRewardArrived:");
                                            }
                                            if (isRewardValid && evvitraBiddingActionRewardListener != null) {
                                                evvitraBiddingActionRewardListener.onAdReward();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        try {
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e("EvvitraCSRewardVideo onSkippedVideo:");
                                            }
                                            if (evvitraBiddingActionRewardListener != null) {
                                                // Skipping is relayed as its own event; it does not
                                                // trigger onAdReward here.
                                                evvitraBiddingActionRewardListener.onAdVideoSkip();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                    }

                                    // Left empty, so reward delivery depends on onRewardArrived
                                    // alone.
                                    @Override
                                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                                    }
                                });
                            }
                        } catch (Throwable e) {
                            // An exception anywhere in the load-success path, including one from
                            // the load listener, lands here. The interaction listener is then
                            // never attached if the throw happens before that step.
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // This no-argument variant marks the ad rendered and always reports render
                        // success, without storing an ad.
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSRewardVideo onVideoDownloadSuccess");
                            }
                            isRender = true;
                            if (evvitraBiddingActionRewardListener != null) {
                                evvitraBiddingActionRewardListener.onAdRenderSuccess();
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                        try {
                            // This variant stores the cached ad, replacing the one from
                            // onRewardVideoAdLoad. It reports render success only when the base
                            // class's isAdRenderSuccessCallback allows it, though isRender is set
                            // either way.
                            setRewardVideoAd(CsRewardVideoAdLoad.this, rewardVideoAd);
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSRewardVideo onVideoDownloadSuccess");
                            }
                            isRender = true;
                            if (isAdRenderSuccessCallback()) {
                                if (evvitraBiddingActionRewardListener != null) {
                                    evvitraBiddingActionRewardListener.onAdRenderSuccess();
                                }
                            }
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }
                });
            } else if (evvitraBidindRewardVideoListener != null) {
                // With no native loader, the load fails at once with the
                // OTHER_AD_SHOW_EXCEPTION_ERROR code and message.
                evvitraBidindRewardVideoListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                        EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSRewardVideo :");
            }
        } catch (Throwable e) {
            // A failure here is only uploaded and no listener is told, so the caller gets no load
            // result on this path.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告渲染
     */
    @Override
    public void renderRewardVideoAD() {
        try {
            // The base render step runs first; the checks below read the load status the base
            // class records.
            super.renderRewardVideoAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSRewardVideo renderAD isAdLoadSuccess=" + isHaveLoadStatus());
            }
            //广告是否加载成功
            if (isHaveLoadStatus()) {
                if (isLoadStatusError()) {
                    if (evvitraBiddingActionRewardListener != null) {
                        // A failed load becomes a render failure carrying the stored error code
                        // and message.
                        evvitraBiddingActionRewardListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    }
                } else {
                    //广告已经加载好的回调
                    isRender = true;
                    // An existing successful load counts as rendered at once, so isAdValid turns
                    // true even before the SDK's caching callback arrives.
                    if (evvitraBiddingActionRewardListener != null) {
                        evvitraBiddingActionRewardListener.onAdRenderSuccess();
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 展示广告
     *
     * @param activity     Activity
     */
    @Override
    public void showRewardVideoAd(Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSRewardVideo showRewardVideoAd");
            }
            // Only a stored ad can be shown; it is set by onRewardVideoAdLoad or by the
            // one-argument caching callback.
            if (rewardVideoAd != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSRewardVideo showRewardVideoAd view");
                }
                // Showing is handed to the SDK with the given Activity; the outcome then arrives
                // through the interaction listener attached on load.
                rewardVideoAd.showRewardVideoAd(activity);
            } else {
                if (evvitraBiddingActionRewardListener != null) {
                    // A missing ad is reported as OTHER_AD_IS_DESTROY, distinct from the
                    // OTHER_AD_SHOW_EXCEPTION_ERROR used when showing throws.
                    evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            // An exception while showing is both uploaded and reported to the listener as a show
            // failure.
            if (evvitraBiddingActionRewardListener != null) {
                evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
        }
    }

    /**
     * 竞价失败上报
     *
     * @param evvitraLossBiddingReason 失败原因
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {
    }

    /**
     * 是否有效
     *
     * @return true 有效
     */
    @Override
    public boolean isAdValid() {
        // Validity means a render success was recorded by renderRewardVideoAD or a caching
        // callback; it does not check whether the ad was already shown.
        return isRender;
    }

    /**
     * 获取价格
     *
     * @return 价格
     */
    @Override
    public int getPrice() {
        // The bid floor is truncated toward zero by the int cast, e.g. 15.7 gives 15.
        return (int) this.bidFloorPrice;
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {

    }

    /**
     * 设置
     *
     * @param cSRewardVideoAdLoad cSRewardVideoAdLoad
     */
    public static void setRewardVideoAd(CsRewardVideoAdLoad cSRewardVideoAdLoad, TTRewardVideoAd rewardVideoAd) {
        // Static helper used by the load and caching callbacks to set the field on the outer
        // instance; a null ad clears it.
        cSRewardVideoAdLoad.rewardVideoAd = rewardVideoAd;
    }
}
