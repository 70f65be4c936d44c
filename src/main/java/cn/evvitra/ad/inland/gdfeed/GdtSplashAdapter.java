/*
 * Adapts a GDT (广点通) SplashAD from the com.qq.e SDK to the bidding framework. The constructor
 * builds the SDK object and a listener that maps SDK callbacks onto the load listener and the
 * action listener. loadAd only fetches the ad, and showAd later sends a win notice and draws it
 * into a container. The public loaded flag is the state shared across callbacks: it lets onNoAD
 * tell a load failure from a show failure. On a successful fetch the eCPM is read through
 * getPrice, stored in price, written into a report bean and passed to onAdLoadSuccess.
 */
package cn.evvitra.ad.inland.gdfeed;

import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterSplash;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public final class GdtSplashAdapter extends EvvitraBaseAdAdapterSplash {
    /**
     * 是否已回调过加载结果
     */
    public boolean loaded = false;

    /**
     * 广点通开屏的广告对象
     */
    public SplashAD splashAd;

    /**
     * 广点通开屏
     */
    public GdtSplashAdapter(Context content, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener loadListener) {

        // slotID, widthPx and heightPx are inherited fields, read here and by the SplashAD call
        // only after the base constructor has returned.
        super(content, evvitraAdapterADConfig, loadListener);
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdSplash:getSlotID=" + slotID + " width=" + widthPx + " height=" + heightPx);
            }
            // Cleared before the listener exists so that the first onNoAD counts as a load
            // failure. onNoAD and onADLoaded both set it to true, and any onNoAD after that is
            // reported as a show failure.
            this.loaded = false;
            // The anonymous listener captures the constructor's loadListener argument, so load
            // success and failure always go to that object. loadAd uses the inherited
            // evvitraBiddingLoadListener field only when splashAd is null.
            SplashADListener splashAdListener = new SplashADListener() {

                @Override
                public void onADDismissed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdSplash onADDismissed");
                        }
                        // The action listener is read at callback time, so a listener set through
                        // setEvvitraBiddingActionListener after construction still receives close,
                        // click and exposure events.
                        EvvitraBiddingActionListener evvitraBiddingActionListener = GdtSplashAdapter.this.evvitraBiddingActionListener;
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClose();
                        }

                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onNoAD(AdError error) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdSplash onNoAD:");
                        }
                        // These defaults are used when the SDK passes a null error: the failure is
                        // then reported as code -1 with an empty message.
                        int code = -1;
                        String msg = "";
                        if (error != null) {
                            code = error.getErrorCode();
                            msg = error.getErrorMsg();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraGdSplash onNoAD:code=" + code + " error=" + msg);
                            }
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdSplash onNoAD isWinPrice=" + GdtSplashAdapter.this.isWinPrice() + " isLoad=" + GdtSplashAdapter.this.loaded);
                        }
                        // Example: a fetch that fails before onADLoaded takes this branch, calls
                        // onAdLoadFailure once and sets loaded. If onNoAD arrives again, or
                        // arrives after a successful load, the else branch reports onAdShowFailure
                        // instead, so a load failure is never reported twice.
                        if (!GdtSplashAdapter.this.loaded) {
                            if (loadListener != null) {
                                loadListener.onAdLoadFailure(code, msg);
                            }
                            GdtSplashAdapter.this.loaded = true;
                        } else {
                            EvvitraBiddingActionListener evvitraBiddingActionListener = GdtSplashAdapter.this.evvitraBiddingActionListener;
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdShowFailure(code, msg);
                            }
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onADPresent() {
                    // Presentation and the countdown tick are only logged and no listener is told,
                    // so exposure reaches the framework through onADExposure alone.
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdSplash onADPresent");
                    }
                }

                @Override
                public void onADClicked() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdSplash onADClicked");
                        }
                        EvvitraBiddingActionListener evvitraBiddingActionListener = GdtSplashAdapter.this.evvitraBiddingActionListener;
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdClick();
                        }

                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public void onADTick(long l) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdSplash onADTick l=" + l);
                    }
                }

                @Override
                public void onADExposure() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdSplash onExposure");
                        }
                        EvvitraBiddingActionListener evvitraBiddingActionListener = GdtSplashAdapter.this.evvitraBiddingActionListener;
                        if (evvitraBiddingActionListener != null) {
                            evvitraBiddingActionListener.onAdExposure();
                        }

                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }

                }

                @Override
                public void onADLoaded(long l) {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdSplash onADLoaded isWinPrice=");
                        }
                        // The order matters. price must hold the eCPM before
                        // handleReportMaterialBean formats it into the report bean. The bean must
                        // be stored in the config before onAdLoadSuccess signals the same price,
                        // which showAd later sends as expectCostPrice.
                        GdtSplashAdapter.this.loaded = true;
                        GdtSplashAdapter.this.price = GdtSplashAdapter.this.getPrice();
                        GdtSplashAdapter.this.handleReportMaterialBean();
                        if (loadListener != null) {
                            loadListener.onAdLoadSuccess(GdtSplashAdapter.this.price);
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }
            };
            // The SDK object is built here, but nothing is fetched until loadAd calls fetchAdOnly.
            // If anything above throws, splashAd stays null and loadAd reports a load failure
            // instead of fetching.
            splashAd = new SplashAD(content, slotID, splashAdListener, 0);
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdSplash:");
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }


    @Override
    public void loadAd() {
        try {
            // The base loadAd runs first, then fetchAdOnly fetches without drawing. The result
            // comes back through onADLoaded or onNoAD.
            super.loadAd();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdSplash loadAd:");
            }
            if (splashAd != null) {
                splashAd.fetchAdOnly();
            } else if (evvitraBiddingLoadListener != null) {
                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void renderAD() {
          try {
              super.renderAD();
              if (LogEvvitra.isSdkOpenLog) {
                  LogEvvitra.e("EvvitraGdSplash renderAD=");
              }
              // Nothing is rendered for this format. Render success is reported at once with a
              // null argument, and drawing happens only in showAd.
              EvvitraBiddingActionListener evvitraBiddingActionListener = this.evvitraBiddingActionListener;
              if (evvitraBiddingActionListener != null) {
                  evvitraBiddingActionListener.onAdRenderSuccess(null);
              }
          } catch (Throwable throwable) {
          EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
      }
    }

    @Override
    public int getPrice() {
        // Returns the SDK eCPM, or -1 when there is no ad object or getECPM throws, so callers
        // must treat -1 as no price. With logging on, getECPM is called twice: once for the log
        // and once for the value.
        if (splashAd != null) {
            int price = -1;
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdSplash getPrice getECPM()=" + splashAd.getECPM());
                }
                price = splashAd.getECPM();
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdSplash getPrice Exception:" + e.getMessage());
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdSplash getPrice price=" + price);
            }
            return price;
        }
        return -1;
    }

    @Override
    public void notifyFailPrice(EvvitraLossBiddingReason evvitraLossReason) {

    }

    @Override
    public void showAd(Context context, final ViewGroup adView) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdSplash showAd");
            }
            // All three conditions must hold before the ad is shown. The else-if chain reports
            // only the first failing one, checked in the order null ad, null container, invalid
            // ad. Example: a destroyed adapter given a null container reports OTHER_AD_IS_DESTROY,
            // not the view error.
            if (splashAd != null && adView != null && splashAd.isValid()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdSplash showAd adView " + " splashAD.isValid()=" + splashAd.isValid());
                }
                // The win notice carries the price stored by onADLoaded under the key
                // expectCostPrice, and it is sent before showAd draws into the container.
                HashMap<String, Object> extraInfo = new HashMap<String, Object>();
                extraInfo.put("expectCostPrice", price);
                splashAd.sendWinNotification(extraInfo);
                splashAd.showAd(adView);
            } else if (splashAd == null) {
                EvvitraBiddingActionListener evvitraBiddingActionListener = this.evvitraBiddingActionListener;
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(),
                            EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                }
            } else if (adView == null) {
                EvvitraBiddingActionListener evvitraBiddingActionListener = this.evvitraBiddingActionListener;
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorCode(),
                            EvvitraAdBaseError.OTHER_AD_SHOW_VIEW_ERROR.getErrorMessage());
                }

            } else if (!splashAd.isValid()) {
                EvvitraBiddingActionListener evvitraBiddingActionListener = this.evvitraBiddingActionListener;
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(),
                            EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable throwable) {
            // A throw from the checks, the win notice or showAd is reported to the action listener
            // as a show failure with OTHER_AD_SHOW_EXCEPTION_ERROR, and is also uploaded.
            EvvitraBiddingActionListener evvitraBiddingActionListener = this.evvitraBiddingActionListener;
            if (evvitraBiddingActionListener != null) {
                evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorCode(),
                        EvvitraAdBaseError.OTHER_AD_SHOW_EXCEPTION_ERROR.getErrorMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void destroy() {
        // Only drops the reference; no SDK teardown call is made here. Afterwards loadAd reports a
        // load failure, showAd reports OTHER_AD_IS_DESTROY and isAdValid returns false.
        if (splashAd != null) {
            splashAd = null;
        }
    }

    @Override
    public boolean isAdValid() {
        // Defers to the SDK's isValid. A missing ad object and a throw from isValid both count as
        // not valid.
        try {
            if (splashAd != null) {
                return splashAd.isValid();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return false;
    }

    @Override
    public EvvitraReportMaterialBean handleReportMaterialBean() {
        // A new bean is built on every call and returned even when splashAd is null; in that case
        // it stays empty and the config is left unchanged. Example: a price of 350 becomes the
        // text 350 in s_price, and the bean replaces the config's report bean.
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (splashAd != null) {
                evvitraReportMaterialBean.setS_price(price + "");
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return evvitraReportMaterialBean;
    }
}
