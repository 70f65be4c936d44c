/*
 * Wraps a com.qq.e UnifiedBannerView as a bidding banner. The constructor builds the view with a
 * listener that turns SDK callbacks into bidding events. onADReceive records the view's eCPM as
 * price, fills the report material bean and reports load success with that price. onNoAD becomes a
 * load failure before any result has arrived, and a show failure after one has. loadAd starts the
 * request, renderAD later hands the view to the action listener if it is still valid, and destroy
 * releases it. The received flag is the state shared between callbacks that separates load-phase
 * errors from display-phase errors.
 */
package cn.evvitra.ad.inland.gdfeed;

import android.app.Activity;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterBanner;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通banner
 */
public final class EvvitraGdBannerAdapter extends EvvitraBaseAdAdapterBanner {
    /**
     * 广点通banner
     */
    public UnifiedBannerView bannerView;
    /**
     * 是否返回
     */
    public boolean received = false;
    /**
     * 请求结果回调
     */
    private EvvitraBiddingLoadListener loadResultListener;

    /**
     * 广点通Banner
     *
     * @param context            上下文
     * @param adConfig           广告数据
     * @param evvitraBiddingListener 请求结果回调
     */
    public EvvitraGdBannerAdapter(Activity context, EvvitraAdapterADConfig adConfig, EvvitraBiddingLoadListener evvitraBiddingListener) {
        // The banner view is created here so that loadAd only has to start the request. If
        // creation throws, bannerView stays null and loadAd reports a load failure instead.
        super(context, adConfig, evvitraBiddingListener);
        // The load listener is also kept in this class, so that loadAd can still report a failure
        // when bannerView could not be created.
        loadResultListener = evvitraBiddingListener;
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdBanner:(null==activity)=" + (null == context));
            }
            received = false;
            // slotID comes from the base class, filled from adConfig by the super constructor call
            // above.
            bannerView = new UnifiedBannerView(context, slotID, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    try {
                        // These defaults are reported when the SDK passes a null AdError, giving
                        // code -1 and an empty message.
                        int code = -1;
                        String error = "";
                        if (null != adError) {
                            code = adError.getErrorCode();
                            error = adError.getErrorMsg();
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraGdBanner onNoAD:code=" + code + " error=" + error);
                            }
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdBanner onNoAD isWinPrice=" + isWinPrice());
                        }
                        // The first onNoAD, before any result, is a load failure and goes to the
                        // bidding listener. Once received is true, any later onNoAD is reported to
                        // the action listener as a show failure instead.
                        if (!isReceived()) {
                            //加载失败，告知竞价结果
                            if (null != evvitraBiddingListener) {
                                evvitraBiddingListener.onAdLoadFailure(code, error);
                            }
                            // Marking the ad as returned here makes any later onNoAD take the
                            // show-failure branch rather than report a second load failure.
                            received = true;
                        } else {
                            if (null != evvitraBiddingActionListener) {
                                evvitraBiddingActionListener.onAdShowFailure(code, error);
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADReceive() {
                    try {
                        received = true;
                        // The price must be stored before handleReportMaterialBean runs, because
                        // the bean copies the price field. getPrice gives -1 when the view is gone
                        // or getECPM throws.
                        EvvitraGdBannerAdapter.this.price = getPrice();
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdBanner onAdBiddingSuccess:getPrice()=" + EvvitraGdBannerAdapter.this.price);
                        }
                        if (null != evvitraBiddingListener) {
                            // price here is the outer adapter's field, the value just stored from
                            // getPrice.
                            evvitraBiddingListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADExposure() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdBanner onADExposure:");
                        }
                        if (null != evvitraBiddingActionListener) {
                            evvitraBiddingActionListener.onAdExposure();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADClicked() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdBanner onAdClicked:");
                        }
                        if (null != evvitraBiddingActionListener) {
                            evvitraBiddingActionListener.onAdClick();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADClosed() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraGdBanner onADClosed:");
                        }
                        if (null != evvitraBiddingActionListener) {
                            evvitraBiddingActionListener.onAdClose();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onADLeftApplication() {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraGdBanner onADLeftApplication:");
                    }
                }
            });
            bannerView.setRefresh(0);
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdBanner:");
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告是否返回
     *
     * @return true代表已返回
     */
    private boolean isReceived() {
        return received;
    }

    /**
     * 释放广告
     */
    @Override
    public final void destroy() {
        // Clearing bannerView means a later loadAd takes its failure branch, and renderAD reports
        // "ad is not load".
        try {
            if (null != bannerView) {
                bannerView.destroy();
                bannerView = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 获取ecpm
     */
    @Override
    public final int getPrice() {
        // -1 is the result when there is no view or reading the eCPM throws.
        int price = -1;
        if (null != bannerView) {
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdBanner getPrice getECPM()=" + bannerView.getECPM());
                }
                price = bannerView.getECPM();
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdBanner getPrice price=" + price);
            }
        }
        return price;
    }

    @Override
    public final void loadAd() {
        try {
            super.loadAd();
            if (null != bannerView) {
                bannerView.loadAD();
            } else {
                // bannerView is null only when construction failed or after destroy. In that case
                // the error goes to the bidding listener and the action listener, and no load
                // request is made.
                if (null != loadResultListener) {
                    // The load failure uses the OTHER_AD_SHOW_ERROR code and message, the same
                    // pair sent to the action listener below.
                    loadResultListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                }
                if (null != evvitraBiddingActionListener) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 判断广告是否有效
     *
     * @return 广告是否有效
     */
    @Override
    public final boolean isAdValid() {
        // Returns false when there is no view or the SDK call throws. This differs from
        // EvvitraGdAdapter.isAdValid, which falls back to true when it has no adapter.
        try {
            if (null != bannerView) {
                return bannerView.isValid();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    @Override
    public final EvvitraReportMaterialBean handleReportMaterialBean() {
        // A bean is always returned. It is filled and stored on the ad config only when the view
        // exists, and a missing eCPM is written as the string "-1".
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (null != bannerView) {
                // price + "" turns the stored int into the string the bean expects, so an eCPM of
                // 150 becomes "150".
                evvitraReportMaterialBean.setS_price(price + "");
                evvitraReportMaterialBean.setDownload_url(bannerView.getApkInfoUrl());
                if (null != evvitraAdapterADConfig) {
                    // Storing the bean on the shared ad config makes the material data reachable
                    // to whatever later reads that config.
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return evvitraReportMaterialBean;
    }

    @Override
    public final void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {

    }

    @Override
    public final void renderAD() {
        try {
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdBanner renderAD ");
            }
            if (null == bannerView) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdBanner 请先加载广告或等待广告加载完毕后再展示广告");
                }
                if (null != evvitraBiddingActionListener) {
                    evvitraBiddingActionListener.onAdRenderFailure(-1, "ad is not load");
                }
                return;
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdBanner renderAD isBid=" + isBid);
            }
            // Validity is checked again at render time, because the view may have stopped being
            // valid between load and the bid result.
            if (null != bannerView && bannerView.isValid()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdBanner renderAD onAdRenderSuccess=");
                }
                if (null != evvitraBiddingActionListener) {
                    evvitraBiddingActionListener.onAdRenderSuccess(bannerView);
                }
            } else {
                if (null != evvitraBiddingActionListener) {
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
