/*
 * Wraps the bytedance openadsdk splash ad in the shared splash adapter contract. The constructor
 * prepares a native loader and a one-ad slot, loadAd requests the ad with a 3500 ms timeout, and
 * SDK callbacks are turned into load listener calls (success with the floor price as bid, or
 * failure) and action listener calls (render, exposure, click, close). The loaded ad object in
 * splashAd and the flag isRender are shared state, read by showAd and isAdValid. Calls are
 * expected in the order construct, loadAd, then renderAD or the SDK render callback, and finally
 * showAd. All SDK callbacks and most methods catch Throwable and upload it through the SDK manager
 * instead of throwing.
 */
package cn.evvitra.ad.inland.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterSplash;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲开屏广告的加载、渲染及各回调事件适配类
 */
public final class CsjSplashAdapter extends EvvitraBaseAdAdapterSplash {
    //穿山甲广告接口类
    public CSJSplashAd splashAd;
    //穿山甲广告Native接口类
    public TTAdNative adNative;
    //穿山甲广告slot接口类
    public AdSlot adSlot;

    /**
     * 上报物料信息
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is built on each call and nothing is kept in the adapter, so only a caller
        // that uses the returned value sees s_price.
        EvvitraReportMaterialBean reportMaterialBean = new EvvitraReportMaterialBean();
        try {
            // s_price is filled only once an ad object is stored, so before load success the bean
            // comes back empty. The floor is truncated to an int and turned into text, so a floor
            // of 12.9 is reported as "12".
            if (splashAd != null) {
                reportMaterialBean.setS_price("" + (int) bidFloorPrice);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return reportMaterialBean;
    }

    /**
     * 穿山甲开屏广告接口
     *
     * @param context                   上下文
     * @param adapterADConfig           广告对应的配置
     * @param evvitraBiddingLoadListener  广告加载回调
     */
    public CsjSplashAdapter(Context context, EvvitraAdapterADConfig adapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        // The base constructor runs first. slotID, widthPx and heightPx are not declared in this
        // class, so they come from the base type and are read only after it has run.
        super(context, adapterADConfig, evvitraBiddingLoadListener);
        try {
            //穿山甲广告Native接口类
            adNative = TTAdSdk.getAdManager().createAdNative(context);
            // The slot built below asks for exactly one ad at the container's pixel size,
            // truncated to int, with the preload load type. Its code ID comes from the passed
            // config, while this log prints the inherited slotID.
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSSplash:getSlotID=" + slotID + " width=" + widthPx + " height=" + heightPx);
            }
            //创建广告Slot
            adSlot = new AdSlot.Builder()
                    .setCodeId(adapterADConfig.getSlotID())
                    .setImageAcceptedSize((int) widthPx, (int) heightPx)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .setAdCount(1)
                    .build();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSSplash:");
            }
        } catch (Throwable e) {
            // If creation fails, adNative or adSlot can stay null. In that case loadAd sends no
            // request and reports a load failure instead.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 设置加载回来的广告对象
     */
    public static void setSplashAd(CsjSplashAdapter adapter, CSJSplashAd splashAd) {
        // The anonymous load listener calls this static helper to store its result on the
        // enclosing adapter. It stores null too, and a null splashAd later makes showAd report the
        // destroyed-ad error.
        adapter.splashAd = splashAd;
    }

    /**
     * 销毁广告(空实现)
     */
    @Override
    public void destroy() {
    }

    /**
     * 返回底价
     */
    @Override
    public int getPrice() {
        // The bid is the configured floor price, not a price taken from the SDK ad. The cast
        // truncates, so 12.9 becomes 12.
        return (int) bidFloorPrice;
    }

    /**
     * 广告是否已渲染
     *
     * @return true 已渲染，false 未渲染
     */
    @Override
    public boolean isAdValid() {
        // Valid means rendered. isRender is set only by the SDK render-success callback or by
        // renderAD after an error-free load, and this class never clears it.
        return isRender;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        // The base class sees the load before the request goes out. Unlike the callbacks, this
        // method has no try block, so a throw from super.loadAd or loadSplashAd reaches the
        // caller.
        super.loadAd();
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraCSSplash loadAd:");
        }
        //穿山甲广告Native接口类
        if (adNative != null && adSlot != null) {
            //加载广告，超时3500毫秒
            adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSSplash onSplashLoadFail:");
                        }
                        // When the SDK passes no error object, code 0 and an empty message are
                        // sent, so a null error still produces a failure call.
                        int code = 0;
                        String error = "";
                        if (csjAdError != null) {
                            code = csjAdError.getCode();
                            error = csjAdError.getMsg();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSSplash onRenderFailure:code=" + code + " error=" + error);
                            }
                        }
                        if (evvitraBiddingLoadListener != null) {
                            evvitraBiddingLoadListener.onAdLoadFailure(code, error);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    try {
                        //设置广告对象
                        setSplashAd(CsjSplashAdapter.this, csjSplashAd);
                        // Only a non-null ad goes on. A null result stays stored but sends neither
                        // load success nor load failure.
                        if (csjSplashAd != null) {
                            // The order is price, then material report, then load success with
                            // that price, and only then is the interaction listener attached to
                            // the ad.
                            int price = getPrice();
                            //设置物料上报信息
                            handleReportMaterialBean();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSSplash onLoadSuccess price=" + price);
                            }
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadSuccess(price);
                            }
                            // The ad's click, close and show events map one-to-one to onAdClick,
                            // onAdClose and onAdExposure. Each callback checks the action listener
                            // for null when the event fires, not when the listener is attached.
                            csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                                @Override
                                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                                    try {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraCSSplash onClick");
                                        }
                                        if (evvitraBiddingActionListener != null) {
                                            evvitraBiddingActionListener.onAdClick();
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                                    try {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraCSSplash onClose");
                                        }
                                        if (evvitraBiddingActionListener != null) {
                                            evvitraBiddingActionListener.onAdClose();
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                                    try {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraCSSplash onExposure");
                                        }
                                        if (evvitraBiddingActionListener != null) {
                                            evvitraBiddingActionListener.onAdExposure();
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    try {
                        // As with load failure, a missing error object gives code 0 and an empty
                        // message.
                        int code = 0;
                        String error = "";
                        if (csjAdError != null) {
                            code = csjAdError.getCode();
                            error = csjAdError.getMsg();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSSplash onRenderFailure:code=" + code + " error=" + error);
                            }
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSSplash onRenderFailure:code=" + code + " error=" + error + " isWinPrice=" + isWinPrice());
                        }
                        // The base class decides whether this failure is forwarded, so depending
                        // on its state the render failure can stop here without reaching the
                        // action listener.
                        if (isAdRenderFailureCallback(code, error)) {
                            //渲染失败
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderFailure(code, error);
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }

                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSSplash onRenderSuccess isWinPrice=");
                        }
                        // isRender is set before the forwarding check, so isAdValid returns true
                        // even when isAdRenderSuccessCallback suppresses the success call.
                        isRender = true;
                        if (isAdRenderSuccessCallback()) {
                            if (evvitraBiddingActionListener != null) {
                                //渲染成功
                                evvitraBiddingActionListener.onAdRenderSuccess(null);
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            }, 3500);
        } else if (evvitraBiddingLoadListener != null) {
            // This failure is sent synchronously, before loadAd returns, with the show-exception
            // error code. With no load listener the method ends silently.
            evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                    EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
        }
    }

    /**
     * 通知竞败
     *
     * @param reason 竞败原因
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason reason) {
    }

    /**
     * 主动调用渲染*
     * 加载过程中有失败时,在此渲染方法中回调失败
     */
    @Override
    public void renderAD() {
        try {
            // After the base renderAD, the result depends on the stored load status. With no
            // status recorded yet nothing is reported here, and the SDK render callbacks are the
            // only source of a render result.
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSSplash renderAD=" + isHaveLoadStatus());
            }
            if (isHaveLoadStatus()) {
                // A recorded load error is replayed as a render failure that carries the stored
                // code and message.
                if (isLoadStatusError()) {
                    //渲染失败
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderFailure(getAdStatusErrorCode(), getAdStatusErrorMessage());
                    }
                } else {
                    // An error-free load counts as rendered without waiting for the SDK render
                    // callback. isRender is set before the listener call, so isAdValid already
                    // agrees when the success is reported.
                    isRender = true;
                    //渲染成功
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdRenderSuccess(null);
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 展示广告(供外部接入调用)
     *
     * @param context    上下文
     * @param adViewParent 广告显示容器View
     */
    @Override
    public void showAd(Context context, ViewGroup adViewParent) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSSplash showAd");
            }
            // Both the ad and a container are required. Each missing one maps to its own error
            // code below. The ad is checked first, so with both null the caller sees the
            // destroyed-ad error.
            if (splashAd != null && adViewParent != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSSplash showAd adView");
                }
                View adView = splashAd.getSplashView();
                if (adView != null) {
                    // The container is emptied first so the splash view becomes its only child,
                    // and any earlier child is dropped.
                    adViewParent.removeAllViews();
                    //将广告加入到容器中
                    adViewParent.addView(adView);
                } else {
                    // An ad whose splash view is null fails with the general show error, not the
                    // destroyed-ad error.
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(),
                                EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                    }
                }
            } else {
                if (splashAd == null) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(),
                                EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                    }
                    return;
                }
                if (adViewParent == null) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorCode(),
                                EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorMessage());
                    }
                    return;
                }
            }
        } catch (Throwable e) {
            // Any throw while showing, including one from addView, is reported to the action
            // listener as a show-exception failure and is also uploaded.
            if (evvitraBiddingActionListener != null) {
                evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                        EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
