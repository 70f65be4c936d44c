/*
 * Wraps one banner ad from the TTAdSdk express-ad API behind the base banner adapter. The
 * constructor builds a TTAdNative and an AdSlot from the config. loadAd requests one banner and
 * reports the outcome, with the floor price, to the bidding load listener. renderAD needs a loaded
 * expressAd; it renders it and forwards click, show, render and dislike events to the action
 * listener. isRender is set only on render success and is all isAdValid reports, so the expected
 * order is constructor, loadAd, wait for load success, renderAD, then destroy.
 */
package cn.evvitra.ad.inland.csj;

import android.app.Activity;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterBanner;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Fields are public and shared with the anonymous callbacks below, which read expressAd and the
 * listeners at the moment each callback fires.
 */
public final class CsBannerAdapter extends EvvitraBaseAdAdapterBanner {

    public TTAdNative adNative;
    /**
     * Holds the banner from the latest successful load; the old one is destroyed before it is
     * replaced, and destroy releases the current one.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Kept for setDislikeCallback in renderAD, which takes an Activity.
     */
    public Activity activity;
    /**
     * Stays null when the config passed in is null, because it is only built inside that branch.
     */
    public AdSlot adSlot;

    public CsBannerAdapter(Activity activity, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBiddingListener) {
        super(activity, evvitraAdapterADConfig, evvitraBiddingListener);
        // Any Throwable here is reported and swallowed, so construction never throws; fields
        // assigned before the failure keep their values.
        try {
            this.activity = activity;
            adNative = TTAdSdk.getAdManager().createAdNative(activity);
            if (evvitraAdapterADConfig != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSBanner:getSlotID=" + evvitraAdapterADConfig.getSlotID() + " width=" + evvitraAdapterADConfig.getWidth() + " height=" + evvitraAdapterADConfig.getHeight());
                }
                // Sizes are truncated to int, so 320.7 becomes 320; an exact zero on either axis
                // falls back to a default, so a config of 0 by 50 gives a 300 by 50 slot.
                int width = (int) evvitraAdapterADConfig.getWidth();
                int height = (int) evvitraAdapterADConfig.getHeight();
                if (width == 0) {
                    width = 300;
                }
                if (height == 0) {
                    height = 75;
                }
                // Asks for a single ad with LOAD type; onNativeExpressAdLoad relies on this by
                // reading only element 0.
                adSlot = new AdSlot.Builder()
                        .setCodeId(evvitraAdapterADConfig.getSlotID())
                        .setExpressViewAcceptedSize(width, height)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setAdCount(1)
                        .build();
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSBanner:");
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void loadAd() {
        // Base bookkeeping runs before the request is sent.
        super.loadAd();
        try {
            // The outcome is delivered only through this listener's callbacks, never as a return
            // value of loadAd.
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSBanner onLoadFailure:code=" + code + " error=" + message);
                        }
                        // With no load listener, a failure is only logged.
                        if (null != evvitraBiddingLoadListener) {
                            evvitraBiddingLoadListener.onAdLoadFailure(code, message);
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    try {
                        // A null or empty result counts as a failure with code -1 rather than a
                        // success.
                        if (null == list || list.size() <= 0) {
                            if (evvitraBiddingLoadListener == null) {
                                return;
                            }
                            evvitraBiddingLoadListener.onAdLoadFailure(-1, "ad list is empty");
                            return;
                        }
                        // Releases a banner from an earlier load before the field is overwritten,
                        // so repeated loadAd calls keep at most one live ad.
                        if (expressAd != null) {
                            expressAd.destroy();
                        }
                        expressAd = list.get(0);

                        // Runs after expressAd is assigned because the bean only gets a price when
                        // expressAd is non-null.
                        handleReportMaterialBean();
                        // list.get(0) can still be null if the list holds a null entry; that case
                        // is reported as a failure with code -1.
                        if (null != expressAd) {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSBanner onAdBiddingSuccess:getPrice()=" + getPrice());
                            }
                            if (null != evvitraBiddingLoadListener) {
                                // The bid value reported is the floor price from getPrice, not a
                                // price read from the loaded ad.
                                evvitraBiddingLoadListener.onAdLoadSuccess(getPrice());
                            }
                        } else {
                            if (evvitraBiddingLoadListener == null) {
                                return;
                            }
                            evvitraBiddingLoadListener.onAdLoadFailure(-1, "ad object is null");
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Covers a throw from loadBannerExpressAd itself, such as when adNative was never set
            // because the constructor failed; unlike the catches inside the callbacks, this one
            // also tells the load listener.
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
            if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(-1, "ad load exception");
            }
        }
    }

    @Override
    public final int getPrice() {
        // Returns the inherited floor price cast to int, so any fraction is dropped, for example
        // 12.9 gives 12.
        return (int) bidFloorPrice;
    }

    @Override
    public final void destroy() {
        try {
            // Does nothing when no ad has loaded yet.
            if (expressAd != null) {
                expressAd.destroy();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void renderAD() {
        try {
            // The base render step runs inside the try, so its exceptions are reported like the
            // rest.
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSBanner renderAD:");
            }
            // Rendering is only attempted once a load has stored an ad; otherwise the action
            // listener gets a render failure with code -1.
            if (expressAd != null) {
                expressAd.render();
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSBanner setExpressInteractionListener:");
                }
                // Each callback reads evvitraBiddingActionListener when it fires. A listener set
                // after renderAD therefore still receives these events.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSBanner onAdClicked:");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdClick();
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSBanner onAdShow:");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdExposure();
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSBanner onRenderFail:code=" + i + " s=" + s);
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderFailure(i, s);
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSBanner onRenderSuccess:");
                            }
                            // This flag is the only thing isAdValid checks, so an ad that loaded
                            // but never rendered reports as invalid.
                            isRender = true;

                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdRenderSuccess(view);
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }
                });

                // The dislike dialog is tied to the Activity given to the constructor.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSBanner onSelected:");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdClose();
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSBanner onCancel:");
                        }
                    }

                    @Override
                    public void onShow() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraCSBanner onShow:");
                        }
                    }
                });
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSBanner 请先加载广告或等待广告加载完毕后再展示广告");
                }
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderFailure(-1, "ad is not load");
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public final void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {

    }
    @Override
    public final EvvitraReportMaterialBean handleReportMaterialBean() {
        // A fresh bean is returned on every call; when expressAd is null or setting the price
        // throws, it carries no price.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (null != expressAd) {
                // Stores the truncated floor price as text, so a floor of 15.6 is stored as "15".
                evvitraReportMaterialBean.setS_price((int) bidFloorPrice + "");
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return evvitraReportMaterialBean;
    }

    @Override
    public final boolean isAdValid() {
        return isRender;
    }
}
