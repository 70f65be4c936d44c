/*
 * Wraps one loaded native ad so that app calls reach the adapter's material listener only while
 * the ad is live. Rendering is lazy and happens once, on the first request for the media view;
 * binding and bid reports are forwarded as they come. After destroy, render, bind and price
 * reports are refused, while the video listener and the mute setting still pass through to the
 * listener.
 */
package cn.evvitra.ad.inland.base.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

/**
 * A loaded native ad as the app holds it: its material and the adapter's listener that renders,
 * binds and reports it.
 */
public class EvvitraNativeAdvert {

    private final Context context;
    private final EvvitraNativeAdDataPrivate nativeAdData;
    private final EvvitraNativeAdImpMaterialListener materialListener;
    /**
     * Set before onAdRender runs, so a render that throws is not retried on later calls.
     */
    private boolean rendered;
    private boolean destroyed;

    public EvvitraNativeAdvert(Context context, EvvitraNativeAdDataPrivate nativeAdData, EvvitraNativeAdImpMaterialListener materialListener) {
        this.context = context;
        this.nativeAdData = nativeAdData;
        this.materialListener = materialListener;
    }

    public EvvitraNativeAdData getEvvitraNativeAdData() {
        return nativeAdData;
    }

    /** The view the adapter rendered the material into; renders it on first call. */
    public View getNativeMediaAdView() {
        if (materialListener == null || destroyed) {
            return null;
        }
        // Errors from the adapter's render are logged and swallowed; the method still returns the
        // listener's media view, which is null if the adapter never called setAdMediaView.
        try {
            if (!rendered) {
                rendered = true;
                materialListener.onAdRender(context, nativeAdData);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return materialListener.getMediaView();
    }

    public void registerNativeView(Activity activity, ViewGroup viewGroup, List<View> clickViewList,
                                   List<View> creativeViewList, List<View> closeViewList,
                                   EvvitraNativeADEventListener listener) {
        // A destroyed or listener-less ad reports OTHER_AD_IS_DESTROY (code 30001) to the event
        // listener instead of binding; with a null event listener the call is silently dropped.
        if (materialListener == null || destroyed) {
            if (listener != null) {
                listener.onAdShowFailure(cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(),
                        cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
            }
            return;
        }
        materialListener.registerNativeView(activity, viewGroup, clickViewList, creativeViewList, closeViewList, listener);
    }

    public void notifyWinPrice(double price, EvvitraBidderSource evvitraBidderSource) {
        if (materialListener != null && !destroyed) {
            materialListener.notifyWinPrice(price, evvitraBidderSource);
        }
    }

    public void notifyWinPriceFailure(double price, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason reason) {
        if (materialListener != null && !destroyed) {
            materialListener.notifyWinPriceFailure(price, evvitraBidderSource, reason);
        }
    }

    /**
     * Neither this nor setClosedVolumePlay checks the destroyed flag, so both still reach the
     * listener after destroy.
     */
    public void setEvvitraNativesAdVideoListener(EvvitraNativesAdVideoListener listener) {
        if (materialListener != null) {
            materialListener.madVideoListener = listener;
        }
    }

    public void setClosedVolumePlay(boolean closedVolume) {
        if (materialListener != null) {
            materialListener.setClosedVolumePlay(closedVolume);
        }
    }

    public boolean isValid() {
        return !destroyed && materialListener != null;
    }

    /**
     * The flag is set before the adapter is told, so later calls return early even if the
     * adapter's destroy throws.
     */
    public void destroy() {
        destroyed = true;
        if (materialListener != null) {
            materialListener.destroy();
        }
    }
}
