/*
 * Wraps a Baidu SplashAd as an Evvitra bidding splash adapter: the constructor builds the SDK ad
 * with size and extras from the config and registers a callback that forwards load, click,
 * exposure, skip, close and cache results to the Evvitra load and action listeners. loadAd starts
 * the SDK request, and onADLoaded then reads the eCPM through getPrice, stores it in a report bean
 * and reports success with that price. renderAD, isAdValid and showAd consult the SDK's readiness,
 * showAd reports the bidding win before displaying, and notifyFailPrice reports a loss. The shared
 * splashAd field is null if construction threw or after destroy, and the public methods turn that
 * into a failure callback, a false or -1 result, or a no-op.
 */
package cn.evvitra.ad.inland.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterSplash;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import bestv.commonlibs.util.DensityUtil;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.util.LinkedHashMap;

/**
 * Splash adapter for Baidu ads. It bridges Baidu's SplashAd callbacks to the Evvitra load listener
 * and action listener.
 */
public final class BaiduSplashAdapter extends EvvitraBaseAdAdapterSplash {

    /**
     * Null until the constructor finishes building the SDK ad, and set back to null by destroy;
     * loadAd, showAd and isAdValid all treat null as a destroyed ad.
     */
    public SplashAd splashAd = null;


    public BaiduSplashAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener loadListener) {
        super(context, evvitraAdapterADConfig, loadListener);
        try {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBASplash:getSlotID=" + evvitraAdapterADConfig.getSlotID());
            }
            builder.addExtra("displayDownloadInfo", "true");
            builder.addExtra("use_dialog_frame", "true");
            // The config sizes are passed through px2dip before being handed to the builder, so
            // the request carries the converted values rather than the raw config numbers.
            builder.setWidth(DensityUtil.px2dip(context, evvitraAdapterADConfig.getWidth()));
            builder.setHeight(DensityUtil.px2dip(context, evvitraAdapterADConfig.getHeight()));
            // 创建开屏实例
            splashAd = new SplashAd(context, evvitraAdapterADConfig.getSlotID(), builder.build(), new SplashInteractionListener() {
                // The price must be read before handleReportMaterialBean runs, because that method
                // copies the current price field into the report bean as a string; the load
                // listener then receives the same value.
                public void onADLoaded() {
                    try {
                        price = getPrice();
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onLoadSuccess price=" + price);
                        }
                        if (loadListener != null) {
                            loadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                public void onLpClosed() {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraBASplash onLpClosed");
                    }

                }

                @Override
                public void onAdSkip() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onExposure");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdSkip();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdFailed(String error) {
                    try {
                        int code = -1;
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onLoadFailure:code=  error=" + error);
                        }
                        if (loadListener != null) {
                            loadListener.onAdLoadFailure(code, error);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                public void onAdPresent() {
                }

                public void onAdClick() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onClick");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClick();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                public void onAdDismissed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onClose");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClose();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdExposed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onExposure");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdExposure();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // The render failure reaches the action listener only when the base class's
                // isAdRenderFailureCallback check returns true; otherwise it is only logged.
                public void onAdCacheFailed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onRenderFailure:code=-1 error=onAdCacheFailed isWinPrice=" + isWinPrice());
                        }
                        if (isAdRenderFailureCallback(-1, "onAdCacheFailed")) {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderFailure(-1, "onAdCacheFailed");
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                // As with the cache failure path, success is forwarded only when
                // isAdRenderSuccessCallback allows it, and no view is passed to the listener.
                public void onAdCacheSuccess() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraBASplash onRenderSuccess " + "=isWinPrice=" + isWinPrice());
                        }
                        if (isAdRenderSuccessCallback()) {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderSuccess(null);
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

            });
            // The floor held by the base class is narrowed to int by this cast before the SDK
            // receives it.
            splashAd.setBidFloor((int) bidFloorPrice);
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBASplash:");
            }
        } catch (Throwable e) {
            // If anything above throws, splashAd can remain null, which makes a later loadAd
            // report OTHER_AD_IS_DESTROY instead of requesting.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /****
     * 获取价格
     *
     * @return 价格
     */
    @Override
    public int getPrice() {
        // Stays -1 when the ad is null, its eCPM level is null or empty, or the text is not an
        // integer; for example "350" yields 350, while "abc" throws inside the try, is reported to
        // the manager, and the result is still -1.
        int ecpm = -1;
        try {
            if (splashAd != null && !TextUtils.isEmpty(splashAd.getECPMLevel())) {
                ecpm = Integer.parseInt(splashAd.getECPMLevel());
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraJdSplash getPrice price=" + ecpm);
        }
        return ecpm;
    }

    /***
     * 上报素材信息
     * @return EvvitraReportMaterialBean
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A bean is always returned, but it is stored on the config and given a price only when
        // splashAd exists; otherwise the caller gets an empty bean.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (splashAd != null) {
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
    public void loadAd() {
        try {
            // The base class's loadAd runs first, then the SDK request; the result arrives later
            // through onADLoaded or onAdFailed rather than from this method.
            super.loadAd();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBASplash loadAd:");
            }
            if (splashAd != null) {
                splashAd.load();
            } else {
                // The failure uses the evvitraBiddingLoadListener field, whereas the SDK callbacks
                // use the listener captured by the constructor.
                if (evvitraBiddingLoadListener != null) {
                    EvvitraAdBaseError evvitraAdBaseError = EvvitraAdBaseError.OTHER_AD_IS_DESTROY;
                    evvitraBiddingLoadListener.onAdLoadFailure(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
                }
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
                LogEvvitra.e("EvvitraBASplash renderAD isHaveLoadStatus=" + isHaveLoadStatus() + " isLoadStatusError=" + isLoadStatusError() + " price=" + price);
            }
            // Nothing is reported while no load status is recorded. Once one is, a stored load
            // error wins over the readiness check, so a failed load always produces a render
            // failure with that stored code and message.
            if (isHaveLoadStatus()) {
                if (isLoadStatusError()) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    }
                    return;
                }
                // A successful load is confirmed only if the SDK still reports the ad ready; a
                // null or not-ready ad gives OTHER_AD_RENDER_ERROR.
                if (splashAd != null && splashAd.isReady()) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderSuccess(null);
                    }
                    return;
                } else {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                    }
                    return;
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public boolean isAdValid() {
        try {
            // Readiness is asked of the SDK only when a context exists; with a null context, or if
            // isReady throws, the answer falls back to whether splashAd is non-null, so a
            // destroyed ad is always reported invalid.
            if (splashAd != null && context != null) {
                return splashAd.isReady();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return splashAd != null;
    }

    /***
     * @param action_show_contanier 展示容器
     */
    @Override
    public void showAd(Context activity, final ViewGroup action_show_contanier) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBASplash showAd");
            }
            // Showing requires all three conditions; the else branch below tests them in the same
            // order and reports only the first one that fails.
            if (splashAd != null && action_show_contanier != null && splashAd.isReady()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBASplash showAd adView");
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBASplash ecpm=" + price);
                }

                // The win notice carries secondPrice and the code for secondBrandName from the
                // base class, not this adapter's own price, and the time is whole seconds, e.g.
                // 12,345 ms becomes 12.
                LinkedHashMap<String, Object> extras = new LinkedHashMap<>();
                extras.put("ecpm", secondPrice);
                extras.put("adn", 2);
                extras.put("ad_t", 1);
                extras.put("ad_n", BidderSourceCodes.toCode(secondBrandName));
                extras.put("ad_time", System.currentTimeMillis() / 1000);
                extras.put("bid_t", 1);
                // The bidding result is sent to the SDK before show is called on the container.
                splashAd.biddingSuccess(extras, new BiddingSuccessListener());

                splashAd.show(action_show_contanier);
            } else {
                if (splashAd == null) {
                    if (evvitraBiddingActionListener != null) {
                        EvvitraAdBaseError error = EvvitraAdBaseError.OTHER_AD_IS_DESTROY;
                        evvitraBiddingActionListener.onAdShowFailure(error.getErrorCode(), error.getErrorMessage());
                    }
                    return;
                }
                if (action_show_contanier == null) {
                    if (evvitraBiddingActionListener != null) {
                        EvvitraAdBaseError error = EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR;
                        evvitraBiddingActionListener.onAdShowFailure(error.getErrorCode(), error.getErrorMessage());
                    }
                    return;
                }
                if (!splashAd.isReady()) {
                    if (evvitraBiddingActionListener != null) {
                        EvvitraAdBaseError error = EvvitraAdBaseError.OTHER_AD_SHOW_ERROR;
                        evvitraBiddingActionListener.onAdShowFailure(error.getErrorCode(), error.getErrorMessage());
                    }
                }
            }
        } catch (Throwable e) {
            // Any exception during showing produces one OTHER_AD_SHOW_EXCEPTION_ERROR for the
            // listener in addition to the upload of the exception.
            if (evvitraBiddingActionListener != null) {
                EvvitraAdBaseError error = EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR;
                evvitraBiddingActionListener.onAdShowFailure(error.getErrorCode(), error.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }


    @Override
    public void destroy() {
        try {
            if (splashAd != null) {
                // Clearing the field after destroy makes later loadAd and showAd calls report
                // OTHER_AD_IS_DESTROY and isAdValid return false, and a second destroy does
                // nothing.
                splashAd.destroy();
                splashAd = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /***
     * @param evvitraLossBiddingReason 竞败理由
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {
        try {
            // A loss is reported only when the ad still exists and a reason is given; a null
            // reason sends nothing to the SDK.
            if (splashAd != null && evvitraLossBiddingReason != null) {
                LinkedHashMap<String, Object> extras = new LinkedHashMap<>();
                // Unlike the win notice, the loss notice carries this adapter's own price together
                // with the show and click flags taken from the reason object.
                extras.put("ecpm", price);
                extras.put("adn", 1);
                extras.put("ad_t", 3);
                extras.put("ad_time", System.currentTimeMillis() / 1000);
                extras.put("bid_t", 3);
                extras.put("reason", "203");
                extras.put("is_s", evvitraLossBiddingReason.getIsShow());
                extras.put("is_c", evvitraLossBiddingReason.getIsClick());
                BiddingFailListener biddingFailListener = new BiddingFailListener();
                splashAd.biddingFail(extras, biddingFailListener);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

}
