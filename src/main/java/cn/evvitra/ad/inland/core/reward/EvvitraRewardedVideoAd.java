/*
 * Wraps one rewarded video slot on the shared base. Its prepare hook attaches a reward action
 * listener instead of the common bridge. That listener forwards every callback it overrides to the
 * app's EvvitraRewardVideoListener, turning code and message pairs into EvvitraAdError. Loading
 * uses the construction Context. showAd takes the Activity to show in and works only while the
 * base holds a filled adapter.
 */
package cn.evvitra.ad.inland.core.reward;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.core.base.EvvitraCoreAd;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/** A rewarded video of a slot. */
public class EvvitraRewardedVideoAd extends EvvitraCoreAd {

    /**
     * Read at each event; with none set, load results, rewards and show failures are dropped.
     */
    private EvvitraRewardVideoListener listener;

    public EvvitraRewardedVideoAd(Context context, EvvitraSlotConfig slotConfig) {
        super(context, slotConfig);
    }

    public void setEvvitraRewardVideoListener(EvvitraRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void prepare(BaseAdAdapter adapter) {
        adapter.setEvvitraBiddingActionRewardListener(new EvvitraBiddingActionRewardListener() {
            @Override
            public void onAdRenderSuccess() {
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
            public void onAdPlayFailure(int errorCode, String errorMessage) {
                if (listener != null) listener.onAdPlayFailure(error(errorCode, errorMessage));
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

            @Override
            public void onAdReward() {
                if (listener != null) listener.onAdReward();
            }

            // The adapter's video start and play-complete callbacks reach the app as onVideoStart
            // and onVideoCompleted.
            @Override
            public void onAdVideoStart() {
                if (listener != null) listener.onVideoStart();
            }

            @Override
            public void onAdVideoPlayComplete() {
                if (listener != null) listener.onVideoCompleted();
            }

            @Override
            public void onAdVideoSkip() {
                if (listener != null) listener.onAdVideoSkip();
            }
        });
    }

    @Override
    protected void loadFormat(BaseAdAdapter adapter, EvvitraAdapterADConfig config) {
        adapter.loadRewardVideoAD(context, config);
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

    public void showAd(Activity activity) {
        // The adapter is null before any fill, after destroy, and from the start of a new loadAd
        // until it fills. Showing then reports a not-loaded show failure instead of calling the
        // adapter.
        if (adapter == null) {
            if (listener != null) listener.onAdShowFailure(error(EvvitraAdBaseError.AD_NOT_LOAD_ERROR));
            return;
        }
        adapter.showRewardVideoAD(activity);
    }
}
