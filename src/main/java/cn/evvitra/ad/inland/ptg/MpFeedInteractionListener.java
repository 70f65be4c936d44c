/*
 * Forwards the SDK's interaction events for a rendered feed ad to the owning adapter's
 * evvitraBiddingActionListener. A show becomes an exposure, a click becomes a click, a render
 * failure becomes a show failure, and a dismiss destroys the adapter's ad and then reports a
 * close. Each callback checks the listener for null and sends any Throwable to
 * upLoadCatchException.
 */
package cn.evvitra.ad.inland.ptg;

import android.view.View;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;

/**
 * 渲染回调
 */
public final class MpFeedInteractionListener implements PtgNativeExpressAd.AdInteractionListener {
    /**
     * The action listener is read from this adapter on every event, so a listener set or replaced
     * after rendering is still reached.
     */
    private final MpFeedAdapter adapter;

    public MpFeedInteractionListener(MpFeedAdapter mpFeedAdapter) {
        this.adapter = mpFeedAdapter;
    }

    @Override
    public void onAdShow() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpFeed onExposure");
            }
            if (adapter.evvitraBiddingActionListener != null) {
                adapter.evvitraBiddingActionListener.onAdExposure();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdClicked() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpFeed onClick");
            }
            if (adapter.evvitraBiddingActionListener != null) {
                adapter.evvitraBiddingActionListener.onAdClick();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
    }

    @Override
    public void onRenderFail(AdError adError) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpFeed onError");
            }
            // A null error is mapped to OTHER_AD_RENDER_ERROR so the listener always receives a
            // code and a message.
            if (adError != null) {
                if (adapter.evvitraBiddingActionListener != null) {
                    adapter.evvitraBiddingActionListener.onAdShowFailure(adError.getErrorCode(), adError.getMessage());
                }
            } else {
                if (adapter.evvitraBiddingActionListener != null) {
                    adapter.evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdDismiss() {
        // Runs before the try and before onAdClose, so the ad is already released when the close
        // is reported. destroy catches its own exceptions, so the close report still follows.
        adapter.destroy();
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpFeed onAdClose");
            }
            if (adapter.evvitraBiddingActionListener != null) {
                adapter.evvitraBiddingActionListener.onAdClose();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
