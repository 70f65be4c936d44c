/*
 * Loads one ad from the SDK and serves it as feed (0), interstitial (1) or splash (2) depending on
 * renderMode. The constructor creates the SDK loader with a GdLoadListener, and loadAd starts the
 * request. The load listener stores adData and fills a data object, then calls
 * renderInterstitialView or renderSplashView, or builds a feed advert itself. Those two builders
 * create an EvvitraNativeAdvert whose inline listener inflates a layout, binds it through the SDK
 * and reports exposure, click and close through actionListener. Static accessors let the listener
 * classes read and write the shared fields.
 */
package cn.evvitra.ad.inland.gdfeed;

import cn.evvitra.ad.inland.base.R;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvitra.ad.inland.ad.splash.model.EvvitraCustomSplashEventCallback;
import cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara;
import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterNative;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraADClickType;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdImpMaterialListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import bestv.commonlibs.net.util.ImageUtils;
import cn.evvitra.ad.inland.base.util.bluriview.BlurTarget;
import cn.evvitra.ad.inland.base.util.bluriview.BlurView;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.render.CusInterActivity;
import cn.evvitra.ad.inland.render.CustomSplashView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染广告
 */
public final class GdNativeAdapter extends EvvitraBaseAdAdapterNative {
    /**
     * SDK loader. It stays null if the constructor failed and is cleared by destroy; in both cases
     * loadAd reports a failure instead of loading.
     */
    public NativeUnifiedAD unifiedAd;
    //绑定数据
    public EvvitraNativeAdvert nativeAdvert;
    /**
     * The single ad kept from the last load, set by GdLoadListener. Every renderer and getPrice
     * reads it from here, and destroy nulls it.
     */
    public NativeUnifiedADData adData;
    /**
     * Receives exposure, click, close and show-failure events in interstitial and splash modes;
     * set through setActionListener.
     */
    public EvvitraBiddingActionListener actionListener;
    //插屏按钮
    public LinearLayout buttonView;
    //广告图，同时也作为广告的点击区域view
    public ImageView posterView;
    /**
     * The views the SDK treats as the ad's creative area. It starts as an empty list, but
     * registerNativeView may replace it with the caller's list, which can be null. Renderers add
     * their inflated container only in that null case.
     */
    public List<View> containers = new ArrayList<>();
    //点击view
    public List<View> clickViews = new ArrayList<>();
    //0信息流 1插屏 2开屏
    public int renderMode = 0;
    //交互类型
    public int interactiveType = 0;


    /**
     * Any throw while creating the loader is reported and swallowed. unifiedAd then stays null,
     * and loadAd reports a load failure.
     */
    public GdNativeAdapter(Context context, EvvitraAdapterADConfig adConfig, EvvitraBiddingLoadListener bddingOriginListener) {
        super(context, adConfig, bddingOriginListener);
        try {
            // 创建 NativeUnifiedAD 实例
            unifiedAd = new NativeUnifiedAD(context, slotID, new GdLoadListener(this, context, adConfig, bddingOriginListener));
            // Read once here; in splash mode it decides whether shake is offered. If the loader
            // constructor throws, this line is skipped and interactiveType stays 0, so no shake is
            // offered.
            interactiveType = adConfig.getReanderInteractiveType();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdNative:");
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Static accessors used by the listener classes; none of them checks the adapter argument for
     * null.
     */
    public static NativeUnifiedADData getAdData(GdNativeAdapter adapter) {
        return adapter.adData;
    }

    /**
     * Same result as calling queryActionText on the given adapter.
     */
    public static String getActionText(GdNativeAdapter adapter, boolean shakeOpen) {
        return adapter.queryActionText(shakeOpen);
    }

    public static void setNativeAdvert(GdNativeAdapter adapter, EvvitraNativeAdvert nativeAdvert) {
        adapter.nativeAdvert = nativeAdvert;
    }

    public static void setAdData(GdNativeAdapter adapter, NativeUnifiedADData adData) {
        adapter.adData = adData;
    }

    /**
     * Takes a raw List, so any list, or null, replaces containers without a check.
     */
    public static void setContainers(GdNativeAdapter adapter, List containers) {
        adapter.containers = containers;
    }

    public static int getRenderMode(GdNativeAdapter adapter) {
        return adapter.renderMode;
    }

    public static EvvitraNativeAdvert getNativeAdvert(GdNativeAdapter adapter) {
        return adapter.nativeAdvert;
    }

    public static List getContainers(GdNativeAdapter adapter) {
        return adapter.containers;
    }

    public static int getInteractiveType(GdNativeAdapter adapter) {
        return adapter.interactiveType;
    }


    @Override
    public void loadAd() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e( "EvvitraGdNative  loadAd:");
            }
            if (unifiedAd != null) {
                // Asks for one ad. The outcome is delivered to the GdLoadListener passed to the
                // loader in the constructor.
                unifiedAd.loadData(1);
            } else if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(-1, "unifiedAd is null");
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void destroy() {
        try {
            // The ad is destroyed through the SDK before it is dropped. The loader is only
            // dereferenced, so a later loadAd reports a failure rather than loading again.
            if (adData != null) {
                adData.destroy();
                adData = null;
            }
            if (unifiedAd != null) {
                unifiedAd = null;
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public boolean isAdValid() {
        // A missing ad and an SDK throw both count as invalid, which also stops openInterActivity
        // from starting the screen.
        try {
            if (adData != null) {
                return adData.isValid();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return false;
    }

    public void notifyAdRendered() {
        try {
            LogEvvitra.e("EvvitraGdInterstitial   renderAD()=");
            if (nativeAdvert != null) {
                nativeAdvert.notifyWinPrice(0, EvvitraBidderSource.BaiDu);
            }
            if (actionListener != null) {
                actionListener.onAdRenderSuccess(null);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /**
     * Acts only for self-render configs. It clears the group and adds the advert's media view at
     * match-parent size (-1 for both width and height), so nativeAdvert must already be set by a
     * successful load.
     */
    public void attachAdView(ViewGroup viewGroup) {
        if (evvitraAdapterADConfig.isSelfRender()) {
            viewGroup.removeAllViews();
            viewGroup.addView(nativeAdvert.getNativeMediaAdView(), -1, -1);
        }
    }

    /**
     * Returns -1 when there is no ad data or the SDK throws; otherwise it returns the ECPM the SDK
     * reports for the ad.
     */
    @Override
    public int getPrice() {
        int price = -1;
        if (adData != null) {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdNative getPrice getECPM()=" + adData.getECPM());
                }
                price = adData.getECPM();
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e( "EvvitraGdNative getPrice Exception:" + e.getMessage());
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e( "EvvitraGdNative getPrice price=" + price);
            }
        }
        return price;
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is built on each call and, when there is ad data, stored on the config in
        // place of the previous one. With no ad data an empty bean is returned and the config is
        // untouched. The price field should be set first, as GdLoadListener does.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (adData != null) {
                evvitraReportMaterialBean.setS_price(price + "");
                evvitraReportMaterialBean.setS_price(price + "");
                evvitraReportMaterialBean.setTitle(adData.getTitle());
                evvitraReportMaterialBean.setDescripition(adData.getDesc());
                evvitraReportMaterialBean.setImg_url(adData.getImgUrl());
                if(adData.getCustomizeVideo() != null){
                    // Only ads that return custom video info get a video URL; image ads leave it
                    // unset.
                    evvitraReportMaterialBean.setVideo_url(adData.getCustomizeVideo().getVideoUrl());
                }
                if(evvitraAdapterADConfig != null){
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return evvitraReportMaterialBean;
    }



    //开屏渲染
    void renderSplashView(EvvitraBiddingLoadListener bddingOriginListener, EvvitraNativeAdDataPrivate nativeAdData) {
        // Called by GdLoadListener when renderMode is 2. It only builds the advert; layout work
        // happens when the inline listener's onAdRender is invoked. With a listener, closed-volume
        // play is set and the advert is reported as loaded. With a null listener the advert is
        // still stored but nothing is reported.
        try {
            EvvitraNativeAdImpMaterialListener interactionListener = new EvvitraNativeAdImpMaterialListener() {
                @Override
                public void destroy() {

                }

                @Override
                public void notifyWinPrice(double price, EvvitraBidderSource evvitraBidderSource) {
                    // In splash mode a win is only logged, while a loss is passed on to
                    // evvitraNativeActionListener below.
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraCSNative notifyWinPrice");
                    }
                }

                @Override
                public void notifyWinPriceFailure(double price, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason reason) {
                    if (evvitraNativeActionListener != null) {
                        evvitraNativeActionListener.notifyWinPriceFailure(price, evvitraBidderSource, reason);
                    }
                }

                @Override
                public void onAdRender(Context context, EvvitraNativeAdDataPrivate nativeAdData) {
                    try {
                        // Inflates with the adapter's context, not the context parameter. The
                        // Activity cast further down requires that context to be an Activity.
                        View adView = LayoutInflater.from(GdNativeAdapter.this.context).inflate(R.layout.view_slash, null, true);
                        NativeAdContainer container = adView.findViewById(R.id.native_ad_container);
                        ImageView gdtPoster = adView.findViewById(R.id.img_poster);
                        FrameLayout frameLayout = adView.findViewById(R.id.view_base);
                        ImageView iv_bg = adView.findViewById(R.id.iv_bg);
                        BlurTarget target = adView.findViewById(R.id.target);
                        BlurView blurView = adView.findViewById(R.id.topBlurView);
                        // The blurred background uses the ad's single image URL directly, not the
                        // image list built by GdLoadListener.
                        ImageUtils.setAdBackground(iv_bg,getAdData(GdNativeAdapter.this).getImgUrl(),target,blurView);
                        //媒体 路径
                        gdtPoster.setScaleType(nativeAdData.getImageScale());
                        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
                        // 图片类广告（类型 1 和 4）
                        if (getAdData(GdNativeAdapter.this).getAdPatternType() == 1 ||
                                getAdData(GdNativeAdapter.this).getAdPatternType() == 4) {
                            // Only pattern types 1 and 4 bind an image to the poster. For other
                            // types no image is bound, but the splash view is still built around
                            // the poster.
                            imageViews.add(gdtPoster);
                            gdtPoster.setVisibility(View.VISIBLE);
                        }
                        // The inflated container is added only when registerNativeView last set
                        // containers to null; a non-null list, even an empty one, is used as is.
                        if (containers == null) {
                            containers = new ArrayList<>();
                            containers.add(container);
                        }
                        if (!imageViews.isEmpty()) {
                            getAdData(GdNativeAdapter.this).bindImageViews(imageViews, 0);
                        }
                        // Kept so the splash view's click callback below can replay a tap on the
                        // poster.
                        posterView = gdtPoster;
                        CustomSplashView customSplashView = new CustomSplashView(GdNativeAdapter.this.context);
                        // The splash view's own click views join the shared clickViews so that
                        // bindAdToView registers them with the SDK.
                        clickViews.addAll(customSplashView.getClickViews());
                        // 交互类型 2 和 9 时可摇一摇
                        boolean isCanShake = interactiveType == 2 || interactiveType == 9;
                        // Example: interactiveType 9 gives isCanShake true, which enables the
                        // shake text and shake handling. Type 0, also the value after a failed
                        // constructor, gives false.
                        customSplashView.setShakeAnimator(interactiveType);
                        customSplashView.setHotView(true);
                        customSplashView.initActionText(isCanShake, interactiveType, false);
                        customSplashView.initShake(evvitraAdapterADConfig.getShakeParams());
                        customSplashView.setAdLogo(null);
                        // Every click the splash view reports, whatever its click type, becomes a
                        // performClick on posterView.
                        customSplashView.setConfig(null, isCanShake, false, new EvvitraCustomSplashEventCallback() {
                            @Override
                            public void onAdClick(EvvitraADClickType clickType) {
                                try {
                                    posterView.performClick();
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }
                        }, null);
                        // Skipping and closing both end in actionListener.onAdClose, so the host
                        // sees a single kind of close event either way.
                        customSplashView.setSkipInterface(new CustomSplashView.SkipInterface() {
                            @Override
                            public void skip() {
                                if (actionListener != null) {
                                    actionListener.onAdClose();
                                }
                            }
                        });
                        frameLayout.addView(customSplashView);
                        // 注册外层容器和可点击的 View
                        adData.bindAdToView(GdNativeAdapter.this.context, container, null, clickViews, containers);
                        // bindAdToView must run before this call, because the inline
                        // registerNativeView sets containers to its null creativeViews and
                        // clickViews to this same list. With no close views passed, only the SDK
                        // event listener is installed. If the adapter's context is not an
                        // Activity, the cast throws and is caught, so setAdMediaView is never
                        // reached.
                        registerNativeView((Activity) GdNativeAdapter.this.context, container, clickViews, null, null, new EvvitraNativeADEventListener() {
                            @Override
                            public void onExposure() {
                                if (actionListener != null) {
                                    actionListener.onAdExposure();
                                }
                            }

                            @Override
                            public void onClick() {
                            }

                            @Override
                            public void onClose() {
                                LogEvvitra.e("CloseonClose");
                                if (actionListener != null) {
                                    actionListener.onAdClose();
                                }
                            }

                            @Override
                            public void onAdShowFailure(int code, String message) {
                                if (actionListener != null) {
                                    actionListener.onAdShowFailure(code, message);
                                }
                            }
                        });

                        setAdMediaView(adView);
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }


                }

                @Override
                public void registerNativeView(Activity activity, ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, List<View> closeViews, EvvitraNativeADEventListener listener) {
                    super.registerNativeView(activity, adContainer, clickViews, creativeViews, closeViews, listener);
                    try {
                        // Overwrites the adapter-wide fields, so the lists passed here are what
                        // any later bind on this adapter uses.
                        containers = creativeViews;
                        GdNativeAdapter.this.clickViews = clickViews;
                        if (getAdData(GdNativeAdapter.this) != null) {
                            // Exposure and click go straight to actionListener. A render error
                            // goes to the original bidding load listener as a load failure with
                            // the SDK's code and message.
                            getAdData(GdNativeAdapter.this).setNativeAdEventListener(new NativeADEventListener() {
                                @Override
                                public void onADExposed() {
                                    try {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraGdNative registerNativeView onADExposed");
                                        }
                                        // 当广点通 SDK 监测到广告曝光成功时回调
                                        if (actionListener != null) {
                                            actionListener.onAdExposure();
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onADClicked() {
                                    try {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraGdNative registerNativeView onAdClick");
                                        }
                                        // 当广点通 SDK 监测到广告点击时回调
                                        if (actionListener != null) {
                                            actionListener.onAdClick();
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onADError(AdError error) {
                                    try {
                                        // 当广告渲染出错时回调
                                        if (bddingOriginListener != null) {
                                            bddingOriginListener.onAdLoadFailure(error.getErrorCode(), error.getErrorMsg());
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onADStatusChanged() {

                                }
                            });
                            // 自定义的关闭按钮被点击时的监听处理
                            if (getAdData(GdNativeAdapter.this) != null) {
                                if (closeViews != null && closeViews.size() > 0) {
                                    for (View view : closeViews) {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraGdNative closeview setOnClickListener");
                                        }
                                        if (view != null) {
                                            // In splash mode a close view reports onAdClose
                                            // directly to actionListener;
                                            // evvitraNativeActionListener is not told.
                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e("EvvitraGdNative registerNativeView onClose");
                                                        }
                                                        if (actionListener != null) {
                                                            actionListener.onAdClose();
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
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

            };
            // Replaces any earlier advert on the adapter, including one from a previous load.
            nativeAdvert = new EvvitraNativeAdvert(context, nativeAdData, interactionListener);
            if (bddingOriginListener != null) {
                // Closed-volume play is set only when there is a listener that will receive the
                // advert.
                nativeAdvert.setClosedVolumePlay(true);
                LogEvvitra.e("getAdType " + nativeAdData.getAdType());
                bddingOriginListener.onAdLoadSuccess(nativeAdvert);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    //插屏渲染
    void renderInterstitialView(EvvitraBiddingLoadListener bddingOriginListener, EvvitraNativeAdDataPrivate nativeAdData) {
        // Called by GdLoadListener when renderMode is 1. It has the same structure as the splash
        // builder, but uses the interstitial layout with icon, title, description and action
        // button. The blurred background comes from the data object's first image.
        try {
            EvvitraNativeAdImpMaterialListener interactionListener = new EvvitraNativeAdImpMaterialListener() {
                @Override
                public void destroy() {

                }

                @Override
                public void notifyWinPrice(double price, EvvitraBidderSource evvitraBidderSource) {
                    LogEvvitra.e("EvvitraCSNative notifyWinPrice");
                }

                @Override
                public void notifyWinPriceFailure(double price, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason reason) {
                    if (evvitraNativeActionListener != null) {
                        evvitraNativeActionListener.notifyWinPriceFailure(price, evvitraBidderSource, reason);
                    }
                }

                @Override
                public void onAdRender(Context context, EvvitraNativeAdDataPrivate renderData) {
                    try {
                        // The adapter's context is used for inflation here too, and the Activity
                        // cast below needs it to be an Activity.
                        View adView = LayoutInflater.from(GdNativeAdapter.this.context).inflate(R.layout.activity_inter, null, true);
                        NativeAdContainer container = adView.findViewById(R.id.native_ad_container);
                        ImageView gdtPoster = adView.findViewById(R.id.img_poster);
                        ImageView iv_bg = adView.findViewById(R.id.iv_bg);
                        BlurTarget target = adView.findViewById(R.id.target);
                        BlurView blurView = adView.findViewById(R.id.topBlurView);
                        gdtPoster.setScaleType(renderData.getImageScale());
                        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
                        // 图片类广告（类型 1 和 4）
                        if (getAdData(GdNativeAdapter.this).getAdPatternType() == 1 ||
                                getAdData(GdNativeAdapter.this).getAdPatternType() == 4) {
                            // Only pattern types 1 and 4 bind the poster. Here the poster is also
                            // a click area, unlike in splash mode.
                            imageViews.add(gdtPoster);
                            gdtPoster.setVisibility(View.VISIBLE);
                            clickViews.add(gdtPoster);
                            // The size check guards get(0). When GdLoadListener filled the data,
                            // its fallback leaves at least one entry, which may itself be null.
                            if (renderData.getImgList().size() > 0) {
                                ImageUtils.setAdBackground(iv_bg,renderData.getImgList().get(0),target,blurView);
                            }
                        }
                        if (containers == null) {
                            containers = new ArrayList<>();
                            containers.add(container);
                        }
                        if (!imageViews.isEmpty()) {
                            getAdData(GdNativeAdapter.this).bindImageViews(imageViews, 0);
                        }
                        ImageView ivIcon = adView.findViewById(R.id.evvitra_iv_icon);
                        TextView tvTip = adView.findViewById(R.id.evvitra_tv_title);
                        TextView tvDesc = adView.findViewById(R.id.evvitra_tv_des);
                        // Kept on the adapter so openInterActivity's shake callback can replay a
                        // click on it.
                        buttonView = adView.findViewById(R.id.evvitra_button_solidbg_view);
                        TextView tvBtn = adView.findViewById(R.id.evvitra_tv_btn);
                        ImageView imgv_style2 = adView.findViewById(R.id.evvitra_imgv_style2);
                        // The shake hint image and the button wording both follow the config's
                        // shakeIsOpen flag.
                        imgv_style2.setVisibility(evvitraAdapterADConfig.shakeIsOpen() ? View.VISIBLE : View.GONE);
                        // This is the builder's argument, the same object the advert wraps, so the
                        // texts are the ones GdLoadListener copied. String.valueOf turns a null
                        // title or description into the text "null".
                        if (nativeAdData != null) {
                            tvBtn.setText(queryActionText(GdNativeAdapter.this.evvitraAdapterADConfig.shakeIsOpen()));
                            // The adapter argument is not used by downloadImage; only the view and
                            // URL matter.
                            downloadImage(GdNativeAdapter.this, ivIcon, nativeAdData.getBrandUrl());
                            tvTip.setText(String.valueOf(nativeAdData.getTitle()));
                            tvDesc.setText(String.valueOf(nativeAdData.getDescription()));
                        }
                        // Added after the poster, so both the poster and the button are bound as
                        // click areas in the bind below.
                        clickViews.add(buttonView);
                        adData.bindAdToView(GdNativeAdapter.this.context, container, null, clickViews, containers);
                        // The binding above must come first, because this registration sets
                        // containers to null and clickViews to this same list. No close views are
                        // passed, so only the SDK event listener is installed.
                        registerNativeView((Activity) GdNativeAdapter.this.context, container, clickViews, null, null, new EvvitraNativeADEventListener() {
                            @Override
                            public void onExposure() {
                                if (actionListener != null) {
                                    actionListener.onAdExposure();
                                }
                            }

                            @Override
                            public void onClick() {
                            }

                            @Override
                            public void onClose() {
                                LogEvvitra.e("CloseonClose");
                                if (actionListener != null) {
                                    actionListener.onAdClose();
                                }
                            }

                            @Override
                            public void onAdShowFailure(int code, String message) {

                                if (actionListener != null) {
                                    actionListener.onAdShowFailure(code, message);
                                }
                            }
                        });
                        setAdMediaView(adView);
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }


                }

                @Override
                public void registerNativeView(Activity activity, ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, List<View> closeViews, EvvitraNativeADEventListener listener) {
                    super.registerNativeView(activity, adContainer, clickViews, creativeViews, closeViews, listener);
                    try {
                        // As in splash mode, these overwrite the adapter-wide lists used by any
                        // later bind.
                        containers = creativeViews;
                        GdNativeAdapter.this.clickViews = clickViews;
                        if (getAdData(GdNativeAdapter.this) != null) {
                            getAdData(GdNativeAdapter.this).setNativeAdEventListener(new NativeADEventListener() {
                                @Override
                                public void onADExposed() {
                                    try {
                                        LogEvvitra.e("EvvitraGdNative registerNativeView onADExposed");
                                        // 当广点通 SDK 监测到广告曝光成功时回调
                                        if (actionListener != null) {
                                            actionListener.onAdExposure();
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onADClicked() {
                                    try {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogEvvitra.e("EvvitraGdNative registerNativeView onAdClick");
                                        }
                                        // 当广点通 SDK 监测到广告点击时回调
                                        if (actionListener != null) {
                                            actionListener.onAdClick();
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onADError(AdError error) {
                                    try {
                                        // 当广告渲染出错时回调
                                        if (bddingOriginListener != null) {
                                            bddingOriginListener.onAdLoadFailure(error.getErrorCode(), error.getErrorMsg());
                                        }
                                    } catch (Throwable e) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                    }
                                }

                                @Override
                                public void onADStatusChanged() {

                                }
                            });
                            // 自定义的关闭按钮被点击时的监听处理
                            if (closeViews != null && closeViews.size() > 0) {
                                for (View view : closeViews) {
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e("EvvitraGdNative closeview setOnClickListener");
                                    }
                                    if (view != null) {
                                        // A close view reports onAdClose straight to
                                        // actionListener, with no GdCloseClickListener involved.
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (LogEvvitra.isSdkOpenLog) {
                                                        LogEvvitra.e("EvvitraGdNative registerNativeView onClose");
                                                    }
                                                    if (actionListener != null) {
                                                        actionListener.onAdClose();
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
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

            };
            // Replaces any earlier advert; closed-volume play and the success report follow only
            // when a listener exists.
            nativeAdvert = new EvvitraNativeAdvert(context, nativeAdData, interactionListener);
            if (bddingOriginListener != null) {
                nativeAdvert.setClosedVolumePlay(true);
                LogEvvitra.e("getAdType " + nativeAdData.getAdType());
                bddingOriginListener.onAdLoadSuccess(nativeAdvert);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }


    }

    /**
     * Any throw while starting the download is reported and swallowed, leaving the image view
     * unchanged.
     */
    public static void downloadImage(GdNativeAdapter adapter, ImageView imageView, String urlStr) {
        try {
            HttpRequestUtil.downloadBitmap(imageView, urlStr, new GdImageCallback());
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Chooses the shake wording when shakeOpen is true and the plain click wording otherwise. If
     * the chosen resource string is empty it falls back to the plain wording. If a resource lookup
     * throws, the initial value is returned.
     */
    public String queryActionText(boolean shakeOpen) {
        String actionText = "";
        try {
            actionText = shakeOpen ? this.context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_now_shake_look) : this.context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_look);
            if (TextUtils.isEmpty(actionText)) {
                actionText = this.context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_look);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return actionText;
    }


    /**
     * Must be set before rendering in interstitial or splash mode for exposure, click and close to
     * reach the host.
     */
    public void setActionListener(EvvitraBiddingActionListener evvitraBiddingActionListener) {
        this.actionListener = evvitraBiddingActionListener;
    }

    /**
     * Opens the custom interstitial screen only for self-render configs with a valid ad; otherwise
     * it logs or does nothing. A successful shake there becomes a click on buttonView, which
     * renderInterstitialView bound as an ad click area.
     */
    public void openInterActivity() {
        if (evvitraAdapterADConfig.isSelfRender()) {
            if (isAdValid()) {
                CusInterActivity.start(this.context, this.evvitraAdapterADConfig, nativeAdvert, new CusInterActivity.onShakeListener() {
                    @Override
                    public void onShake(boolean success, EvvitraSensorPara sensorPara) {
                        if (buttonView != null) {
                            buttonView.performClick();
                        }
                    }

                    @Override
                    public void onClose() {
                        LogEvvitra.e("Sam-----------------onClose-");
                        // Called without a null check, so setActionListener must have run before
                        // this screen can close.
                        actionListener.onAdClose();
                    }
                });
            } else {
                LogEvvitra.e("isAdValid isAdValid value is false");
            }
        }
    }
}
