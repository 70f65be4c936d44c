/*
 * Serves as this network's per-slot adapter for the mediation base class. initialize delegates to
 * SdkInitializer. Each loadXxxAD call builds a format-specific adapter from the current
 * evvitraBiddingListener and starts its load, and the matching show call uses the adapter stored
 * by that load. Bid results, validity checks, listener updates and destroy go to whichever format
 * field is non-null, checked in a fixed order that starts with banner; if more than one field were
 * set, only the first in that order would be reached. Each Throwable raised inside these methods
 * is caught and uploaded through EvvitraSDkManager, except in setEvvitraNativeActionListener.
 */
package cn.evvitra.ad.inland.ptg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.bid.EvvitraNativeActionListener;
import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

/**
 * 单个广告位数据处理
 */
public class EvvitraMpAdapter extends BaseAdAdapter {

    /**
     * Each format field holds the adapter from the latest load of that format; a later load of the
     * same format overwrites it.
     */
    public MpSplashAdapter splashAdapter;
    public MpInterstitialAdapter interstitialAdapter;

    public RewardVideoAdapter rewardVideoAdapter;

    /**
     * nativeAdapter takes no part in notifyWinPrice, notifyFailPrice or
     * setEvvitraBiddingActionListener; it gets its listener only through
     * setEvvitraNativeActionListener.
     */
    public PtgNativeAdapter nativeAdapter;
    public MpFeedAdapter feedAdapter;
    public MpBannerAdapter bannerAdapter;

    @Override
    public void initialize(Application application, EvvitraAdapterInitConfig config, EvvitraMediaInitCallback callback) {
        try {
            // The callback is passed through unchanged, so initialization results reach the caller
            // from SdkInitializer, not from this method.
            SdkInitializer.getInstance().initSdk(application, config, callback);
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Each call builds a fresh adapter bound to the current evvitraBiddingListener. Load success or
     * failure comes back through that listener, not through a return value.
     */
    @Override
    public void loadSplashAD(Context context, EvvitraAdapterADConfig adConfig) {
        try {
            splashAdapter = new MpSplashAdapter(context, adConfig, evvitraBiddingListener);
            splashAdapter.loadAd();
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadInterstitialAD(Activity activity, EvvitraAdapterADConfig adConfig) {
        try {
            // Interstitial loads take an Activity, unlike splash, reward video, native and feed,
            // which accept any Context.
            interstitialAdapter = new MpInterstitialAdapter(activity,adConfig,evvitraBiddingListener);
            interstitialAdapter.loadAd();
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void showInterstitialAD(Activity activity) {
        try {
            // Showing needs both an earlier load and a non-null activity; if either is missing the
            // call does nothing and reports nothing.
            if (interstitialAdapter != null && activity != null) {
                interstitialAdapter.showAd(activity);
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadRewardVideoAD(Context context, EvvitraAdapterADConfig adConfig) {
        try {
            rewardVideoAdapter = new RewardVideoAdapter(context, adConfig, evvitraBiddingListener);
            rewardVideoAdapter.loadRewardVideoAd();
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void showRewardVideoAD(Activity activity) {
        try {
            if (rewardVideoAdapter != null) {
                // Unlike the interstitial path, activity is passed on without a null check,
                // leaving that case to RewardVideoAdapter.
                rewardVideoAdapter.showRewardVideoAd(activity);
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadBannerAD(Activity activity, EvvitraAdapterADConfig adConfig) {
        try {
            // Banner load results also come back through evvitraBiddingListener; the banner view
            // is only handed out later, when notifyWinPrice calls renderAD.
            bannerAdapter = new MpBannerAdapter(activity, adConfig, evvitraBiddingListener);
            bannerAdapter.loadAd();
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadNativeAD(Context context, EvvitraAdapterADConfig adConfig) {
        try {
            nativeAdapter = new PtgNativeAdapter(context, adConfig, evvitraBiddingListener);
            nativeAdapter.loadAd();
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadFeedAD(Context context, EvvitraAdapterADConfig adConfig) {
        try {
            feedAdapter = new MpFeedAdapter(context, adConfig, evvitraBiddingListener);
            feedAdapter.loadAd();
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * The body is empty: no ad is requested and evvitraBiddingListener is never called, so a draw
     * load produces no success or failure callback.
     */
    @Override
    public void loadDrawAD(Context context, EvvitraAdapterADConfig adConfig) {

    }

    @Override
    public void showSplashAD(Context context, ViewGroup viewGroup) {
        try {
            if (splashAdapter != null) {
                splashAdapter.showAd(context, viewGroup);
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public String getNetworkName() {
        // Fixed label returned to the mediation layer to identify this network.
        return "Mp";
    }

    /**
     * 竞胜上报
     */
    @Override
    public void notifyWinPrice(boolean isWin) {
        // Winning the bid is what starts rendering: the first non-null adapter in the order
        // banner, splash, interstitial, feed, reward video is rendered, and isWin is not read. For
        // example, after loadBannerAD and a win, bannerAdapter.renderAD() attaches the interaction
        // listener and hands the express view to the action listener. A loaded nativeAdapter is
        // never rendered here.
        try {
            if (bannerAdapter != null) {
                bannerAdapter.renderAD();
            } else if (splashAdapter != null) {
                splashAdapter.renderAD();
            } else if (interstitialAdapter != null) {
                interstitialAdapter.renderAD();
            } else if (feedAdapter != null) {
                feedAdapter.renderAD();
            } else if (rewardVideoAdapter != null) {
                rewardVideoAdapter.renderRewardVideoAD();
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }

    }

    /**
     * 竞败上报
     * @param lossBiddingReason 竞败cpm price
     */
    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
        try {
            // Uses the same order as notifyWinPrice, so the loss reason reaches exactly one
            // adapter; MpBannerAdapter turns it into the network's bid-loss notice with the
            // winning price.
            if (bannerAdapter != null) {
                bannerAdapter.notifyFailPrice(lossBiddingReason);
            } else if (splashAdapter != null) {
                splashAdapter.notifyFailPrice(lossBiddingReason);
            } else if (interstitialAdapter != null) {
                interstitialAdapter.notifyFailPrice(lossBiddingReason);
            } else if (feedAdapter != null) {
                feedAdapter.notifyFailPrice(lossBiddingReason);
            } else if (rewardVideoAdapter != null) {
                rewardVideoAdapter.notifyFailPrice(lossBiddingReason);
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 是否有效
     * @return boolean true 有效
     */
    @Override
    public boolean isAdValid() {
        try {
            // The order differs from the bid methods: reward video is checked before feed, and
            // native is checked last.
            if (bannerAdapter != null) {
                return bannerAdapter.isAdValid();
            }
            if (splashAdapter != null) {
                return splashAdapter.isAdValid();
            }
            if (interstitialAdapter != null) {
                return interstitialAdapter.isAdValid();
            }
            if (rewardVideoAdapter != null) {
                return rewardVideoAdapter.isAdValid();
            }
            if (feedAdapter != null) {
                return feedAdapter.isAdValid();
            }
            if (nativeAdapter != null) {
                return nativeAdapter.isAdValid();
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        // Reached when no adapter has been loaded or when a check throws, so in both cases the
        // slot reports itself as valid.
        return true;
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        try {
            // Each adapter is destroyed and its field cleared, so later show, notify and validity
            // calls find nothing and fall through.
            if (bannerAdapter != null) {
                bannerAdapter.destroy();
                bannerAdapter = null;
            }
            if (splashAdapter != null) {
                splashAdapter.destroy();
                splashAdapter = null;
            }
            if (interstitialAdapter != null) {
                interstitialAdapter.destroy();
                interstitialAdapter = null;
            }
            if (rewardVideoAdapter != null) {
                rewardVideoAdapter.destroy();
                rewardVideoAdapter = null;
            }
            if (feedAdapter != null) {
                feedAdapter.destroy();
                feedAdapter = null;
            }
            if (nativeAdapter != null) {
                // 原生广告只释放引用
                nativeAdapter = null;
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 设置广告监听
     * 激励视频专用的
     */
    @Override
    public void setEvvitraBiddingActionRewardListener(EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener) {
        // super runs first and unconditionally. The listener is forwarded only if a reward video
        // adapter already exists, so one set before loadRewardVideoAD does not reach it through
        // this method.
        super.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        try {
            if (rewardVideoAdapter != null) {
                rewardVideoAdapter.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * 动作监听
     */
    @Override
    public void setEvvitraBiddingActionListener(final EvvitraBiddingActionListener listener) {
        // Forwarded to at most one adapter, in the order banner, splash, interstitial, feed;
        // reward video and native adapters are skipped. For banners the new listener takes effect
        // on the next event, because BannerInteractionListener reads it from the adapter each
        // time.
        super.setEvvitraBiddingActionListener(listener);
        try {
            if (bannerAdapter != null) {
               bannerAdapter.setEvvitraBiddingActionListener(listener);
            } else if (splashAdapter != null) {
                splashAdapter.setEvvitraBiddingActionListener(listener);
            } else if (interstitialAdapter != null) {
                interstitialAdapter.setEvvitraBiddingActionListener(listener);
            } else if (feedAdapter != null) {
                feedAdapter.setEvvitraBiddingActionListener(listener);
            }
        }catch (Throwable throwable){
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void setEvvitraNativeActionListener(EvvitraNativeActionListener listener) {
        super.setEvvitraNativeActionListener(listener);
        // Unlike the other setters this one has no try/catch, so an exception from the native
        // adapter propagates to the caller.
        if (nativeAdapter != null) {
            nativeAdapter.setEvvitraNativeActionListener(listener);
        }
    }

}
