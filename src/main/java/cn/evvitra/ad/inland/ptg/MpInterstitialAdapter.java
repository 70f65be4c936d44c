/*
 * Adapts the Ptg interstitial ad SDK to the Evvitra bidding adapter base class. loadAd asks the
 * SDK for an interstitial for the configured slot and, on success, stores the returned ad in
 * interactionAd. It then reads its eCPM into the inherited price field, builds the report material
 * bean and reports the price to the load listener. Later, renderAD, showAd, isAdValid, getPrice
 * and notifyFailPrice all act on that stored ad, and destroy releases it. Every SDK call and
 * callback body is wrapped in a catch of Throwable that hands the exception to EvvitraSDkManager
 * instead of letting it escape.
 */
package cn.evvitra.ad.inland.ptg;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.EvvitraBaseAdAdapterInterstitial;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.ArrayList;

/**
 * The evvitra Mp interstitial.
 */
public final class MpInterstitialAdapter extends EvvitraBaseAdAdapterInterstitial {

    /**
     * The Interstitial ad.
     */
    public PtgInteractionAd interactionAd;

    /**
     * Instantiates a new Evvitra Mp interstitial.
     *
     * @param context                  the context
     * @param evvitraAdapterADConfig     the evvitra adapter ad config
     * @param evvitraBiddingLoadListener the evvitra bidding load listener
     */
    public MpInterstitialAdapter(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraBiddingLoadListener evvitraBiddingLoadListener) {
        // The base class keeps the context, config and load listener; later methods read them as
        // the inherited fields context, evvitraAdapterADConfig and evvitraBiddingLoadListener.
        super(context, evvitraAdapterADConfig, evvitraBiddingLoadListener);
    }

    /**
     * Releases the loaded ad if there is one and clears the field, so later calls see no ad.
     */
    @Override
    public final void destroy() {
        try {
            if (interactionAd != null) {
                interactionAd.destroy();
                // Clearing the field after destroy makes isAdValid return false, getPrice return
                // -1 and showAd report OTHER_AD_IS_DESTROY until a new load stores another ad.
                interactionAd = null;
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Returns the loaded ad's eCPM as an int, for example 12 when the SDK reports 12.7, because
     * the cast truncates the fraction.
     */
    @Override
    public final int getPrice() {
        // Stays -1 when no ad is loaded or reading the eCPM throws, so callers see -1 as "no
        // price".
        int price = -1;
        try {
            if (interactionAd != null) {
                price = (int) interactionAd.getEcpm();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraMpSplash getPrice price=" + price);
        }
        return price;
    }

    /**
     * Copies the ad's description, title, landing page, package name, image URLs and video URL
     * into a new bean and also stores it on the adapter config. When there is no ad or no advert
     * data, an empty bean is returned and the config is left unchanged.
     */
    @Override
    public final EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean evvitraReportMaterialBean = new EvvitraReportMaterialBean();
        try {
            if (interactionAd != null && interactionAd.getAdvertData() != null) {
                // Uses the inherited price field, not getPrice, so it reports whatever was last
                // assigned; the load callback assigns price just before calling this method.
                evvitraReportMaterialBean.setS_price(price + "");
                evvitraReportMaterialBean.setDescripition(interactionAd.getAdvertData().getDesc());
                evvitraReportMaterialBean.setTitle(interactionAd.getAdvertData().getTitle());
                evvitraReportMaterialBean.setLandingpage_url(interactionAd.getAdvertData().getLandUrl());
                // The package name is set only when app info exists; otherwise that bean field is
                // left unset.
                if (interactionAd.getAdvertData().getApp() != null) {
                    evvitraReportMaterialBean.setPackage_name(interactionAd.getAdvertData().getApp().getPackage_name());
                }
                if (interactionAd.getAdvertData().getImageList() != null) {
                    ArrayList<String> multiPicUrls = new ArrayList<>();
                    // Null image entries are skipped, so an image list of three entries with one
                    // null yields two URLs.
                    for (PtgImageInfo ptgImageInfo : interactionAd.getAdvertData().getImageList()) {
                        if (ptgImageInfo != null) {
                            multiPicUrls.add(ptgImageInfo.getImageUrl());
                        }
                    }
                    evvitraReportMaterialBean.setMultiPicUrls(multiPicUrls);
                }
                evvitraReportMaterialBean.setVideo_url(interactionAd.getAdvertData().getVideoUrl());
                // Storing the bean on the config lets other code read the material from the config
                // without calling this method again.
                if (evvitraAdapterADConfig != null) {
                    evvitraAdapterADConfig.setEvvitraReportMaterialBean(evvitraReportMaterialBean);
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return evvitraReportMaterialBean;
    }

    /**
     * Validity is whatever the SDK's isReady reports for the stored ad; with no ad, or if isReady
     * throws, the answer is false.
     */
    @Override
    public final boolean isAdValid() {
        try {
            if (interactionAd != null) {
                return interactionAd.isReady();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
        return false;
    }

    /**
     * Starts an asynchronous load; the outcome reaches evvitraBiddingLoadListener only through the
     * callback methods below, never through a return value.
     */
    @Override
    public final void loadAd() {
        try {
            // The base class's loadAd runs first, before the slot request is built and sent.
            super.loadAd();
            AdSlot adSlot = new AdSlot.Builder().setPtgSlotId(evvitraAdapterADConfig.getSlotID()).build();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpInterstitial load setPtgSlotId=" + evvitraAdapterADConfig.getSlotID());
            }
            PtgAdSdk.get().loadInteractionExpressAd(context, adSlot, new PtgAdNative.InteractionExpressAdListener() {
                @Override
                public final void onError(AdError adError) {
                    try {
                        // An error callback without an error object is reported as AD_IS_NOT_FILL,
                        // so the listener always gets a code and message.
                        if (adError == null) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage());
                            }
                            return;
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraMpInterstitial load onError:code=" + adError.getErrorCode() + " error=onAdCacheFailed isWinPrice=" + adError.getMessage());
                        }
                        // A non-null SDK error is passed on with its own code and message
                        // unchanged.
                        if (evvitraBiddingLoadListener != null) {
                            evvitraBiddingLoadListener.onAdLoadFailure(adError.getErrorCode(), adError.getMessage());
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }

                @Override
                public final void onInteractionAdLoad(PtgInteractionAd ptgInteractionAd) {
                    try {
                        // A success callback that delivers no ad is turned into an
                        // OTHER_AD_RENDER_ERROR load failure, and nothing is stored.
                        if (ptgInteractionAd == null) {
                            if (evvitraBiddingLoadListener != null) {
                                evvitraBiddingLoadListener.onAdLoadFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                            }
                            return;
                        }
                        // The ad must be stored before getPrice, which reads interactionAd, and
                        // price must be set before handleReportMaterialBean, which reads price.
                        // Only then is the listener told of success with that price.
                        setInteractionAd(MpInterstitialAdapter.this, ptgInteractionAd);
                        price = getPrice();
                        handleReportMaterialBean();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraAqyInterstitial onLoadSuccess price=" + price);
                        }
                        if (evvitraBiddingLoadListener != null) {
                            evvitraBiddingLoadListener.onAdLoadSuccess(price);
                        }
                    } catch (Throwable throwable) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                    }
                }
            });
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * set interactionAd
     *
     * @param mpInterstitialAdapter the mpInterstitialAdapter
     * @param ptgInteractionAd      the ptgInteractionAd
     */
    public static void setInteractionAd(MpInterstitialAdapter mpInterstitialAdapter, PtgInteractionAd ptgInteractionAd) {
        mpInterstitialAdapter.interactionAd = ptgInteractionAd;
    }

    /**
     * Tells the SDK that this ad lost the auction, passing the winning bid price from the reason.
     * Nothing is sent if no ad is loaded or the reason is null.
     */
    @Override
    public final void notifyFailPrice(EvvitraLossBiddingReason evvitraLossBiddingReason) {
        try {
            if (interactionAd != null && evvitraLossBiddingReason != null) {
                AdBidLossReason adBidLossReason = new AdBidLossReason();
                adBidLossReason.setWinPrice(evvitraLossBiddingReason.getBiddingPrice());
                interactionAd.notifyBidLoss(adBidLossReason);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Renders nothing itself; it only reports render success when an ad is stored, or
     * OTHER_AD_RENDER_ERROR when none is. The success callback receives null rather than a view.
     */
    @Override
    public final void renderAD() {
        try {
            super.renderAD();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpInterstitial renderAD isHaveLoadStatus()=" + isHaveLoadStatus());
            }
            if (interactionAd != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraMpInterstitial renderAD onAdRenderSuccess=");
                }
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderSuccess(null);
                }
            } else {
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdRenderFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Shows the stored ad in the given activity and forwards the SDK's click, dismiss, show and
     * render-error events to evvitraBiddingActionListener.
     */
    @Override
    public final void showAd(Activity activity) {
        try {
            if (interactionAd != null && activity != null) {
                // The listener is attached before showInteractionAd so that events raised while
                // the ad shows reach the bridge.
                interactionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                    @Override
                    public final void onAdClicked() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraMpInterstitial onClick");
                            }

                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdClick();
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    @Override
                    public final void onAdDismiss() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraMpInterstitial onAdClose");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdClose();
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    // The SDK's show event is forwarded as an exposure.
                    @Override
                    public final void onAdShow() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraMpInterstitial onExposure");
                            }
                            if (evvitraBiddingActionListener != null) {
                                evvitraBiddingActionListener.onAdExposure();
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    @Override
                    public final void onRenderError(AdError adError) {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraMpInterstitial onError");
                            }
                            // A render error without an error object falls back to
                            // OTHER_AD_RENDER_ERROR, so onAdShowFailure always gets a code.
                            if (adError != null) {
                                if (evvitraBiddingActionListener != null) {
                                    evvitraBiddingActionListener.onAdShowFailure(adError.getErrorCode(), adError.getMessage());
                                }
                            } else {
                                if (evvitraBiddingActionListener != null) {
                                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                                }
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }
                });
                interactionAd.showInteractionAd(activity);
            } else {
                // The failure is chosen by cause: a missing ad reports OTHER_AD_IS_DESTROY, while
                // an ad with a null activity reports OTHER_AD_SHOW_ACTIVITY_ERROR.
                if (interactionAd == null) {
                    if (evvitraBiddingActionListener != null) {
                        evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorCode(), EvvitraAdBaseError.OTHER_AD_IS_DESTROY.getErrorMessage());
                    }
                    return;
                }
                if (evvitraBiddingActionListener != null) {
                    evvitraBiddingActionListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_SHOW_ACTIVITY_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
