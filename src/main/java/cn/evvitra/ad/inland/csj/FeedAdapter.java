/*
 * Adapts a feed express ad from the SDK to the base feed adapter's load, render, price and destroy
 * flow. The constructor creates the SDK request object, asks the SDK for permissions if needed and
 * builds a one-ad AdSlot from the config. loadAd sends the slot through an inline listener that
 * keeps the first ad and reports its price. Unlike the draw adapter, no listeners are attached at
 * load time: renderAD calls bindExpressAd to attach interaction, dislike and download callbacks
 * and then renders. The interaction success sets isRender, which isAdValid reports.
 */
package cn.evvitra.ad.inland.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterFeed;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲 信息流
 */
public final class FeedAdapter extends EvvitraBaseAdAdapterFeed {

    //穿山甲 请求
    public TTAdNative adNative;
    //穿山甲 原生广告
    public TTNativeExpressAd expressAd;
    //辅助请求类
    public AdSlot adSlot;

    /**
     * 初始化
     *
     * @param context            上下文
     * @param adapterADConfig    适配器广告实体
     * @param evvitraBiddingLoadListener 监听
     */
    public FeedAdapter(Context context, EvvitraAdapterADConfig adapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context, adapterADConfig, evvitraBiddingLoadListener);
        // A throw here leaves adNative or adSlot null instead of escaping the constructor.
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(context);
            // If requestPermissionIfNecessary throws, the catch skips the rest, so adSlot is never
            // built.
            TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
            //实例化 辅助请求类
            if (adapterADConfig != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSFeed:" + "getSlotID=" + adapterADConfig.getSlotID() + " width=" + adapterADConfig.getWidth() + " height=" + adapterADConfig.getHeight());
                }
                // The slot ID and size come straight from the config; the casts drop any fraction,
                // so a width of 360.7 becomes 360, and unlike DrawAdapter no density conversion is
                // applied. With a null config adSlot stays null.
                adSlot = new AdSlot.Builder()
                        .setCodeId(adapterADConfig.getSlotID())
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setExpressViewAcceptedSize((int) adapterADConfig.getWidth(), (int) adapterADConfig.getHeight())
                        .setAdCount(1)
                        .build();
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSFeed:");
            }
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告竞价失败
     *
     * @param lossBiddingReason 广告竞价失败原因
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {

    }

    /**
     * 渲染广告视图
     */
    @Override
    public void renderAD() {
        try {
            // super.renderAD sits inside the try, so an exception from it is uploaded and also
            // skips binding and rendering.
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSFeed renderAD");
            }
            // With no loaded ad the method ends without sending a render failure. Binding happens
            // just before render so that the interaction listener exists when the SDK reports the
            // result.
            if (expressAd != null) {
                bindExpressAd(expressAd);
                expressAd.render();
            }

        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    public void bindExpressAd(TTNativeExpressAd ad) {
        // Each call creates a fresh interaction listener that reads this adapter's inherited
        // fields, so calling renderAD twice binds twice to the same ad.
        try {

            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCsFeed onAdClick");
                        }
                        // Clicks and shows are forwarded only when evvitraBiddingActionListener is
                        // set; exceptions stay inside each callback and are uploaded.
                        if (evvitraBiddingActionListener != null) {
                            //广告点击
                            evvitraBiddingActionListener.onAdClick();
                        }
                    } catch (Throwable e) {
                        //上传
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCsFeed onAdShow");
                        }
                        if (evvitraBiddingActionListener != null) {
                            //广告展示
                            evvitraBiddingActionListener.onAdExposure();
                        }
                    } catch (Throwable e) {
                        //上传
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCsFeed onRenderFailure:" + "code=" + code + " error=" + msg + " isWinPrice=" + isWinPrice());
                        }
                        // The SDK passes the message before the code; they are reordered for
                        // onAdRenderFailure, and isRender is left unchanged.
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdRenderFailure(code, msg);
                        }
                    } catch (Throwable e) {
                        //上传
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCsFeed onRenderSuccess =" + "isWinPrice=" + isWinPrice());
                        }
                        // Setting isRender before notifying makes isAdValid true inside
                        // onAdRenderSuccess; the view forwarded is the one the SDK supplies to
                        // this callback.
                        isRender = true;
                        if (evvitraBiddingActionListener != null) {
                            //广告渲染成功，在此获取到view
                            evvitraBiddingActionListener.onAdRenderSuccess(view);
                        }
                    } catch (Throwable e) {
                        //上传
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
            //不感兴趣回调
            try {
                // The dislike callback takes an Activity, so it is attached only when the
                // adapter's context is one. It has its own try, so a failure here still lets the
                // download listener be set.
                if (context instanceof Activity) {
                    ad.setDislikeCallback((Activity) context, new FeedDislikeCallback(FeedAdapter.this));
                }
            } catch (Throwable e) {
                //上传
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
            //仅下载类广告（交互类型 4）设置下载监听
            if (ad.getInteractionType() != 4) {
                return;
            }
            // A new FeedAppDownloadListener is attached on each bind.
            ad.setDownloadListener(new FeedAppDownloadListener());

        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告实例是否有效
     *
     * @return true有效 false 无效
     */
    @Override
    public boolean isAdValid() {
        // isRender becomes true in the interaction listener's onRenderSuccess, so an ad that
        // loaded but never rendered is invalid.
        return isRender;
    }

    /**
     * 设置穿山甲数据
     *
     * @param adapter adapter
     * @param ad      穿山甲广告
     */
    public static void setExpressAd(FeedAdapter adapter, TTNativeExpressAd ad) {
        // The inline load listener stores the fetched ad through this static setter; it overwrites
        // any earlier ad without destroying it.
        adapter.expressAd = ad;
    }


    /**
     * 销毁原生广告，释放资源
     */
    @Override
    public void destroy() {
        // The null assignment sits outside the inner try, so expressAd is cleared even if the SDK
        // destroy throws; afterwards renderAD does nothing and the report bean carries no price.
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable e) {
                //上传
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
            expressAd = null;
        }
    }

    /**
     * 获取广告价格
     *
     * @return int 返回广告价格
     */
    @Override
    public int getPrice() {
        // There is no try here; a fractional floor price is truncated toward zero, so 8.6 becomes
        // 8.
        return (int) bidFloorPrice;
    }

    /**
     * 获取各物料的信息
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // Each call builds a fresh bean; s_price is the decimal string of getPrice, such as "8",
        // and is set only while an ad is held.
        EvvitraReportMaterialBean evvitraSDKMaterielBean = new EvvitraReportMaterialBean();
        try {
            if (expressAd != null) {
                //媒体返回价格
                evvitraSDKMaterielBean.setS_price(getPrice() + "");
            }
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraSDKMaterielBean;
    }

    /**
     * 请求广告
     */
    @Override
    public void loadAd() {
        try {
            // super.loadAd is inside the try, so an exception from it is uploaded and also
            // reported as an OTHER_AD_SHOW_EXCEPTION_ERROR load failure by the catch below.
            super.loadAd();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSFeed " + " loadAd:");
            }
            // If adNative is null because construction failed, the exception is caught below and
            // a load failure is reported.
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    try {
                        if (evvitraBiddingLoadListener != null) {
                            //广告加载失败
                            evvitraBiddingLoadListener.onAdLoadFailure(code, message);
                        }
                    } catch (Throwable e) {
                        //上传
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    try {
                        // A null or zero-size list is reported as OTHER_AD_IS_EMPTY and leaves any
                        // previously stored ad in place.
                        if (ads == null || ads.size() == 0) {
                            if (evvitraBiddingLoadListener != null) {
                                //广告为空
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorMessage());
                            }
                            return;
                        }
                        // Only the first ad is kept, matching the slot's ad count of one; no
                        // listeners are bound yet, because that waits for renderAD.
                        FeedAdapter.setExpressAd(FeedAdapter.this, ads.get(0));
                        handleReportMaterialBean();
                        if (evvitraBiddingLoadListener != null) {
                            //广告加载成功
                            evvitraBiddingLoadListener.onAdLoadSuccess(getPrice());
                        }
                    } catch (Throwable e) {
                        //上传
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            // Exceptions thrown by the load call itself end up here, while errors the SDK delivers
            // to the listener go through onError instead.
            if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                        EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
        }
    }
}
