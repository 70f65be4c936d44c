/*
 * Receives the SDK's result for a unified native load and turns it into this library's ad objects.
 * On success it stores the first returned ad on the adapter and computes its price and report
 * bean. It then copies title, description, images, size, pattern type and compliance details into
 * an EvvitraNativeAdDataPrivate and routes by the adapter's render mode. The interstitial and
 * splash paths build their own advert; the feed path wraps the data with a GdMaterialListener and
 * reports load success. On no ad, it forwards a failure code and message.
 */
package cn.evvitra.ad.inland.gdfeed;

import android.content.Context;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.util.EvvitraADLogoUtils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * * loadListener 原始监听
 */
public final class GdLoadListener implements NativeADUnifiedListener {
    public final GdNativeAdapter adapter;
    public final EvvitraAdapterADConfig config;
    public final EvvitraBiddingLoadListener listener;
    public final Context context;

    public GdLoadListener(GdNativeAdapter adapter, Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener originListener) {
        this.adapter = adapter;
        this.context = context;
        this.config = config;
        this.listener = originListener;
    }

    @Override
    public void onNoAD(AdError adError) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdNative onNoAD:");
            }
            // With a null adError these defaults are kept, so the caller still gets
            // onAdLoadFailure, with code -1.
            int code = -1;
            String error = "";
            if (adError != null) {
                code = adError.getErrorCode();
                error = adError.getErrorMsg();
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdNative onRewardAdLoadError:code=" + code + " error=" + error);
                }
            }
            if (listener != null) {
                listener.onAdLoadFailure(code, error);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        try {
            // Only the first ad is used, matching the single ad that loadAd requests. A null or
            // empty list stores nothing and calls no listener.
            if (list != null && list.size() > 0) {
                // Must come first: getPrice, handleReportMaterialBean and every getAdData call
                // below read the ad from the adapter.
                GdNativeAdapter.setAdData(adapter, list.get(0));
                //统一对象转换
                EvvitraNativeAdDataPrivate nativeAdData = new EvvitraNativeAdDataPrivate();
                if (adapter.getAdData(adapter) != null) {
                    // The price is stored on the adapter before handleReportMaterialBean runs,
                    // because that method reads this field. The report therefore carries the
                    // current ECPM, or -1 if the SDK threw.
                    adapter.price = adapter.getPrice();
                    adapter.handleReportMaterialBean();
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdNative onLoadSuccess price=" + adapter.price);
                    }
                    nativeAdData.setPrice(adapter.price);
                    //设置icon
                    nativeAdData.setBrandUrl(adapter.getAdData(adapter).getIconUrl());
                    //设置标题广告主题信息，广告描述信息，这2个参数渲染的时候用
                    nativeAdData.setTitle(adapter.getAdData(adapter).getTitle());
                    nativeAdData.setDescription(adapter.getAdData(adapter).getDesc());
                    nativeAdData.setImgList(adapter.getAdData(adapter).getImgList());
                    // When the SDK gives no image list, a one-element list holding the single
                    // image URL is used instead. Renderers that read getImgList().get(0), such as
                    // the interstitial background, then still find an entry.
                    if (adapter.getAdData(adapter).getImgList() != null && adapter.getAdData(adapter).getImgList().size() >= 1) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSNative nativeUnifiedADData.getImgList() size " + adapter.getAdData(adapter).getImgList().size());
                        }
                    } else {
                        List<String> imgUrlList = new ArrayList<>();
                        imgUrlList.add(adapter.getAdData(adapter).getImgUrl());
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSNative nativeUnifiedADData.getImgUrl() size " + adapter.getAdData(adapter).getImgUrl());
                        }
                        nativeAdData.setImgList(imgUrlList);
                    }
                    nativeAdData.setImageWidth(adapter.getAdData(adapter).getPictureWidth());
                    nativeAdData.setImageHeight(adapter.getAdData(adapter).getPictureHeight());
                    //广告logo
                    nativeAdData.setLogoBitmap(EvvitraADLogoUtils.getLogo(context));
                    //adtype
                    nativeAdData.setAdType("GD");
                    // The config only records the SDK's own first image, and only when that list
                    // is non-empty. The single-URL fallback above is not copied here.
                    if (config != null) {
                        config.setAdTitle(adapter.getAdData(adapter).getTitle());
                        if (adapter.getAdData(adapter).getImgList() != null
                                && adapter.getAdData(adapter).getImgList().size() > 0) {
                            config.setAdnMaterialUrl(adapter.getAdData(adapter).getImgList().get(0));
                        }
                    }

                    //设置广告类型，2为视频
                    if (adapter.getAdData(adapter).getAdPatternType() != 2) {
                        // Example: pattern type 2 (video) gives native type 4; types 1, 3 or 4
                        // give native type 1.
                        nativeAdData.setEvvitraNativeType(1);
                    } else {
                        nativeAdData.setEvvitraNativeType(4);
                    }
                    //应用合规信息
                    if (adapter.getAdData(adapter).getAppMiitInfo() != null) {
                        // Interaction type 2 is set only when compliance info exists, together
                        // with app name, version, developer and the three URLs. Otherwise the data
                        // object keeps whatever interaction type it had.
                        nativeAdData.setInteractionType(2);
                        EvvitraNativeAdData.ComplianceInfo complianceInfo = new EvvitraNativeAdData.ComplianceInfo();
                        complianceInfo.setAppName(adapter.getAdData(adapter).getAppMiitInfo().getAppName());
                        complianceInfo.setAppVersion(adapter.getAdData(adapter).getAppMiitInfo().getVersionName());
                        complianceInfo.setDeveloperName(adapter.getAdData(adapter).getAppMiitInfo().getAuthorName());
                        complianceInfo.setPrivacyUrl(adapter.getAdData(adapter).getAppMiitInfo().getPrivacyAgreement());
                        complianceInfo.setPermissionUrl(adapter.getAdData(adapter).getAppMiitInfo().getPermissionsUrl());
                        complianceInfo.setFunctionDescUrl(adapter.getAdData(adapter).getAppMiitInfo().getDescriptionUrl());
                        nativeAdData.setComplianceInfo(complianceInfo);
                    }
                }
                // renderMode must be set through setRenderMode before the load. 1 and 2 go to the
                // adapter's interstitial and splash builders, which report onAdLoadSuccess
                // themselves. Any other value, 0 by default, takes the feed path.
                if (adapter.getRenderMode(adapter) == 1) {
                    adapter.renderInterstitialView(listener, nativeAdData);
                } else if (adapter.getRenderMode(adapter) == 2) {
                    adapter.renderSplashView(listener, nativeAdData);
                } else {
                    {
                        //素材数据绑定
                        GdNativeAdapter.setNativeAdvert(adapter, new EvvitraNativeAdvert(this.context, nativeAdData, new GdMaterialListener(this)));
                        if (listener != null) {
                            listener.onAdLoadSuccess(adapter.getNativeAdvert(adapter));
                        }
                    }
                }

            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

}
