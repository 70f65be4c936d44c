/*
 * Renders and wires the feed-mode ad for a loaded GdLoadListener. onAdRender inflates the built-in
 * layout and picks the single-image, three-image or video views from the ad's pattern type. It
 * then binds them through the SDK and publishes the root with setAdMediaView. registerNativeView
 * replaces the adapter's containers and click views with the caller's lists and installs
 * GdEventListener and GdCloseClickListener. Bidding win and loss notices are passed on to the
 * adapter's action listener, and all view state it changes lives on the adapter.
 */
package cn.evvitra.ad.inland.gdfeed;

import cn.evvitra.ad.inland.base.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evvitra.ad.inland.base.R;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdDataPrivate;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdImpMaterialListener;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 渲染监听
 */
public final class GdMaterialListener extends EvvitraNativeAdImpMaterialListener {
    /**
     * Back-reference through which every method reaches the adapter, its loaded ad data and the
     * context used for inflation.
     */
    public final GdLoadListener loadListener;

    public GdMaterialListener(GdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {

    }

    /**
     * Unlike the splash and interstitial listeners in GdNativeAdapter, which only log a win, this
     * one passes the win on to the adapter's action listener.
     */
    @Override
    public void notifyWinPrice(double price, EvvitraBidderSource evvitraBidderSource) {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraCSNative notifyWinPrice");
        }
        if (loadListener.adapter.evvitraNativeActionListener != null) {
            loadListener.adapter.evvitraNativeActionListener.notifyWinPrice(price, evvitraBidderSource);
        }
    }

    @Override
    public void notifyWinPriceFailure(double price, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason reason) {
        if (loadListener.adapter.evvitraNativeActionListener != null) {
            loadListener.adapter.evvitraNativeActionListener.notifyWinPriceFailure(price, evvitraBidderSource, reason);
        }
    }

    /**
     * Inflates with the load listener's context rather than the context argument. Pattern types 1
     * and 4 show the poster, 3 shows three images and 2 shows the media view. For example, type 3
     * adds img_1 to img_3 to imageViews and the three-image row to clickViews. Any throw is
     * reported and turned into onAdRenderFailure with the render-error code.
     */
    @Override
    public void onAdRender(Context context, EvvitraNativeAdDataPrivate nativeAdData) {
        try {
            LayoutInflater inflater = LayoutInflater.from(loadListener.context);
            View obtainView = null;
            int layoutId = R.layout.evvitra_gdtad_native_layout;
            // With a null parent the attachToRoot flag has no effect, so the returned view is the
            // layout's own root.
            obtainView = inflater.inflate(layoutId, null, true);
            NativeAdContainer container = obtainView.findViewById(R.id.native_ad_container);
            MediaView gdtMediaView = obtainView.findViewById(R.id.gdt_media_view);
            LinearLayout threeImgLayout = obtainView.findViewById(R.id.native_3img_ad_container);
            ImageView gdtPoster = obtainView.findViewById(R.id.img_poster);
            gdtPoster.setScaleType(nativeAdData.getImageScale());
            ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
            // 单图类广告（类型 1 和 4）
            if (loadListener.adapter.getAdData(loadListener.adapter).getAdPatternType() == 1 ||
                    loadListener.adapter.getAdData(loadListener.adapter).getAdPatternType() == 4) {
                imageViews.add(gdtPoster);
                gdtPoster.setVisibility(View.VISIBLE);
                threeImgLayout.setVisibility(View.GONE);
                gdtMediaView.setVisibility(View.GONE);
                // clickViews is appended to, not replaced, so views supplied earlier through
                // registerNativeView stay registered as click areas.
                loadListener.adapter.clickViews.add(gdtPoster);
            } else if (loadListener.adapter.getAdData(loadListener.adapter).getAdPatternType() == 3) {
                // 三图类广告
                ImageView img1 = obtainView.findViewById(R.id.img_1);
                // The three images share the scale type from the data object, the same as the
                // single poster.
                ImageView img2 = obtainView.findViewById(R.id.img_2);
                ImageView img3 = obtainView.findViewById(R.id.img_3);
                img1.setScaleType(nativeAdData.getImageScale());
                img2.setScaleType(nativeAdData.getImageScale());
                img3.setScaleType(nativeAdData.getImageScale());
                imageViews.add(img1);
                imageViews.add(img2);
                imageViews.add(img3);
                gdtPoster.setVisibility(View.GONE);
                threeImgLayout.setVisibility(View.VISIBLE);
                gdtMediaView.setVisibility(View.GONE);
                loadListener.adapter.clickViews.add(threeImgLayout);
            }
            // containers starts as a non-null list, so this runs only after registerNativeView set
            // it from a null creativeViews. Otherwise the existing list, even an empty one, is
            // used and the inflated container is not added.
            if (loadListener.adapter.getContainers(loadListener.adapter) == null) {
                loadListener.adapter.setContainers(loadListener.adapter, new ArrayList<>());
                loadListener.adapter.getContainers(loadListener.adapter).add(container);
            }
            // Images and video exclude each other: a non-empty imageViews means type 1, 3 or 4.
            // The video branch is reached only for type 2, and any other type binds neither.
            if (!imageViews.isEmpty()) {
                loadListener.adapter.getAdData(loadListener.adapter).bindImageViews(imageViews, 0);
            } else if (loadListener.adapter.getAdData(loadListener.adapter).getAdPatternType() == 2) {
                // 视频类广告
                gdtPoster.setVisibility(View.GONE);
                threeImgLayout.setVisibility(View.GONE);
                gdtMediaView.setVisibility(View.VISIBLE);
                loadListener.adapter.clickViews.add(gdtMediaView);
                // Video events from this view go to a GdVideoListener built on this object, which
                // passes them to its madVideoListener.
                loadListener.adapter.getAdData(loadListener.adapter).bindMediaView(gdtMediaView, new VideoOption.Builder()
                        .setAutoPlayMuted(loadListener.adapter.isClosedVolume)
                        .setAutoPlayPolicy(loadListener.adapter.is_circulation == 1 ? 1 : 2)
                        .build(), new GdVideoListener(GdMaterialListener.this));
            }
            // Binding happens after the image or video views are set up and before the root is
            // published. The SDK therefore registers every collected click view and container
            // before the caller gets the view.
            loadListener.adapter.getAdData(loadListener.adapter).bindAdToView(loadListener.context, container, null, loadListener.adapter.clickViews, loadListener.adapter.getContainers(loadListener.adapter));
            setAdMediaView(obtainView);
            if (loadListener.adapter.evvitraNativeActionListener != null) {
                // Success is reported only after the root has been handed to setAdMediaView.
                loadListener.adapter.evvitraNativeActionListener.onAdRenderSuccess();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (loadListener.adapter.evvitraNativeActionListener != null) {
                loadListener.adapter.evvitraNativeActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR);
            }
        }
    }

    @Override
    public void registerNativeView(Activity activity, ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, List<View> closeViews, EvvitraNativeADEventListener listener) {
        // After the base class runs, the adapter's containers and clickViews are replaced by the
        // caller's lists, so those lists are what a later onAdRender binds.
        super.registerNativeView(activity, adContainer, clickViews, creativeViews, closeViews, listener);
        try {
            loadListener.adapter.setContainers(loadListener.adapter, creativeViews);
            loadListener.adapter.clickViews = clickViews;
            if (loadListener.adapter.getAdData(loadListener.adapter) != null) {
                // Without loaded ad data nothing is wired: no SDK event listener is set and the
                // close views keep whatever click listener they had.
                loadListener.adapter.getAdData(loadListener.adapter).setNativeAdEventListener(new GdEventListener(GdMaterialListener.this, listener));
                // 自定义的关闭按钮被点击时的监听处理
                if (loadListener.adapter.getAdData(loadListener.adapter) != null) {
                    if (closeViews != null && closeViews.size() > 0) {
                        for (View view : closeViews) {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraGdNative closeview setOnClickListener");
                            }
                            if (view != null) {
                                // Each close view gets its own GdCloseClickListener, replacing any
                                // earlier OnClickListener on that view.
                                view.setOnClickListener(new GdCloseClickListener(GdMaterialListener.this, listener));
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
