/*
 * Renders a fetched native ad as an interstitial card and forwards its events to the owning
 * BaiduNativeAdapter. onAdRender inflates a layout and loads a poster only for native type 1. It
 * fills the icon, title, description and button text from the ad data given to the constructor. It
 * also appends the inflated view to the adapter's views list, which then serves as the click list
 * for registerNativeView. That method registers the container with the base class and with the
 * response. Exposure, click, close and show-failure events reach biddingActionListener, while
 * render results and lost bids go to evvitraNativeActionListener.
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
import android.widget.TextView;

import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdImpMaterialListener;
import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import bestv.commonlibs.net.util.ImageUtils;
import cn.evvitra.ad.inland.base.util.bluriview.BlurTarget;
import cn.evvitra.ad.inland.base.util.bluriview.BlurView;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class NativeInterstitialListener extends EvvitraNativeAdImpMaterialListener {
    /**
     * Adapter whose response, context, config, views list and listeners this class reads and
     * updates.
     */
    public final BaiduNativeAdapter nativeAd;
    /**
     * Ad data fixed at construction; when null, the icon, title, description and button keep their
     * layout content.
     */
    public final EvvitraNativeAdDataPrivate adData;


    public NativeInterstitialListener(BaiduNativeAdapter baiduNativeAdapter, EvvitraNativeAdDataPrivate evvitraNativeAdDataPrivate) {
        nativeAd = baiduNativeAdapter;
        adData = evvitraNativeAdDataPrivate;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void notifyWinPrice(double winPriceCPM, EvvitraBidderSource evvitraBidderSource) {
        // A won bid only logs, and this log is written without checking isSdkOpenLog.
        LogEvvitra.e("EvvitraCSNative notifyWinPrice");
    }


    @Override
    public void notifyWinPriceFailure(double loseWinPriceCPM, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason evvitraLossBiddingReason) {
        // Fixed parameters plus the price and the current time in seconds are sent through
        // biddingFail, then the arguments are forwarded upstream. If biddingFail throws, the
        // upstream call is skipped.
        try {

            if (BaiduNativeAdapter.getResponse(nativeAd) != null) {
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("ecpm", loseWinPriceCPM);
                params.put("adn", 1);
                params.put("ad_t", 3);
                params.put("ad_time", System.currentTimeMillis() / 1000);
                params.put("bid_t", 3);
                params.put("reason", "203");
                params.put("is_s", 1);
                params.put("is_c", 0);
                // The listener passed here discards the reply to the loss report.
                BaiduNativeAdapter.getResponse(nativeAd).biddingFail(params, new NoOpBiddingResultListener());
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
        // Only type 1 loads a poster and blurred background. Other types render the text parts
        // only. Any throwable is uploaded and reported as a render failure.
        try {


            // Inflated with no parent; it is attached later through setAdMediaView, after
            // registration.
            final View interView = LayoutInflater.from(nativeAd.context).inflate(R.layout.view_baidu_inter, null, true);

            FrameLayout interContainer = (FrameLayout) interView.findViewById(R.id.ll_evvitra_ad_view);
            ImageView viewById = interView.findViewById(R.id.img_poster);
            ImageView bgIv = interView.findViewById(R.id.iv_bg);
            BlurTarget target = interView.findViewById(R.id.target);
            BlurView topBlurView = interView.findViewById(R.id.topBlurView);
            // The scale type is applied to the poster whatever the native type.
            viewById.setScaleType(evvitraMiddlewareAdData.getImageScale());
            List<View> clickViewList = new ArrayList<>();


            // Type 1 shows the poster and uses the same response URL for the blurred background.
            if (evvitraMiddlewareAdData.getEvvitraNativeType() == 1) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(" EvvitraBANative fill  SINGLE_BIG_IMG ");
                }
                viewById.setVisibility(View.VISIBLE);
                BaiduNativeAdapter.loadImage(nativeAd, viewById, BaiduNativeAdapter.getResponse(nativeAd).getImageUrl());

                ImageUtils.setAdBackground(bgIv, BaiduNativeAdapter.getResponse(nativeAd).getImageUrl(), target, topBlurView);
            }

            // getResponse is used for this log whatever the type, so a null response throws here
            // and the render is reported as failed even for types that load no image.
            LogEvvitra.e(" EvvitraCSNative load Image" + BaiduNativeAdapter.getResponse(nativeAd).getImageUrl());
            // The views list is created on first use and kept on the adapter, so each render
            // appends another inflated view. After two renders it holds two views, and both are
            // passed as click views.
            if (BaiduNativeAdapter.getViews(nativeAd) == null) {
                BaiduNativeAdapter.setViews(nativeAd, new ArrayList<>());
            }
            BaiduNativeAdapter.getViews(nativeAd).add(interView);
            ImageView mCImg = (ImageView) interView.findViewById(R.id.evvitra_iv_icon);
            TextView tvTitle = (TextView) interView.findViewById(R.id.evvitra_tv_title);
            TextView tvDescription = (TextView) interView.findViewById(R.id.evvitra_tv_des);
            TextView tvBtnText = (TextView) interView.findViewById(R.id.evvitra_tv_btn);

            ImageView img_style2 = (ImageView) interView.findViewById(R.id.evvitra_imgv_style2);
            // The style2 image shows only when shake is enabled in the config.
            img_style2.setVisibility(nativeAd.evvitraAdapterADConfig.shakeIsOpen() ? View.VISIBLE : View.GONE);


            if (adData != null) {
                // The button text depends on the same shake flag. The icon is downloaded from the
                // brand URL into mCImg with a callback that ignores both success and failure.
                tvBtnText.setText(BaiduNativeAdapter.getClickText(nativeAd, nativeAd.evvitraAdapterADConfig.shakeIsOpen()));
                String brandUrl = adData.getBrandUrl();
                HttpRequestUtil.downloadBitmap(mCImg, brandUrl, new NoOpImageCallback());

                String title = adData.getTitle();
                // String.valueOf turns a null title into the text "null"; the description below
                // behaves the same way.
                tvTitle.setText(String.valueOf(title));//广告名称

                String text = adData.getDescription();
                tvDescription.setText(String.valueOf(text));//描述

            }


            // The adapter's views list, which now includes interView, is the click list. Logo and
            // close lists are null, so no close listeners are attached.
            registerNativeView((Activity) nativeAd.context, interContainer, BaiduNativeAdapter.getViews(nativeAd), null, null, new EvvitraNativeADEventListener() {
                // Each callback logs unconditionally and forwards to biddingActionListener only
                // when it is set.
                @Override
                public void onExposure() {
                    LogEvvitra.e("registerNativeViewonExposure-----------------------------------------------");
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdExposure();
                    }
                }

                @Override
                public void onClick() {
                    LogEvvitra.e("registerNativeViewonClick-----------------------------------------------");
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdClick();
                    }
                }

                @Override
                public void onClose() {
                    LogEvvitra.e("registerNativeViewonClose");
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdClose();
                    }
                }

                @Override
                public void onAdShowFailure(int code, String message) {
                    LogEvvitra.e("registerNativeViewonAdShowFailure-----------------------------------------------");
                    if (nativeAd.biddingActionListener != null) {
                        nativeAd.biddingActionListener.onAdShowFailure(code, message);
                    }
                }
            });


            // The inflated view is stored on the adapter and then set as the media view.
            // registerNativeView catches its own throwables, so a failed registration does not
            // stop these steps.
            BaiduNativeAdapter.setAdView(nativeAd, interView);
            setAdMediaView(interView);

            if (nativeAd.evvitraNativeActionListener != null) {
                nativeAd.evvitraNativeActionListener.onAdRenderSuccess();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (nativeAd.evvitraNativeActionListener != null) {
                nativeAd.evvitraNativeActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR);
            }
        }
    }


    /**
     * The base registration runs first, then the response registration with a listener that
     * forwards click and exposure; union click, status change and exposure failure only log. A
     * null response throws on the response call and ends the method through the catch.
     */
    @Override
    public void registerNativeView(Activity activity, ViewGroup viewGroup, List<View> clickViewList, List<View> logoViewList, List<View> closeViewList, EvvitraNativeADEventListener evvitraNativeADEventListener) {
        try {
            super.registerNativeView(activity, viewGroup, clickViewList, logoViewList, closeViewList, evvitraNativeADEventListener);
            BaiduNativeAdapter.getResponse(nativeAd).registerViewForInteraction(viewGroup, clickViewList, logoViewList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    try {


                        LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                        if (nativeAd.biddingActionListener != null) {
                            nativeAd.biddingActionListener.onAdClick();
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }

                }

                @Override
                public void onAdUnionClick() {
                    LogEvvitra.e("EvvitraBANative registerNativeView onAdUnionClick");

                }

                @Override
                public void onADExposed() {
                    try {

                        LogEvvitra.e("EvvitraBANative registerNativeView onADExposed");
                        if (nativeAd.biddingActionListener != null) {
                            nativeAd.biddingActionListener.onAdExposure();
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onADStatusChanged() {
                    LogEvvitra.e("EvvitraBANative registerNativeView onADStatusChanged");
                }

                @Override
                public void onADExposureFailed(int i) {
                    LogEvvitra.e("EvvitraBANative registerNativeView onADExposureFailed i=" + i);
                }
            });
            // Close views, when the response exists and the list has entries, report onAdClose on
            // click; null entries are skipped, and each listener replaces any earlier one on that
            // view.
            if (BaiduNativeAdapter.getResponse(nativeAd) != null && null != closeViewList && closeViewList.size() > 0) {
                for (View view : closeViewList) {
                    LogEvvitra.e("EvvitraBANative closeview setOnClickListener");
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (LogEvvitra.isSdkOpenLog) LogEvvitra.e("EvvitraBANative registerNativeView onAdClick");
                                    if (nativeAd.biddingActionListener != null) {
                                        nativeAd.biddingActionListener.onAdClose();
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
