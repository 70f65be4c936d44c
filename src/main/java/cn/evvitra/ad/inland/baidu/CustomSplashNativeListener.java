/*
 * Renders a fetched native ad as a custom splash screen and passes its lifecycle events back to
 * the owning BaiduNativeAdapter. onAdRender inflates a layout and fills a single poster, a
 * three-image group or the first entry of an image list, depending on the native type. It then
 * wraps the result in a CustomSplashView and calls registerNativeView so the response tracks
 * exposure and clicks on the container. Exposure, click, close and show-failure events go to the
 * adapter's biddingActionListener; render results and lost bids go to its
 * evvitraNativeActionListener. All state is read from and written to the adapter given to the
 * constructor, including its cachedViews list.
 */
package cn.evvitra.ad.inland.baidu;

import cn.evvitra.ad.inland.base.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdImpMaterialListener;
import bestv.commonlibs.net.util.ImageUtils;
import cn.evvitra.ad.inland.base.util.EvvitraADLogoUtils;
import cn.evvitra.ad.inland.base.util.bluriview.BlurTarget;
import cn.evvitra.ad.inland.base.util.bluriview.BlurView;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.render.CustomSplashView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

import java.util.LinkedHashMap;
import java.util.List;

public final class CustomSplashNativeListener extends EvvitraNativeAdImpMaterialListener {
    /**
     * Adapter that owns the response, context, config, cached views and listeners; every method
     * here works on its state rather than keeping any of its own.
     */
    public final BaiduNativeAdapter nativeAd;

    public CustomSplashNativeListener(BaiduNativeAdapter baiduNativeAdapter) {
        nativeAd = baiduNativeAdapter;
    }

    @Override
    public void destroy() {
        // Only the base teardown runs here.
        super.destroy();
    }

    @Override
    public void notifyWinPrice(double winPriceCPM, EvvitraBidderSource evvitraBidderSource) {
        // A won bid only produces a debug log; no win notice is sent to the response or to either
        // listener.
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraCSNative notifyWinPrice");
        }
    }


    @Override
    public void notifyWinPriceFailure(double loseWinPriceCPM, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason evvitraLossBiddingReason) {
        // The loss is first reported to the response, then the same arguments are forwarded
        // upstream. Any throwable is uploaded and swallowed, so if biddingFail throws, the
        // upstream notice is skipped.
        try {

            if (BaiduNativeAdapter.getResponse(nativeAd) != null) {
                // The map keeps its keys in insertion order. Apart from the price and the time,
                // every value is a fixed constant; ad_time is whole seconds, so 12345678 ms since
                // the epoch becomes 12345.
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("ecpm", loseWinPriceCPM);
                params.put("adn", 1);
                params.put("ad_t", 3);
                params.put("ad_time", System.currentTimeMillis() / 1000);
                params.put("bid_t", 3);
                params.put("reason", "203");
                params.put("is_s", 1);
                params.put("is_c", 0);
                // The listener passed here ignores the reply, so the outcome of the loss report is
                // never seen.
                BaiduNativeAdapter.getResponse(nativeAd).biddingFail(params, new NoOpBiddingListener());
            }


            if (nativeAd.evvitraNativeActionListener != null) {
                nativeAd.evvitraNativeActionListener.notifyWinPriceFailure(loseWinPriceCPM, evvitraBidderSource, evvitraLossBiddingReason);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onAdRender(Context context, EvvitraNativeAdDataPrivate evvitraMiddlewareAdData) {
        try {


            // Inflated without a parent, so the view stays unattached until setAdMediaView below.
            final View splashView = LayoutInflater.from(nativeAd.context).inflate(R.layout.evvitra_baiduad_slape_layout, null, true);
            //图片
            RelativeLayout relativeLayout = (XNativeView) splashView.findViewById(R.id.native_main_image);
            FrameLayout viewBase = (FrameLayout) splashView.findViewById(R.id.view_base);
            ImageView bgIv = splashView.findViewById(R.id.iv_bg);
            BlurTarget target = splashView.findViewById(R.id.target);
            BlurView topBlurView = splashView.findViewById(R.id.topBlurView);
            LinearLayout nativeGroupImgContainer = splashView.findViewById(R.id.native_3img_ad_container);
            ImageView viewById = splashView.findViewById(R.id.img_poster);
            // The poster's scale type is set before any branch, so it applies even when the poster
            // is later hidden.
            viewById.setScaleType(evvitraMiddlewareAdData.getImageScale());
            // Type 1 shows only the poster and hides the group container and the XNativeView. The
            // same response image URL feeds both the poster and the blurred background built from
            // target and topBlurView.
            if (evvitraMiddlewareAdData.getEvvitraNativeType() == 1) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(" EvvitraBANative fill  SINGLE_BIG_IMG ");
                }
                viewById.setVisibility(View.VISIBLE);
                nativeGroupImgContainer.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.GONE);
                BaiduNativeAdapter.loadImage(nativeAd, viewById, BaiduNativeAdapter.getResponse(nativeAd).getImageUrl());
                ImageUtils.setAdBackground(bgIv, BaiduNativeAdapter.getResponse(nativeAd).getImageUrl(), target, topBlurView);
            } else if (evvitraMiddlewareAdData.getEvvitraNativeType() == 3) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(" EvvitraBANative fill  GROUP_IMG ");
                }
                final ImageView baiduGroupImg_1 = splashView.findViewById(R.id.img_1);
                final ImageView baiduGroupImg_2 = splashView.findViewById(R.id.img_2);
                final ImageView baiduGroupImg_3 = splashView.findViewById(R.id.img_3);
                baiduGroupImg_1.setScaleType(evvitraMiddlewareAdData.getImageScale());
                baiduGroupImg_2.setScaleType(evvitraMiddlewareAdData.getImageScale());
                baiduGroupImg_3.setScaleType(evvitraMiddlewareAdData.getImageScale());

                List<String> multiPicUrl = BaiduNativeAdapter.getResponse(nativeAd).getMultiPicUrls();
                if (null != multiPicUrl) {
                    if (multiPicUrl.size() > 0) {
                        BaiduNativeAdapter.loadImage(nativeAd, baiduGroupImg_1, multiPicUrl.get(0));
                        ImageUtils.setAdBackground(bgIv, multiPicUrl.get(0), target, topBlurView);
                    }
                    if (multiPicUrl.size() > 1) {
                        BaiduNativeAdapter.loadImage(nativeAd, baiduGroupImg_2, multiPicUrl.get(1));
                    }
                    if (multiPicUrl.size() > 2) {
                        BaiduNativeAdapter.loadImage(nativeAd, baiduGroupImg_3, multiPicUrl.get(2));
                    }
                }
                viewById.setVisibility(View.GONE);
                nativeGroupImgContainer.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            } else if (evvitraMiddlewareAdData.getEvvitraNativeType() == 4) {

                // Type 4 reads the ad data's own image list instead of the response and uses only
                // its first entry for both poster and background. An empty list leaves every view
                // as the layout declares it, and a null list throws into the render-failure path.
                if (!evvitraMiddlewareAdData.getImgList().isEmpty() && evvitraMiddlewareAdData.getImgList().size() > 0) {
                    viewById.setVisibility(View.VISIBLE);
                    nativeGroupImgContainer.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                    BaiduNativeAdapter.loadImage(nativeAd, viewById, evvitraMiddlewareAdData.getImgList().get(0));
                    // 对图片进行高斯模糊处理
                    ImageUtils.setAdBackground(bgIv, evvitraMiddlewareAdData.getImgList().get(0), target, topBlurView);
                }
                // This log is written for every type 4 ad, whether or not the list had entries,
                // and without checking isSdkOpenLog.
                LogEvvitra.e(" EvvitraBANative fill  EvvitraNativeType.VIDEO ");
            }
            // Any other type value skips all three branches, so the image views stay as the layout
            // declares them. The overlay's click views are appended to the adapter's cachedViews,
            // which is later passed to registerNativeView as the click list; each further render
            // appends again to the same list.
            CustomSplashView customSplashView = new CustomSplashView(nativeAd.context);
            nativeAd.cachedViews.addAll(customSplashView.getClickViews());
            // Interactive types 2 and 9 count as interactable; the flag drives both the action
            // text and the click config. getInteractiveType is read again on each use rather than
            // stored.
            boolean interactable = (BaiduNativeAdapter.getInteractiveType(nativeAd) == 2 || BaiduNativeAdapter.getInteractiveType(nativeAd) == 9);
            customSplashView.setShakeAnimator(BaiduNativeAdapter.getInteractiveType(nativeAd));
            customSplashView.setAdLogo(EvvitraADLogoUtils.getLogo(nativeAd.context, R.drawable.icon_bd_logo));
            customSplashView.setHotView(true);
            customSplashView.initActionText(interactable, BaiduNativeAdapter.getInteractiveType(nativeAd), false);
            // Shake settings come from the adapter's config.
            customSplashView.initShake(nativeAd.evvitraAdapterADConfig.getShakeParams());
            //点击事件
            customSplashView.setConfig(null, interactable, false, new SplashClickCallback(), null);
            // Skipping the splash is reported upstream as a close, the same event the registered
            // onClose sends.
            customSplashView.setSkipInterface(new CustomSplashView.SkipInterface() {
                @Override
                public void skip() {
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdClose();
                    }
                }
            });
            // The overlay goes into view_base inside the inflated layout, so it sits over the
            // images once splashView becomes the media view.
            viewBase.addView(customSplashView);
            // The context is cast to Activity. Any other context throws here, and the catch reports
            // a render failure.
            registerNativeView((Activity) nativeAd.context, viewBase, nativeAd.cachedViews, null, null, new EvvitraNativeADEventListener() {
                // Each of the four callbacks forwards to biddingActionListener only when it is
                // set; with a null listener the event is dropped.
                @Override
                public void onExposure() {
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdExposure();
                    }
                }

                @Override
                public void onClick() {
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdClick();
                    }
                }

                @Override
                public void onClose() {
                    LogEvvitra.e("CloseonClose");
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdClose();
                    }
                }

                @Override
                public void onAdShowFailure(int code, String message) {
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdShowFailure(code, message);
                    }
                }
            });
            // The whole inflated layout becomes the media view, not just viewBase.
            setAdMediaView(splashView);

            // registerNativeView catches its own throwables, so a failed registration still leads
            // to onAdRenderSuccess here.
            if (nativeAd.evvitraNativeActionListener != null) {
                nativeAd.evvitraNativeActionListener.onAdRenderSuccess();
            }
        } catch (Throwable e) {
            // Any throw above ends here, including a null response or a view id missing from the
            // layout; the media view is then never set and a generic render error is reported.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (nativeAd.evvitraNativeActionListener != null) {
                nativeAd.evvitraNativeActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR);
            }
        }
    }


    /**
     * Registers the container first with the base class and then with the response for interaction
     * tracking. The response's click and exposure callbacks are forwarded to
     * biddingActionListener, while union click, status change and exposure failure only log. The
     * event listener argument is passed only to the base class.
     */
    @Override
    public void registerNativeView(Activity activity, ViewGroup viewGroup, List<View> clickViewList, List<View> logoViewList, List<View> closeViewList, EvvitraNativeADEventListener evvitraNativeADEventListener) {
        try {
            // If the base registration throws, the response registration is skipped and the
            // exception is uploaded.
            super.registerNativeView(activity, viewGroup, clickViewList, logoViewList, closeViewList, evvitraNativeADEventListener);
            // getResponse is used here without a null check, so a null response ends the method
            // through the catch before any close views get listeners.
            BaiduNativeAdapter.getResponse(nativeAd).registerViewForInteraction(viewGroup, clickViewList, logoViewList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                        if (nativeAd.biddingActionListener != null) {
                            nativeAd.biddingActionListener.onAdClick();
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }

                }

                @Override
                public void onAdUnionClick() {
                    if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative registerNativeView onAdUnionClick");

                }

                @Override
                public void onADExposed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative registerNativeView onADExposed");
                        if (nativeAd.biddingActionListener != null) {
                            nativeAd.biddingActionListener.onAdExposure();
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onADStatusChanged() {
                    if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative registerNativeView onADStatusChanged");
                }

                @Override
                public void onADExposureFailed(int i) {
                    if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative registerNativeView onADExposureFailed i=" + i);
                }
            });
            // Close views get listeners only when the response exists and the list has entries;
            // null entries are skipped. onAdRender passes null here, so this loop runs only for
            // callers that supply close views.
            if (BaiduNativeAdapter.getResponse(nativeAd) != null && null != closeViewList && closeViewList.size() > 0) {
                for (View view : closeViewList) {
                    if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative closeview setOnClickListener");
                    if (view != null) {
                        // Each listener replaces any click listener already on that view, and a
                        // click reports onAdClick upstream.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                                    if (nativeAd.biddingActionListener != null) {
                                        nativeAd.biddingActionListener.onAdClick();
                                    }
                                } catch (Throwable throwable) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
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
}
