/*
 * Bridges the Baidu express ad's interaction callbacks to the owning feed adapter. Each callback
 * logs when logging is on, then calls the matching method on feedAd.evvitraBiddingActionListener
 * if one is set, and reports any Throwable to EvvitraSDkManager. Clicks, exposure and render
 * results all take this path, and the listener is read from feedAd at callback time rather than
 * stored here.
 */
package cn.evvitra.ad.inland.baidu;

import android.view.View;

import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.ExpressResponse;

/**
 * 交互监听
 */
public final class FeedInteractionListener implements ExpressResponse.ExpressInteractionListener {

    /**
     * The owning adapter, whose listener field and express response are read on every callback.
     */
    public final BaiduFeedAdapter feedAd;

    public FeedInteractionListener(BaiduFeedAdapter feedAd) {
        this.feedAd = feedAd;
    }

    //信息流被点击
    @Override
    public final void onAdClick() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaFeed onAdClick");
            }
            if (feedAd.evvitraBiddingActionListener != null) {
                feedAd.evvitraBiddingActionListener.onAdClick();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    //信息流曝光
    @Override
    public final void onAdExposed() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaFeed onExposure");
            }
            if (feedAd.evvitraBiddingActionListener != null) {
                feedAd.evvitraBiddingActionListener.onAdExposure();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    //信息流渲染失败回调
    @Override
    public final void onAdRenderFail(View view, String s, int i) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                // isWinPrice is only logged, and render results are forwarded whether or not the
                // bid was won.
                LogEvvitra.e("EvvitraBaFeed onRenderFailure:code=" + i + " error=" + s + " isWinPrice=" + feedAd.isWinPrice());
            }
            if (feedAd.evvitraBiddingActionListener != null) {
                // The SDK passes the message before the code, while the listener takes the code
                // first, so the two arguments are swapped when passed on.
                feedAd.evvitraBiddingActionListener.onAdRenderFailure(i, s);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    //信息流渲染成功回调
    @Override
    public final void onAdRenderSuccess(View view, float v, float v1) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaFeed onRenderSuccess =isWinPrice=" + feedAd.isWinPrice());
            }
            if (feedAd.evvitraBiddingActionListener != null) {
                // The view passed on comes from the feed adapter's express response rather than
                // the view parameter, and the two size values are not used.
                feedAd.evvitraBiddingActionListener.onAdRenderSuccess(BaiduFeedAdapter.getExpressResponse(feedAd).getExpressAdView());
            }

        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    //联运点击，按普通点击回调
    @Override
    public final void onAdUnionClick() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaFeed onAdUnionClick");
            }
            if (feedAd.evvitraBiddingActionListener != null) {
                feedAd.evvitraBiddingActionListener.onAdClick();
            }

        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
