/*
 * Wraps a Baidu ExpressInterstitialAd as an interstitial adapter in a bidding flow. The
 * constructor creates the ad for the inherited slotID, registers one SDK listener and applies the
 * bid floor, and loadAd then starts the request. When the SDK reports a load, the adapter reads
 * the ECPM level into the shared price field, records it in a report bean on the config, and
 * passes it to the load listener. Later the caller either reports a lost auction through
 * notifyFailPrice, or calls renderAD and then showAd, which sends a win notice with the second
 * price before displaying. Load results go to load listeners and display events go to
 * evvitraBiddingActionListener; apart from loadAd, the entry points catch Throwable and upload it
 * through EvvitraSDkManager. destroy releases the ad and nulls expressAd, which each public method
 * checks before use.
 */
package cn.evvitra.ad.inland.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterInterstitial;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.LinkedHashMap;

/**
 * 百度插屏
 */
public final class BaiduInterstitialAdapter extends EvvitraBaseAdAdapterInterstitial {

    /**
     * Holds the SDK ad. It is null if the ExpressInterstitialAd constructor threw, and again after
     * destroy.
     */
    public ExpressInterstitialAd expressAd;

    /**
     * slotID and bidFloorPrice used below are inherited fields. Any Throwable during setup is
     * reported to loadListener as Exception_CODE_ERROR and uploaded, but the adapter object is
     * still built. If the failure came after expressAd was assigned, the field keeps a partly
     * configured ad.
     */
    public BaiduInterstitialAdapter(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener loadListener) {
        super(context, config, loadListener);
        try {
            RequestParameters requestParameters =
                    new RequestParameters.Builder().build();
            expressAd = new ExpressInterstitialAd(context, slotID);
            // Load results go to the loadListener passed in, while exposure, render, click and
            // close go to evvitraBiddingActionListener, which may still be null. Each body catches
            // Throwable so no exception reaches the SDK's callback thread.
            expressAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onADExposed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBaInterstitial onInterstitialAdShow:");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdExposure();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADExposureFailed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBaInterstitial onInterstitialAdShowError:");
                        }
                        if (evvitraBiddingActionListener != null) {
                            // The SDK gives no code or message for an exposure failure, so -1 and
                            // an empty message are sent.
                            evvitraBiddingActionListener.onAdShowFailure(-1, "");
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADLoaded() {
                    try {
                        // price is set before handleReportMaterialBean runs, because that method
                        // reads the field, and before loadListener receives it. A missing or
                        // unparsable ECPM level makes both of them see -1.
                        price = getPrice();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBaInterstitial onInterstitialAdPreLoadSuccess:" + price);
                        }
                        handleReportMaterialBean();
                        if (loadListener != null) {
                            loadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdCacheFailed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBaInterstitial onInterstitialAdLoadError:");
                        }
                        // The render failure is forwarded only when the base class's
                        // isAdRenderFailureCallback returns true for this code and message. Either
                        // way, nothing is sent to loadListener from here.
                        if (isAdRenderFailureCallback(-1, "")) {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderFailure(-1, "");
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdCacheSuccess() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBaInterstitial onInterstitialAdLoadSuccess:  isWinPrice()" + isWinPrice());
                        }
                        // As with the cache failure, the base class's isAdRenderSuccessCallback
                        // decides whether this readiness signal becomes a render success. It
                        // passes null because there is no view to hand over.
                        if (isAdRenderSuccessCallback()) {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderSuccess(null);
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdClick() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBaInterstitial onAdClick:");
                        }
                        if (evvitraBiddingActionListener != null) {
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
                            LogEvvitra.e("EvvitraBaInterstitial onAdClose:");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClose();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String message) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBaInterstitial onLoadFailure:code=" + errorCode + "  error=" + message);
                        }
                        // onAdFailed and onNoAd both end as a load failure carrying the SDK's own
                        // code and message, so the listener gets no separate signal for the
                        // no-fill case.
                        if (loadListener != null) {
                            loadListener.onAdLoadFailure(errorCode, message);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onNoAd(int errorCode, String message) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onLoadFailure:code=" + " " + " error=" + message);
                        }
                        if (loadListener != null) {
                            loadListener.onAdLoadFailure(errorCode, message);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraBaInterstitial onVideoDownloadSuccess");
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraBaInterstitial onVideoDownloadFailed");
                    }
                }

                @Override
                public void onLpClosed() {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraBaInterstitial onLpClosed");
                    }
                }
            });
            // The inherited bid floor is narrowed to int by the cast before it is passed to the
            // SDK.
            expressAd.setBidFloor((int)bidFloorPrice);
            // Both request parameters and the bid floor are applied here in the constructor, so
            // they are already in place before any loadAd call.
            expressAd.setRequestParameters(requestParameters);
        } catch (Throwable e) {
            if (loadListener != null) {
                loadListener.onAdLoadFailure(EvvitraAdBaseError.Exception_CODE_ERROR.getErrorCode(), EvvitraAdBaseError.Exception_CODE_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }


    /**
     * Returns -1 when the ad is gone or the SDK gives an empty ECPM level, otherwise the parsed
     * integer, e.g. "350" gives 350. A non-numeric level throws and is caught. The price then
     * stays -1, and a load failure is also sent to evvitraBiddingLoadListener.
     */
    @Override
    public int getPrice() {
        int price = -1;
        if (expressAd != null) {
            try {
                price = TextUtils.isEmpty(expressAd.getECPMLevel()) ? price : Integer.parseInt(expressAd.getECPMLevel());
            } catch (Throwable e) {
                if (evvitraBiddingLoadListener != null) {
                    evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.Exception_CODE_ERROR.getErrorCode(), EvvitraAdBaseError.Exception_CODE_ERROR.getErrorMessage());
                }
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaInterstitial getPrice price=" + price);
            }
        }
        return price;
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is created on every call. It gets the price and is attached to the config
        // only while expressAd exists; otherwise an empty bean is returned and the config is left
        // unchanged.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (expressAd != null) {
                // The price is stored as text, e.g. 350 gives "350" and an unknown price gives
                // "-1".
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

    @Override
    public boolean isAdValid() {
        // Returns false when the ad was destroyed or never created, or when isReady throws;
        // otherwise the SDK's readiness decides.
        try {
            if (expressAd != null) {
                return expressAd.isReady();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public void loadAd() {
        // super.loadAd runs first, then the SDK request starts. The result arrives later through
        // the listener registered in the constructor, not through a return value. A Throwable from
        // load() is not caught in this method.
        super.loadAd();
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraBaInterstitial loadAd");
        }
        if (expressAd != null) {
            expressAd.load();
        } else {
            if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
            }
        }
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {
        try {
            // A loss notice is sent only when the ad exists and a reason is given. A null reason
            // makes the call do nothing.
            if (expressAd != null && evvitraLossBiddingReason != null) {
                LinkedHashMap<String, Object> ext = new LinkedHashMap<String, Object>();
                // On a loss, this adapter's own price is reported as ecpm, while showAd reports
                // secondPrice instead. The numeric codes below are fixed values.
                ext.put("ecpm", price);
                ext.put("adn", 1);//ADNtype
                ext.put("ad_t", 3);//ad_type
                // Seconds since the epoch, by integer division, e.g. 1234567 ms gives 1234.
                ext.put("ad_time", System.currentTimeMillis() / 1000);
                ext.put("bid_t", 3);
                ext.put("reason", "203");//失败类型
                // The show and click flags are copied from the reason object as given.
                ext.put("is_s", evvitraLossBiddingReason.getIsShow());
                ext.put("is_c", evvitraLossBiddingReason.getIsClick());
                // A new listener instance is created for each loss notice.
                BiddingListener biddingListener = new FailBiddingListener();
                expressAd.biddingFail(ext, biddingListener);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void renderAD() {
        try {
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaInterstitial renderAD isHaveLoadStatus=" + isHaveLoadStatus() + " isLoadStatusError=" + isLoadStatusError() + " price=" + price);
            }
            // With no recorded load status, nothing is sent from here. The render outcome then
            // depends on the onAdCacheSuccess or onAdCacheFailed callback.
            if (isHaveLoadStatus()) {
                if (isLoadStatusError()) {
                    //预加载失败
                    if (evvitraBiddingActionListener != null) {
                        // A failed preload is passed on with its stored code and message rather
                        // than a fixed error.
                        evvitraBiddingActionListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    }
                } else {
                    // A successful load status alone is not enough. If the ad is gone or isReady
                    // is false, OTHER_AD_RENDER_ERROR is sent instead of a success.
                    if (expressAd != null && expressAd.isReady()) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraSiInterstitial renderAD onAdRenderSuccess=");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdRenderSuccess(null);
                        }
                    } else {
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // An exception while rendering goes to the load listener as Exception_CODE_ERROR, not
            // to the action listener.
            if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.Exception_CODE_ERROR.getErrorCode(), EvvitraAdBaseError.Exception_CODE_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaInterstitial showAd");
            }
            // The ad must exist, be ready and have an activity to show in. Only then are the win
            // notice and the show call made together.
            if (expressAd != null && expressAd.isReady() && activity != null) {
                //上报
                LinkedHashMap<String, Object> ext = new LinkedHashMap<String, Object>();
                // The win notice carries secondPrice and a code derived from secondBrandName
                // through BidderSourceCodes, not this adapter's own price.
                ext.put("ecpm", secondPrice);
                ext.put("adn", 2);//ADNtype
                ext.put("ad_t", 1);//ad_type
                ext.put("ad_n", BidderSourceCodes.toCode(secondBrandName));
                ext.put("ad_time", System.currentTimeMillis() / 1000);
                ext.put("bid_t", 1);
                BiddingListener biddingListener = new SuccessBiddingListener();
                // biddingSuccess is called before show, so the win notice has been sent by the
                // time display starts. Every call that reaches this branch sends a new win notice.
                expressAd.biddingSuccess(ext, biddingListener);
                expressAd.show(activity);
            } else {
                // Failure reasons are checked in order: missing ad first, then missing activity,
                // then readiness. For example, with expressAd null and activity null, only
                // OTHER_AD_IS_DESTROY is sent. The early returns also keep isReady from being
                // called on a null ad.
                if (expressAd == null) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                    }
                    return;
                }
                if (activity == null) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorMessage());
                    }
                    return;
                }
                if (!expressAd.isReady()) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception in this method, including one from show, becomes
            // OTHER_AD_SHOW_EXCEPTION_ERROR on the action listener.
            if (evvitraBiddingActionListener != null) {
                evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void destroy() {
        try {
            if (expressAd != null) {
                // expressAd is nulled after the SDK destroy so later calls take their null paths.
                // After that, isAdValid returns false, loadAd and showAd report
                // OTHER_AD_IS_DESTROY, and getPrice returns -1. If the SDK destroy throws, the
                // field keeps the old ad.
                expressAd.destroy();
                expressAd = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
