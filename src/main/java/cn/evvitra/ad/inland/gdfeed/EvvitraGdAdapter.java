/*
 * Routes the mediation layer's load, show, bid-result and listener calls for one ad to one of six
 * format-specific adapters built on the com.qq.e SDK. Each load method builds a fresh adapter into
 * its field, passing the inherited evvitraBiddingListener, and starts its request. Show, validity,
 * win-notification and listener-setter calls then forward to the first non-null field in a fixed
 * priority order, so when several fields are set only one is used. Interstitial and splash loads
 * switch to the self-render adapter when the config asks for self render. Every exception is
 * caught and uploaded through EvvitraSDkManager instead of reaching the caller.
 */
package cn.evvitra.ad.inland.gdfeed;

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

public class EvvitraGdAdapter extends BaseAdAdapter {
    @Override
    public final String getNetworkName() {
        return "GD";
    }

    @Override
    public final void initialize(Application application, EvvitraAdapterInitConfig evvitraAdapterInitConfig, EvvitraMediaInitCallback callback) {
        try {
            // SDK start-up is delegated to the GdSdkInitializer singleton. If init throws, the
            // exception is uploaded and this method does not invoke callback itself.
            GdSdkInitializer.getInstance().init(application, evvitraAdapterInitConfig, callback);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广点通信息流
     */
    public GdFeedAdapter feedAdapter;
    /**
     * 广点通banner
     */
    public EvvitraGdBannerAdapter bannerAdapter;
    /**
     * 广点通插屏
     */
    public GdInterstitial interstitialAdapter;
    /**
     * 广点通激励
     */
    public GdRewardVideoAdapter rewardVideoAdapter;
    /**
     * 广点通开屏
     */
    public GdtSplashAdapter splashAdapter;
    /**
     * 广点通自渲染
     */
    public GdNativeAdapter selfRenderAdapter;

    /**
     * Checks validity in the order banner, feed, interstitial, self-render, reward video, splash,
     * and answers for the first adapter found. For example, after only loadNativeAD has run, the
     * result is selfRenderAdapter.isAdValid(). When no adapter exists or a call throws, the method
     * falls through to true.
     */
    @Override
    public final boolean isAdValid() {
        try {
            if (null != bannerAdapter) {
                return bannerAdapter.isAdValid();
            } else if (null != feedAdapter) {
                return feedAdapter.isAdValid();
            } else if (null != interstitialAdapter) {
                return interstitialAdapter.isAdValid();
            } else if (null != selfRenderAdapter) {
                return selfRenderAdapter.isAdValid();
            } else if (null != rewardVideoAdapter) {
                return rewardVideoAdapter.isAdValid();
            } else if (null != splashAdapter) {
                return splashAdapter.isAdValid();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return true;
    }

    /**
     * Called when this network wins the bid. It triggers the render step of the first non-null
     * adapter, in the same order as isAdValid, and each adapter type has its own render entry
     * point. hasLoad is not read.
     */
    @Override
    public final void notifyWinPrice(boolean hasLoad) {
        try {
            if (null != bannerAdapter) {
                bannerAdapter.renderAD();
            } else if (null != feedAdapter) {
                feedAdapter.renderAD();
            } else if (null != interstitialAdapter) {
                interstitialAdapter.renderAD();
            } else if (null != selfRenderAdapter) {
                selfRenderAdapter.notifyAdRendered();
            } else if (null != rewardVideoAdapter) {
                rewardVideoAdapter.renderRewardVideoAD();
            } else if (null != splashAdapter) {
                splashAdapter.renderAD();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {

    }

    @Override
    public final void loadBannerAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // The inherited evvitraBiddingListener is handed over at construction. Load success or
            // failure therefore goes to whichever listener is set when the load starts.
            bannerAdapter = new EvvitraGdBannerAdapter(activity, evvitraAdapterADConfig, evvitraBiddingListener);
            bannerAdapter.loadAd();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void loadFeedAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            feedAdapter = new GdFeedAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            feedAdapter.loadAd();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void loadInterstitialAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // The config's self-render flag picks the adapter. Interstitial self-render uses
            // render mode 1, while the splash path below uses mode 2.
            if (evvitraAdapterADConfig.isSelfRender()) {
                selfRenderAdapter = new GdNativeAdapter(activity, evvitraAdapterADConfig, evvitraBiddingListener);
                selfRenderAdapter.setRenderMode(1);
                selfRenderAdapter.loadAd();
            } else {
                interstitialAdapter = new GdInterstitial(activity, evvitraAdapterADConfig, evvitraBiddingListener);
                interstitialAdapter.loadAd();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void showInterstitialAD(Activity activity) {
        try {
            // The template interstitial is checked before the self-render one. If both fields are
            // set, showAd runs and openInterActivity is skipped.
            if (null != interstitialAdapter) {
                interstitialAdapter.showAd(activity);
            } else if (null != selfRenderAdapter) {
                selfRenderAdapter.openInterActivity();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void loadNativeAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // Unlike the interstitial and splash self-render paths, no render mode is set here.
            selfRenderAdapter = new GdNativeAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            selfRenderAdapter.loadAd();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void loadRewardVideoAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            rewardVideoAdapter = new GdRewardVideoAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            rewardVideoAdapter.loadRewardVideoAd();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void showRewardVideoAD(Activity activity) {
        try {
            // If no reward adapter was loaded, showing does nothing and reports nothing.
            if (null != rewardVideoAdapter) {
                rewardVideoAdapter.showRewardVideoAd(activity);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void loadDrawAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {

    }

    @Override
    public final void loadSplashAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            if (evvitraAdapterADConfig.isSelfRender()) {
                selfRenderAdapter = new GdNativeAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
                selfRenderAdapter.setRenderMode(2);
                selfRenderAdapter.loadAd();
            } else {
                splashAdapter = new GdtSplashAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
                splashAdapter.loadAd();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public final void showSplashAD(Context context, ViewGroup container) {
        try {
            // Here the self-render adapter takes precedence over the template splash adapter, and
            // it is attached into the caller's container.
            if (null != selfRenderAdapter) {
                selfRenderAdapter.attachAdView(container);
            } else if (null != splashAdapter) {
                splashAdapter.showAd(context, container);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * The listener is stored on the base class first. It is then forwarded to the first existing
     * adapter in the order banner, splash, self-render, feed, interstitial. Only an adapter that
     * already exists receives it here, so this call reaches an adapter only after the matching
     * load. Reward video is left out because it uses the separate reward listener below.
     */
    @Override
    public final void setEvvitraBiddingActionListener(EvvitraBiddingActionListener evvitraBiddingActionListener) {
        super.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        if (null != bannerAdapter) {
            bannerAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != splashAdapter) {
            splashAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != selfRenderAdapter) {
            selfRenderAdapter.setActionListener(evvitraBiddingActionListener);
        } else if (null != feedAdapter) {
            feedAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != interstitialAdapter) {
            interstitialAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        }
    }

    @Override
    public final void setEvvitraBiddingActionRewardListener(EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener) {
        super.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        // The reward listener goes only to the reward-video adapter, and only if it has already
        // been created.
        if (null != rewardVideoAdapter) {
            rewardVideoAdapter.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        }
    }


    @Override
    public final void setEvvitraNativeActionListener(EvvitraNativeActionListener evvitraNativeActionListener) {
        super.setEvvitraNativeActionListener(evvitraNativeActionListener);
        // Native action events are forwarded only to the self-render adapter, which serves the
        // native, self-render interstitial and self-render splash loads.
        if (null != selfRenderAdapter) {
            selfRenderAdapter.setEvvitraNativeActionListener(evvitraNativeActionListener);
        }
    }

    @Override
    public final void destroy() {
        // Each adapter is destroyed and its field cleared. Afterwards isAdValid returns its
        // fallback true, and the show methods find nothing to act on.
        try {
            if (null != bannerAdapter) {
                bannerAdapter.destroy();
                bannerAdapter = null;
            }
            if (null != feedAdapter) {
                feedAdapter.destroy();
                feedAdapter = null;
            }

            if (null != interstitialAdapter) {
                interstitialAdapter.destroy();
                interstitialAdapter = null;
            }

            if (null != selfRenderAdapter) {
                selfRenderAdapter.destroy();
                selfRenderAdapter = null;
            }

            if (null != rewardVideoAdapter) {
                rewardVideoAdapter.destroy();
                rewardVideoAdapter = null;
            }

            if (null != splashAdapter) {
                splashAdapter.destroy();
                splashAdapter = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
