/*
 * Routes one network's calls to per-format adapters for banner, splash, interstitial, reward
 * video, feed, draw and native. Each load method builds a fresh adapter into its own field and
 * starts its load. Later show, bidding-result and listener calls are forwarded to whichever fields
 * are non-null. Several forwards walk the fields in a fixed priority order and stop at the first
 * non-null one, so when more than one format is loaded on the same instance only the
 * highest-priority adapter is reached. SDK setup goes to the HwSdkInitializer singleton, and most
 * calls upload any Throwable through EvvitraSDkManager instead of rethrowing it.
 */
package cn.evvitra.ad.inland.hw;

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
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

/**
 * 华为广告适配
 */
public class EvvitraHwAdapter extends BaseAdAdapter {
    /**
     * Each field holds the adapter from the latest load of its format and stays set until destroy.
     * The priority chains below test these fields for null.
     */
    public HwSplashAdapter splashAdapter;
    public HwBannerAdapter bannerAdapter;
    public HwInterstitialAdapter interstitialAdapter;
    public HwRewardVideoAdapter rewardVideoAdapter;
    public HwFeedAdapter feedAdapter;
    public HwDrawAdapter drawAdapter;

    public HwNativeAdapter nativeAdapter;

    @Override
    public void destroy() {
        // Destroys and clears every format, not just the last one used, so a reused instance
        // starts with all fields null. If one adapter's destroy throws, the adapters after it in
        // this order are neither destroyed nor cleared.
        try {
            // 这里要全部都清理下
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
            if (drawAdapter != null) {
                drawAdapter.destroy();
                drawAdapter = null;
            }
            if (nativeAdapter != null) {
                nativeAdapter.destroy();
                nativeAdapter = null;
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public String getNetworkName() {
        // Fixed name returned for this network.
        return "Hw";
    }

    @Override
    public void initialize(Application application, EvvitraAdapterInitConfig initConfig, EvvitraMediaInitCallback callback) {
        try {
            // Setup is delegated to the HwSdkInitializer singleton together with the callback.
            // This method never calls the callback itself, even when the call throws and the throw
            // is uploaded.
            HwSdkInitializer.getInstance().init(application, initConfig, callback);
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public boolean isAdValid() {
        // Answers for the first non-null adapter in the order banner, splash, interstitial, reward
        // video, feed, draw, native. With nothing loaded, or when a check throws, the result is
        // true. Example: after only a splash load whose isAdValid is false, false is returned;
        // after destroy, true is returned.
        try {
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
            if (drawAdapter != null) {
                return drawAdapter.isAdValid();
            }
            if (nativeAdapter != null) {
                return nativeAdapter.isAdValid();
            }
            return true;
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return true;
    }

    @Override
    public void loadBannerAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // Each load replaces this field and hands the new adapter the base's
            // evvitraBiddingListener as it is at this moment, so that listener must be set before
            // loading.
            bannerAdapter = new HwBannerAdapter(activity, evvitraAdapterADConfig, evvitraBiddingListener);
            bannerAdapter.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadInterstitialAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // Same pattern as the banner load: the field is replaced and the bidding listener held
            // by the base at this moment is passed in.
            interstitialAdapter = new HwInterstitialAdapter(activity, evvitraAdapterADConfig, evvitraBiddingListener);
            interstitialAdapter.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadFeedAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            feedAdapter = new HwFeedAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            feedAdapter.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadRewardVideoAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // Reward video uses its own load method, loadRewardVideoAd, rather than loadAd.
            rewardVideoAdapter = new HwRewardVideoAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            rewardVideoAdapter.loadRewardVideoAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadSplashAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            splashAdapter = new HwSplashAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            splashAdapter.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void notifyWinPrice(boolean isShow) {
        // Winning the bid triggers the render step of the first non-null adapter in priority
        // order; reward video renders through renderRewardVideoAD. Native is not in this chain, so
        // an instance holding only a native adapter does nothing here.
        try {
            if (bannerAdapter != null) {
                bannerAdapter.renderAD();
            } else if (splashAdapter != null) {
                splashAdapter.renderAD();
            } else if (interstitialAdapter != null) {
                interstitialAdapter.renderAD();
            } else if (rewardVideoAdapter != null) {
                rewardVideoAdapter.renderRewardVideoAD();
            } else if (feedAdapter != null) {
                feedAdapter.renderAD();
            } else if (drawAdapter != null) {
                drawAdapter.renderAD();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossReason) {
        // Uses the same priority order as notifyWinPrice and likewise leaves out native, so at
        // most one adapter is told of the loss.
        try {
            if (bannerAdapter != null) {
                bannerAdapter.notifyFailPrice(evvitraLossReason);
            } else if (splashAdapter != null) {
                splashAdapter.notifyFailPrice(evvitraLossReason);
            } else if (interstitialAdapter != null) {
                interstitialAdapter.notifyFailPrice(evvitraLossReason);
            } else if (rewardVideoAdapter != null) {
                rewardVideoAdapter.notifyFailPrice(evvitraLossReason);
            } else if (feedAdapter != null) {
                feedAdapter.notifyFailPrice(evvitraLossReason);
            } else if (drawAdapter != null) {
                drawAdapter.notifyFailPrice(evvitraLossReason);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void setEvvitraBiddingActionListener(EvvitraBiddingActionListener evvitraBiddingActionListener) {
        // The base keeps the listener even when no adapter exists yet. It is then forwarded only
        // to the first non-null of banner, splash, interstitial, feed and draw, so it must be set
        // after the load that creates the adapter. Reward video and native receive their listeners
        // through setEvvitraBiddingActionRewardListener and setEvvitraNativeActionListener
        // instead.
        super.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        try {
            if (bannerAdapter != null) {
                bannerAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
            } else if (splashAdapter != null) {
                splashAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
            } else if (interstitialAdapter != null) {
                interstitialAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
            } else if (feedAdapter != null) {
                feedAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
            } else if (drawAdapter != null) {
                drawAdapter.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void setEvvitraNativesAdVideoListener(EvvitraNativesAdVideoListener evvitraNativesAdVideoListener) {
        // Only stored on the base and no adapter is updated, so a draw adapter that already exists
        // keeps the listener it was given at load time.
        super.setEvvitraNativesAdVideoListener(evvitraNativesAdVideoListener);
    }

    @Override
    public void showSplashAD(Context context, ViewGroup containerView) {
        try {
            // Returns silently, with no failure callback, when no splash adapter has been loaded.
            if (splashAdapter != null) {
                splashAdapter.showAd(context, containerView);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void showInterstitialAD(Activity activity) {
        try {
            // Silent no-op when no interstitial has been loaded.
            if (interstitialAdapter != null) {
                interstitialAdapter.showAd(activity);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void setEvvitraBiddingActionRewardListener(EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener) {
        super.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        try {
            // Forwarded only to an adapter that already exists, so the reward listener has to be
            // set after loadRewardVideoAD.
            if (rewardVideoAdapter != null) {
                rewardVideoAdapter.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void showRewardVideoAD(Activity activity) {
        try {
            // Silent no-op when no reward video has been loaded.
            if (rewardVideoAdapter != null) {
                rewardVideoAdapter.showRewardVideoAd(activity);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadDrawAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // Draw is the only load that also passes evvitraNativesAdVideoListener.
            // setEvvitraNativesAdVideoListener must be called before loadDrawAD for the draw adapter
            // to receive it.
            drawAdapter = new HwDrawAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener, evvitraNativesAdVideoListener);
            drawAdapter.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void loadNativeAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // The native load passes only the bidding listener; the native action listener arrives
            // separately through setEvvitraNativeActionListener.
            nativeAdapter = new HwNativeAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            nativeAdapter.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void setEvvitraNativeActionListener(EvvitraNativeActionListener evvitraNativeActionListener) {
        super.setEvvitraNativeActionListener(evvitraNativeActionListener);
        // Forwarded only to a native adapter that already exists, so this has to be called after
        // loadNativeAD for the adapter to receive it.
        if (nativeAdapter != null) {
            nativeAdapter.setEvvitraNativeActionListener(evvitraNativeActionListener);
        }
    }
}
