/*
 * Wraps a template-rendered native express feed ad from the com.qq.e library behind the base feed
 * adapter. The library's callbacks are forwarded to two listeners: load results go to the listener
 * given to the constructor, while render, exposure, click, close and show failures go to the
 * inherited evvitraBiddingActionListener. The constructor builds the loader and sets its video
 * option, and loadAd then requests one ad. onADLoaded keeps the first view, reads its eCPM as the
 * price and fills a report bean, after which renderAD renders that view if it is still valid. The
 * shared loaded flag decides whether a no-ad callback counts as a load failure or a show failure,
 * and most paths catch Throwable and hand it to upLoadCatchException instead of rethrowing.
 */
package cn.evvitra.ad.inland.gdfeed;

import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterFeed;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通模板渲染信息流
 */
public final class GdFeedAdapter extends EvvitraBaseAdAdapterFeed {

    /**
     * First view from the latest successful load, or null before a load and after destroy;
     * rendering, validity, price and the report bean all read it.
     */
    public NativeExpressADView adView;

    /**
     * Stays null if the constructor's try block throws before assignment, a case loadAd reports as
     * a load failure.
     */
    public NativeExpressAD nativeExpressAD;
    /**
     * Becomes true on a non-empty load result or after the first onNoAD, and is never reset to
     * false.
     */
    public boolean loaded = false;

    public GdFeedAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener listener) {
        super(context, evvitraAdapterADConfig, listener);
        try {
            // widthPx, heightPx and slotID are inherited fields; the casts truncate the size, so
            // 359.7 px becomes 359.
            nativeExpressAD = new NativeExpressAD(context, new ADSize((int) widthPx, (int) heightPx),
                    slotID, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError error) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdFeed onNoAD:");
                        }
                        // These defaults of -1 and an empty message are reported when the library
                        // passes a null error.
                        int code = -1;
                        String error_msg = "";
                        if (error != null) {
                            code = error.getErrorCode();
                            error_msg = error.getErrorMsg();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraGdFeed onNoAD:code=" + code + " error=" + error_msg);
                            }
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdFeed onNoAD isWinPrice=" + isWinPrice() + " isLoad=" + loaded);
                        }

                        // Routing by loaded: a first onNoAD before any success finds loaded false
                        // and calls onAdLoadFailure; once loaded is true, for example after a
                        // successful load, the same callback becomes onAdShowFailure on the action
                        // listener.
                        if (!loaded) {
                            if (listener != null) {
                                listener.onAdLoadFailure(code, error_msg);
                            }
                        } else {
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdShowFailure(code, error_msg);
                            }
                        }
                        // Set on every path so that any later no-ad callback is treated as a show
                        // failure, not a second load failure.
                        loaded = true;
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    try {
                        // A null or empty list reports "list is empty" and leaves both loaded and
                        // adView unchanged.
                        if (list != null && list.size() > 0) {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraGdFeed onLoadSuccess list.size()=" + list.size());
                            }
                            // Set before the null check on the element, so even a null first view
                            // marks the adapter as loaded.
                            loaded = true;
                            adView = list.get(0);
                            if (adView != null) {
                                // The price must be read before handleReportMaterialBean, which
                                // copies it into the bean's s_price; getPrice yields -1 if the
                                // eCPM cannot be read.
                                price = getPrice();
                                handleReportMaterialBean();
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e("EvvitraGdFeed onLoadSuccess price=" + price);
                                }
                                if (listener != null) {
                                    listener.onAdLoadSuccess(price);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onAdLoadFailure(-1, "nativeExpressAD is null");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onAdLoadFailure(-1, "list is empty");
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdFeed onRenderFail isWinPrice=" + isWinPrice());
                        }
                        if (evvitraBiddingActionListener != null) {
                            // Library render failures carry no code of their own here, so -1 is
                            // reported.
                            evvitraBiddingActionListener.onAdRenderFailure(-1, "onRenderFail");
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdFeed onRenderSuccess isWinPrice=" + isWinPrice());
                        }
                        if (evvitraBiddingActionListener != null) {
                            // Hands the rendered view to the action listener so the caller can
                            // attach it.
                            evvitraBiddingActionListener.onAdRenderSuccess(adView);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdFeed onExposure");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdExposure();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdFeed onADClicked");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClick();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdFeed onADDismissed");
                        }
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClose();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    // Only logs: no listener is notified, and unlike the other callbacks this one
                    // has no try/catch.
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdFeed onADLeftApplication");
                    }
                }

            });
            // Video starts muted only when the config's getVideoVoice() returns 0; any other value
            // leaves sound on.
            VideoOption videoOption =
                    new VideoOption.Builder().setAutoPlayPolicy(0)
                            .setAutoPlayMuted(evvitraAdapterADConfig.getVideoVoice() == 0).build();
            nativeExpressAD.setVideoOption(videoOption);
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdFeed:");
            }
        } catch (Throwable e) {
            // A failure here can leave nativeExpressAD null, and loadAd then reports a load
            // failure.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void loadAd() {
        // The base class's loading steps run before the request is made.
        super.loadAd();
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdFeed  loadAd:");
        }
        if (nativeExpressAD != null) {
            // Asks for exactly one ad, which matches onADLoaded using only element 0 of the
            // returned list.
            nativeExpressAD.loadAD(1);
        } else if (evvitraBiddingLoadListener != null) {
            // Unlike the callbacks, loadAd has no catch, and this failure goes through the
            // inherited evvitraBiddingLoadListener field.
            evvitraBiddingLoadListener.onAdLoadFailure(-1, "nativeExpressAD is null");
        }
    }

    @Override
    public void renderAD() {
        try {
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdFeed renderAD");
            }
            // The view is checked through its LADI interface, so rendering runs only after a
            // successful load and while the library still reports the ad valid.
            LADI validAd = adView;
            if (validAd != null && validAd.isValid()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdFeed renderAD render=");
                }
                adView.render();
            } else {
                if (evvitraBiddingActionListener != null) {
                    // Covers both the no-view case and an expired view; the outcome is then
                    // signalled only through this listener.
                    evvitraBiddingActionListener.onAdRenderFailure(-1, "manager == null || 不是模板渲染");
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void destroy() {
        try {
            if (adView != null) {
                // The view is destroyed before its reference is dropped, and once both fields are
                // null, isAdValid returns false and a later loadAd reports failure.
                adView.destroy();
                adView = null;
            }
            if (nativeExpressAD != null) {
                nativeExpressAD = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public boolean isAdValid() {
        try {
            // Returns false when no view is held or when the validity check throws.
            LADI validAd = adView;
            if (validAd != null) {
                return validAd.isValid();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {

    }

    @Override
    public int getPrice() {
        // The result is -1 when no view is held or when getECPM throws. The inner catch only logs
        // an Exception, while the outer catch reports any other Throwable. With logging on,
        // getECPM is called twice.
        int ecpm = -1;
        try {
            if (adView != null) {
                try {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdFeed getPrice getECPM()=" + adView.getECPM());
                    }
                    ecpm = adView.getECPM();
                } catch (Exception e) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdFeed getPrice Exception:" + e.getMessage());
                    }
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdFeed getPrice price=" + ecpm);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return ecpm;
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is always returned but filled only when a view and its bound data exist. Only
        // then is it stored on the config; the price is written as text, so 150 becomes "150" and
        // -1 becomes "-1".
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (adView != null) {
                if (adView.getBoundData() != null) {
                    evvitraReportMaterialBean.setS_price(price + "");
                    evvitraReportMaterialBean.setTitle(adView.getBoundData().getTitle());
                    evvitraReportMaterialBean.setDescripition(adView.getBoundData().getDesc());
                    evvitraReportMaterialBean.setDownload_url(adView.getApkInfoUrl());
                    if (evvitraAdapterADConfig != null) {
                        evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }
}
