/*
 * Wraps a UnifiedInterstitialAD from the com.qq.e SDK so the aggregation layer can load, price,
 * render, show and destroy it as a bidding interstitial. The constructor builds the SDK object
 * with an anonymous listener. That listener turns SDK events into calls on the load listener (load
 * success or failure) and on the inherited evvitraBiddingActionListener (render, exposure, click,
 * close, show failure). The price read in onADReceive is reused in the material report and in the
 * win notification sent just before showing. The loaded flag decides whether an onNoAD counts as a
 * load failure or a show failure. Most entry points catch Throwable and upload it through
 * EvvitraSDkManager rather than rethrowing.
 */
package cn.evvitra.ad.inland.gdfeed;

import android.app.Activity;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterInterstitial;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitial adapter whose own state is the SDK object, the fullScreen choice fixed at
 * construction, and the loaded flag. The SDK object is null if construction failed or after
 * destroy. The loaded flag separates load-time onNoAD events from later ones. price, slotID and
 * evvitraBiddingActionListener are inherited, not declared here.
 */
public final class GdInterstitial extends EvvitraBaseAdAdapterInterstitial {
    /**
     * 广点通插页对象
     */
    public UnifiedInterstitialAD interstitialAD;
    /**
     * 是否是全屏
     */
    public boolean fullScreen = false;
    /**
     * 是否加载
     */
    public boolean loaded = false;

    /**
     * 构造方法
     */
    public GdInterstitial(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener loadListener) {
        // The base constructor runs first, so the inherited slotID used below to build the SDK
        // object is read only after the base class has been constructed.
        super(activity, evvitraAdapterADConfig, loadListener);
        try {
            if (evvitraAdapterADConfig != null) {
                // Only a style of exactly "0" selects full screen: "0" gives true and later
                // loadFullScreenAD/showFullScreenAD, while "1" or a null style gives false and the
                // plain loadAD/show path; a null config also leaves it false.
                fullScreen = "0".equals(evvitraAdapterADConfig.getStyle());
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdInterstitial: evvitraAdapterADConfig.getStyle()=" + evvitraAdapterADConfig.getStyle());
                }
            }
            // Starts false so the first onNoAD is treated as a load failure; it becomes true on
            // onADReceive or right after that first onNoAD is reported.
            loaded = false;
            // SDK events reach the aggregation through this anonymous listener; loadListener is
            // captured from the constructor argument, while evvitraBiddingActionListener is read
            // from the inherited field each time an event fires, so one set after construction is
            // still used.
            interstitialAD = new UnifiedInterstitialAD(activity, slotID, new UnifiedInterstitialADListener() {
                /**
                 * 广告加载成功回调
                 */
                @Override
                public void onADReceive() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onADReceive ");
                        }
                        // Order matters: price is read from the SDK's eCPM first so
                        // handleReportMaterialBean records it as s_price and onAdLoadSuccess gets
                        // the same value; e.g. an eCPM of 350 yields s_price "350" and
                        // onAdLoadSuccess(350).
                        price = getPrice();
                        handleReportMaterialBean();
                        // Marking loaded here makes any later onNoAD a show failure rather than a
                        // second load failure.
                        loaded = true;
                        // 回调聚合，通知加载成功
                        if (loadListener != null) {
                            loadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                /**
                 * 广告渲染成功回调
                 */
                @Override
                public void onRenderSuccess() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onRenderSuccess isWinPrice=" + isWinPrice());
                        }
                        // Forwarded only when the base class's isAdRenderSuccessCallback() allows
                        // it, so a render success can be suppressed there; renderAD can also
                        // report render success on its own.
                        if (isAdRenderSuccessCallback()) {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderSuccess(null);
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                /**
                 * 广告渲染失败回调
                 */
                @Override
                public void onRenderFail() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onRenderFail isWinPrice=" + isWinPrice());
                        }
                        // The same code -1 and message "onRenderFail" go to the gate and to the
                        // listener, so the base check sees exactly what would be reported.
                        if (isAdRenderFailureCallback(-1, "onRenderFail")) {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderFailure(-1, "onRenderFail");
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                /**
                 * 广告曝光回调
                 */
                @Override
                public void onADExposure() {
                    // Exposure, click and close are forwarded whenever
                    // evvitraBiddingActionListener is set, with no gate like the one the render
                    // callbacks use.
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onExposure");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdExposure();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                /**
                 * 广告被点击时调用
                 */
                @Override
                public void onADClicked() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onADClicked");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClick();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                /**
                 * 插屏关闭时调用
                 */
                @Override
                public void onADClosed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onADDismissed");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClose();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                /**
                 * 离开应用时调用
                 */
                @Override
                public void onADLeftApplication() {
                    // Left-application, opened and video-cached events are only logged and
                    // forwarded to no listener; they are not wrapped in try/catch since they make
                    // no listener calls.
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdInterstitial onADLeftApplication ");
                    }
                }

                /**
                 * 广告页面展开时调用
                 */
                @Override
                public void onADOpened() {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdInterstitial onADOpened ");
                    }
                }

                /**
                 * 视频缓存成功时调用
                 */
                @Override
                public void onVideoCached() {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdInterstitial onVideoCached ");
                    }
                }

                /**
                 * 无广告时回调
                 */
                @Override
                public void onNoAD(AdError adError) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onNoAD:");
                        }
                        // Code -1 and an empty message are what get reported when the SDK passes a
                        // null AdError.
                        int code = -1;
                        String errorStr = "";
                        if (adError != null) {
                            code = adError.getErrorCode();
                            errorStr = adError.getErrorMsg();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraGdInterstitial onNoAD:code=" + code + " error=" + errorStr);
                            }
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdInterstitial onNoAD isWinPrice=" + isWinPrice() + " isLoad=" + loaded);
                        }
                        // Before any load outcome the error goes to loadListener as a load failure
                        // and loaded is set, so the load is failed once; any later onNoAD, even
                        // after that failure, goes to evvitraBiddingActionListener as a show
                        // failure. E.g. onNoAD before onADReceive yields onAdLoadFailure(code,
                        // msg); after onADReceive it yields onAdShowFailure(code, msg).
                        if (!loaded) {
                            if (loadListener != null) {
                                loadListener.onAdLoadFailure(code, errorStr);
                            }
                            loaded = true;
                        } else {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdShowFailure(code, errorStr);
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
            // GdMediaListener only logs video lifecycle events and adds no state to this adapter.
            UnifiedInterstitialMediaListener mMediaListener = new GdMediaListener();
            interstitialAD.setMediaListener(mMediaListener);
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdInterstitial:");
            }
        } catch (Throwable e) {
            // A failure anywhere in construction is uploaded and swallowed, so the adapter can
            // exist with interstitialAD null; destroy, getPrice, isAdValid and showAd check for
            // that case.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void destroy() {
        try {
            // Clearing the field after releasing the SDK object makes later calls behave as
            // destroyed: isAdValid returns false, getPrice returns -1 and showAd reports
            // OTHER_AD_IS_DESTROY. A second destroy does nothing because of the null check.
            if (interstitialAD != null) {
                interstitialAD.destroy();
                interstitialAD = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public int getPrice() {
        // Returns the SDK eCPM unchanged, or -1 when the SDK object is null or getECPM throws an
        // Exception.
        if (interstitialAD != null) {
            int price = -1;
            try {
                // The log line also calls getECPM, so it sits inside the same try as the real
                // read.
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdInterstitial getPrice getECPM()=" + interstitialAD.getECPM());
                }
                price = interstitialAD.getECPM();
            } catch (Exception e) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdInterstitial getPrice Exception:" + e.getMessage());
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdInterstitial getPrice price=" + price);
            }
            return price;
        }
        return -1;
    }

    @Override
    public boolean isAdValid() {
        try {
            // Returns false both when the SDK object is null and when isValid throws, the
            // throwable being uploaded.
            if (interstitialAD != null) {
                return interstitialAD.isValid();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public void loadAd() {
        try {
            super.loadAd();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdInterstitial loadAd:" + fullScreen);
            }
            // The load variant matches the show variant: the fullScreen value chosen in the
            // constructor picks loadFullScreenAD here and showFullScreenAD in showAd, otherwise
            // loadAD and show.
            if (fullScreen) {
                interstitialAD.loadFullScreenAD();
            } else {
                interstitialAD.loadAD();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdInterstitial showAd");
            }
            // The SDK object must exist and still be valid; the win notification is sent first
            // with expectCostPrice set to the price read at load, e.g. {expectCostPrice=350}, then
            // the full-screen or plain show runs.
            if (interstitialAD != null && interstitialAD.isValid()) {
                // 展示前回传竞胜价格
                Map<String, Object> ext = new HashMap<>();
                ext.put("expectCostPrice", price);
                interstitialAD.sendWinNotification(ext);
                if (fullScreen) {
                    interstitialAD.showFullScreenAD(activity);
                } else {
                    interstitialAD.show();
                }
            } else if (interstitialAD == null) {
                // A null SDK object, whether destroyed or never built, is reported as
                // OTHER_AD_IS_DESTROY.
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                }
            } else if (!interstitialAD.isValid()) {
                // Reached only with a non-null object that is not valid, reported as
                // OTHER_AD_SHOW_ERROR.
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            // Any throwable while showing becomes OTHER_AD_SHOW_EXCEPTION_ERROR for the listener
            // and is also uploaded.
            if (evvitraBiddingActionListener != null) {
                evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason reason) {
    }

    @Override
    public void renderAD() {
        try {
            // After the base renderAD runs, a result is reported here only if a load status has
            // been recorded; otherwise this method reports nothing and render results are left to
            // the SDK's onRenderSuccess/onRenderFail callbacks.
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdInterstitial renderAD isHaveLoadStatus()=" + isHaveLoadStatus());
            }
            if (isHaveLoadStatus()) {
                // A recorded load error is replayed as a render failure with the stored code and
                // message, before the SDK object is checked at all.
                if (isLoadStatusError()) {
                    if (evvitraBiddingActionListener == null) {
                        return;
                    }
                    evvitraBiddingActionListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    return;
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdInterstitial renderAD isBid=" + isBid);
                }
                // With a non-error load status, validity decides: a valid object gives
                // onAdRenderSuccess(null), while a null or invalid one gives
                // OTHER_AD_RENDER_ERROR.
                if (interstitialAD != null && interstitialAD.isValid()) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdInterstitial renderAD onAdRenderSuccess=");
                    }
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderSuccess(null);
                    }
                } else {
                    if (evvitraBiddingActionListener == null) {
                        return;
                    }
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is returned on every call, even when interstitialAD is null or an exception
        // occurs, in which case it may lack price or URL; it is stored on the config only when
        // both the SDK object and the config exist.
        final EvvitraReportMaterialBean reportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (interstitialAD != null) {
                // Uses the price field as it stands, so it must be set before this runs, as
                // onADReceive does; e.g. price 350 becomes s_price "350" and -1 becomes "-1".
                reportMaterialBean.setS_price(price + "");
                String apkUrl = interstitialAD.getApkInfoUrl();
                reportMaterialBean.setDownload_url(apkUrl);
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(reportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return reportMaterialBean;
    }

}
