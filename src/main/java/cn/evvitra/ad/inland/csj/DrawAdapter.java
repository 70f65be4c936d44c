/*
 * Adapts a draw express ad from the TTAdSdk SDK to the base draw adapter's load, render, price and
 * destroy flow. The constructor prepares an SDK request object and a one-ad AdSlot. loadAd passes
 * these to a DrawLoadListener, which stores the first ad in expressAd, attaches DrawVideoListener
 * and DrawInteractionListener, and reports getPrice as the load price. renderAD needs a loaded ad,
 * and its result comes back through DrawInteractionListener, which sets the isRender flag that
 * isAdValid reports.
 */
package cn.evvitra.ad.inland.csj;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterDraw;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import bestv.commonlibs.util.DensityUtil;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲 draw
 */
public final class DrawAdapter extends EvvitraBaseAdAdapterDraw {

    //穿山甲 原生请求
    public TTAdNative adNative;
    //穿山甲 原生 类
    public AdSlot adSlot;
    //穿山甲 原生广告
    public TTNativeExpressAd expressAd;

    /**
     * 初始化
     *
     * @param context     上下文
     * @param adapterADConfig 广告配置信息
     * @param loadListener 广告加载监听
     * @param videoListener  广告视频监听
     */
    public DrawAdapter(Context context, EvvitraAdapterADConfig adapterADConfig,
                             EvvitraBiddingLoadListener loadListener,
                             EvvitraNativesAdVideoListener videoListener) {
        super(context, adapterADConfig, loadListener,videoListener);
        // Construction never throws: an SDK error is uploaded and leaves adNative or adSlot null
        // for the later calls to meet.
        try {
            //初始化
            adNative = TTAdSdk.getAdManager().createAdNative(context);

            // The slot takes the inherited slotID, widthPx and heightPx rather than reading the
            // config, and passes both sizes through DensityUtil.px2dip first; with a null config
            // adSlot stays null.
            if (adapterADConfig != null) {
                //实例化 辅助请求类
                adSlot = new AdSlot.Builder()
                        .setCodeId(slotID)
                        .setExpressViewAcceptedSize(DensityUtil.px2dip(context, widthPx), DensityUtil.px2dip(context, heightPx))
                        .setAdCount(1)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();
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
     * 渲染
     */
    @Override
    public void renderAD() {
        // The base renderAD is called before the null check, so it runs even when this request
        // ends in a not-loaded failure.
        super.renderAD();
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw renderAD");
            }
            // expressAd is null before a successful load and after destroy; in either case
            // AD_NOT_LOAD_ERROR goes to the action listener and the SDK is not asked to render.
            if (expressAd == null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCsDraw mTTFeedAd empty");
                }
                if (evvitraBiddingActionListener != null) {
                    //渲染失败
                    evvitraBiddingActionListener.onAdRenderFailure(
                            EvvitraAdBaseError.AD_NOT_LOAD_ERROR.getErrorCode(),
                            EvvitraAdBaseError.AD_NOT_LOAD_ERROR.getErrorMessage());
                }
                return;
            }
            //渲染
            expressAd.render();
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告是否有效
     */
    @Override
    public boolean isAdValid() {
        // A loaded but unrendered ad counts as invalid, because isRender is set by
        // DrawInteractionListener.onRenderSuccess.
        return isRender;
    }

    /**
     * 设置穿山甲数据
     *
     * @param adapter adapter
     * @param ad      穿山甲广告
     */
    public static void setExpressAd(DrawAdapter adapter, TTNativeExpressAd ad) {
        // The listener classes use these static accessors: DrawLoadListener writes the ad after a
        // load, and DrawInteractionListener reads it back on render success.
        adapter.expressAd = ad;
    }

    /**
     * 获取穿山甲数据
     */
    public static TTNativeExpressAd getExpressAd(DrawAdapter adapter) {
        return adapter.expressAd;
    }

    /**
     * 释放
     */
    @Override
    public void destroy() {
        try {
            // Clearing the field after the SDK destroy makes a later renderAD report a not-loaded
            // failure and leaves s_price unset in handleReportMaterialBean.
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 获取价格
     */
    @Override
    public int getPrice() {
        try {
            // The cast truncates a fractional floor price toward zero, so 12.9 becomes 12; -1 is
            // returned only if this throws.
            return (int) bidFloorPrice;
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return -1;
    }

    /**
     * 处理获取各物料的信息
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // Each call builds a new bean; s_price becomes the decimal string of getPrice, such as
        // "12", and is set only while expressAd is held.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (expressAd != null) {
                //媒体返回价格
                evvitraReportMaterialBean.setS_price(getPrice() + "");
            }
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }

    /**
     * 开始请求
     */
    @Override
    public void loadAd() {
        // Every call registers a fresh DrawLoadListener, so a repeated load overwrites expressAd
        // with the newest ad.
        super.loadAd();
        try {
            if (adNative != null) {
                // If creating adNative failed in the constructor, a load failure is reported
                // instead.
                adNative.loadExpressDrawFeedAd(adSlot, new DrawLoadListener(this));
            } else if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                        EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
        } catch (Throwable e) {
            //上传
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 视频监听
     */
    public static DrawVideoListener newVideoListener(DrawAdapter adapter) {
        // Each call returns a new listener bound to this adapter; DrawLoadListener asks for one
        // video listener and one interaction listener for each loaded ad.
        return new DrawVideoListener(adapter);
    }

    /**
     * 穿山甲广告交互监听
     *
     * @return ExpressAdInteractionListener
     */
    public static DrawInteractionListener newInteractionListener(DrawAdapter adapter) {
        return new DrawInteractionListener(adapter);
    }

}
