/*
 * These are the defaults for a network that overrides nothing. initialize fails with the network's
 * name, and every load reports AD_IS_NOT_FILL to the load listener. Every show reports
 * OTHER_AD_SHOW_ERROR to the action listener, or to the reward listener for reward video.
 * isAdValid is false, and the notify and destroy methods do nothing. A subclass overrides only the
 * formats it supports. The listeners are public fields filled by setters, and each default checks
 * for null, so a call made before its listener is set fails silently.
 */
package cn.evvitra.ad.inland.base.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.bid.EvvitraNativeActionListener;
import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;

/**
 * One ad network as the core sees it. The core creates it by class name, initializes it, asks it
 * to load one format for a slot and hears the outcome through {@link #evvitraBiddingListener}.
 * A format the network does not override reports "no ad".
 */
public abstract class BaseAdAdapter {

    /**
     * Read when reportNoAd runs, so it must be set before a load for the failure to be heard.
     */
    public EvvitraBiddingLoadListener evvitraBiddingListener;
    /**
     * Receives show failures for splash and interstitial ads; reward video uses the next field.
     */
    public EvvitraBiddingActionListener evvitraBiddingActionListener;
    public EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener;
    /**
     * This field and the next are only stored here and are never called by the base class.
     */
    public EvvitraNativeActionListener evvitraNativeActionListener;
    public EvvitraNativesAdVideoListener evvitraNativesAdVideoListener;

    /** Short name of the network ("B", "Cs", "Gd", ...). */
    public abstract String getNetworkName();

    /**
     * By default the callback fails with, for example, "Gd can not be initialized"; a null
     * callback means nothing happens.
     */
    public void initialize(Application application, EvvitraAdapterInitConfig initConfig, EvvitraMediaInitCallback initCallback) {
        if (initCallback != null) {
            initCallback.onFail(getNetworkName() + " can not be initialized");
        }
    }

    public void setEvvitraBiddingListener(EvvitraBiddingLoadListener evvitraBiddingListener) {
        this.evvitraBiddingListener = evvitraBiddingListener;
    }

    /**
     * Final, so every load default sends the same no-fill code and message.
     */
    protected final void reportNoAd() {
        if (evvitraBiddingListener != null) {
            evvitraBiddingListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
        }
    }

    /**
     * All seven load defaults report no-fill synchronously, on the calling thread.
     */
    public void loadSplashAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        reportNoAd();
    }

    public void loadBannerAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        reportNoAd();
    }

    public void loadInterstitialAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        reportNoAd();
    }

    public void loadRewardVideoAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        reportNoAd();
    }

    public void loadFeedAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        reportNoAd();
    }

    public void loadNativeAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        reportNoAd();
    }

    public void loadDrawAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        reportNoAd();
    }

    /**
     * With no action listener set, a failed show is not reported anywhere.
     */
    public void showSplashAD(Context context, ViewGroup viewGroup) {
        if (evvitraBiddingActionListener != null) {
            evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
        }
    }

    public void showInterstitialAD(Activity activity) {
        if (evvitraBiddingActionListener != null) {
            evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
        }
    }

    /**
     * Reward video reports its failure through the reward listener, not the action listener.
     */
    public void showRewardVideoAD(Activity activity) {
        if (evvitraBiddingActionRewardListener != null) {
            evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
        }
    }

    /** This ad won the round: the network renders it. */
    public void notifyWinPrice(boolean isWin) {
    }

    /**
     * Does nothing by default, so a network that takes no part in bidding can ignore the loss.
     */
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
    }

    public void setEvvitraBiddingActionListener(EvvitraBiddingActionListener evvitraBiddingActionListener) {
        this.evvitraBiddingActionListener = evvitraBiddingActionListener;
    }

    public void setEvvitraBiddingActionRewardListener(EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener) {
        this.evvitraBiddingActionRewardListener = evvitraBiddingActionRewardListener;
    }

    public void setEvvitraNativeActionListener(EvvitraNativeActionListener evvitraNativeActionListener) {
        this.evvitraNativeActionListener = evvitraNativeActionListener;
    }

    public void setEvvitraNativesAdVideoListener(EvvitraNativesAdVideoListener evvitraNativesAdVideoListener) {
        this.evvitraNativesAdVideoListener = evvitraNativesAdVideoListener;
    }

    /**
     * Returns false unless overridden, so an adapter without its own check never reports a ready
     * ad.
     */
    public boolean isAdValid() {
        return false;
    }

    /**
     * The base class holds nothing to release; subclasses release their own network objects here.
     */
    public void destroy() {
    }
}
