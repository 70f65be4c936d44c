/*
 * Wraps a single TTAdSdk feed ad in the shared native-ad model and renders it in one of three
 * layouts. The constructor builds the SDK's ad loader and a slot that asks for one ad. loadAd
 * copies the first returned ad's title, description, icon, image URLs, native type and compliance
 * info into an EvvitraNativeAdDataPrivate, then wraps that data in an EvvitraNativeAdvert and
 * reports it to the bidding load listener. The advert's listener closes over this adapter's fields
 * to register views, render, destroy and pass on bid results. renderType, set by setRenderType,
 * picks the interstitial layout (1), the splash template (2) or the generic feed layout (any other
 * value), and it also decides whether SDK events go to actionListener or to
 * evvitraNativeActionListener and the caller's listener.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.base.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara;
import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterNative;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdImpMaterialListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import bestv.commonlibs.net.util.ImageUtils;
import cn.evvitra.ad.inland.base.util.EvvitraADLogoUtils;
import cn.evvitra.ad.inland.base.util.bluriview.BlurTarget;
import cn.evvitra.ad.inland.base.util.bluriview.BlurView;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.render.CusInterActivity;
import cn.evvitra.ad.inland.render.CustomSplashView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲 SDK适配类
 */
public final class CsNativeAdapter extends EvvitraBaseAdAdapterNative {
    /**
     * The ad taken from the load result. The advert's destroy callback sets it to null, and
     * onAdRender and registerNativeView check it before using it, so after destroy they do
     * nothing.
     */
    public TTFeedAd feedAd;
    /**
     * Built in the constructor only when config is non-null. Otherwise it stays null, and loadAd
     * still passes it to the SDK as it is.
     */
    public AdSlot adSlot;
    /**
     * Root of the interstitial layout, assigned only when renderType is 1. The shake handler in
     * showInterstitial calls performClick on it, so with any other render type a shake does
     * nothing.
     */
    public View adMediaView;
    /**
     * Created in onFeedAdLoad and handed to the load listener. renderAd, renderIntoGroup and
     * showInterstitial read its media view, so they depend on a successful load having happened
     * first.
     */
    public EvvitraNativeAdvert nativeAdvert;
    /**
     * Receives click, exposure, close and render events when renderType is 1 or 2. It is assigned
     * by setActionListener and may be null, so most uses check it first.
     */
    public EvvitraBiddingActionListener actionListener;
    /**
     * The default 0 selects the generic feed layout and routes events to
     * evvitraNativeActionListener. Both the render path and the callback routing read this field
     * at the moment they run.
     */
    public int renderType = 0;
    /**
     * Copied from the config in the constructor. In the splash template, 2 or 9 turns the shake
     * animation on, and the raw value is also passed to the splash view.
     */
    public int interactiveType = 0;
    /**
     * Shared mutable list of clickable views. registerNativeView replaces it with the caller's
     * list, and onAdRender clears and refills it before passing it back to registerNativeView, so
     * both refer to one object at that point.
     */
    public List<View> clickViews = new ArrayList<>();
    /**
     * The interstitial branch of onAdRender only makes sure this is non-null; the shown code never
     * adds to it.
     */
    public List<View> extraViews = new ArrayList<>();
    /**
     * The SDK loader used by loadAd. It stays null if creation in the constructor throws, and
     * loadAd then fails synchronously.
     */
    public TTAdNative adNative;

    /**
     * init
     *
     * @param context     Context
     * @param config      广告位参数
     * @param biddingLoad 加载回调
     */
    public CsNativeAdapter(Context context, EvvitraAdapterADConfig config, EvvitraBiddingLoadListener biddingLoad) {
        super(context, config, biddingLoad);
        try {
            // Any Throwable from the SDK or the config is caught below and reported through
            // upLoadCatchException, so the constructor never throws. The fields it did not reach
            // keep their defaults.
            adNative = TTAdSdk.getAdManager().createAdNative(context);
            if (config != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    // Width and height are only logged here. The slot below does not use them.
                    LogEvvitra.e("EvvitraCSNative:getSlotID=" + config.getSlotID() + " width=" + config.getWidth() + " height=" + config.getHeight());
                }
                // The slot asks for exactly one ad with render control enabled. This is why
                // onFeedAdLoad reads only index 0 of the result.
                adSlot = new AdSlot.Builder()
                        .setCodeId(config.getSlotID())
                        .supportRenderControl()
                        .setAdCount(1)
                        .build();
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSNative:");
            }
            // This runs outside the null check on config. With a null config the call throws, the
            // catch reports it, and interactiveType stays 0.
            interactiveType = config.getReanderInteractiveType();
        } catch (Throwable throwable) {
            // Errors are reported, not rethrown, so a half-initialised adapter can still be
            // returned to its caller.
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 实际渲染的竞价
     *
     * @return 返回实际渲染的竞价
     */
    @Override
    public final int getPrice() {
        // Returns the base class's bid floor cast to int. The price reported on load comes from
        // here, not from the SDK ad.
        return (int) bidFloorPrice;
    }

    /**
     * 销毁
     */
    @Override
    public final void destroy() {

    }

    /**
     * The request is asynchronous: the result arrives later in FeedAdListener. A Throwable while
     * starting the request, for example when adNative is null, goes to the catch at the end and is
     * reported as a load failure.
     */
    @Override
    public final void loadAd() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraCSNative  loadAd:");
        }
        try {
            adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                /**
                 * 加载失败
                 *
                 * @param code 错误码
                 * @param msg  错误描述
                 */
                @Override
                public void onError(int code, String msg) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            // The SDK's error code and message are logged and then forwarded
                            // unchanged.
                            LogEvvitra.e("EvvitraCSNative onLoadFailure:code=" + code + " error=" + msg);
                        }
                        if (evvitraBiddingLoadListener != null) {
                            // The listener is checked for null first, so a failure with no
                            // listener is only logged.
                            evvitraBiddingLoadListener.onAdLoadFailure(code, msg);
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                /**
                 * 加载成功
                 *
                 * @param ads 广告数据
                 */
                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    try {
                        // A null or empty list skips the whole fill-in and reaches the else
                        // branch. That branch only logs, so the load listener hears neither
                        // success nor failure.
                        if (ads != null && ads.size() > 0) {
                            // Only the first ad is used, which matches the slot's ad count of 1.
                            feedAd = ads.get(0);
                            // The data object is created even if the first element is null. In
                            // that case it stays unfilled, but the advert is still built and
                            // success is still reported.
                            EvvitraNativeAdDataPrivate natvie = new EvvitraNativeAdDataPrivate();
                            if (feedAd != null) {
                                // The price is taken before the material report.
                                // handleReportMaterialBean reads feedAd, which has already been
                                // assigned, and stores its result on the config.
                                int realPriceCPM = getPrice();
                                handleReportMaterialBean();
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e("EvvitraCSNative onLoadSuccess price=" + realPriceCPM);
                                }
                                natvie.setPrice(realPriceCPM);
                                natvie.setTitle(feedAd.getTitle());
                                natvie.setDescription(feedAd.getDescription());
                                // The logo comes from the shared utility, not from the SDK ad.
                                Bitmap logoBitmap = EvvitraADLogoUtils.getLogo(context);
                                natvie.setLogoBitmap(logoBitmap);
                                // Marks the data with this SDK's ad type.
                                natvie.setAdType("CS");
                                TTImage mTTImage = feedAd.getIcon();
                                if (mTTImage != null) {
                                    // The icon URL is stored as the brand URL. The interstitial
                                    // render later downloads it into the icon view.
                                    natvie.setBrandUrl(mTTImage.getImageUrl());
                                }
                                if (evvitraAdapterADConfig != null) {
                                    // The title is also copied into the shared config so that
                                    // other components can read it.
                                    evvitraAdapterADConfig.setAdTitle(feedAd.getTitle());
                                }
                                // Collects the creative URLs in display order. For each image
                                // mode, the first URL is also copied to the config as the material
                                // URL.
                                final ArrayList<String> imageList = new ArrayList<>();//图片地址
                                // Mapping of SDK image modes: 2, 3 and 16 give native type 1 with
                                // the first image; 4 gives type 3 with three images; 5 and 15 give
                                // type 4 with the video cover. Any other mode leaves the native
                                // type and image list unset.
                                if (feedAd.getImageMode() == 2 || feedAd.getImageMode() == 3 //大图、小图
                                        || feedAd.getImageMode() == 16 //开屏全面屏广告
                                        || feedAd.getImageMode() == 16) {
                                    // If the SDK gives no images, an empty list is still set and
                                    // the type is still 1. The render path then loads no poster.
                                    if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                        TTImage image = feedAd.getImageList().get(0);
                                        imageList.add(image.getImageUrl());//获取图片集合中的第一张
                                        if (evvitraAdapterADConfig != null) {
                                            evvitraAdapterADConfig.setAdnMaterialUrl(image.getImageUrl());
                                        }
                                    }
                                    natvie.setImgList(imageList);//获取图片集合中的第一张
                                    // Type 1 is what onAdRender checks for the single-image poster
                                    // path.
                                    natvie.setEvvitraNativeType(1);
                                } else if (feedAd.getImageMode() == 4) {
                                    //三小图
                                    natvie.setEvvitraNativeType(3);
                                    // With fewer than three images none are added. The data still
                                    // gets type 3 and an empty list, and rendering then shows the
                                    // three-image container with no pictures.
                                    if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                                        final TTImage image1 = feedAd.getImageList().get(0);
                                        TTImage image2 = feedAd.getImageList().get(1);
                                        TTImage image3 = feedAd.getImageList().get(2);
                                        // 获取每张图片的地址并保存在列表中
                                        imageList.add(image1.getImageUrl());
                                        imageList.add(image2.getImageUrl());
                                        imageList.add(image3.getImageUrl());
                                        if (evvitraAdapterADConfig != null) {
                                            // Only the first of the three URLs becomes the
                                            // material URL.
                                            evvitraAdapterADConfig.setAdnMaterialUrl(image1.getImageUrl());
                                        }
                                    }
                                    natvie.setImgList(imageList); // 获取包含三张图片地址的列表
                                } else if (feedAd.getImageMode() == 5 || feedAd.getImageMode() == 15) {
                                    //视频
                                    if (feedAd.getVideoCoverImage() != null) {
                                        final TTImage image = feedAd.getVideoCoverImage();
                                        imageList.add(image.getImageUrl());
                                        natvie.setImgList(imageList);//获取视频中的第一帧图片链接
                                    }
                                    natvie.setEvvitraNativeType(4);
                                }
                                // Compliance info is present only for some ads. When it is, the
                                // data gets interaction type 2 and six app-disclosure fields are
                                // copied one by one into the shared model.
                                if (feedAd.getComplianceInfo() != null) {
                                    natvie.setInteractionType(2);
                                    ComplianceInfo complianceInfo = feedAd.getComplianceInfo();
                                    EvvitraNativeAdData.ComplianceInfo evvitraComplianceInfo = new EvvitraNativeAdData.ComplianceInfo();
                                    evvitraComplianceInfo.setAppName(complianceInfo.getAppName());
                                    evvitraComplianceInfo.setAppVersion(complianceInfo.getAppVersion());
                                    evvitraComplianceInfo.setDeveloperName(complianceInfo.getDeveloperName());
                                    evvitraComplianceInfo.setPrivacyUrl(complianceInfo.getPrivacyUrl());
                                    evvitraComplianceInfo.setPermissionUrl(complianceInfo.getPermissionUrl());
                                    evvitraComplianceInfo.setFunctionDescUrl(complianceInfo.getFunctionDescUrl());
                                    natvie.setComplianceInfo(evvitraComplianceInfo);
                                }
                            }
                            //获取新的广告对象
                            nativeAdvert = new EvvitraNativeAdvert(context, natvie, new EvvitraNativeAdImpMaterialListener() {
                                @Override
                                public void destroy() {
                                    try {
                                        // The null check makes repeated destroy calls harmless.
                                        // Setting feedAd to null also stops any later render or
                                        // registration.
                                        if (feedAd != null) {
                                            feedAd.destroy();
                                            feedAd = null;
                                        }
                                    } catch (Throwable throwable) {
                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                    }
                                }

                                @Override
                                public void registerNativeView(final Activity activity, final ViewGroup rootView, final List<View> clickableViews, final List<View> creativeViews, final List<View> closeViews, final EvvitraNativeADEventListener listener) {
                                    try {
                                        // The base registration runs first. The SDK registration
                                        // below only happens while an ad is still loaded.
                                        super.registerNativeView(activity, rootView, clickableViews, creativeViews, closeViews, listener);
                                        if (feedAd != null) {
                                            // The caller's clickable list is stored in the field.
                                            // The local list declared next shadows that name and
                                            // holds only rootView, so the two lists go to
                                            // different arguments of the SDK call.
                                            clickViews = clickableViews;
                                            List<View> clickViews = new ArrayList<>();
                                            clickViews.add(rootView);
                                            List<View> otherViews = new ArrayList<>();
                                            List<View> creativeView = new ArrayList<>();
                                            // When the caller passes no creative views, the
                                            // adapter's media view from getMediaView is used as
                                            // the single creative view.
                                            if (creativeViews == null) {
                                                creativeView = new ArrayList<>();
                                                creativeView.add(getMediaView());
                                            } else {
                                                creativeView = creativeViews;
                                            }
                                            // Needed because the caller may have passed a null
                                            // list, which was just copied into the field.
                                            if (CsNativeAdapter.this.clickViews == null) {
                                                CsNativeAdapter.this.clickViews = new ArrayList<>();
                                            }
                                            // Arguments in order: rootView as container, the
                                            // one-element list with rootView, the caller's
                                            // clickable list, the creative list, an empty list and
                                            // null. The listener routes each SDK event by
                                            // renderType when the event fires.
                                            feedAd.registerViewForInteraction(rootView, clickViews, CsNativeAdapter.this.clickViews, creativeView, otherViews, null, new TTNativeAd.AdInteractionListener() {
                                                /**
                                                 * 广告被点击回调
                                                 */
                                                @Override
                                                public void onAdClicked(View view, TTNativeAd ad) {
                                                    // Events with a null ad are ignored.
                                                    if (ad != null) {//广告可见
                                                        try {
                                                            if (LogEvvitra.isSdkOpenLog) {
                                                                LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                                                            }
                                                            //自渲染
                                                            if (renderType == 1 || renderType == 2) {
                                                                if (CsNativeAdapter.this.actionListener != null) {
                                                                    CsNativeAdapter.this.actionListener.onAdClick();
                                                                }
                                                            } else {
                                                                // isClickBack is evaluated before any listener is
                                                                // called. The internal onClick happens whatever it
                                                                // returns; only the caller's notification depends on
                                                                // it.
                                                                boolean isClickOpen = isClickBack(evvitraAdapterADConfig);
                                                                if (CsNativeAdapter.this.evvitraNativeActionListener != null) {
                                                                    CsNativeAdapter.this.evvitraNativeActionListener.onClick();
                                                                }
                                                                if (isClickOpen) {
                                                                    if (listener != null) {
                                                                        listener.onClick();
                                                                    }
                                                                }
                                                            }
                                                        } catch (Throwable throwable) {
                                                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                        }
                                                    }
                                                }

                                                /**
                                                 * 广告创意点击回调
                                                 */
                                                @Override
                                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                                    if (ad != null) {//广告可见
                                                        try {
                                                            // Creative clicks are routed exactly like ordinary
                                                            // clicks. In render types 1 and 2 the log line is
                                                            // written whether or not SDK logging is on.
                                                            if (renderType == 1 || renderType == 2) {
                                                                if (CsNativeAdapter.this.actionListener != null) {
                                                                    CsNativeAdapter.this.actionListener.onAdClick();
                                                                }
                                                                LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                                                            } else {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                                                                }
                                                                boolean isClickOpen = isClickBack(evvitraAdapterADConfig);
                                                                if (CsNativeAdapter.this.evvitraNativeActionListener != null) {
                                                                    CsNativeAdapter.this.evvitraNativeActionListener.onClick();
                                                                }
                                                                if (isClickOpen) {
                                                                    if (listener != null) {
                                                                        listener.onClick();
                                                                    }
                                                                }
                                                            }
                                                        } catch (Throwable throwable) {
                                                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                        }
                                                    }
                                                }

                                                /**
                                                 * 广告曝光回调
                                                 */
                                                @Override
                                                public void onAdShow(TTNativeAd ad) {
                                                    if (ad != null) {//广告可见
                                                        try {
                                                            // Exposure follows the same split: actionListener
                                                            // for types 1 and 2, otherwise both
                                                            // evvitraNativeActionListener and the caller's
                                                            // listener. No isClickBack gate applies here.
                                                            if (renderType == 1 || renderType == 2) {
                                                                if (CsNativeAdapter.this.actionListener != null) {
                                                                    CsNativeAdapter.this.actionListener.onAdExposure();
                                                                }
                                                            } else {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e("EvvitraCSNative registerNativeView onADExposed");
                                                                }
                                                                if (CsNativeAdapter.this.evvitraNativeActionListener != null) {
                                                                    CsNativeAdapter.this.evvitraNativeActionListener.onExposure();
                                                                }
                                                                if (listener != null) {
                                                                    listener.onExposure();
                                                                }
                                                            }
                                                        } catch (Throwable throwable) {
                                                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                        }
                                                    }
                                                }
                                            });
                                            // Close views are wired only when a non-empty list is
                                            // given. setOnClickListener replaces any listener
                                            // those views already had.
                                            if (closeViews != null && closeViews.size() > 0) {
                                                for (View view : closeViews) {
                                                    if (LogEvvitra.isSdkOpenLog) {
                                                        LogEvvitra.e("EvvitraCSNative closeview setOnClickListener");
                                                    }
                                                    // Null entries in the list are skipped.
                                                    if (view != null) {
                                                        view.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                try {
                                                                    if (LogEvvitra.isSdkOpenLog) {
                                                                        LogEvvitra.e("EvvitraCSNative registerNativeView onClose");
                                                                    }
                                                                    // A close notifies the internal listener and the
                                                                    // caller's listener in every render type.
                                                                    // actionListener is notified in addition for types 1
                                                                    // and 2.
                                                                    if (evvitraNativeActionListener != null) {
                                                                        evvitraNativeActionListener.onClose();
                                                                    }
                                                                    if (listener != null) {
                                                                        listener.onClose();
                                                                    }
                                                                    if (renderType == 1 || renderType == 2) {
                                                                        if (actionListener != null) {
                                                                            actionListener.onAdClose();
                                                                        }
                                                                    }
                                                                } catch (Throwable throwable) {
                                                                    EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                        // Any failure during registration is reported and
                                        // swallowed, so the caller gets no error from
                                        // registerNativeView.
                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                    }
                                }

                                @Override
                                public void onAdRender(Context context, EvvitraNativeAdDataPrivate nativeAdDataPrivate) {
                                    // After destroy, or if no ad loaded, nothing is rendered and
                                    // no render success or failure is reported.
                                    if (feedAd == null) {
                                        return;
                                    }
                                    // Interstitial path. Only native type 1 fills the poster and
                                    // the blurred background; for other types the poster keeps
                                    // whatever the layout sets.
                                    if (renderType == 1) {
                                        /**m穿山甲
                                         * 自渲染
                                         */
                                        final View mView = LayoutInflater.from(CsNativeAdapter.this.context).inflate(R.layout.view_cs_inter, null, true);
                                        FrameLayout ll_evvitra_ad_view = mView.findViewById(R.id.ll_evvitra_ad_view);
                                        ImageView iv_bg = mView.findViewById(R.id.iv_bg);
                                        BlurTarget target = mView.findViewById(R.id.target);
                                        BlurView topBlurView = mView.findViewById(R.id.topBlurView);
                                        ImageView img_poster = mView.findViewById(R.id.img_poster);
                                        // The scale type comes from the data passed in by the
                                        // caller, not from the data built at load time.
                                        img_poster.setScaleType(nativeAdDataPrivate.getImageScale());
                                        if (nativeAdDataPrivate.getEvvitraNativeType() == 1) {//大图和单图
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e(" EvvitraCSNative fill  SINGLE_BIG_IMG ");
                                            }
                                            img_poster.setVisibility(View.VISIBLE);
                                            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                                TTImage image = feedAd.getImageList().get(0);
                                                loadImage(img_poster, image.getImageUrl());
                                                // The blurred background uses the same first-image
                                                // URL as the poster and is drawn into the layout's
                                                // blur target and blur view.
                                                ImageUtils.setAdBackground(iv_bg, image.getImageUrl(), target, topBlurView);
                                            }
                                        }
                                        if (extraViews == null) {
                                            extraViews = new ArrayList<>();
                                        }
                                        ImageView ivIcon = mView.findViewById(R.id.evvitra_iv_icon);
                                        TextView tvTitle = mView.findViewById(R.id.evvitra_tv_title);
                                        TextView tvDes = mView.findViewById(R.id.evvitra_tv_des);
                                        TextView tvBtn = mView.findViewById(R.id.evvitra_tv_btn);
                                        ImageView imgvStyle2 = mView.findViewById(R.id.evvitra_imgv_style2);
                                        // The shake indicator is shown only when the config turns
                                        // shake on. The same flag chooses the button text below.
                                        if (evvitraAdapterADConfig.shakeIsOpen()) {
                                            imgvStyle2.setVisibility(View.VISIBLE);
                                        } else {
                                            imgvStyle2.setVisibility(View.GONE);
                                        }
                                        // natvie is the object built at load time, so the text
                                        // comes from the SDK ad. String.valueOf turns a null title
                                        // or description into the text "null".
                                        if (natvie != null) {
                                            tvBtn.setText(buildClickText(evvitraAdapterADConfig.shakeIsOpen()));
                                            // The icon download ignores its result and uses no
                                            // cache, unlike loadImage.
                                            HttpRequestUtil.downloadBitmap(ivIcon, natvie.getBrandUrl(), new NoopImageCallback());
                                            tvTitle.setText(String.valueOf(natvie.getTitle()));
                                            tvDes.setText(String.valueOf(natvie.getDescription()));
                                        }
                                        // The shared list is emptied and given the whole inflated
                                        // view as its only clickable view. registerNativeView then
                                        // stores this same list object back into the field.
                                        clickViews.clear();
                                        clickViews.add(mView);
                                        // Kept so that a shake in the interstitial activity can
                                        // trigger a click on this view.
                                        adMediaView = mView;
                                        // Requires the adapter's context to be an Activity for the
                                        // cast. Because the close views are null and SDK events in
                                        // this render type go straight to actionListener, this
                                        // listener is passed only to the base registration.
                                        registerNativeView((Activity) CsNativeAdapter.this.context, ll_evvitra_ad_view, clickViews, null, null, new EvvitraNativeADEventListener() {
                                            @Override
                                            public void onClick() {
                                                actionListener.onAdExposure();
                                            }

                                            @Override
                                            public void onExposure() {
                                                actionListener.onAdExposure();
                                            }

                                            @Override
                                            public void onClose() {
                                                LogEvvitra.e("CloseonClose");
                                                actionListener.onAdClose();
                                            }

                                            @Override
                                            public void onAdShowFailure(int errCode, String message) {
                                                actionListener.onAdShowFailure(errCode, message);
                                            }
                                        });
                                        // Stores the interstitial root as the advert's media view,
                                        // then reports render success to the internal listener if
                                        // one is set.
                                        setAdMediaView(mView);
                                        if (evvitraNativeActionListener != null) {
                                            evvitraNativeActionListener.onAdRenderSuccess();
                                        }
                                    } else if (renderType == 2) {
                                        //开屏广告使用自定义模板
                                        View mAdView = LayoutInflater.from(CsNativeAdapter.this.context).inflate(R.layout.evvitra_gromoread_native_slash_layout, null, true);
                                        final FrameLayout iv_listitem_video = mAdView.findViewById(R.id.iv_listitem_video);
                                        final LinearLayout native_3img_ad_container = mAdView.findViewById(R.id.native_3img_ad_container);
                                        final ViewGroup container = mAdView.findViewById(R.id.view_base);
                                        ImageView iv_bg = mAdView.findViewById(R.id.iv_bg);
                                        BlurTarget target = mAdView.findViewById(R.id.target);
                                        BlurView topBlurView = mAdView.findViewById(R.id.topBlurView);
                                        final ImageView img_poster = mAdView.findViewById(R.id.img_poster);
                                        img_poster.setScaleType(nativeAdDataPrivate.getImageScale());
                                        // Type 1 shows the poster with a blurred background, type
                                        // 3 shows three images and type 4 shows the SDK video
                                        // view. For any other type all three areas keep their
                                        // layout defaults.
                                        if (nativeAdDataPrivate.getEvvitraNativeType() == 1) {//大图和单图
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e(" EvvitraCSNative fill  SINGLE_BIG_IMG ");
                                            }
                                            img_poster.setVisibility(View.VISIBLE);
                                            native_3img_ad_container.setVisibility(View.GONE);
                                            iv_listitem_video.setVisibility(View.GONE);
                                            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                                final TTImage image = feedAd.getImageList().get(0);
                                                loadImage(img_poster, image.getImageUrl());
                                                ImageUtils.setAdBackground(iv_bg, image.getImageUrl(), target, topBlurView);
                                            }
                                        } else if (nativeAdDataPrivate.getEvvitraNativeType() == 3) {//组图
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogEvvitra.e(" EvvitraCSNative fill  GROUP_IMG ");
                                            }
                                            ImageView mImageView1 = mAdView.findViewById(R.id.img_1);
                                            ImageView mImageView2 = mAdView.findViewById(R.id.img_2);
                                            ImageView mImageView3 = mAdView.findViewById(R.id.img_3);
                                            mImageView1.setScaleType(nativeAdDataPrivate.getImageScale());
                                            mImageView2.setScaleType(nativeAdDataPrivate.getImageScale());
                                            mImageView3.setScaleType(nativeAdDataPrivate.getImageScale());
                                            // The three images are loaded only when the ad has at
                                            // least three. Otherwise the container is shown with
                                            // empty image views.
                                            if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                                                final TTImage image1 = feedAd.getImageList().get(0);
                                                final TTImage image2 = feedAd.getImageList().get(1);
                                                final TTImage image3 = feedAd.getImageList().get(2);
                                                loadImage(mImageView1, image1.getImageUrl());
                                                loadImage(mImageView2, image2.getImageUrl());
                                                loadImage(mImageView3, image3.getImageUrl());
                                            }
                                            img_poster.setVisibility(View.GONE);
                                            native_3img_ad_container.setVisibility(View.VISIBLE);
                                            iv_listitem_video.setVisibility(View.GONE);
                                        } else if (nativeAdDataPrivate.getEvvitraNativeType() == 4) {
                                            img_poster.setVisibility(View.GONE);
                                            native_3img_ad_container.setVisibility(View.GONE);
                                            iv_listitem_video.setVisibility(View.VISIBLE);
                                            // Each video event is logged and forwarded to
                                            // madVideoListener if it is set. Errors inside a
                                            // handler are reported, not rethrown, so they do not
                                            // reach the SDK.
                                            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                                @Override
                                                public void onVideoLoad(TTFeedAd ttFeedAd) {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e(" EvvitraCSNative onVideoReady");
                                                        }
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoLoad();
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }

                                                @Override
                                                public void onVideoError(int errorCode, int extraCode) {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e(" EvvitraCSNative onVideoReady");
                                                        }
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoError(errorCode, extraCode);
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }

                                                @Override
                                                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e(" EvvitraCSNative onVideoAdStartPlay");
                                                        }
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoAdStartPlay();
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }

                                                @Override
                                                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e(" EvvitraCSNative onVideoAdContinuePlay");
                                                        }
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoAdContinuePlay();
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }

                                                @Override
                                                public void onProgressUpdate(long current, long duration) {
                                                    try {
                                                        Log.e("EvvitraCSNative ", "===onProgressUpdate current:" + current + " duration:" + duration);
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e(" EvvitraCSNative onProgressUpdate");
                                                        }
                                                        if (madVideoListener != null) {
                                                            // Long positions are cast to int. Millisecond values
                                                            // such as 15000 pass through unchanged; only values
                                                            // above Integer.MAX_VALUE would change.
                                                            madVideoListener.onProgressUpdate((int) current, (int) duration);
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }

                                                @Override
                                                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                                                    try {
                                                        Log.e("VideoAdListener", "===onVideoAdComplete");
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e(" EvvitraCSNative onVideoAdComplete");
                                                        }
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoAdComplete();
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }

                                                @Override
                                                public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                                                    try {
                                                        if (LogEvvitra.isSdkOpenLog) {
                                                            LogEvvitra.e(" EvvitraCSNative onVideoAdPaused");
                                                        }
                                                        if (madVideoListener != null) {
                                                            madVideoListener.onVideoAdPaused();
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }
                                            });

                                            /**
                                             * 自适应宽度的 adContainer
                                             */
                                            iv_listitem_video.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (iv_listitem_video != null) {
                                                            int realWidth = iv_listitem_video.getWidth();
                                                            int expectWidth = feedAd.getAdViewWidth();
                                                            int expectHeight = feedAd.getAdViewHeight();
                                                            // The height keeps the SDK's aspect ratio at the
                                                            // measured width. For example, width 1080 with a
                                                            // 1280x720 ad gives 1080 / 1.7777… = 607.5, which
                                                            // the cast turns into 607.
                                                            int trueHeight = (int) (realWidth / ((double) expectWidth / expectHeight));
                                                            resizeLayout(iv_listitem_video, realWidth, trueHeight);
                                                            View view = feedAd.getAdView();
                                                            // The SDK view is attached only when it has no
                                                            // parent, because addView on a view that already has
                                                            // a parent throws. removeAllViews clears any earlier
                                                            // content first.
                                                            if (view != null && view.getParent() == null) {
                                                                iv_listitem_video.removeAllViews();
                                                                iv_listitem_video.addView(view);
                                                            }
                                                        }
                                                    } catch (Throwable throwable) {
                                                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                    }
                                                }
                                            });
                                        }

                                        //自定义模板对接开屏
                                        CustomSplashView splashView = new CustomSplashView(CsNativeAdapter.this.context);
                                        // The shared list is cleared and then takes the splash
                                        // template's own click targets, so they are registered as
                                        // clickable together with the container below.
                                        clickViews.clear();
                                        clickViews.addAll(splashView.getClickViews());

                                        boolean shakeAnimatior = false;
                                        // The shake animation is on only for interactiveType 2 or
                                        // 9; for example 9 gives true and 3 gives false. The raw
                                        // type is also passed on to the view.
                                        if (interactiveType == 2 || interactiveType == 9) {
                                            shakeAnimatior = true;
                                        }
                                        splashView.setShakeAnimator(interactiveType);
                                        //设置splashview为热开屏
                                        splashView.setHotView(true);
                                        //设置logo
                                        Bitmap logoBitmap = EvvitraADLogoUtils.getLogo(CsNativeAdapter.this.context, R.drawable.icon_gm_logo);
                                        splashView.setAdLogo(logoBitmap);
                                        splashView.initActionText(shakeAnimatior, interactiveType, false);
                                        //摇动布局展示、角度、灵敏度数值
                                        splashView.initShake(evvitraAdapterADConfig.getShakeParams());
                                        // isShake 是否展示摇一摇布局
                                        splashView.setConfig(null, shakeAnimatior, false, new NoopSplashEventCallback(), null);
                                        // Skipping counts as a close. It is sent only when
                                        // actionListener is set.
                                        splashView.setSkipInterface(new CustomSplashView.SkipInterface() {
                                            @Override
                                            public void skip() {
                                                if (CsNativeAdapter.this.actionListener != null) {
                                                    LogEvvitra.e("EvvitraCsNative registerNativeView onAdClick");
                                                    CsNativeAdapter.this.actionListener.onAdClose();
                                                }
                                            }
                                        });

                                        // The template is added before registration, so the
                                        // container registered below already holds both the
                                        // creative and the template.
                                        container.addView(splashView);

                                        // Click and exposure are left empty here, because in
                                        // render type 2 the SDK listener sends them straight to
                                        // actionListener. Close and show-failure are passed on
                                        // only when actionListener is set.
                                        registerNativeView((Activity) CsNativeAdapter.this.context, container, clickViews, null, null, new EvvitraNativeADEventListener() {
                                            @Override
                                            public void onClick() {

                                            }

                                            @Override
                                            public void onExposure() {

                                            }

                                            @Override
                                            public void onClose() {
                                                LogEvvitra.e("CloseonClose");
                                                if (actionListener != null) {
                                                    actionListener.onAdClose();
                                                }
                                            }

                                            @Override
                                            public void onAdShowFailure(int errCode, String message) {
                                                if (actionListener != null) {
                                                    actionListener.onAdShowFailure(errCode, message);
                                                }
                                            }
                                        });
                                        // The whole inflated splash layout becomes the media view,
                                        // so the template and the creative are shown together.
                                        setAdMediaView(mAdView);
                                        if (evvitraNativeActionListener != null) {
                                            evvitraNativeActionListener.onAdRenderSuccess();
                                        }
                                    } else {
                                        // Generic feed path. Unlike the other two branches it is
                                        // wrapped in a catch that reports OTHER_AD_RENDER_ERROR to
                                        // the internal listener.
                                        try {
                                            if (feedAd != null) {
                                                // This layout has no blurred background and
                                                // registers no views here. Registration is left to
                                                // whoever calls registerNativeView on the advert.
                                                View mAdView = LayoutInflater.from(CsNativeAdapter.this.context).inflate(R.layout.evvitra_gromoread_native_layout, null, true);
                                                final FrameLayout iv_listitem_video = mAdView.findViewById(R.id.iv_listitem_video);
                                                final LinearLayout native_3img_ad_container = mAdView.findViewById(R.id.native_3img_ad_container);
                                                final ImageView img_poster = mAdView.findViewById(R.id.img_poster);
                                                img_poster.setScaleType(nativeAdDataPrivate.getImageScale());
                                                // Same type-based display as the splash branch:
                                                // poster for 1, three images for 3, SDK video for 4,
                                                // with the other two areas hidden.
                                                if (nativeAdDataPrivate.getEvvitraNativeType() == 1) {//大图和单图
                                                    if (LogEvvitra.isSdkOpenLog) {
                                                        LogEvvitra.e(" EvvitraCSNative fill  SINGLE_BIG_IMG ");
                                                    }
                                                    img_poster.setVisibility(View.VISIBLE);
                                                    if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                                        final TTImage image = feedAd.getImageList().get(0);
                                                        loadImage(img_poster, image.getImageUrl());
                                                    }
                                                    iv_listitem_video.setVisibility(View.GONE);
                                                    native_3img_ad_container.setVisibility(View.GONE);
                                                } else if (nativeAdDataPrivate.getEvvitraNativeType() == 3) {//组图
                                                    if (LogEvvitra.isSdkOpenLog) {
                                                        LogEvvitra.e(" EvvitraCSNative fill  GROUP_IMG ");
                                                    }
                                                    img_poster.setVisibility(View.GONE);
                                                    native_3img_ad_container.setVisibility(View.VISIBLE);
                                                    iv_listitem_video.setVisibility(View.GONE);
                                                    ImageView mImageView1 = mAdView.findViewById(R.id.img_1);
                                                    ImageView mImageView2 = mAdView.findViewById(R.id.img_2);
                                                    ImageView mImageView3 = mAdView.findViewById(R.id.img_3);
                                                    mImageView1.setScaleType(nativeAdDataPrivate.getImageScale());
                                                    mImageView2.setScaleType(nativeAdDataPrivate.getImageScale());
                                                    mImageView3.setScaleType(nativeAdDataPrivate.getImageScale());
                                                    if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                                                        final TTImage image1 = feedAd.getImageList().get(0);
                                                        final TTImage image2 = feedAd.getImageList().get(1);
                                                        final TTImage image3 = feedAd.getImageList().get(2);
                                                        loadImage(mImageView1, image1.getImageUrl());
                                                        loadImage(mImageView2, image2.getImageUrl());
                                                        loadImage(mImageView3, image3.getImageUrl());
                                                    }
                                                } else if (nativeAdDataPrivate.getEvvitraNativeType() == 4) {//视频
                                                    iv_listitem_video.setVisibility(View.VISIBLE);
                                                    img_poster.setVisibility(View.GONE);
                                                    native_3img_ad_container.setVisibility(View.GONE);
                                                    // The video events are forwarded in the same way as
                                                    // in the splash branch.
                                                    feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                                        @Override
                                                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                                                            try {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraCSNative onVideoReady");
                                                                }
                                                                if (madVideoListener != null) {
                                                                    madVideoListener.onVideoLoad();
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }

                                                        @Override
                                                        public void onVideoError(int errorCode, int extraCode) {
                                                            try {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraCSNative onVideoReady");
                                                                }
                                                                if (madVideoListener != null) {
                                                                    madVideoListener.onVideoError(errorCode, extraCode);
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }

                                                        @Override
                                                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                                                            try {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraCSNative onVideoAdStartPlay");
                                                                }
                                                                if (madVideoListener != null) {
                                                                    madVideoListener.onVideoAdStartPlay();
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }

                                                        @Override
                                                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                                                            try {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraCSNative onVideoAdContinuePlay");
                                                                }
                                                                if (madVideoListener != null) {
                                                                    madVideoListener.onVideoAdContinuePlay();
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }

                                                        @Override
                                                        public void onProgressUpdate(long current, long duration) {
                                                            try {
                                                                Log.e("EvvitraCSNative ", "===onProgressUpdate current:" + current + " duration:" + duration);
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraCSNative onProgressUpdate");
                                                                }
                                                                if (madVideoListener != null) {
                                                                    madVideoListener.onProgressUpdate((int) current, (int) duration);
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }

                                                        @Override
                                                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                                                            try {
                                                                Log.e("VideoAdListener", "===onVideoAdComplete");
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraCSNative onVideoAdComplete");
                                                                }
                                                                if (madVideoListener != null) {
                                                                    madVideoListener.onVideoAdComplete();
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }

                                                        @Override
                                                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                                                            try {
                                                                if (LogEvvitra.isSdkOpenLog) {
                                                                    LogEvvitra.e(" EvvitraCSNative onVideoAdPaused");
                                                                }
                                                                if (madVideoListener != null) {
                                                                    madVideoListener.onVideoAdPaused();
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }
                                                    });
                                                    /**
                                                     * 自适应宽度的 adContainer
                                                     */
                                                    iv_listitem_video.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                if (iv_listitem_video != null) {
                                                                    int realWidth = iv_listitem_video.getWidth();
                                                                    int expectWidth = feedAd.getAdViewWidth();
                                                                    int expectHeight = feedAd.getAdViewHeight();
                                                                    // Same aspect-ratio sizing as in the splash branch,
                                                                    // done once the container has its measured width.
                                                                    int trueHeight = (int) (realWidth / ((double) expectWidth / expectHeight));
                                                                    resizeLayout(iv_listitem_video, realWidth, trueHeight);
                                                                    View view = feedAd.getAdView();
                                                                    if (view != null && view.getParent() == null) {
                                                                        iv_listitem_video.removeAllViews();
                                                                        iv_listitem_video.addView(view);
                                                                    }
                                                                }
                                                            } catch (Throwable throwable) {
                                                                EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                                            }
                                                        }
                                                    });
                                                }
                                                // Render success is reported after the media view is
                                                // set. An exception thrown before this point goes to
                                                // the catch, which reports failure instead.
                                                setAdMediaView(mAdView);
                                                if (evvitraNativeActionListener != null) {
                                                    evvitraNativeActionListener.onAdRenderSuccess();
                                                }
                                            }
                                        } catch (Throwable throwable) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                                            if (evvitraNativeActionListener != null) {
                                                evvitraNativeActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR);
                                            }
                                        }

                                    }
                                }

                                @Override
                                public void notifyWinPrice(double price, EvvitraBidderSource evvitraBidderSource) {
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e("EvvitraCSNative notifyWinPrice");
                                    }
                                    // Win-price notices reach the internal listener only in
                                    // generic rendering. For render types 1 and 2 they are
                                    // dropped.
                                    if (renderType != 1 && renderType != 2) {
                                        if (evvitraNativeActionListener != null) {
                                            evvitraNativeActionListener.notifyWinPrice(price, evvitraBidderSource);
                                        }
                                    }
                                }

                                @Override
                                public void notifyWinPriceFailure(double price, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason evvitraLossBiddingReason) {
                                    // Loss notices are passed on in every render type, unlike win
                                    // notices.
                                    if (evvitraNativeActionListener != null) {
                                        evvitraNativeActionListener.notifyWinPriceFailure(price, evvitraBidderSource, evvitraLossBiddingReason);
                                    }
                                }
                            });
                            // Set once an advert has been built. isAdValid returns this flag, and
                            // it is not cleared anywhere in this class, including by destroy.
                            isRender = true;
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e(" EvvitraCSNative fill isRender " + isRender);
                            }
                            if (evvitraBiddingLoadListener != null) {
                                // The advert goes to the bidding load listener. Any rendering
                                // happens later, when onAdRender is called on that advert.
                                evvitraBiddingLoadListener.onAdLoadSuccess(nativeAdvert);
                            }
                        } else {
                            // Logged without notifying any listener.
                            LogEvvitra.e("EvvitraCSNative fill isAdValid false");
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }
            });
        } catch (Throwable throwable) {
            // A failure while starting the request is reported to the load listener with the
            // generic exception code and message.
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
            if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                        EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
        }
    }

    /**
     * 广告是否有效
     *
     * @return isRender ？有效：无效
     */
    @Override
    public final boolean isAdValid() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e(" EvvitraCSNative fill isAdValid " + isRender);
        }
        // Returns only the flag set on load; it does not ask the SDK ad for its state.
        return isRender;
    }

    /**
     * 加载图片
     *
     * @param bitmapUrl 图片地址
     */
    public final void loadImage(ImageView imageView, String bitmapUrl) {
        try {
            // Cached download into the view. The result and any error are ignored, and exceptions
            // are reported rather than thrown.
            HttpRequestUtil.downloadBitmapNeedCache(imageView, bitmapUrl, new NoopImageCallback());
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 自定义移动文案 点击换点一点，摇一摇
     *
     * @param isShakeOn 是否有摇一摇
     * @return model返回 点击换点一点，摇一摇结果
     */
    public final String buildClickText(boolean isShakeOn) {
        // Stays empty if reading the resource throws, so the button may show no text.
        String clickText = "";
        try {
            if (isShakeOn) {
                // With shake on, the shake text is used; if that resource is empty, the plain
                // click text is used instead.
                clickText = context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_now_shake_look);
                if (TextUtils.isEmpty(clickText)) {
                    clickText = context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_look);
                }
            } else {
                clickText = context.getResources().getString(cn.evvitra.ad.inland.base.R.string.evvitra_custom_ad_click_look);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return clickText;
    }

    /**
     * FrameLayout 修改宽高
     *
     * @param container ViewGroup FrameLayout 布局
     * @param widthPx   宽
     * @param heightPx  高
     */
    public static void resizeLayout(FrameLayout container, int widthPx, int heightPx) {
        try {
            ViewGroup.MarginLayoutParams params = null;
            // The layout params are cast to the class that matches the parent, because the params
            // class depends on the parent layout. With any other parent the method returns without
            // changing anything.
            if (container.getParent() instanceof FrameLayout) {
                params = (FrameLayout.LayoutParams) container.getLayoutParams();
                params.width = widthPx;
                params.height = heightPx;
            } else if (container.getParent() instanceof RelativeLayout) {
                params = (RelativeLayout.LayoutParams) container.getLayoutParams();
                params.width = widthPx;
                params.height = heightPx;
            } else if (container.getParent() instanceof LinearLayout) {
                params = (LinearLayout.LayoutParams) container.getLayoutParams();
                params.width = widthPx;
                params.height = heightPx;
            } else {
                return;
            }
            // Setting the params back and requesting a layout makes the new size take effect.
            container.setLayoutParams(params);
            container.requestLayout();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 自渲染绑定adview
     */
    public final void renderAd() {
        try {
            LogEvvitra.e("EvvitraKuSplash renderAD    getSlotID=" + slotID);
            // Without an actionListener nothing happens, because both outcomes are reported only
            // to it.
            if (actionListener != null) {
                if (nativeAdvert != null) {//渲染对象
                    // A zero win price from OtherReason is sent to the advert before its media
                    // view is handed over. With no advert loaded, the render failure code is
                    // reported instead.
                    nativeAdvert.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    actionListener.onAdRenderSuccess(nativeAdvert.getNativeMediaAdView());
                } else {
                    actionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Call this before onAdRender and before events fire, because both read the field when they
     * run. Changing it later changes how later SDK events are routed.
     */
    public final void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    /**
     * 自渲染广告自定义渲染处理代码
     *
     * @param viewGroup 插入广告根布局
     */
    public final void renderIntoGroup(ViewGroup viewGroup) {
        try {
            // Works only for self-render configs. It removes every child and adds the advert's
            // media view with width and height -1, which is MATCH_PARENT.
            if (evvitraAdapterADConfig.isSelfRender()) {
                viewGroup.removeAllViews();
                viewGroup.addView(nativeAdvert.getNativeMediaAdView(), -1, -1);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Set this before events arrive; callbacks read the field when they fire and may find it null.
     */
    public final void setActionListener(EvvitraBiddingActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 自渲染广告，插屏渲染展现
     */
    public final void showInterstitial() {
        try {
            // Works only for self-render configs, and returns without effect when no ad has
            // loaded.
            if (evvitraAdapterADConfig.isSelfRender()) {
                if (!isAdValid()) {
                    LogEvvitra.e("isAdValid isAdValid value is false");
                    return;
                }
                // The activity shows the advert. A shake triggers a click on the interstitial root
                // view, and closing is passed to actionListener.
                CusInterActivity.start(context, evvitraAdapterADConfig, nativeAdvert, new CusInterActivity.onShakeListener() {
                    @Override
                    public void onShake(boolean success, EvvitraSensorPara sensorPara) {
                        LogEvvitra.e("Dana-----------------onShake-");
                        if (adMediaView != null) {
                            // adMediaView is set only by interstitial rendering, so in other
                            // render types a shake triggers no click.
                            adMediaView.performClick();
                        }
                    }

                    @Override
                    public void onClose() {
                        LogEvvitra.e("Dana-----------------onClose-");
                        if (actionListener != null) {
                            actionListener.onAdClose();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }

    /**
     * 上报对应渲染使用的素材信息
     *
     * @return 返回渲染使用的素材信息
     */
    @Override
    public final EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is always returned. It is filled and stored on the config only while feedAd
        // is set, and a failure midway returns whatever was filled by then without storing it.
        EvvitraReportMaterialBean mEvvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (feedAd != null) {
                // The base class's price field is turned into a string.
                mEvvitraReportMaterialBean.setS_price(price + "");
                mEvvitraReportMaterialBean.setTitle(feedAd.getTitle());
                mEvvitraReportMaterialBean.setDescripition(feedAd.getDescription());
                ArrayList<String> multiPicList = new ArrayList<>();
                // Every image URL is collected here, not only the first one or the first three
                // used for display.
                for (TTImage picImage : feedAd.getImageList()) {
                    multiPicList.add(picImage.getImageUrl());
                }
                mEvvitraReportMaterialBean.setMultiPicUrls(multiPicList);
                // The video URL is set only when the ad has a custom video.
                if (feedAd.getCustomVideo() != null) {
                    mEvvitraReportMaterialBean.setVideo_url(feedAd.getCustomVideo().getVideoUrl());
                }
                if (evvitraAdapterADConfig != null) {
                    // The bean is stored on the shared config so that other components can read
                    // the material later.
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(mEvvitraReportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return mEvvitraReportMaterialBean;
    }
}
