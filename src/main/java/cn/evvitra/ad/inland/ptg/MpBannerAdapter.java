/*
 * Wraps one banner express ad from PtgAdSdk for the bidding flow. loadAd requests an ad for the
 * configured slot, stores it in expressAd, derives the price from its eCPM, fills a report
 * material bean and reports success or failure to evvitraBiddingLoadListener. Once the bid is
 * decided, renderAD (called on a win) attaches a BannerInteractionListener, hands the express view
 * to evvitraBiddingActionListener and starts rendering. On a loss, notifyFailPrice passes the
 * winning price back to the network. Price, validity, reporting and destroy all read expressAd, so
 * they have effect only after a successful load.
 */
package cn.evvitra.ad.inland.ptg;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterBanner;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;

/**
 * Mp banner 广告 adapter
 */
public final class MpBannerAdapter extends EvvitraBaseAdAdapterBanner {
    /**
     * Null until onNativeExpressAdLoad delivers an ad, and null again after destroy; each method
     * that uses it checks for null first.
     */
    public PtgNativeExpressAd expressAd;

    public MpBannerAdapter(Context context, EvvitraAdapterADConfig adConfig, EvvitraBiddingLoadListener listener) {
        super(context, adConfig,listener);
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        try {
            if (expressAd != null) {
                expressAd.destroy();
                expressAd = null;
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 获取广告是否有效
     *
     * @return true 有效
     */
    @Override
    public boolean isAdValid() {
        try {
            if (expressAd != null) {
                // Readiness is decided by the network's isReady; with no loaded ad, or if the
                // check throws, the ad counts as invalid.
                return expressAd.isReady();
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return false;
    }

    /**
     * 获取广告价格
     * @return 价格
     */
    @Override
    public final int getPrice() {
        // -1 means no price: it is returned when no ad is loaded or when getEcpm throws. If
        // getEcpm returns a fractional value, the int cast drops the fraction, so 12.9 becomes 12.
        int price = -1;
        try {
            if (expressAd != null) {
                price = (int) expressAd.getEcpm();
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        if( LogEvvitra.isSdkOpenLog){
            LogEvvitra.e("EvvitraMpBanner getPrice price="+price);
        }
        return price;
    }

    /**
     * load ad
     */
    @Override
    public void loadAd() {
        try {
            super.loadAd();
            // The slot is identified only by the configured slot ID; no size or other option is
            // set on the AdSlot.
            AdSlot mBannerAdSlot =
                    new AdSlot.Builder() //设置广告位ID
                            .setPtgSlotId(evvitraAdapterADConfig.getSlotID())
                            .build();

            if( LogEvvitra.isSdkOpenLog){
                LogEvvitra.e("EvvitraMpBanner load setPtgSlotId="+evvitraAdapterADConfig.getSlotID());
            }

            //调用loadBannerExpressAd加载广告
            PtgAdSdk.get().loadBannerExpressAd(context, mBannerAdSlot, new PtgAdNative.NativeExpressAdListener() {
                @Override
                public void onError(AdError adError) {
                    try {
                        // A null error is reported as no fill with AD_IS_NOT_FILL, and the method
                        // returns before the log line that reads the error's fields.
                        if (adError == null) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
                            }
                            return;
                        }
                        if( LogEvvitra.isSdkOpenLog){
                            LogEvvitra.e("EvvitraMpBanner load onError:code="+adError.getErrorCode()+" error=onAdCacheFailed isWinPrice="+adError.getMessage());
                        }
                        if (evvitraBiddingLoadListener != null) {
                            evvitraBiddingLoadListener.onAdLoadFailure(adError.getErrorCode(), adError.getMessage());
                        }
                    }catch (Throwable throwable){
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                    try {
                        // A null ad is reported as a render error, not as no fill, which keeps it
                        // distinct from the onError path.
                        if (ad == null) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                            }
                            return;
                        }

                        //设置变量
                        expressAd = ad;

                        // Order matters here. expressAd must be set before getPrice reads its
                        // eCPM, and price must be set before handleReportMaterialBean copies it
                        // into s_price.
                        price = getPrice();

                        handleReportMaterialBean();

                        if( LogEvvitra.isSdkOpenLog){
                            LogEvvitra.e("EvvitraMpBanner onLoadSuccess price="+price);
                        }
                        if (evvitraBiddingLoadListener != null) {
                            // The load listener receives the same price that was written into the
                            // report bean; it can be -1 if getEcpm threw.
                            evvitraBiddingLoadListener.onAdLoadSuccess(price);
                        }

                    }catch (Throwable throwable){
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }
            });
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    /**
     * 渲染
     */
    @Override
    public void renderAD() {
        super.renderAD();
        try {
            // Rendering needs both a loaded ad and its express view; without either, a render
            // failure with OTHER_AD_RENDER_ERROR goes to the action listener instead.
            if (expressAd != null && expressAd.getExpressAdView() != null) {
                try {
                    if (expressAd != null) {
                        // The interaction listener is attached before render() is called. A
                        // failure while attaching it is uploaded on its own, and rendering still
                        // goes ahead.
                        expressAd.setExpressInteractionListener(new BannerInteractionListener(this));
                    }
                }catch (Throwable e){
                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraMpBanner onAdRenderSuccess");
                }
                if (evvitraBiddingActionListener != null) {
                    // Render success is signalled here, with the express view, before render()
                    // runs; BannerInteractionListener.onRenderSuccess does nothing, so this is the
                    // only place it is sent.
                    evvitraBiddingActionListener.onAdRenderSuccess(expressAd.getExpressAdView());
                }
                //开始渲染广告视图
                expressAd.render();
            } else {
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 处理上报给对方的参数
     */
    @Override
    public final EvvitraReportMaterialBean handleReportMaterialBean(){
        // A fresh bean is returned even when there is no ad data; it is stored on the config only
        // when ad data exists.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (expressAd != null && expressAd.getAdvertData() != null) {
                // price is the field assigned in loadAd just before this call, so a missing eCPM
                // ends up as the string "-1".
                evvitraReportMaterialBean.setS_price(price + "");
                evvitraReportMaterialBean.setDescripition(expressAd.getAdvertData().getDesc());
                evvitraReportMaterialBean.setTitle(expressAd.getAdvertData().getTitle());
                evvitraReportMaterialBean.setLandingpage_url(expressAd.getAdvertData().getLandUrl());

                if(expressAd.getAdvertData().getApp() != null){
                    evvitraReportMaterialBean.setPackage_name(expressAd.getAdvertData().getApp().getPackage_name());
                }

                // Null image entries are skipped, so the URL list can be shorter than the
                // network's image list.
                if(expressAd.getAdvertData().getImageList() != null){
                    ArrayList<String> list = new ArrayList<>();
                    for(PtgImageInfo info : expressAd.getAdvertData().getImageList()){
                        if(info != null) {
                            list.add(info.getImageUrl());
                        }
                    }
                    evvitraReportMaterialBean.setMultiPicUrls(list);
                }

                evvitraReportMaterialBean.setVideo_url(expressAd.getAdvertData().getVideoUrl());

                // loadAd ignores the return value, so storing the bean on the config is what makes
                // it available beyond this call.
                if(evvitraAdapterADConfig != null){
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return evvitraReportMaterialBean;
    }

    /**
     * 广告竞败上报
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
        try {
            // Nothing is sent when no ad is loaded or when no reason is given.
            if (expressAd != null && lossBiddingReason != null) {

                AdBidLossReason ptgBiddingLoseReason =  new AdBidLossReason();

                // Only the winning bid price is copied into the network's loss reason; other
                // fields of lossBiddingReason are not passed on.
                ptgBiddingLoseReason.setWinPrice(lossBiddingReason.getBiddingPrice());

                expressAd.notifyBidLoss(ptgBiddingLoseReason);
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
