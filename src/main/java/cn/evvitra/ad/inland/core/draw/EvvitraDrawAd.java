/*
 * Wraps one draw slot on the shared base. It supplies the draw load call and a bridge that turns
 * the adapter's raw code and message pairs into EvvitraAdError for the app's EvvitraDrawListener.
 * There is no show step: the app gets the view through onAdRenderSuccess. Load success and failure
 * reach the same listener.
 */
package cn.evvitra.ad.inland.core.draw;

import android.content.Context;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.core.base.ActionBridge;
import cn.evvitra.ad.inland.core.base.EvvitraCoreAd;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/** A draw (full-screen vertical video) ad of a slot; its view comes with onAdRenderSuccess. */
public class EvvitraDrawAd extends EvvitraCoreAd {

    /**
     * Read at each event, so a listener set after loadAd still hears later events; with none set,
     * events are dropped.
     */
    private EvvitraDrawListener listener;

    public EvvitraDrawAd(Context context, EvvitraSlotConfig slotConfig) {
        super(context, slotConfig);
    }

    public void setEvvitraDrawListener(EvvitraDrawListener listener) {
        this.listener = listener;
    }

    @Override
    protected void prepare(BaseAdAdapter adapter) {
        // Skip is not overridden here, so that event never reaches the app.
        adapter.setEvvitraBiddingActionListener(new ActionBridge() {
            @Override
            public void onAdRenderSuccess(View view) {
                if (listener != null) listener.onAdRenderSuccess(view);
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
        });
    }

    @Override
    protected void loadFormat(BaseAdAdapter adapter, EvvitraAdapterADConfig config) {
        adapter.loadDrawAD(context, config);
    }

    @Override
    protected void onLoaded() {
        // The price was stored by the base just before this call, so it is the filled source's
        // price.
        if (listener != null) listener.onAdLoadSuccess(price);
    }

    @Override
    protected void onFailed(EvvitraAdError error) {
        if (listener != null) listener.onAdLoadFailure(error);
    }
}
