/*
 * Wraps the Baidu native manager as a feed ad adapter that loads one express ad, gives its price
 * to the bidding framework and later renders it. The constructor creates the manager with the slot
 * and floor price. loadAd then requests ads; on success it keeps the first response, derives the
 * price and fills the material bean before calling onAdLoadSuccess. renderAD and notifyFailPrice
 * use that stored response to send win or loss data to the SDK, so they do work only after a
 * successful load. destroy drops both references, after which loadAd reports the destroy error and
 * renderAD reports a render failure.
 */
package cn.evvitra.ad.inland.baidu;

import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterFeed;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * baidu feed
 */
    public final class BaiduFeedAdapter extends EvvitraBaseAdAdapterFeed {
        /**
         * Set in the constructor and cleared by destroy; loadAd treats null as a destroyed adapter
         * and does not send a request.
         */
        public BaiduNativeManager nativeManager;
        /**
         * Null until a load delivers an ad, and null again after destroy; renderAD,
         * notifyFailPrice, isAdValid, getPrice and handleReportMaterialBean all read it.
         */
        public ExpressResponse expressResponse;
    /** Lets the listeners of this package read the loaded response. */
    public static ExpressResponse getExpressResponse(BaiduFeedAdapter adapter) {
        return adapter.expressResponse;
    }

    /**
     * Any exception while building the manager is uploaded rather than thrown, which leaves
     * nativeManager null, so a later loadAd fails with the destroy error.
     */
    public BaiduFeedAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context, evvitraAdapterADConfig, evvitraBiddingLoadListener);
        try {
            //创建百度广告自渲染管理器类接口
            nativeManager = new BaiduNativeManager(context, slotID);
            // The floor goes to the SDK as a whole number, so a fractional floor is truncated:
            // 12.7 is sent as 12.
            nativeManager.setBidFloor((int) bidFloorPrice);
            if(slotID != null && LogEvvitra.isSdkOpenLog){
                LogEvvitra.e("EvvitraBAFeed :slotID "+slotID);
            }
            if(LogEvvitra.isSdkOpenLog){
                LogEvvitra.e("EvvitraBAFeed :setBidFloor "+(int) bidFloorPrice);
            }
        }catch (Throwable e){
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Starts an asynchronous request; the listener below gets the outcome and reports success or
     * failure to the bidding listener.
     */
    @Override
    public void loadAd() {
       try {
           super.loadAd();
           // A null manager means construction failed or destroy ran, so the else branch reports
           // OTHER_AD_IS_DESTROY instead of sending a request.
           if(nativeManager != null) {
               //加载广告
               RequestParameters requestParameters = new RequestParameters.Builder()
                       // 设置app的下载确认策略
                       .downloadAppConfirmPolicy(1)
                       // 构造加载参数RequestParameters实例
                       .build();
               //加载百度自渲染广告请求接口
               nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
                   // Only the first response in the list is kept and any further ads are ignored;
                   // a null or empty list, or a null first entry, is reported as
                   // OTHER_AD_IS_EMPTY.
                   @Override
                   public void onNativeLoad(List<ExpressResponse> list) {
                       try {
                           if(LogEvvitra.isSdkOpenLog) {
                               LogEvvitra.e("EvvitraBAFeed onNativeLoad:");
                           }
                           if (list != null && list.size() > 0) {
                               expressResponse = list.get(0);
                               if (expressResponse != null) {
                                   // The price must be set before the material bean is built,
                                   // because the bean copies it into s_price; a missing or
                                   // unparsable ECPM gives -1, which is still reported as a
                                   // success price.
                                   price = getPrice();
                                   handleReportMaterialBean();
                                   if (LogEvvitra.isSdkOpenLog) {
                                       LogEvvitra.e("EvvitraBAFeed onLoadSuccess price=" + price);
                                   }
                                   if (evvitraBiddingLoadListener != null) {
                                       evvitraBiddingLoadListener.onAdLoadSuccess(price);
                                   }
                               }else if (evvitraBiddingLoadListener != null) {
                                   evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorMessage());
                               }
                           } else if (evvitraBiddingLoadListener != null) {
                               evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorMessage());
                           }
                       }catch (Throwable e){
                           EvvitraSDkManager.getInstance().upLoadCatchException(e);}
                   }

                   // The SDK's own code and message are passed straight through to the bidding
                   // listener.
                   @Override
                   public void onNoAd(int i, String s, ExpressResponse expressResponse) {
                       if (LogEvvitra.isSdkOpenLog) {
                           LogEvvitra.e("EvvitraBAFeed onNoAd:code=" + i + " error=" + s);
                       }
                       if (evvitraBiddingLoadListener != null) {
                           evvitraBiddingLoadListener.onAdLoadFailure(i, s);
                       }
                   }

                   // Video download and landing page events are only logged and do not change the
                   // load result.
                   @Override
                   public void onVideoDownloadSuccess() {
                       if (LogEvvitra.isSdkOpenLog) {
                           LogEvvitra.e("EvvitraBAFeed onVideoDownloadSuccess");
                       }
                   }

                   @Override
                   public void onVideoDownloadFailed() {
                       if (LogEvvitra.isSdkOpenLog) {
                           LogEvvitra.e("EvvitraBAFeed onVideoDownloadFailed");
                       }
                   }

                   // Same pass-through of the SDK code and message as onNoAd.
                   @Override
                   public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                       if (LogEvvitra.isSdkOpenLog) {
                           LogEvvitra.e("EvvitraBAFeed onNativeFail:code=" + i + " error=" + s);
                       }
                       if (evvitraBiddingLoadListener != null) {
                           evvitraBiddingLoadListener.onAdLoadFailure(i, s);
                       }
                   }

                   @Override
                   public void onLpClosed() {
                       if(LogEvvitra.isSdkOpenLog) {
                           LogEvvitra.e("EvvitraBAFeed onLpClosed");
                       }
                   }
               });
           }else if (evvitraBiddingLoadListener != null) {
               evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
           }
       }catch (Throwable e){
           EvvitraSDkManager.getInstance().upLoadCatchException(e);}
    }

    /**
     * Needs a loaded response that the SDK still reports as available; otherwise the action
     * listener gets OTHER_AD_RENDER_ERROR and nothing is rendered.
     */
    @Override
    public void renderAD() {
        try {
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBAFeed renderAD  ");
            }
            if (expressResponse != null && expressResponse.isAdAvailable()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBAFeed renderAD adView");
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBAFeed ecpm=" + price);
                }
                // 上报竞胜信息
                LinkedHashMap<String, Object> biddingInfoForSuccess = new LinkedHashMap<>();
                // The win report carries secondPrice from the base class, not this ad's own price;
                // the other codes are fixed values sent as they are.
                biddingInfoForSuccess.put("ecpm", secondPrice);
                biddingInfoForSuccess.put("adn", 2);
                biddingInfoForSuccess.put("ad_t", 1);
                // secondBrandName is turned into a code by BidderSourceCodes before it is sent.
                biddingInfoForSuccess.put("ad_n",  BidderSourceCodes.toCode(   secondBrandName  ));
                // Milliseconds are cut down to whole seconds, so 5999 ms becomes 5.
                biddingInfoForSuccess.put("ad_time", System.currentTimeMillis() / 1000); // UNIX时间 (单位秒)
                biddingInfoForSuccess.put("bid_t", 1);
                BiddingListener successListener = new SuccessBiddingListener();
                // The success listener ignores the SDK's answer, so the outcome of the win report
                // never affects the rendering below.
                expressResponse.biddingSuccess(biddingInfoForSuccess, successListener);
                // The listeners are attached before render() so they are in place when rendering
                // runs; the interaction and close listeners receive this adapter.
                expressResponse.setInteractionListener(new FeedInteractionListener(this));
                expressResponse.setAdCloseListener(new FeedCloseListener(this));
                expressResponse.setAdPrivacyListener(new DownloadWindowListener());
                //渲染广告
                expressResponse.render();
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBAFeed renderAD onAdRenderFailure null==expressResponse");
                }
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        }catch (Throwable e){
            EvvitraSDkManager.getInstance().upLoadCatchException(e);}
    }

    /**
     * Sends a loss report only when a response was loaded and loss details are given, and does
     * nothing otherwise; unlike the win report, it sends this ad's own price.
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason lossNotificationInfo) {
        try {
            if(expressResponse != null && lossNotificationInfo != null) {
                // 上报竞败信息
                LinkedHashMap<String, Object> biddingInfoForFailure = new LinkedHashMap<>();
                biddingInfoForFailure.put("ecpm", price);
                biddingInfoForFailure.put("adn", 1);
                biddingInfoForFailure.put("ad_t", 3);
                biddingInfoForFailure.put("ad_time", System.currentTimeMillis() / 1000); // UNIX时间 (单位秒)
                biddingInfoForFailure.put("bid_t", 3);
                // The reason is a fixed code, while is_s and is_c come from the loss info the
                // caller supplies.
                biddingInfoForFailure.put("reason", "203");
                biddingInfoForFailure.put("is_s", lossNotificationInfo.getIsShow()); //是否可见广告
                biddingInfoForFailure.put("is_c", lossNotificationInfo.getIsClick()); //是否被点击
                BiddingListener failureListener = new FailBiddingListener();
                expressResponse.biddingFail(biddingInfoForFailure, failureListener);
            }
        }catch (Throwable e){
            EvvitraSDkManager.getInstance().upLoadCatchException(e);}
    }

    /**
     * Drops both references; after this, loadAd reports the destroy error and isAdValid returns
     * false.
     */
    @Override
    public void destroy() {
        try {
            if (nativeManager != null) {
                nativeManager = null;
            }
            if (expressResponse != null) {
                expressResponse = null;
            }
        }catch (Throwable e){
            EvvitraSDkManager.getInstance().upLoadCatchException(e);}
    }

    /**
     * Returns false when nothing is loaded or when the SDK availability check throws.
     */
    @Override
    public boolean isAdValid() {
        boolean available = false;
        try {
            if(expressResponse != null){
                available = expressResponse.isAdAvailable();
            }
        }catch (Throwable e){
            EvvitraSDkManager.getInstance().upLoadCatchException(e);}
        return available;
    }

    /**
     * Parses the SDK's ECPM level string as an integer, so "150" gives 150; no response, an empty
     * value, or a non-numeric string (whose exception is uploaded) all give -1.
     */
    @Override
    public int getPrice() {
        try {
            if(expressResponse != null) {
                // 获取SDK内的ECPM值
                if(LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBAFeed expressResponse.getECPMLevel():"+expressResponse.getECPMLevel());
                }
                if (!TextUtils.isEmpty(expressResponse.getECPMLevel())) {
                    return Integer.parseInt(expressResponse.getECPMLevel());
                }
            }
        }catch (Throwable e){
            EvvitraSDkManager.getInstance().upLoadCatchException(e);}
        return -1;
    }

    /**
     * Always returns a bean, which stays empty when there is no ad data; only a filled bean is
     * stored in the adapter config, so a bean stored earlier stays in place when data is missing.
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (expressResponse != null && expressResponse.getAdData() != null) {
                // The price is stored as text, so -1 becomes "-1".
                evvitraReportMaterialBean.setS_price(price + "");

                evvitraReportMaterialBean.setTitle(expressResponse.getAdData().getTitle());
                evvitraReportMaterialBean.setDescripition(expressResponse.getAdData().getDesc());

                evvitraReportMaterialBean.setImg_url(expressResponse.getAdData().getImageUrl());

                evvitraReportMaterialBean.setVideo_url(expressResponse.getAdData().getVideoUrl());
                evvitraReportMaterialBean.setPackage_name(expressResponse.getAdData().getAppPackage());
                evvitraReportMaterialBean.setMultiPicUrls(expressResponse.getAdData().getMultiPicUrls());
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);}
        return evvitraReportMaterialBean;
    }
}
