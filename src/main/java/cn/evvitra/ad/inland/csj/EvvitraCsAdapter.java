/*
 * Routes each ad-format request for this network to a dedicated per-format adapter and keeps that
 * adapter in its own field. Load methods create and store a child. Later calls such as isAdValid,
 * notifyWinPrice, notifyFailPrice and the listener setters act on the first non-null field, in a
 * fixed order that differs from method to method. Winning a bid is what triggers rendering, so a
 * load must come before notifyWinPrice. initialize refuses Android versions below 7.0 and
 * otherwise hands setup to CsSdk, and destroy releases and clears every child.
 */
package cn.evvitra.ad.inland.csj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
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
 * A load replaces only the field of its own format, so an instance that loads two formats keeps
 * both children, and each method's check order decides which one a later call reaches.
 */
public class EvvitraCsAdapter extends BaseAdAdapter {

    /**
     * 穿山甲banner
     */
    public CsBannerAdapter bannerAd;
    /**
     * 穿山甲插屏
     */
    public PangleInterstitialAd interstitialAd;
    /**
     * 穿山甲开屏
     */
    public CsjSplashAdapter splashAd;
    /**
     * 穿山甲激励视频
     */
    public CsRewardVideoAdLoad rewardVideoAd;
    /**
     * 穿山甲信息流
     */
    public FeedAdapter feedAd;
    /**
     * 穿山甲自渲染
     */
    public CsNativeAdapter selfRenderAd;
    /**
     * 穿山甲视频流
     */
    public DrawAdapter drawAd;

    @Override
    public final void loadBannerAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // The shared bidding listener from the base class is handed to the child, which
            // reports the load outcome to it directly.
            bannerAd = new CsBannerAdapter(activity, evvitraAdapterADConfig, evvitraBiddingListener);
            bannerAd.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void loadDrawAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // Draw ads also receive the native video listener from the base class.
            drawAd = new DrawAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener, evvitraNativesAdVideoListener);
            drawAd.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void loadFeedAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            feedAd = new FeedAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            feedAd.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void loadInterstitialAD(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            // A null config throws here; the catch reports it and no ad is created.
            if (evvitraAdapterADConfig.isSelfRender()) {
                selfRenderAd = new CsNativeAdapter(activity, evvitraAdapterADConfig, evvitraBiddingListener);
                // Render type 1 is set before loadAd on the interstitial path; the splash path
                // sets 2 instead.
                selfRenderAd.setRenderType(1);
                selfRenderAd.loadAd();
            } else {
                interstitialAd = new PangleInterstitialAd(activity, evvitraAdapterADConfig, evvitraBiddingListener);
                interstitialAd.loadAd();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void loadNativeAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            selfRenderAd = new CsNativeAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
            selfRenderAd.loadAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void loadRewardVideoAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            rewardVideoAd = new CsRewardVideoAdLoad(context, evvitraAdapterADConfig, evvitraBiddingListener);
            // Reward video uses its own load method rather than loadAd.
            rewardVideoAd.loadRewardVideoAd();
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void loadSplashAD(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        try {
            if (evvitraAdapterADConfig.isSelfRender()) {
                selfRenderAd = new CsNativeAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
                selfRenderAd.setRenderType(2);
                selfRenderAd.loadAd();
            } else {
                splashAd = new CsjSplashAdapter(context, evvitraAdapterADConfig, evvitraBiddingListener);
                splashAd.loadAd();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final boolean isAdValid() {
        // Checks children in the order banner, feed, interstitial, self-render, reward, splash,
        // draw and returns the answer of the first non-null one; with no child set, or if a check
        // throws, it returns true.
        try {
            if (bannerAd != null) {
                return bannerAd.isAdValid();
            }
            if (feedAd != null) {
                return feedAd.isAdValid();
            }

            if (interstitialAd != null) {
                return interstitialAd.isAdValid();
            }
            if (selfRenderAd != null) {
                return selfRenderAd.isAdValid();
            }
            if (rewardVideoAd != null) {
                return rewardVideoAd.isAdValid();
            }
            if (splashAd != null) {
                return splashAd.isAdValid();
            }
            if (null != drawAd) {
                return drawAd.isAdValid();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return true;
    }

    @Override
    public final void showInterstitialAD(Activity activity) {
        try {
            //自渲染没有模板广告
            if (selfRenderAd != null) {
                // A self-render ad takes priority; its show call takes no Activity, which is
                // passed only to the template interstitial.
                selfRenderAd.showInterstitial();
            } else if (interstitialAd != null) {
                interstitialAd.showAd(activity);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public final void showSplashAD(Context context, ViewGroup skipContainer) {
        try {
            if (selfRenderAd != null) {
                // A self-render ad renders straight into the given container; the template splash
                // gets both the context and the container.
                selfRenderAd.renderIntoGroup(skipContainer);
            } else if (splashAd != null) {
                splashAd.showAd(context, skipContainer);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public final void showRewardVideoAD(Activity activity) {
        try {
            // Does nothing when no reward ad has been loaded.
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(activity);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public final void destroy() {
        try {
            // Each child is destroyed and its field cleared, so later dispatch calls no longer see
            // it; all children share one try, so an exception from one skips those after it.
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (feedAd != null) {
                feedAd.destroy();
                feedAd = null;
            }
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }

            if (selfRenderAd != null) {
                selfRenderAd.destroy();
                selfRenderAd = null;
            }
            if (rewardVideoAd != null) {
                rewardVideoAd.destroy();
                rewardVideoAd = null;
            }
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
            if (null != drawAd) {
                drawAd.destroy();
                drawAd = null;
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public final void notifyWinPrice(boolean isWinSendLossNotice) {
        //竞价胜出后渲染已加载的广告
        try {
            // Self-render is second here, right after banner, so it takes precedence over feed,
            // interstitial, reward, splash and draw, unlike the order in isAdValid.
            if (bannerAd != null) {
                bannerAd.renderAD();
            } else if (selfRenderAd != null) {
                selfRenderAd.renderAd();
            } else if (feedAd != null) {
                feedAd.renderAD();
            } else if (interstitialAd != null) {
                interstitialAd.renderAD();
            } else if (rewardVideoAd != null) {
                rewardVideoAd.renderRewardVideoAD();
            } else if (splashAd != null) {
                splashAd.renderAD();
            } else if (null != drawAd) {
                drawAd.renderAD();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public final void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
        try {
            // Self-render ads are not in this chain, so a loss is passed on only when one of the
            // other six children is set.
            if (bannerAd != null) {
                bannerAd.notifyFailPrice(lossBiddingReason);
            } else if (feedAd != null) {
                feedAd.notifyFailPrice(lossBiddingReason);
            } else if (interstitialAd != null) {
                interstitialAd.notifyFailPrice(lossBiddingReason);
            } else if (rewardVideoAd != null) {
                rewardVideoAd.notifyFailPrice(lossBiddingReason);
            } else if (splashAd != null) {
                splashAd.notifyFailPrice(lossBiddingReason);
            } else if (null != drawAd) {
                drawAd.notifyFailPrice(lossBiddingReason);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final String getNetworkName() {
        return "CS";
    }

    /**
     * The base setter runs before any child is touched. Of the children, only the first non-null
     * one in this order is updated, and the self-render ad takes the listener through
     * setActionListener rather than setEvvitraBiddingActionListener.
     */
    @Override
    public final void setEvvitraBiddingActionListener(EvvitraBiddingActionListener evvitraBiddingActionListener) {
        super.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        if (null != bannerAd) {
            bannerAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != splashAd) {
            splashAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != feedAd) {
            feedAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != interstitialAd) {
            interstitialAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != drawAd) {
            drawAd.setEvvitraBiddingActionListener(evvitraBiddingActionListener);
        } else if (null != selfRenderAd) {
            selfRenderAd.setActionListener(evvitraBiddingActionListener);
        }
    }

    @Override
    public final void setEvvitraNativeActionListener(EvvitraNativeActionListener evvitraNativeActionListener) {
        // Only the self-render ad receives native action events; the base setter is called first
        // either way.
        super.setEvvitraNativeActionListener(evvitraNativeActionListener);
        if (null != selfRenderAd) {
            selfRenderAd.setEvvitraNativeActionListener(evvitraNativeActionListener);
        }
    }


    @Override
    public final void setEvvitraBiddingActionRewardListener(EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener) {
        // Only the reward video ad receives reward events; the base setter is called first either
        // way.
        super.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        if (null != rewardVideoAd) {
            rewardVideoAd.setEvvitraBiddingActionRewardListener(evvitraBiddingActionRewardListener);
        }
    }

    @Override
    public final void initialize(final Application mContext, final EvvitraAdapterInitConfig evvitraAdapterInitConfig, final EvvitraMediaInitCallback evvitraMediaInitCallback) {
        try {
            // Below API 24 (Android 7.0) setup is refused: the callback gets a failure message and
            // CsSdk is never initialised.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (evvitraMediaInitCallback != null) {
                    evvitraMediaInitCallback.onFail("广告最低支持7.0系统");
                }
                return;
            }
            // CsSdk reports the init result through the callback passed in; an exception thrown
            // here is only uploaded, and the callback is not told.
            CsSdk.getInstance().init(mContext, evvitraAdapterInitConfig, evvitraMediaInitCallback);
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

}
