/*
 * Wraps one banner slot for the app. The shared base runs the source-by-source load; this class
 * supplies the banner load call and a bridge on the chosen adapter's action events. When the
 * adapter reports a rendered view, the bridge puts it into the app's container and then tells the
 * app's action listener. On close it empties the container first. The load result reaches the app
 * through LoadCallback, with the price the base stored just before.
 */
package cn.evvitra.ad.inland.core.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.core.base.EvvitraCoreAd;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/** A banner of a slot; once rendered its view is added to the container. */
public class EvvitraBannerAd extends EvvitraCoreAd {

    /**
     * Kept apart from the base's context because the banner load call needs an Activity.
     */
    private final Activity activity;
    /**
     * Read only when a render or close event arrives, so it must be set before the adapter
     * renders; a view rendered while it is null is never added later.
     */
    private ViewGroup container;
    private EvvitraBiddingActionListener actionListener;
    private LoadCallback loadCallback;

    /** Load outcome of a banner. */
    public interface LoadCallback {
        void onAdLoadSuccess(double price);

        void onAdLoadFailure(EvvitraAdError error);
    }

    public EvvitraBannerAd(Activity activity, EvvitraSlotConfig slotConfig) {
        super(activity, slotConfig);
        this.activity = activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setEvvitraBiddingActionListener(EvvitraBiddingActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void prepare(BaseAdAdapter adapter) {
        // Events this bridge does not override, such as show failure and skip, fall to the empty
        // bodies and never reach the app.
        adapter.setEvvitraBiddingActionListener(new cn.evvitra.ad.inland.core.base.ActionBridge() {
            @Override
            public void onAdRenderSuccess(View view) {
                if (view != null && container != null) {
                    // Clearing first leaves only the newest banner in the container.
                    container.removeAllViews();
                    container.addView(view);
                }
                // The app is told even when no view came or no container was set.
                if (actionListener != null) actionListener.onAdRenderSuccess(view);
            }

            @Override
            public void onAdRenderFailure(int errorCode, String errorMessage) {
                if (actionListener != null) actionListener.onAdRenderFailure(errorCode, errorMessage);
            }

            @Override
            public void onAdExposure() {
                if (actionListener != null) actionListener.onAdExposure();
            }

            @Override
            public void onAdClick() {
                if (actionListener != null) actionListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                if (container != null) container.removeAllViews();
                if (actionListener != null) actionListener.onAdClose();
            }
        });
    }

    @Override
    protected void loadFormat(BaseAdAdapter adapter, EvvitraAdapterADConfig config) {
        adapter.loadBannerAD(activity, config);
    }

    @Override
    protected void onLoaded() {
        if (loadCallback != null) loadCallback.onAdLoadSuccess(price);
    }

    @Override
    protected void onFailed(EvvitraAdError error) {
        if (loadCallback != null) loadCallback.onAdLoadFailure(error);
    }
}
