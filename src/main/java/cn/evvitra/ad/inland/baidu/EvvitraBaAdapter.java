/*
 * Adapts the Baidu ad network to the shared BaseAdAdapter contract by holding one sub-adapter per
 * ad format and routing lifecycle calls to them. A load call creates a fresh sub-adapter, hands it
 * the inherited evvitraBiddingListener and starts its load. The bid outcome then arrives through
 * notifyWinPrice or notifyFailPrice, which dispatch to whichever sub-adapter fields are non-null,
 * and the show, validity and listener calls use the same null-check dispatch. Self-rendered splash
 * and interstitial requests share the nativeAd field.
 */
package cn.evvitra.ad.inland.baidu;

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
 * 百度
 **/
public class EvvitraBaAdapter extends BaseAdAdapter {

    //============================广告对象============================

    public BaiduSplashAdapter splashAd;//开屏

    /**
     * Each field is set only by its load method and cleared only by destroy. After several loads
     * on one instance, more than one field can be non-null, and each method's check order then
     * decides which one is used.
     */
    public BaiduFeedAdapter feedAd;//feed

    /**
     * Also holds self-rendered splash and interstitial ads, so any later native, self-rendered
     * splash or self-rendered interstitial load overwrites the previous reference.
     */
    public BaiduNativeAdapter nativeAd;//自渲染

    public BaiduRewardVideoAdapter rewardVideoAd;//激励视频

    public BaiduInterstitialAdapter interstitialAd;//插屏

    /**
     * 广告网名称
     */
    @Override
    public final String getNetworkName() {
        return "B";
    }

    /**
     * 初始化
     */
    @Override
    public final void initialize(Application application, EvvitraAdapterInitConfig initConfig, EvvitraMediaInitCallback initCallback) {
        try {
            // Initialization is delegated to the SdkInitializer singleton, which receives the
            // callback. A Throwable from it is reported here, and this method does not invoke the
            // callback itself.
            SdkInitializer.getInstance().init(application, initConfig, initCallback);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载-激励视频
     */
    @Override
    public final void loadRewardVideoAD(Context activity, EvvitraAdapterADConfig adConfig) {
        try {
            // A new adapter replaces any earlier reward video object held in this field.
            rewardVideoAd = new BaiduRewardVideoAdapter(activity, adConfig, evvitraBiddingListener);
            rewardVideoAd.loadRewardVideoAd();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载-插屏
     */
    @Override
    public final void loadInterstitialAD(Activity activity, EvvitraAdapterADConfig adConfig) {
        try {
            // Self-rendered interstitials go through the native adapter with render type 1, and
            // showInterstitialAD later shows them via showShakeActivity. All other interstitials
            // use the template interstitial adapter.
            if (adConfig.isSelfRender()) {
                nativeAd = new BaiduNativeAdapter(activity, adConfig, evvitraBiddingListener);
                nativeAd.setRenderType(1);
                nativeAd.loadAd();
            } else {
                interstitialAd = new BaiduInterstitialAdapter(activity, adConfig, evvitraBiddingListener);
                interstitialAd.loadAd();
            }

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 竞价失败
     */
    @Override
    public final void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
        try {
            // Only the first non-null of feed, interstitial, reward and splash receives the loss
            // reason, checked in that order. For example, with both feedAd and splashAd set, only
            // the feed adapter is notified.
            if (null != feedAd) {
                feedAd.notifyFailPrice(lossBiddingReason);
            } else if (null != interstitialAd) {
                interstitialAd.notifyFailPrice(lossBiddingReason);
            } else if (null != rewardVideoAd) {
                rewardVideoAd.notifyFailPrice(lossBiddingReason);
            } else if (splashAd != null) {
                splashAd.notifyFailPrice(lossBiddingReason);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 竞价成功，渲染广告
     */
    @Override
    public final void notifyWinPrice(boolean isJoinBidding) {
        // isJoinBidding is not read. A win renders the first non-null sub-adapter in the order
        // feed, interstitial, reward, splash, native, and does nothing if none is loaded.
        try {
            if (null != feedAd) {
                feedAd.renderAD();
            } else if (null != interstitialAd) {
                interstitialAd.renderAD();
            } else if (null != rewardVideoAd) {
                rewardVideoAd.renderRewardVideoAD();
            } else if (splashAd != null) {
                splashAd.renderAD();
            } else if (nativeAd != null) {
                nativeAd.renderAd();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告交互回调
     */
    @Override
    public final void setEvvitraBiddingActionListener(EvvitraBiddingActionListener evvitraBiddingActionListener) {
        // The base class keeps the listener first. It is then forwarded to one adapter only: the
        // first non-null of splash, feed, interstitial, native. The reward adapter gets its
        // listener through setEvvitraBiddingActionRewardListener instead.
        super.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        if (splashAd != null) {
            splashAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != feedAd) {
            feedAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != interstitialAd) {
            interstitialAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (nativeAd != null) {
            nativeAd.setBiddingActionListener(evvitraBiddingActionListener);
        }
    }

    /**
     * 激励视频回调
     */
    @Override
    public final void setEvvitraBiddingActionRewardListener(EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener) {
        // The reward adapter receives the listener here only if loadRewardVideoAD has already
        // created it. Otherwise only the base class gets it from this call.
        super.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        if (rewardVideoAd != null) {
            rewardVideoAd.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        }
    }

    /**
     * 加载-开屏
     */
    @Override
    public final void loadSplashAD(Context activity, EvvitraAdapterADConfig adConfig) {
        try {
            // Self-rendered splash uses the native adapter with render type 2, unlike the
            // interstitial path's type 1. showSplashAD then attaches it to the anchor.
            if (adConfig.isSelfRender()) {
                nativeAd = new BaiduNativeAdapter(activity, adConfig, evvitraBiddingListener);
                nativeAd.setRenderType(2);
                nativeAd.loadAd();
            } else {
                splashAd = new BaiduSplashAdapter(activity, adConfig, evvitraBiddingListener);
                splashAd.loadAd();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载-FEED
     */
    @Override
    public final void loadFeedAD(Context context, EvvitraAdapterADConfig adConfig) {
        try {
            // Unlike splash and interstitial, feed loading has no self-render branch.
            feedAd = new BaiduFeedAdapter(context, adConfig, evvitraBiddingListener);
            feedAd.loadAd();

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载-NATIVE
     */
    @Override
    public final void loadNativeAD(Context context, EvvitraAdapterADConfig adConfig) {
        try {
            // A plain native load never sets a render type, unlike the splash and interstitial
            // self-render paths.
            nativeAd = new BaiduNativeAdapter(context, adConfig, evvitraBiddingListener);
            nativeAd.loadAd();

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载- banner
     */
    @Override
    public final void loadBannerAD(Activity context, EvvitraAdapterADConfig adConfig) {
    }

    /**
     * 加载-draw
     */
    @Override
    public final void loadDrawAD(Context context, EvvitraAdapterADConfig adConfig) {
    }

    /**
     * 激励视频-显示
     */
    @Override
    public final void showRewardVideoAD(Activity activity) {
        try {
            // With no reward video loaded, the show is skipped silently, and the caller gets
            // neither an error nor a callback from this method.
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(activity);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 插屏-显示
     */
    @Override
    public final void showInterstitialAD(Activity activity) {
        try {
            // The two branches are independent. A self-rendered native ad is shown without needing
            // the activity, while the template interstitial needs a non-null activity and is
            // skipped otherwise.
            if (nativeAd != null) {
                nativeAd.showShakeActivity();
            }
            if (interstitialAd != null && activity != null) {
                interstitialAd.showAd(activity);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 开屏-显示
     *
     * @param anchor 开屏widget容器
     */
    @Override
    public final void showSplashAD(Context splashActivity, ViewGroup anchor) {
        try {
            if (nativeAd != null) {
                // A self-rendered splash is attached into the anchor container, while the template
                // splash adapter also receives the context to show itself.
                nativeAd.attachToGroup(anchor);
            }
            if (splashAd != null) {
                splashAd.showAd(splashActivity, anchor);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 销毁
     */
    @Override
    public final void destroy() {
        try {
            // Each sub-adapter is destroyed and its field nulled, so later notify, show and
            // isAdValid calls skip it. A Throwable from one destroy skips all the destroys after
            // it.
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
            if (null != feedAd) {
                feedAd.destroy();
                feedAd = null;
            }
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
                rewardVideoAd = null;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告是否可用
     */
    @Override
    public final boolean isAdValid() {
        try {
            // The validity check runs in a different order from the notify methods: splash, feed,
            // native, reward, interstitial.
            if (splashAd != null) {
                return splashAd.isAdValid();
            }
            if (null != feedAd) {
                return feedAd.isAdValid();
            }
            if (nativeAd != null) {
                return nativeAd.isAdValid();
            }
            if (rewardVideoAd != null) {
                return rewardVideoAd.isAdValid();
            }
            if (interstitialAd != null) {
                return interstitialAd.isAdValid();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        // With no sub-adapter loaded, or after a caught Throwable, the ad is reported as valid.
        return true;
    }

    /**
     * NATIVE交互监听
     */
    @Override
    public final void setEvvitraNativeActionListener(EvvitraNativeActionListener nativeActionListener) {
        super.setEvvitraNativeActionListener(nativeActionListener);
        // As with the reward listener, the native adapter receives the listener only if it already
        // exists at call time.
        if (nativeAd != null) {
            nativeAd.setEvvitraNativeActionListener(nativeActionListener);
        }
    }

}
