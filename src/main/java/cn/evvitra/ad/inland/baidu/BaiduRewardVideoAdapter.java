/*
 * Wraps one Baidu RewardVideoAd behind the EvvitraBaseAdapterVideoAdLoad contract. The constructor
 * creates the ad with an SDK listener, loadRewardVideoAd starts the fetch, and renderRewardVideoAD
 * and showRewardVideoAd act on the loaded ad. The listener turns SDK events into Evvitra calls:
 * load results and failures go to the constructor's loadListener, while display, click, skip,
 * reward and render events go to evvitraBiddingActionRewardListener. The eCPM read when the load
 * succeeds is kept in the inherited price field. It is reused for the report bean and for the loss
 * report in notifyFailPrice. showRewardVideoAd sends a bidding-success report built from
 * secondPrice and secondBrandName before it plays the ad.
 */
package cn.evvitra.ad.inland.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdapterVideoAdLoad;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import bestv.commonlibs.util.DensityUtil;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.LinkedHashMap;

/**
 * Adapts a Baidu RewardVideoAd to the Evvitra video-ad base class. Every SDK callback and public
 * method catches Throwable and reports it through upLoadCatchException, so no exception reaches
 * the SDK or the caller.
 */
public final class BaiduRewardVideoAdapter extends EvvitraBaseAdapterVideoAdLoad {
    /**
     * Null if the constructor threw before the ad was created, or after destroy. Each public
     * method checks it before calling into the SDK, and falls back to a destroyed or invalid
     * result when it is null.
     */
    public RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdapter(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener) {
        super(context, config, loadListener);
        try {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBARewardVideo:getSlotID=" + slotID);
            }
            builder.addExtra("displayDownloadInfo", "true");
            builder.addExtra("use_dialog_frame", "true");

            int width = DensityUtil.px2dip(context, widthPx);
            int height = DensityUtil.px2dip(context, heightPx);

            builder.setWidth(width).setHeight(height);


            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBARewardVideo getSlotID:" + slotID + " width:" + widthPx + " height:" + heightPx);
            }
            // Load outcomes go to loadListener. Show-time events go to
            // evvitraBiddingActionRewardListener, which may still be null here and is checked on
            // every call.
            rewardVideoAd = new RewardVideoAd(context, slotID, new RewardVideoAd.RewardVideoAdListener() {

                // price must be assigned before handleReportMaterialBean runs, because that method
                // copies the field into the report bean. For example, an eCPM level of "350" gives
                // price 350, s_price "350" and onAdLoadSuccess(350). An empty level gives -1 all
                // the way through.
                @Override
                public void onAdLoaded() {
                    try {
                        price = getPrice();
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onLoadSuccess price=" + price);
                        }

                        if (loadListener != null) {
                            loadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // One SDK show event produces two Evvitra events, onAdVideoStart and then
                // onAdExposure. The listener is checked again before the second call.
                @Override
                public void onAdShow() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onADShow");
                        }

                        if (evvitraBiddingActionRewardListener != null) {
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
                public void onAdClick() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onADClicked");
                        }
                        if (evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdClick();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // playScale is not forwarded, so a close reports only onAdClose, however much of
                // the video played.
                @Override
                public void onAdClose(float playScale) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onAdClose");
                        }
                        if (evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdClose();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // Every SDK load failure maps to code -1, and the SDK's message is passed through
                // unchanged. Nothing is sent to the action listener.
                @Override
                public void onAdFailed(String erroInfo) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onAdLoadError:");
                        }
                        if (loadListener != null) {
                            loadListener.onAdLoadFailure(-1, erroInfo);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void playCompletion() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo playCompletion:");
                        }
                        if (evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdVideoPlayComplete();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // As with onAdClose, playScale is dropped and only onAdVideoSkip is reported.
                @Override
                public void onAdSkip(float playScale) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onSkippedVideo:");
                        }
                        if (evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdVideoSkip();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // A false verification is only logged; it raises no reward event.
                @Override
                public void onRewardVerify(boolean rewardVerify) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onRewardVerify:");
                        }
                        if (rewardVerify && evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdReward();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // Render success is forwarded only when the base class's
                // isAdRenderSuccessCallback() returns true. Otherwise the finished download is
                // only logged.
                @Override
                public void onVideoDownloadSuccess() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onVideoDownloadSuccess");
                        }
                        if (isAdRenderSuccessCallback()) {
                            if (evvitraBiddingActionRewardListener != null) {
                                evvitraBiddingActionRewardListener.onAdRenderSuccess();
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // Gated the same way: the download failure becomes a load failure with code -1
                // only when isAdRenderFailureCallback accepts that code and message.
                @Override
                public void onVideoDownloadFailed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo onVideoDownloadFailed:");
                        }
                        if (isAdRenderFailureCallback(-1, "onVideoDownloadFailed")) {
                            if (loadListener != null) {
                                loadListener.onAdLoadFailure(-1, "onVideoDownloadFailed");
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
            // Applied after the listener is attached. The int cast drops any fraction, so a floor
            // of 12.9 is sent as 12.
            rewardVideoAd.setBidFloor((int) bidFloorPrice);
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBARewardVideo :");
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }


    /**
     * This only drops the reference. Afterwards, loadRewardVideoAd and showRewardVideoAd report
     * OTHER_AD_IS_DESTROY, getPrice returns -1, and isAdValid returns false.
     */
    @Override
    public void destroy() {
        try {
            if (this.rewardVideoAd != null) {
                rewardVideoAd = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public int getPrice() {
        // Starts at -1 so that a destroyed ad, a null or empty level, and a parse failure all
        // return -1. For example, "350" returns 350, while "abc" throws NumberFormatException,
        // which is uploaded and leaves -1.
        int ecpm = -1;
        if (this.rewardVideoAd != null) {
            try {
                if (TextUtils.isEmpty(rewardVideoAd.getECPMLevel())) {
                    ecpm = -1;
                } else {
                    ecpm = Integer.parseInt(this.rewardVideoAd.getECPMLevel());
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBARewardVideo getPrice price=" + ecpm);
            }
        }
        return ecpm;
    }

    /**
     * Always returns a new bean. Only when the ad exists is s_price filled from the price field
     * and the bean stored on the config. A price of -1 becomes "-1", so call this after price has
     * been set.
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (this.rewardVideoAd != null) {
                evvitraReportMaterialBean.setS_price(price + "");
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }

    /**
     * Requires both the ad and the context. Readiness then comes straight from isReady(), and any
     * exception counts as invalid.
     */
    @Override
    public boolean isAdValid() {
        try {
            if (this.rewardVideoAd != null && context != null) {
                return this.rewardVideoAd.isReady();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public void loadRewardVideoAd() {
        try {
            // The base-class load step runs in both branches, before the SDK fetch or the
            // destroyed report.
            super.loadRewardVideoAd();
            if (rewardVideoAd != null) {
                // The outcome comes back through the listener's onAdLoaded or onAdFailed, not from
                // this call.
                rewardVideoAd.load();
            } else {
                // When the ad is destroyed, this failure goes to evvitraBidindRewardVideoListener,
                // not to the constructor's loadListener.
                if (evvitraBidindRewardVideoListener != null) {
                    evvitraBidindRewardVideoListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Reports this adapter's own price as ecpm in a loss report to the SDK. Nothing is sent when
     * the ad is destroyed or lossBiddingReason is null. The adn, ad_t, bid_t and reason entries
     * are fixed values; is_s and is_c come from the loss reason.
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
        try {
            if (this.rewardVideoAd != null && lossBiddingReason != null) {
                LinkedHashMap<String, Object> moreInfo = new LinkedHashMap<>();
                moreInfo.put("ecpm", price);
                moreInfo.put("adn", 1);
                moreInfo.put("ad_t", 3);
                // Integer division truncates, so 5,999 ms becomes 5.
                moreInfo.put("ad_time", System.currentTimeMillis() / 1000);//这里填写参竞时间，以秒为单位
                moreInfo.put("bid_t", 3);
                moreInfo.put("reason", "203");
                moreInfo.put("is_s", lossBiddingReason.getIsShow());
                moreInfo.put("is_c", lossBiddingReason.getIsClick());
                BiddingFailListener biddingListener = new BiddingFailListener();
                rewardVideoAd.biddingFail(moreInfo, biddingListener);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Reports nothing until the base class records a load status. An error status forwards the
     * stored code and message. A success status also requires the ad to be non-null and ready
     * right now; otherwise OTHER_AD_RENDER_ERROR is sent.
     */
    @Override
    public void renderRewardVideoAD() {
        try {
            super.renderRewardVideoAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBARewardVideo renderAD isHaveLoadStatus=" + isHaveLoadStatus() + " isLoadStatusError=" + isLoadStatusError() + " price=" + price);
            }

            if (isHaveLoadStatus()) {
                if (isLoadStatusError()) {
                    if (evvitraBiddingActionRewardListener != null) {
                        evvitraBiddingActionRewardListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    }
                } else {
                    //渲染成功
                    if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBARewardVideo renderAD onAdRenderSuccess=");
                        }
                        if (evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdRenderSuccess();
                        }
                    } else {
                        if (evvitraBiddingActionRewardListener != null) {
                            evvitraBiddingActionRewardListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBARewardVideo showRewardVideoAd");
            }
            // Showing requires a non-null, ready ad. The success report carries secondPrice and
            // the value BidderSourceCodes.toCode gives for secondBrandName. It is sent before
            // show(), so the SDK receives it before playback starts.
            if (this.rewardVideoAd != null && this.rewardVideoAd.isReady()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBARewardVideo showRewardVideoAd view");
                }
                LinkedHashMap<String, Object> moreInfo = new LinkedHashMap<>();
                moreInfo.put("ecpm", secondPrice);
                moreInfo.put("adn", 2);
                moreInfo.put("ad_t", 1);
                moreInfo.put("ad_n", BidderSourceCodes.toCode(secondBrandName));
                moreInfo.put("ad_time", System.currentTimeMillis() / 1000);//这里填写参竞时间，以秒为单位
                moreInfo.put("bid_t", 1);
                BiddingSuccessListener biddingListener = new BiddingSuccessListener();
                rewardVideoAd.biddingSuccess(moreInfo, biddingListener);
                this.rewardVideoAd.show();
            } else {
                // A null ad was destroyed or never created. Report OTHER_AD_IS_DESTROY and stop,
                // so isReady is never called on null.
                if (this.rewardVideoAd == null) {
                    //广告没有初始化
                    if (evvitraBiddingActionRewardListener != null) {
                        evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                    }
                    return;
                }

                // Here the ad is non-null but was not ready at the first check, so the caller gets
                // OTHER_AD_SHOW_ERROR.
                if (!this.rewardVideoAd.isReady()) {
                    if (evvitraBiddingActionRewardListener != null) {
                        evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                    }
                }
            }
        } catch (Throwable e) {
            // A throw from biddingSuccess or show still reaches the action listener as
            // OTHER_AD_SHOW_EXCEPTION_ERROR, before the exception is uploaded.
            if (evvitraBiddingActionRewardListener != null) {
                evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
