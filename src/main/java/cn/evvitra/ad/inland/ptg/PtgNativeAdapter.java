/*
 * Loads one self-rendered native ad from PtgAdSdk for a configured slot, turns its advert data
 * into an EvvitraNativeAdDataPrivate and wraps that in an EvvitraNativeAdvert, which is handed to
 * the bidding load listener. The SDK ad is kept in the expressAd field until a later load,
 * dismissal or the advert's destroy callback releases it through destroyExpressAd. The advert's
 * material listener then drives the rest of the ad's life: onAdRender builds the image, group or
 * video view, and registerNativeView wires SDK exposure, click, close and render events to the
 * action listener and the caller's listener. Price and report material are read from the held SDK
 * ad, so they are only meaningful while expressAd is set.
 */
package cn.evvitra.ad.inland.ptg;

import cn.evvitra.ad.inland.base.R;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterNative;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.bid.EvvitraNativeActionListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdImpMaterialListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import cn.evvitra.ad.inland.base.util.EvvitraADLogoUtils;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.AppInfo;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * This adapter loads a self-rendered native ad from PtgAdSdk, wraps it in a EvvitraNativeAdvert, and
 * holds at most one SDK ad at a time.
 */
public final class PtgNativeAdapter extends EvvitraBaseAdAdapterNative {
    /**
     * The context, slot config and bidding load listener passed here are the context,
     * evvitraAdapterADConfig and evvitraBiddingLoadListener used throughout; they are not declared
     * in this class, so they come from the base adapter.
     */
    public PtgNativeAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context,evvitraAdapterADConfig, evvitraBiddingLoadListener);
    }

    /**
     * Guards the exposure callbacks in onAdShow: it starts false, becomes true on the first show,
     * and nothing here sets it back, so later onAdShow calls on this adapter skip the exposure
     * notifications.
     */
    public boolean exposed = false;
    /**
     * The wrapper built by the last successful load; it is what onAdLoadSuccess receives.
     */
    public EvvitraNativeAdvert nativeAdvert;
    /**
     * The SDK ad currently held, or null. It is set only in onNativeExpressAdLoad and cleared only
     * by destroyExpressAd. The advert callbacks compare it by identity with the ad their load
     * produced, to tell whether a newer load has replaced it.
     */
    public PtgNativeExpressAd expressAd;

    @Override
    public final void loadAd() {
        try {
            //构建广告请求实体类AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(evvitraAdapterADConfig.getSlotID())
                    .setSelfRender(true)
                    .build();
            // Logging is gated on LogEvvitra.isSdkOpenLog here and in every callback, so none of
            // these messages appear unless SDK logging is switched on.
            if (LogEvvitra.isSdkOpenLog){
                LogEvvitra.e("EvvitraMpNative load setPtgSlotId="+evvitraAdapterADConfig.getSlotID());
            }
            // The anonymous listener captures this adapter, so its callbacks read and write the
            // adapter's expressAd, price and nativeAdvert fields.
            PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
                @Override
                public void onError(AdError adError) {
                    // Each SDK callback has its own catch block, because the outer catch in loadAd
                    // only covers exceptions thrown while the load is being started, not those
                    // thrown later inside callbacks.
                    try {
                        // 标准错误 可能是找不到广告，具体看错误码errorCode
                        if (adError==null){
                            // When the SDK gives no error object, the failure is reported as the
                            // not-filled error instead of leaving the caller without a result.
                            if (evvitraBiddingLoadListener!=null){
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
                            }
                            return;
                        }
                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative load onError:code="+adError.getErrorCode()+" error=onAdCacheFailed isWinPrice="+adError.getMessage());
                        if (evvitraBiddingLoadListener!=null){
                            evvitraBiddingLoadListener.onAdLoadFailure(adError.getErrorCode(),adError.getMessage());
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }


                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd nativeExpressAd) {
                    // Any previously held SDK ad is destroyed first, even when the new result
                    // turns out to be empty, so at most one SDK ad is held at a time and an older
                    // one is never leaked.
                    destroyExpressAd();
                    try {
                        //判断返回值是否为空
                        if (nativeExpressAd == null || nativeExpressAd.getAdvertData() == null) {
                            // A null ad or one without advert data counts as a render error, and
                            // no wrapper is built.
                            if (evvitraBiddingLoadListener!=null){
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                            }
                            return;
                        }
                        //缓存expressAd
                        expressAd = nativeExpressAd;
                        // The order matters here. getPrice reads the eCPM from expressAd, so it
                        // must run after the assignment above, or it would return -1.
                        // handleReportMaterialBean then writes the price field into the report, so
                        // it must run after this line.
                        price = getPrice();
                        handleReportMaterialBean();
                        //成功回调
                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative onLoadSuccess price="+price);
                        // The data object collects everything the wrapper needs. Later steps fill
                        // its type, interaction type and compliance info.
                        EvvitraNativeAdDataPrivate evvitraNativeAdData = new EvvitraNativeAdDataPrivate();
                        NativeAdvertData nativeAdvertData = expressAd.getAdvertData();
                        // A second null check on the advert data, because it is fetched again from
                        // expressAd. When it is null, the load fails with a render error and no
                        // success is reported.
                        if (nativeAdvertData == null){
                            if (evvitraBiddingLoadListener!=null){
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                            }
                            return;
                        }
                        evvitraNativeAdData.setPrice(price);
                        evvitraNativeAdData.setBrandUrl(nativeAdvertData.getBrand());
                        evvitraNativeAdData.setTitle(nativeAdvertData.getTitle());
                        evvitraNativeAdData.setDescription(nativeAdvertData.getDesc());

                        // The logo bitmap comes from EvvitraADLogoUtils, not from the SDK's advert
                        // data.
                        evvitraNativeAdData.setLogoBitmap(EvvitraADLogoUtils.getLogo(context));
                        evvitraNativeAdData.setAdType("Mp");
                        //多个处理
                        if (nativeAdvertData.getImageList()!=null){
                            // Image URLs are collected in list order, and null entries are
                            // skipped. For example, a list of [a, null, b] yields [a, b].
                            List<String> materialsFromUrls = new ArrayList<>();
                            for (PtgImageInfo imgInfo : nativeAdvertData.getImageList()) {
                                if (imgInfo != null) {
                                    materialsFromUrls.add(imgInfo.getImageUrl());
                                }
                            }
                            evvitraNativeAdData.setImgList(materialsFromUrls);
                            // The image size set here is the base adapter's widthPx and heightPx
                            // cast to int, not the size of any image the SDK returned.
                            evvitraNativeAdData.setImageWidth((int) widthPx);
                            evvitraNativeAdData.setImageHeight((int) heightPx);
                            // The config keeps the ad title and the first image URL as the
                            // material URL. With no images, only the title is set.
                            if (evvitraAdapterADConfig !=null){
                                evvitraAdapterADConfig.setAdTitle(nativeAdvertData.getTitle());
                                if (materialsFromUrls.size()>0) {
                                    evvitraAdapterADConfig.setAdnMaterialUrl(materialsFromUrls.get(0));
                                }
                            }
                        }
                        //是否是视频
                        boolean video = expressAd.isVideo();
                        // Video takes precedence over the image count. Three or more images give the
                        // group type 3, and everything else falls back to the single big image
                        // type 1.
                        if (video) {
                            //视频
                            evvitraNativeAdData.setEvvitraNativeType(4);
                        } else if (nativeAdvertData.getImageList()!=null && nativeAdvertData.getImageList().size()>2) {
                            //组图
                            evvitraNativeAdData.setEvvitraNativeType(3);
                        } else {
                            //大图
                            evvitraNativeAdData.setEvvitraNativeType(1);
                        }
                        int action = nativeAdvertData.getAction();
                        AppInfo appInfo = nativeAdvertData.getApp();
                        if (action == 0 && appInfo!=null) {//下载
                            // Interaction type 2 and the compliance info are set only when the
                            // action is 0 and app info is present. Otherwise neither is set here,
                            // and the data object keeps whatever defaults it has.
                            evvitraNativeAdData.setInteractionType(2);
                            // The compliance fields are copied one by one from the SDK's AppInfo:
                            // app name, developer, version, and the permission, function
                            // description and privacy URLs.
                            EvvitraNativeAdData.ComplianceInfo complianceInfo = new EvvitraNativeAdData.ComplianceInfo();
                            complianceInfo.setAppName(appInfo.getName());
                            complianceInfo.setDeveloperName(appInfo.getDevelopers());
                            complianceInfo.setAppVersion(appInfo.getAppVersion());
                            complianceInfo.setPermissionUrl(appInfo.getPermissionProtocolUrl());
                            complianceInfo.setFunctionDescUrl(appInfo.getFunctionDescUrl());
                            complianceInfo.setPrivacyUrl(appInfo.getPrivacyProtocolUrl());
                            evvitraNativeAdData.setComplianceInfo(complianceInfo);
                        }
                        //上报信息 报价信息处理
                        nativeAdvert = new EvvitraNativeAdvert(context, evvitraNativeAdData, new EvvitraNativeAdImpMaterialListener() {
                            @Override
                            public void notifyWinPrice(double winPrice, EvvitraBidderSource evvitraBidderSourceState) {
                                // Win notices from the bidding side are only forwarded to
                                // evvitraNativeActionListener when one is set. Nothing is sent to
                                // the SDK here.
                                if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative notifyWinPrice");
                                if (evvitraNativeActionListener!=null){
                                    evvitraNativeActionListener.notifyWinPrice(winPrice,evvitraBidderSourceState);
                                }
                            }

                            @Override
                            public void notifyWinPriceFailure(double winPrice, EvvitraBidderSource evvitraBidderSourceState, EvvitraLossBiddingReason reason) {
                                // A bid loss is forwarded in the same way, with the winning price,
                                // bidder source and reason passed through unchanged.
                                if (evvitraNativeActionListener!=null){
                                    evvitraNativeActionListener.notifyWinPriceFailure(winPrice,evvitraBidderSourceState,reason);
                                }
                            }

                            @Override
                            public void onAdRender(Context context, EvvitraNativeAdDataPrivate evvitraNativeAdData) {
                                try {
                                    // If the SDK ad has already been released or replaced, or the
                                    // data is null, nothing is built and neither the success nor
                                    // the failure callback fires.
                                    if (expressAd != null && evvitraNativeAdData!=null) {
                                        //先添加自己的view
                                        View mpNativeAd = LayoutInflater.from(PtgNativeAdapter.this.context)
                                                .inflate(R.layout.evvitra_mp_ad_native_layout, null, true);
                                        //单图
                                        ImageView ivPoster = mpNativeAd.findViewById(R.id.img_poster);
                                        //组图
                                        LinearLayout llGroupImgContainer = mpNativeAd.findViewById(R.id.native_3img_ad_container);
                                        // The layout holds three mutually exclusive areas: a
                                        // single poster, a three-image row and a video frame. Each
                                        // branch below shows one area and hides the other two.
                                        FrameLayout videoView = mpNativeAd.findViewById(R.id.iv_listitem_video);
                                        // The scale type comes from the data object, so the caller
                                        // controls how the poster is cropped.
                                        ivPoster.setScaleType(evvitraNativeAdData.getImageScale());
                                        NativeAdvertData nativeAdvertData = expressAd.getAdvertData();
                                        // Type 1 is also the fallback for ads with zero, one or
                                        // two images, so the list may be empty here. That is why
                                        // the guard checks it is non-empty and that the first
                                        // entry is non-null before loading.
                                        if (evvitraNativeAdData.getEvvitraNativeType()==1) {//单图
                                            if (LogEvvitra.isSdkOpenLog)LogEvvitra.e(" EvvitraMpNative fill  SINGLE_BIG_IMG ");
                                            ivPoster.setVisibility(View.VISIBLE);
                                            llGroupImgContainer.setVisibility(View.GONE);
                                            videoView.setVisibility(View.GONE);
                                            if (nativeAdvertData!=null&&nativeAdvertData.getImageList()!=null && !nativeAdvertData.getImageList().isEmpty() && nativeAdvertData.getImageList().get(0)!=null) {
                                                List<PtgImageInfo> imgList = nativeAdvertData.getImageList();
                                                loadImage(ivPoster, imgList.get(0).getImageUrl());
                                            }
                                        } else if (evvitraNativeAdData.getEvvitraNativeType()==3) {//组图
                                            if (LogEvvitra.isSdkOpenLog)LogEvvitra.e(" EvvitraMpNative fill  GROUP_IMG ");
                                            ImageView img1 = mpNativeAd.findViewById(R.id.img_1);
                                            ImageView img2 = mpNativeAd.findViewById(R.id.img_2);
                                            ImageView img3 = mpNativeAd.findViewById(R.id.img_3);
                                            // All three group images take the same scale type as
                                            // the poster.
                                            img1.setScaleType(evvitraNativeAdData.getImageScale());
                                            img2.setScaleType(evvitraNativeAdData.getImageScale());
                                            img3.setScaleType(evvitraNativeAdData.getImageScale());
                                            if (nativeAdvertData!=null&&nativeAdvertData.getImageList()!=null && nativeAdvertData.getImageList().size()>=3) {
                                                List<PtgImageInfo> imgList = nativeAdvertData.getImageList();
                                                loadImage(img1, imgList.get(0).getImageUrl());
                                                loadImage(img2, imgList.get(1).getImageUrl());
                                                loadImage(img3, imgList.get(2).getImageUrl());
                                            }
                                            ivPoster.setVisibility(View.GONE);
                                            llGroupImgContainer.setVisibility(View.VISIBLE);
                                            videoView.setVisibility(View.GONE);
                                        } else if (evvitraNativeAdData.getEvvitraNativeType()==4) {//视频

                                            // Type 4 hides both image areas and places the SDK's
                                            // media view in the video frame.
                                            ivPoster.setVisibility(View.GONE);
                                            llGroupImgContainer.setVisibility(View.GONE);
                                            videoView.setVisibility(View.VISIBLE);
                                            // The media view is taken from nativeExpressAd, the ad
                                            // captured for this load. The guard above has already
                                            // confirmed it is the same object as expressAd.
                                            View adVideo = nativeExpressAd.getMediaView();
                                            if (adVideo != null) {
                                                // An Android view can only have one parent, and
                                                // addView throws if the child is still attached
                                                // elsewhere. The media view is therefore detached
                                                // from any earlier container, for example from a
                                                // previous render, before it is added.
                                                if (adVideo.getParent() != null && adVideo.getParent() instanceof ViewGroup) {
                                                    ((ViewGroup) adVideo.getParent()).removeView(adVideo);
                                                }
                                                videoView.addView(adVideo);
                                            }
                                            // The video listener is registered only for type 4
                                            // ads. It forwards each SDK video event to
                                            // madVideoListener when one is set, and reports any
                                            // exception instead of letting it reach the SDK.
                                            expressAd.setVideoAdListener(new PtgVideoAdListener() {
                                                @Override
                                                public void onVideoComplete() {

                                                    try {
                                                        Log.e("VideoAdListener","===onVideoAdComplete");
                                                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e(" EvvitraMpNative onVideoAdComplete");
                                                        if (madVideoListener!=null) {
                                                            madVideoListener.onVideoAdComplete();
                                                        }
                                                    } catch (Throwable e) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                    }
                                                }

                                                @Override
                                                public void onVideoError(int i, String s) {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e(" EvvitraMpNative onVideoError "+s);
                                                        if (madVideoListener!=null){
                                                            // The SDK's error code i is passed as both integer
                                                            // arguments, and the message s is only logged.
                                                            madVideoListener.onVideoError(i,i);
                                                        }
                                                    } catch (Throwable e) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                    }

                                                }

                                                @Override
                                                public void onVideoPause() {

                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e(" EvvitraMpNative onVideoAdPaused");
                                                        if (madVideoListener!=null){
                                                            madVideoListener.onVideoAdPaused();
                                                        }
                                                    } catch (Throwable e) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                    }
                                                }

                                                @Override
                                                public void onVideoProgressUpdate(long current, long duration) {
                                                    try {
                                                        if (madVideoListener != null) {
                                                            // The SDK's long values are cast to int and passed
                                                            // in the order duration, then current, which matches
                                                            // the order onProgressUpdate takes them.
                                                            madVideoListener.onProgressUpdate((int) duration, (int) current);
                                                        }
                                                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraAqyNative onProgressUpdate () ");
                                                    } catch (Throwable e) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                    }
                                                }

                                                @Override
                                                public void onVideoResume() {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e(" EvvitraMpNative onVideoAdContinuePlay");
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoAdContinuePlay();
                                                        }
                                                    } catch (Throwable e) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                    }

                                                }

                                                @Override
                                                public void onVideoStart() {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e(" EvvitraMpNative onVideoAdStartPlay");
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoAdStartPlay();
                                                        }
                                                    } catch (Throwable e) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                    }
                                                }
                                            });
                                        }
                                        // The view is handed over through setAdMediaView before
                                        // success is reported, so a listener reacting to
                                        // onAdRenderSuccess can already get the view.
                                        setAdMediaView(mpNativeAd);
                                        if (evvitraNativeActionListener!=null) {
                                            evvitraNativeActionListener.onAdRenderSuccess();
                                        }
                                    }
                                } catch (Throwable e) {
                                    // Any exception while building the view, such as a missing
                                    // view id in the layout, is reported and turned into a render
                                    // failure for the action listener.
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    if (evvitraNativeActionListener!=null) {
                                        evvitraNativeActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR);
                                    }
                                }
                            }

                            @Override
                            public void destroy() {
                                try {
                                    // This releases the SDK ad when the wrapping advert is
                                    // destroyed, unless a newer load has replaced it.
                                    if (expressAd == nativeExpressAd) {
                                        // Identity comparison: if a newer load has replaced
                                        // expressAd, destroying this old advert must not release
                                        // the newer ad.
                                        destroyExpressAd();
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }

                            }

                            @Override
                            public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> closeViews, EvvitraNativeADEventListener listener) {
                                // The base registration runs first, whatever the state of the SDK
                                // ad. The SDK wiring below is added only if this advert's ad is
                                // still the one held.
                                super.registerNativeView(activity, container, clickViews, creativeViews, closeViews, listener);
                                try {
                                    // Registration is skipped when a newer load or a dismissal has
                                    // replaced or cleared expressAd, so an old advert cannot
                                    // attach listeners or views to another ad.
                                    if (nativeExpressAd!=null && nativeExpressAd == expressAd) {
                                        expressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                                            @Override
                                            public void onAdShow() {
                                                try {
                                                    if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative onExposure");
                                                    // Only the first show is reported, to both the
                                                    // action listener and the caller's listener. Repeat
                                                    // shows just log.
                                                    if (!exposed){
                                                        if (evvitraNativeActionListener!=null){
                                                            evvitraNativeActionListener.onExposure();
                                                        }
                                                        if (listener!=null) {
                                                            listener.onExposure();
                                                        }
                                                        exposed = true;
                                                    }
                                                } catch (Throwable e) {
                                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                }

                                            }

                                            @Override
                                            public void onAdClicked() {
                                                try {
                                                    if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative onClick");
                                                    // The internal action listener always gets the
                                                    // click, but the caller's listener is told only when
                                                    // isClickBack allows it for this config.
                                                    boolean clickBack = isClickBack(evvitraAdapterADConfig);
                                                    if (evvitraNativeActionListener!=null){
                                                        evvitraNativeActionListener.onClick();
                                                    }
                                                    if (clickBack&&listener!=null) {
                                                        listener.onClick();
                                                    }
                                                } catch (Throwable e) {
                                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                }
                                            }

                                            @Override
                                            public void onRenderFail(AdError adError) {
                                                try {
                                                    if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative onError");
                                                    // SDK render errors keep their own code and message.
                                                    // A null error falls back to the generic render
                                                    // error, so the action listener always gets an error
                                                    // object.
                                                    if (adError!=null){
                                                        if (evvitraNativeActionListener!=null){
                                                            evvitraNativeActionListener.onAdRenderFailure(new EvvitraAdBaseError(adError.getErrorCode(),adError.getMessage()));
                                                        }
                                                    }else{
                                                        if (evvitraNativeActionListener!=null){
                                                            evvitraNativeActionListener.onAdRenderFailure(new EvvitraAdBaseError(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(),EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage()));
                                                        }
                                                    }
                                                } catch (Throwable e) {
                                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                }
                                            }

                                            @Override
                                            public void onAdDismiss() {
                                                // The SDK ad is released before the close callbacks
                                                // run, so a listener that checks isAdValid during
                                                // onClose already sees false.
                                                destroyExpressAd();
                                                try {
                                                    if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative onAdClose");
                                                    if (evvitraNativeActionListener!=null){
                                                        evvitraNativeActionListener.onClose();
                                                    }
                                                    if (listener != null) {
                                                        listener.onClose();
                                                    }
                                                } catch (Throwable e) {
                                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                }
                                            }

                                            // The SDK's own render-success callback is
                                            // deliberately left empty. This adapter reports render
                                            // success from onAdRender once its own view is built.
                                            @Override
                                            public void onRenderSuccess(View view) {
                                            }
                                        });
                                        // Counts loop passes so that the first close view, which
                                        // the SDK handles itself, is skipped below.
                                        int clickViewsSize = 0;
                                        View clickView = null;
                                        // Only the first close view is passed to the SDK as the
                                        // fourth argument of registerAdvertViews. An empty or null
                                        // list passes null.
                                        if (closeViews != null && closeViews.size() > 0) {
                                            clickView = closeViews.get(0);
                                        }
                                        // Views are registered on nativeExpressAd, which the check
                                        // above has shown to be the same object as expressAd.
                                        nativeExpressAd.registerAdvertViews(container,clickViews,creativeViews,clickView);
                                        // render is called after the interaction listener and
                                        // views are registered, so show, click and render-failure
                                        // events from this render reach the callbacks above.
                                        expressAd.render();
                                        // Extra close views get plain click listeners. For
                                        // example, with close views [a, b, c], a goes to the SDK
                                        // and b and c are handled here.
                                        if (closeViews != null && closeViews.size() > 1) {
                                            for (View closeView : closeViews) {
                                                clickViewsSize = clickViewsSize + 1;
                                                if (clickViewsSize == 1) {
                                                    continue;
                                                }
                                                if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative closeview setOnClickListener");
                                                if (closeView != null) {
                                                    // These local close clicks only notify both
                                                    // listeners of a close. Unlike the SDK's
                                                    // onAdDismiss, they do not release the SDK ad.
                                                    closeView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            try {
                                                                if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative registerNativeView onAdClick");
                                                                if (evvitraNativeActionListener != null) {
                                                                    evvitraNativeActionListener.onClose();
                                                                }
                                                                if (listener != null) {
                                                                    listener.onClose();
                                                                }
                                                            } catch (Throwable e) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }
                        });
                        //返回数据成功回调
                        if (evvitraBiddingLoadListener!=null){
                            evvitraBiddingLoadListener.onAdLoadSuccess(nativeAdvert);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
        } catch (Throwable e) {
            // This only catches failures while building the slot or starting the SDK load. In that
            // case no load callback reaches evvitraBiddingLoadListener.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * The SDK ad is released through destroyExpressAd, which runs on a new load, on the advert's
     * destroy callback and on dismissal, not in this method.
     */
    @Override
    public final void destroy() {
    }

    @Override
    public final boolean isAdValid() {
        try {
            // Valid means an SDK ad is held and the SDK reports it ready. Once it is released or
            // dismissed, this is false, and any exception also yields false.
            return  expressAd!=null&&expressAd.isReady();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public final int getPrice() {
        // -1 is the result when no ad is held or reading the eCPM throws. Otherwise it is the
        // SDK's eCPM cast to int.
        int price = -1;
        try {
                if (expressAd != null) {
                    price = (int) expressAd.getEcpm();
                }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        if (LogEvvitra.isSdkOpenLog)LogEvvitra.e("EvvitraMpNative getPrice price="+price);
        return price;
    }


    @Override
    public final EvvitraReportMaterialBean handleReportMaterialBean() {
        // A non-null bean is always returned, but it is filled and stored on the config only when
        // an ad with advert data is held. Otherwise the caller gets an empty bean.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (expressAd != null) {
                if (expressAd.getAdvertData()!=null){
                    // The price is the field set by getPrice during load, turned into a string;
                    // for example, 150 becomes "150".
                    evvitraReportMaterialBean.setS_price(price+"");
                    evvitraReportMaterialBean.setDescripition(expressAd.getAdvertData().getDesc());
                    evvitraReportMaterialBean.setTitle(expressAd.getAdvertData().getTitle());
                    evvitraReportMaterialBean.setLandingpage_url(expressAd.getAdvertData().getLandUrl());
                    // The package name is filled only for ads that carry app info.
                    if (expressAd.getAdvertData().getApp()!=null) {
                        evvitraReportMaterialBean.setPackage_name(expressAd.getAdvertData().getApp().getPackage_name());
                    }
                    //处理多个图片链接
                    List<String> imgs;
                    // Image URLs are gathered the same way as during load, skipping null entries.
                    // With no image list, the multi-picture URLs are left unset.
                    if (expressAd.getAdvertData().getImageList()!=null) {
                        imgs = new ArrayList<>();
                        for (PtgImageInfo imgInfo : expressAd.getAdvertData().getImageList()) {
                            if (imgInfo != null) {
                                imgs.add(imgInfo.getImageUrl());
                            }
                        }
                        evvitraReportMaterialBean.setMultiPicUrls(imgs);
                    }
                    evvitraReportMaterialBean.setVideo_url(expressAd.getAdvertData().getVideoUrl());
                    // The filled bean is stored on the config so the report material is available
                    // from there as well as from the return value.
                    if (evvitraAdapterADConfig !=null){
                        evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }
    /******** 销毁 *************/
    private void destroyExpressAd() {
        // After destroying the SDK ad, the field is nulled so isAdValid, getPrice and the identity
        // checks in the advert callbacks see that no ad is held. If destroy throws, the field
        // keeps its value and the exception is reported.
        try {
            if (expressAd!=null) {
                expressAd.destroy();
                expressAd = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
    private void loadImage(ImageView imageView, String imgUrl) {
        try {
                // Downloads the image into the given view through
                // HttpRequestUtil.downloadBitmapNeedCache. A failure to start the download is
                // reported and does not stop the rest of the render.
                HttpRequestUtil.downloadBitmapNeedCache(imageView, imgUrl, new NoOpImageCallback());
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
