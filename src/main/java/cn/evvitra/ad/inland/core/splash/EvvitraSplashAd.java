/*
 * Wraps one splash slot on the shared base. The prepare hook attaches a bridge that forwards the
 * adapter's events to the app's EvvitraSplashListener, turning code and message pairs into
 * EvvitraAdError. Loading uses the construction Context; showAd then hands the filled adapter the
 * Context and the container to show in.
 */
package cn.evvitra.ad.inland.core.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.core.base.ActionBridge;
import cn.evvitra.ad.inland.core.base.EvvitraCoreAd;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/** A splash ad of a slot. */
public class EvvitraSplashAd extends EvvitraCoreAd {

    /**
     * Read at each event; with none set, events and show failures are dropped.
     */
    private EvvitraSplashListener listener;

    public EvvitraSplashAd(Context context, EvvitraSlotConfig slotConfig) {
        super(context, slotConfig);
    }

    public void setEvvitraSplashListener(EvvitraSplashListener listener) {
        this.listener = listener;
    }

    @Override
    protected void prepare(BaseAdAdapter adapter) {
        adapter.setEvvitraBiddingActionListener(new ActionBridge() {
            @Override
            public void onAdRenderSuccess(View view) {
                // The rendered view is dropped here, because the app's render callback carries
                // none.
                if (listener != null) listener.onAdRenderSuccess();
            }

            @Override
            public void onAdRenderFailure(int errorCode, String errorMessage) {
                if (listener != null) listener.onAdRenderFailure(error(errorCode, errorMessage));
            }

            @Override
            public void onAdShowFailure(int errorCode, String errorMessage) {
                if (listener != null) listener.onAdShowFailure(error(errorCode, errorMessage));
            }

            @Override
            public void onAdExposure() {
                if (listener != null) listener.onAdExposure();
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                if (listener != null) listener.onAdClose();
            }

            // Unlike banner and draw, splash forwards skip to the app.
            @Override
            public void onAdSkip() {
                if (listener != null) listener.onAdSkip();
            }
        });
    }

    @Override
    protected void loadFormat(BaseAdAdapter adapter, EvvitraAdapterADConfig config) {
        adapter.loadSplashAD(context, config);
    }

    @Override
    protected void onLoaded() {
        // The price was stored by the base just before this call.
        if (listener != null) listener.onAdLoadSuccess(price);
    }

    @Override
    protected void onFailed(EvvitraAdError error) {
        if (listener != null) listener.onAdLoadFailure(error);
    }

    public void showAd(Context context, ViewGroup container) {
        // The adapter is null before a fill, after destroy and while a new load runs, so showing
        // then reports a not-loaded show failure.
        if (adapter == null) {
            if (listener != null) listener.onAdShowFailure(error(EvvitraAdBaseError.AD_NOT_LOAD_ERROR));
            return;
        }
        adapter.showSplashAD(context, container);
    }
}
