package cn.evvitra.ad.inland.base.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;

/**
 * What a network adapter does for one native advert: render the material into a view, bind the
 * app's views, report the bidding result, release. {@link EvvitraNativeAdvert} forwards to it.
 */
public abstract class EvvitraNativeAdImpMaterialListener {

    /** Video events of this advert, set by the app through the advert. */
    public EvvitraNativesAdVideoListener madVideoListener;

    private View mediaView;

    /** Renders the material into a view of the adapter's own; the view is set by setAdMediaView. */
    public void onAdRender(Context context, EvvitraNativeAdDataPrivate nativeAdData) {
    }

    public void registerNativeView(Activity activity, ViewGroup viewGroup, List<View> clickViewList,
                                   List<View> creativeViewList, List<View> closeViewList,
                                   EvvitraNativeADEventListener evvitraNativeADEventListener) {
    }

    public void notifyWinPrice(double price, EvvitraBidderSource evvitraBidderSource) {
    }

    public void notifyWinPriceFailure(double price, EvvitraBidderSource evvitraBidderSource, EvvitraLossBiddingReason reason) {
    }

    public void setClosedVolumePlay(boolean closedVolume) {
    }

    public void destroy() {
        mediaView = null;
    }

    public void setAdMediaView(View view) {
        this.mediaView = view;
    }

    public View getMediaView() {
        return mediaView;
    }
}
