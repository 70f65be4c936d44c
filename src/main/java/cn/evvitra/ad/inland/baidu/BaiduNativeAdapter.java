/*
 * Adapts one ad SDK feed slot to the mediation layer's native advert type. The constructor creates
 * a BaiduNativeManager for the slot and its floor price. loadAd then requests a feed, keeps the
 * first NativeResponse and copies its title, pictures, video and app details into an
 * EvvitraNativeAdDataPrivate. It wraps that data in an EvvitraNativeAdvert whose listener depends
 * on renderType, and the load listener receives the advert or an error. Validity checks, bidding
 * notices, rendering and reporting later read the shared response, advert and price fields. So
 * setRenderType must come before the load result, and renderAd, attachToGroup and
 * showShakeActivity need a loaded advert.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara;
import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterNative;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.bid.EvvitraNativeActionListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdImpMaterialListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import cn.evvitra.ad.inland.base.util.EvvitraADLogoUtils;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.render.CusInterActivity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 百度信息流的适配器类， 用来适配百度的信息流平台
 */
public final class BaiduNativeAdapter extends EvvitraBaseAdAdapterNative {

    /**
     * Created once in the constructor. It is null if that creation threw or after destroy, and in
     * both cases loadAd does nothing.
     */
    public BaiduNativeManager nativeManager;
    public List<View> views = new ArrayList<>();
    public ArrayList cachedViews = new ArrayList();
    /**
     * First response of the latest successful load. Pricing, validity, the built-in renderer,
     * bidding reports and view registration all read this field, so a new load changes what they
     * act on.
     */
    public NativeResponse response;
    /**
     * Built in onNativeLoad and handed to the load listener. renderAd, attachToGroup and
     * showShakeActivity read it later, and it stays null until a load with a usable response
     * arrives.
     */
    public EvvitraNativeAdvert advert;
    /**
     * Set only through the static setAdView. showShakeActivity clicks it when a shake is reported,
     * and while it is null a shake does nothing.
     */
    public View adView;
    /**
     * Chooses the advert listener when a load result arrives. A value of 1 goes through
     * createAdvert and 2 through createPlainAdvert; any other value, including the default 0, uses
     * the built-in layout renderer.
     */
    public int renderType = 0;
    /**
     * Copied from the config in the constructor and read back only through getInteractiveType.
     */
    public int interactiveType = 0;
    /**
     * Receives the render result from renderAd and the close event from the shake screen. While it
     * is null, both are dropped.
     */
    public EvvitraBiddingActionListener biddingActionListener;

    public BaiduNativeAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig,
                              EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        super(context, evvitraAdapterADConfig, evvitraBiddingLoadListener);
        // Everything the constructor does after super is wrapped here. A failure is reported
        // rather than thrown, so a constructed adapter may have no manager or an unset
        // interactiveType.
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBANative getSlotID:" + slotID);
            }
            nativeManager = new BaiduNativeManager(context, slotID);
            // The floor price is truncated to an int before it reaches the manager, so a floor of
            // 12.9 is sent as 12.
            nativeManager.setBidFloor((int) bidFloorPrice);
            LogEvvitra.e("EvvitraBANative :");
            interactiveType = evvitraAdapterADConfig.getReanderInteractiveType();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Returns false when there is no response or no context, and also when the validity check
     * throws. Only a loaded response can report itself available.
     */
    @Override
    public boolean isAdValid() {
        try {
            if (response != null && context != null) {
                return response.isAdAvailable(context);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    /**
     * Requests one feed load with default parameters. The outcome is reported only through
     * evvitraBiddingLoadListener, as either load success with the advert or load failure.
     */
    @Override
    public void loadAd() {
        try {
            if (nativeManager != null) {
                // No request options are set. The image size stored on the data later comes from
                // widthPx and heightPx, not from this request.
                RequestParameters requestParameters = new RequestParameters.Builder().build();
                nativeManager.loadFeedAd(requestParameters,
                        new BaiduNativeManager.FeedAdListener() {
                            @Override
                            public void onNativeLoad(List<NativeResponse> list) {
                                // This catch reports and swallows any exception. If one occurs
                                // before a listener call, the load listener hears neither success
                                // nor failure for this load.
                                try {
                                    if (LogEvvitra.isSdkOpenLog)
                                        LogEvvitra.e("EvvitraBANative onLoadSuccess:");
                                    if (list != null && list.size() > 0) {
                                        // Only the first response is used, and further entries in
                                        // the list are ignored. Each new load overwrites the
                                        // shared field even if building the advert fails
                                        // afterwards.
                                        response = list.get(0);
                                        EvvitraNativeAdDataPrivate evvitraNativeAdDataPrivate = new EvvitraNativeAdDataPrivate();
                                        if (response != null) {
                                            // The price is read once here and goes into the data
                                            // object. An empty or non-numeric ECPM level yields
                                            // -1, which is then passed on as the price.
                                            price = getPrice();
                                            LogEvvitra.e("EvvitraBANative onLoadSuccess nativeResponse.getECPMLevel():" + price);
                                            LogEvvitra.e("EvvitraBANative onLoadSuccess nativeResponse=:" + response.getVideoUrl());
                                            evvitraNativeAdDataPrivate.setBrandUrl(response.getIconUrl());
                                            evvitraNativeAdDataPrivate.setPrice(price);
                                            evvitraNativeAdDataPrivate.setTitle(response.getTitle());
                                            evvitraNativeAdDataPrivate.setDescription(response.getDesc());
                                            // Width and height are cast from the adapter's
                                            // configured pixel sizes, so 360.7 becomes 360; the
                                            // response's own image size is not consulted.
                                            evvitraNativeAdDataPrivate.setImageWidth((int) widthPx);
                                            evvitraNativeAdDataPrivate.setImageHeight((int) heightPx);
                                            evvitraNativeAdDataPrivate.setImageScale(imageScale);
                                            evvitraNativeAdDataPrivate.setLogoBitmap(EvvitraADLogoUtils.getLogo(context));
                                            evvitraNativeAdDataPrivate.setAdType("B");
                                            evvitraNativeAdDataPrivate.setIs_circulation(is_circulation);//设置是否是循环广告
                                            if (evvitraAdapterADConfig != null) {
                                                // The title is also written onto the shared config,
                                                // so the config reflects the last loaded response.
                                                evvitraAdapterADConfig.setAdTitle(response.getTitle());
                                            }
                                            ArrayList<String> imgList = new ArrayList<>();
                                            List<String> multiPicUrls = response.getMultiPicUrls();
                                            // A non-empty picture list picks the group type. An
                                            // empty or null list falls through to the single
                                            // image check.
                                            if (multiPicUrls != null && multiPicUrls.size() > 0) {
                                                imgList.addAll(multiPicUrls);
                                                evvitraNativeAdDataPrivate.setEvvitraNativeType(3);
                                                if (evvitraAdapterADConfig != null && multiPicUrls.size() > 0) {
                                                    evvitraAdapterADConfig.setAdnMaterialUrl(multiPicUrls.get(0));
                                                }
                                                if (LogEvvitra.isSdkOpenLog) {
                                                    LogEvvitra.e("EvvitraBANative EvvitraNativeType.GROUP_IMG");
                                                }
                                            } else if (response.getImageUrl() != null && response.getImageUrl().length() > 0) {
                                                imgList.add(response.getImageUrl());
                                                evvitraNativeAdDataPrivate.setEvvitraNativeType(1);
                                                if (evvitraAdapterADConfig != null) {
                                                    evvitraAdapterADConfig.setAdnMaterialUrl(response.getImageUrl());
                                                }
                                                if (LogEvvitra.isSdkOpenLog) {
                                                    // The URL is logged with "http" and every dot
                                                    // rewritten, not verbatim, and only when SDK logging
                                                    // is on.
                                                    LogEvvitra.e("EvvitraBANative EvvitraNativeType.getImageUrl " + response.getImageUrl().replace("http", "666").replace(".", "0"));
                                                }
                                            }

                                            // The video check runs after the picture branches and
                                            // overrides them. A response with three pictures and a
                                            // video ends as type 4, and its imgList holds the
                                            // three pictures plus the single image URL when there
                                            // is one. The config's material URL is then replaced
                                            // by the video URL.
                                            if (response.getVideoUrl() != null && response.getVideoUrl().length() > 0) {
                                                evvitraNativeAdDataPrivate.setEvvitraNativeType(4);
                                                evvitraNativeAdDataPrivate.setVideoUrl(response.getVideoUrl());
                                                if (response.getImageUrl() != null && response.getImageUrl().length() > 0) {
                                                    imgList.add(response.getImageUrl());
                                                }
                                                if (evvitraAdapterADConfig != null) {
                                                    evvitraAdapterADConfig.setAdnMaterialUrl(response.getVideoUrl());
                                                }
                                                if (LogEvvitra.isSdkOpenLog) {
                                                    LogEvvitra.e("EvvitraBANative videourl=" + response.getVideoUrl().replace("http", "666"));
                                                }
                                                if (LogEvvitra.isSdkOpenLog)
                                                    LogEvvitra.e("EvvitraBANative EvvitraNativeType.VIDEO");
                                            }
                                            evvitraNativeAdDataPrivate.setImgList(imgList);
                                            //是下载应用
                                            if (response.isNeedDownloadApp()) {
                                                evvitraNativeAdDataPrivate.setInteractionType(2);
                                                EvvitraNativeAdData.ComplianceInfo complianceInfo = new EvvitraNativeAdData.ComplianceInfo();
                                                complianceInfo.setAppName(response.getBrandName());
                                                complianceInfo.setAppVersion(response.getAppVersion());
                                                complianceInfo.setDeveloperName(response.getPublisher());
                                                complianceInfo.setPrivacyUrl(response.getAppPrivacyLink());
                                                complianceInfo.setPermissionUrl(response.getAppPermissionLink());
                                                complianceInfo.setFunctionDescUrl(response.getAppFunctionLink());
                                                evvitraNativeAdDataPrivate.setComplianceInfo(complianceInfo);
                                            }
                                            // For renderType 1 or 2 the create methods assign
                                            // advert themselves. Only the else branch builds the
                                            // advert inline with the built-in renderer below.
                                            if (renderType == 1) {
                                                createAdvert(evvitraNativeAdDataPrivate);
                                            } else if (renderType == 2) {
                                                createPlainAdvert(evvitraNativeAdDataPrivate);
                                            } else {
                                                advert = new EvvitraNativeAdvert(context, evvitraNativeAdDataPrivate, new EvvitraNativeAdImpMaterialListener() {
                                                    @Override
                                                    public void onAdRender(Context context, EvvitraNativeAdDataPrivate evvitraNativeAdDataPrivate) {
                                                        try {
                                                            // Inflation uses the adapter's context, not the
                                                            // context argument passed to onAdRender. The layout
                                                            // is inflated without a parent, so it gets layout
                                                            // params only when the caller attaches it.
                                                            LayoutInflater myinflater = LayoutInflater.from(BaiduNativeAdapter.this.context);
                                                            View inflaterView = myinflater.inflate(R.layout.evvitra_baiduad_native_layout, null, true);
                                                            XNativeView mXNativeView = inflaterView.findViewById(R.id.native_main_image);
                                                            LinearLayout imgGroup = inflaterView.findViewById(R.id.native_3img_ad_container);
                                                            ImageView imgPoster = inflaterView.findViewById(R.id.img_poster);
                                                            // All image views take the scale type stored on the
                                                            // data object. Exactly one of the poster, the
                                                            // picture row or the video view is then made
                                                            // visible, according to the native type.
                                                            imgPoster.setScaleType(evvitraNativeAdDataPrivate.getImageScale());
                                                            if (evvitraNativeAdDataPrivate.getEvvitraNativeType() == 1) {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraBANative fill  SINGLE_BIG_IMG ");
                                                                }
                                                                imgPoster.setVisibility(View.VISIBLE);
                                                                imgGroup.setVisibility(View.GONE);
                                                                mXNativeView.setVisibility(View.GONE);
                                                                // The poster loads response.getImageUrl() directly
                                                                // instead of reading imgList, so it always shows the
                                                                // current response's single image.
                                                                loadImage(BaiduNativeAdapter.this, imgPoster, response.getImageUrl());
                                                            } else if (evvitraNativeAdDataPrivate.getEvvitraNativeType() == 3) {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraBANative fill  GROUP_IMG ");
                                                                }
                                                                ImageView img_1 = inflaterView.findViewById(R.id.img_1);
                                                                ImageView img_2 = inflaterView.findViewById(R.id.img_2);
                                                                ImageView img_3 = inflaterView.findViewById(R.id.img_3);
                                                                img_1.setScaleType(evvitraNativeAdDataPrivate.getImageScale());
                                                                img_2.setScaleType(evvitraNativeAdDataPrivate.getImageScale());
                                                                img_3.setScaleType(evvitraNativeAdDataPrivate.getImageScale());
                                                                // At most three pictures are loaded, one per
                                                                // ImageView. With two pictures the third view stays
                                                                // empty, and pictures past the third are not shown.
                                                                List<String> pictureUrlList = response.getMultiPicUrls();
                                                                if (pictureUrlList != null) {
                                                                    if (pictureUrlList.size() > 0) {
                                                                        loadImage(BaiduNativeAdapter.this, img_1, pictureUrlList.get(0));
                                                                    }
                                                                    if (pictureUrlList.size() > 1) {
                                                                        loadImage(BaiduNativeAdapter.this, img_2, pictureUrlList.get(1));
                                                                    }
                                                                    if (pictureUrlList.size() > 2) {
                                                                        loadImage(BaiduNativeAdapter.this, img_3, pictureUrlList.get(2));
                                                                    }
                                                                }
                                                                imgPoster.setVisibility(View.GONE);
                                                                imgGroup.setVisibility(View.VISIBLE);
                                                                mXNativeView.setVisibility(View.GONE);
                                                            } else if (evvitraNativeAdDataPrivate.getEvvitraNativeType() == 4) {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraBANative fill  EvvitraNativeType.VIDEO ");
                                                                }
                                                                imgPoster.setVisibility(View.GONE);
                                                                imgGroup.setVisibility(View.GONE);
                                                                mXNativeView.setVisibility(View.VISIBLE);
                                                                mXNativeView.setShowProgress(true);
                                                                mXNativeView.setProgressBarColor(Color.GRAY);
                                                                mXNativeView.setProgressBackgroundColor(Color.BLACK);
                                                                mXNativeView.setProgressHeightInDp(1);
                                                                // The response is bound to the video view here,
                                                                // before render is called at the end of this branch.
                                                                mXNativeView.setNativeItem(response);
                                                                mXNativeView.setUseDownloadFrame(true);
                                                                // Mute follows the isClosedVolume flag as it stands
                                                                // at render time, not at load time.
                                                                mXNativeView.setVideoMute(isClosedVolume);//视频是否要静音
                                                                mXNativeView.setNativeViewClickListener(new NativeViewClickListener());
                                                                // The download window callback holds this video
                                                                // view. It pauses playback while the SDK's download
                                                                // window is open and resumes it when the window
                                                                // closes.
                                                                response.setAdPrivacyListener(new AdDownloadWindowCallback(mXNativeView));
                                                                // Each SDK video event is forwarded to
                                                                // madVideoListener when one is set. Completion,
                                                                // error, pause, rendering start and resume map to
                                                                // complete, play error "error", paused, start play
                                                                // and continue play.
                                                                mXNativeView.setNativeVideoListener(new INativeVideoListener() {
                                                                    @Override
                                                                    public void onCompletion() {
                                                                        try {
                                                                            if (LogEvvitra.isSdkOpenLog) {
                                                                                LogEvvitra.e(" EvvitraBANative onVideoCompleted: ");
                                                                            }
                                                                            if (madVideoListener != null) {
                                                                                madVideoListener.onVideoAdComplete();
                                                                            }
                                                                        } catch (Throwable e) {
                                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError() {
                                                                        try {
                                                                            if (LogEvvitra.isSdkOpenLog) {
                                                                                LogEvvitra.e(" EvvitraBANative onVideoError: ");
                                                                            }
                                                                            if (madVideoListener != null) {
                                                                                madVideoListener.onAdVideoPlayError("error");
                                                                            }
                                                                        } catch (Throwable e) {
                                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onPause() {
                                                                        try {
                                                                            if (LogEvvitra.isSdkOpenLog) {
                                                                                LogEvvitra.e(" EvvitraBANative onVideoPause: ");
                                                                            }
                                                                            if (madVideoListener != null) {
                                                                                madVideoListener.onVideoAdPaused();
                                                                            }
                                                                        } catch (Throwable e) {
                                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onRenderingStart() {
                                                                        try {
                                                                            if (LogEvvitra.isSdkOpenLog) {
                                                                                LogEvvitra.e(" EvvitraBANative onRenderingStart:");
                                                                            }
                                                                            if (madVideoListener != null) {
                                                                                madVideoListener.onVideoAdStartPlay();
                                                                            }
                                                                        } catch (Throwable e) {
                                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onResume() {
                                                                        try {
                                                                            if (LogEvvitra.isSdkOpenLog) {
                                                                                LogEvvitra.e(" EvvitraBANative onVideoResume: ");
                                                                            }
                                                                            if (madVideoListener != null) {
                                                                                madVideoListener.onVideoAdContinuePlay();
                                                                            }
                                                                        } catch (Throwable e) {
                                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                        }
                                                                    }
                                                                });
                                                                // render runs last, after the item, progress style,
                                                                // mute flag and all listeners have been attached to
                                                                // the view.
                                                                mXNativeView.render();
                                                            }
                                                            // The inflated root becomes the media view even for
                                                            // a native type other than 1, 3 or 4. In that case
                                                            // all three areas keep their layout defaults and no
                                                            // image is loaded.
                                                            setAdMediaView(inflaterView);
                                                            if (evvitraNativeActionListener != null) {
                                                                evvitraNativeActionListener.onAdRenderSuccess();
                                                            }
                                                        } catch (Throwable e) {
                                                            // Any exception while building the view reports
                                                            // OTHER_AD_RENDER_ERROR instead of success, so the
                                                            // action listener gets exactly one render outcome
                                                            // per attempt.
                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                            if (evvitraNativeActionListener != null) {
                                                                evvitraNativeActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void destroy() {
                                                        super.destroy();
                                                    }

                                                    @Override
                                                    public void notifyWinPrice(double secondPrice, EvvitraBidderSource evvitraBidderSource) {
                                                        try {
                                                            if (LogEvvitra.isSdkOpenLog)
                                                                LogEvvitra.e("EvvitraBANative notifyWinPrice");
                                                            // The price is refreshed before
                                                            // handleReportMaterialBean, so the bean stored on
                                                            // the config carries the ECPM value read just now.
                                                            price = getPrice();
                                                            handleReportMaterialBean();
                                                            if (response != null) {
                                                                // The map is handed to the response's biddingSuccess
                                                                // with the keys and codes exactly as written.
                                                                // ad_time is whole seconds, so a currentTimeMillis
                                                                // of 5,999 gives 5.
                                                                LinkedHashMap<String, Object> ext = new LinkedHashMap<>();
                                                                ext.put("ecpm", BaiduNativeAdapter.this.secondPrice);
                                                                ext.put("adn", 2);
                                                                ext.put("ad_t", 1);
                                                                ext.put("ad_n", BidderSourceCodes.toCode(secondBrandName));
                                                                ext.put("ad_time", System.currentTimeMillis() / 1000);
                                                                ext.put("bid_t", 1);
                                                                BiddingSuccessListener listener = new BiddingSuccessListener();
                                                                response.biddingSuccess(ext, listener);
                                                            }
                                                            // The SDK is notified first, then the action
                                                            // listener receives the same secondPrice and source
                                                            // that were passed in.
                                                            if (evvitraNativeActionListener != null) {
                                                                evvitraNativeActionListener.notifyWinPrice(secondPrice, evvitraBidderSource);
                                                            }
                                                        } catch (Throwable e) {
                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                        }
                                                    }

                                                    @Override
                                                    public void notifyWinPriceFailure(double winPrice, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason evvitraLossBiddingReason) {
                                                        try {
                                                            if (response != null) {
                                                                LinkedHashMap<String, Object> ext = new LinkedHashMap<>();
                                                                // The winning price passed in goes out as ecpm,
                                                                // along with fixed reason and flag values. The
                                                                // action listener is told afterwards with the
                                                                // unchanged arguments.
                                                                ext.put("ecpm", winPrice);
                                                                ext.put("adn", 1);
                                                                ext.put("ad_t", 3);
                                                                ext.put("ad_time", System.currentTimeMillis() / 1000);
                                                                ext.put("bid_t", 3);
                                                                ext.put("reason", "203");
                                                                ext.put("is_s", 1);
                                                                ext.put("is_c", 0);
                                                                BiddingFailureListener listener = new BiddingFailureListener();
                                                                response.biddingFail(ext, listener);
                                                            }
                                                            if (evvitraNativeActionListener != null) {
                                                                evvitraNativeActionListener.notifyWinPriceFailure(winPrice, evvitraBidderSource, evvitraLossBiddingReason);
                                                            }
                                                        } catch (Throwable e) {
                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                        }
                                                    }

                                                    @Override
                                                    public void registerNativeView(Activity activity, ViewGroup clickView, List<View> creativeViewList, List<View> assetsClickableViewList, List<View> privacyViewList, EvvitraNativeADEventListener evvitraNativeAdEventListener1) {
                                                        try {
                                                            // The base registration runs first. Then the
                                                            // response binds the same click, creative and
                                                            // clickable views so the SDK reports exposure and
                                                            // clicks through the listener below.
                                                            super.registerNativeView(activity, clickView, creativeViewList, assetsClickableViewList, privacyViewList, evvitraNativeAdEventListener1);
                                                            // If response is null, this call throws into the
                                                            // outer catch, so no privacy view gets a close
                                                            // handler on that path.
                                                            response.registerViewForInteraction(clickView, creativeViewList, assetsClickableViewList, new NativeResponse.AdInteractionListener() {
                                                                @Override
                                                                public void onADExposed() {
                                                                    try {
                                                                        if (LogEvvitra.isSdkOpenLog) {
                                                                            LogEvvitra.e("EvvitraBANative registerNativeView onADExposed");
                                                                        }
                                                                        // An exposure is passed to both listeners, each only
                                                                        // when non-null. Exposure failures, status changes
                                                                        // and union clicks below are only logged.
                                                                        if (evvitraNativeActionListener != null) {
                                                                            evvitraNativeActionListener.onExposure();
                                                                        }
                                                                        if (evvitraNativeAdEventListener1 != null) {
                                                                            evvitraNativeAdEventListener1.onExposure();
                                                                        }
                                                                    } catch (Throwable e) {
                                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onADExposureFailed(int i) {
                                                                    if (LogEvvitra.isSdkOpenLog) {
                                                                        LogEvvitra.e("EvvitraBANative registerNativeView onADExposureFailed i=" + i);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onADStatusChanged() {
                                                                    if (LogEvvitra.isSdkOpenLog) {
                                                                        LogEvvitra.e("EvvitraBANative registerNativeView onADStatusChanged");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onAdClick() {
                                                                    try {
                                                                        if (LogEvvitra.isSdkOpenLog) {
                                                                            LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                                                                        }
                                                                        // The action listener always receives the click. The
                                                                        // caller's event listener receives it only when
                                                                        // isClickBack returns true for the config.
                                                                        boolean isClickBack = isClickBack(evvitraAdapterADConfig);
                                                                        if (evvitraNativeActionListener != null) {
                                                                            evvitraNativeActionListener.onClick();
                                                                        }
                                                                        if (isClickBack) {
                                                                            if (evvitraNativeAdEventListener1 != null) {
                                                                                evvitraNativeAdEventListener1.onClick();
                                                                            }
                                                                        }
                                                                    } catch (Throwable e) {
                                                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onAdUnionClick() {
                                                                    if (LogEvvitra.isSdkOpenLog) {
                                                                        LogEvvitra.e("EvvitraBANative registerNativeView onAdUnionClick");
                                                                    }
                                                                }
                                                            });
                                                            // Each non-null view in privacyViewList gets a
                                                            // handler that reports a close to both listeners.
                                                            // setOnClickListener replaces any click handler
                                                            // already set on that view.
                                                            if (response != null && privacyViewList != null && privacyViewList.size() > 0) {
                                                                for (View view : privacyViewList) {
                                                                    if (LogEvvitra.isSdkOpenLog) {
                                                                        LogEvvitra.e("EvvitraBANative closeview setOnClickListener");
                                                                    }
                                                                    if (view != null) {
                                                                        view.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                try {
                                                                                    if (LogEvvitra.isSdkOpenLog) {
                                                                                        LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                                                                                    }
                                                                                    if (evvitraNativeActionListener != null) {
                                                                                        evvitraNativeActionListener.onClose();
                                                                                    }
                                                                                    if (evvitraNativeAdEventListener1 != null) {
                                                                                        evvitraNativeAdEventListener1.onClose();
                                                                                    }
                                                                                } catch (Throwable e) {
                                                                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                                                }
                                                                            }
                                                                        });
                                                                    }

                                                                }
                                                            }
                                                        } catch (Throwable e) {
                                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                                        }
                                                    }
                                                });
                                            }
                                            // Success carries whatever advert holds. For
                                            // renderType 1 or 2 that is the value just set by
                                            // createAdvert or createPlainAdvert.
                                            if (evvitraBiddingLoadListener != null) {
                                                evvitraBiddingLoadListener.onAdLoadSuccess(advert);
                                            }
                                        } else {
                                            // A null first element counts as an empty result, the
                                            // same as a null or empty list, and reports
                                            // OTHER_AD_IS_EMPTY.
                                            if (evvitraBiddingLoadListener != null) {
                                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorMessage());
                                            }
                                        }
                                    } else {
                                        if (evvitraBiddingLoadListener != null) {
                                            evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorMessage());
                                        }
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }

                            @Override
                            public void onLpClosed() {
                            }

                            @Override
                            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                                try {
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e("EvvitraBANative onNativeFail:code=" + i + " error=" + s);
                                    }
                                    if (evvitraBiddingLoadListener != null) {
                                        evvitraBiddingLoadListener.onAdLoadFailure(i, s);
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }

                            @Override
                            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                                try {
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e("EvvitraBANative onNoAd:code=" + i + " error=" + s);
                                    }
                                    if (evvitraBiddingLoadListener != null) {
                                        evvitraBiddingLoadListener.onAdLoadFailure(i, s);
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }

                            // The video download callbacks have empty bodies, so a load is
                            // reported before its video finishes downloading.
                            @Override
                            public void onVideoDownloadSuccess() {

                            }

                            @Override
                            public void onVideoDownloadFailed() {

                            }
                        });
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }


    /**
     * Static accessors let the listeners of this package read and write the adapter's fields.
     * None of them checks adapter for null.
     */
    public static NativeResponse getResponse(BaiduNativeAdapter adapter) {
        return adapter.response;
    }

    public static int getInteractiveType(BaiduNativeAdapter adapter) {
        return adapter.interactiveType;
    }

    public static List<View> getViews(BaiduNativeAdapter adapter) {
        return adapter.views;
    }

    public static void setViews(BaiduNativeAdapter adapter, List<View> views) {
        adapter.views = views;
    }

    public static void setAdView(BaiduNativeAdapter adapter, View adView) {
        adapter.adView = adView;
    }

    /**
     * Delegates to resolveClickText on the given adapter.
     */
    public static String getClickText(BaiduNativeAdapter adapter, boolean isShake) {
        return adapter.resolveClickText(isShake);
    }

    /**
     * Downloads url into imageView through HttpRequestUtil's caching download. A call that throws
     * is reported instead of propagated.
     */
    public static void loadImage(BaiduNativeAdapter adapter, ImageView imageView, String url) {
        try {
            HttpRequestUtil.downloadBitmapNeedCache(imageView, url, new NoOpImageCallback());
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Shake mode prefers the shake string and falls back to the plain "look" string when that is
     * empty. If anything throws, for example with a null context, the result stays the empty
     * string.
     */
    public String resolveClickText(boolean isShake) {
        String resolveClickText = "";
        try {
            if (isShake) {
                resolveClickText = context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_now_shake_look);
                if (TextUtils.isEmpty(resolveClickText)) {
                    resolveClickText = context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_look);
                }
            } else {
                resolveClickText = context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_look);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return resolveClickText;
    }


    /**
     * Parses the response's ECPM level as a whole number, so "350" gives 350. A null response, an
     * empty or null level, or text such as "3.5" that Integer.parseInt rejects gives -1; the parse
     * error is reported.
     */
    @Override
    public int getPrice() {
        int price = -1;
        if (response != null) {
            try {
                if (!TextUtils.isEmpty(response.getECPMLevel())) {
                    price = Integer.parseInt(response.getECPMLevel());
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaNative getPrice price=" + price);
            }
        }
        return price;
    }

    /**
     * Only drops the manager reference. response, advert and the views are kept, so isAdValid and
     * the render methods still use the old ad, while loadAd becomes a no-op.
     */
    @Override
    public void destroy() {
        if (nativeManager != null) {
            nativeManager = null;
        }
    }

    /**
     * Builds a report bean from response and the current price field, stores it on the config and
     * returns it. A price of -1 is stored as the string "-1". With no response, an empty bean is
     * returned and the config is left unchanged.
     */
    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (response != null) {
                evvitraReportMaterialBean.setS_price("" + price);
                evvitraReportMaterialBean.setTitle(response.getTitle());
                evvitraReportMaterialBean.setDescripition(response.getDesc());
                evvitraReportMaterialBean.setImg_url(response.getImageUrl());
                evvitraReportMaterialBean.setVideo_url(response.getVideoUrl());
                evvitraReportMaterialBean.setPackage_name(response.getAppPackage());
                evvitraReportMaterialBean.setMultiPicUrls(response.getMultiPicUrls());
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }


    /**
     * Does nothing unless biddingActionListener is set. With an advert, it first calls the
     * advert's notifyWinPrice with 0 and OtherReason, then reports the advert's media view as
     * rendered. Without an advert, it reports OTHER_AD_RENDER_ERROR.
     */
    public void renderAd() {
        try {
            LogEvvitra.e("EvvitraKuSplash renderAD    getSlotID=" + slotID);
            EvvitraBiddingActionListener listener = biddingActionListener;
            if (listener != null) {
                EvvitraNativeAdvert biddingAdvert = advert;
                if (biddingAdvert != null) {
                    biddingAdvert.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    listener.onAdRenderSuccess(biddingAdvert.getNativeMediaAdView());
                } else {
                    listener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * The value is read when a load result arrives, so it applies only to results that come in
     * after this call.
     */
    public void setRenderType(int type) {
        renderType = type;
    }

    /**
     * Acts only in self-render mode, where it clears the group and then adds the advert's media
     * view to fill it in both directions. A null advert, config or group throws inside the try and
     * is reported.
     */
    public void attachToGroup(ViewGroup viewGroup) {
        try {
            if (evvitraAdapterADConfig.isSelfRender()) {
                viewGroup.removeAllViews();
                viewGroup.addView(advert.getNativeMediaAdView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    public void setBiddingActionListener(EvvitraBiddingActionListener biddingActionListener) {
        this.biddingActionListener = biddingActionListener;
    }

    /**
     * Used when renderType is 1. If the advert constructor throws an Exception, advert keeps its
     * previous value, and the load still reports success with that value.
     */
    public void createAdvert(EvvitraNativeAdDataPrivate EvvitraNativeAdDataPrivate) {
        try {
            advert = new EvvitraNativeAdvert(context, EvvitraNativeAdDataPrivate, new NativeInterstitialListener(this, EvvitraNativeAdDataPrivate));
        } catch (Exception e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Acts only in self-render mode with a valid ad; otherwise it only logs. It opens
     * CusInterActivity for the advert. A close there goes to biddingActionListener.onAdClose, and
     * a shake clicks adView, so setAdView must be called first for shakes to have any effect.
     */
    public void showShakeActivity() {
        try {
            if (evvitraAdapterADConfig.isSelfRender()) {
                if (!isAdValid()) {
                    LogEvvitra.e("isAdValid isAdValid value is false");
                } else {
                    CusInterActivity.start(context, evvitraAdapterADConfig, advert, new CusInterActivity.onShakeListener() {
                        @Override
                        public void onClose() {
                            LogEvvitra.e("Eric-----------------onClose-");
                            if (biddingActionListener != null) {
                                biddingActionListener.onAdClose();
                            }
                        }

                        @Override
                        public void onShake(boolean isShakeCliped, EvvitraSensorPara sensorPara) {
                            LogEvvitra.e("Eric-----------------onShake-");
                            if (adView != null) {
                                adView.performClick();
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }


    /**
     * Used when renderType is 2. Unlike createAdvert it has no catch, so a constructor failure
     * propagates to onNativeLoad's catch, and the load listener then gets neither outcome.
     */
    public void createPlainAdvert(EvvitraNativeAdDataPrivate EvvitraNativeAdDataPrivate) {
        advert = new EvvitraNativeAdvert(context, EvvitraNativeAdDataPrivate, new CustomSplashNativeListener(this));
    }

}
