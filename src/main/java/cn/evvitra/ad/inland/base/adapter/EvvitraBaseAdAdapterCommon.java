package cn.evvitra.ad.inland.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.bid.EvvitraNativeActionListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

/**
 * State every format adapter shares: the slot it loads, its listeners, the price it bid and the
 * load outcome. The load listener the core passes in is wrapped so that the outcome is recorded
 * before the core hears of it; {@link #renderAD()} and friends read that outcome.
 */
public abstract class EvvitraBaseAdAdapterCommon {

    private static final int LOAD_NONE = 0;
    private static final int LOAD_SUCCESS = 1;
    private static final int LOAD_FAILURE = 2;

    public Context context;
    public EvvitraAdapterADConfig evvitraAdapterADConfig;
    public EvvitraBiddingLoadListener evvitraBiddingLoadListener;
    public EvvitraBiddingLoadListener evvitraBidindRewardVideoListener;
    public EvvitraBiddingActionListener evvitraBiddingActionListener;
    public EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener;
    public EvvitraNativeActionListener evvitraNativeActionListener;
    public EvvitraNativesAdVideoListener evvitraNativesAdVideoListener;

    public String slotID = "";
    public float widthPx;
    public float heightPx;
    public double bidFloorPrice;
    public boolean isBid;
    public int is_circulation;
    public boolean isClosedVolume;
    public android.widget.ImageView.ScaleType imageScale = android.widget.ImageView.ScaleType.CENTER_CROP;

    /** The price this ad bid, as the network reports it (fen per thousand shows). */
    public int price;
    /** The second-highest price of the round and its bidder, reported in a win notice. */
    public int secondPrice;
    public EvvitraBidderSource secondBrandName = EvvitraBidderSource.OtherReason;

    /** Set when the ad is loaded and ready to show. */
    public boolean isRender;

    private int loadStatus = LOAD_NONE;
    private int loadErrorCode;
    private String loadErrorMessage;
    private boolean loadStarted;
    private boolean winPrice;
    private boolean renderCallbackSent;
    private View mediaView;

    protected EvvitraBaseAdAdapterCommon(Context context, EvvitraAdapterADConfig config, final EvvitraBiddingLoadListener loadListener) {
        this.context = context;
        this.evvitraAdapterADConfig = config;
        if (config != null) {
            slotID = config.getSlotID() == null ? "" : config.getSlotID();
            widthPx = config.getWidth();
            heightPx = config.getHeight();
            bidFloorPrice = config.getBidFloorPrice();
            isBid = config.isBid();
            is_circulation = config.getIsCirculation();
            isClosedVolume = config.getVideoVoice() == 0;
        }
        this.evvitraBiddingLoadListener = loadListener == null ? null : new EvvitraBiddingLoadListener() {
            @Override
            public void onAdLoadSuccess(double loadPrice) {
                loadStatus = LOAD_SUCCESS;
                loadListener.onAdLoadSuccess(loadPrice);
            }

            @Override
            public void onAdLoadSuccess(cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert advert) {
                loadStatus = LOAD_SUCCESS;
                loadListener.onAdLoadSuccess(advert);
            }

            @Override
            public void onAdLoadFailure(int errorCode, String errorMessage) {
                loadStatus = LOAD_FAILURE;
                loadErrorCode = errorCode;
                loadErrorMessage = errorMessage;
                loadListener.onAdLoadFailure(errorCode, errorMessage);
            }
        };
        this.evvitraBidindRewardVideoListener = this.evvitraBiddingLoadListener;
    }

    /** Starts a load; subclasses call this first and then ask their network. */
    public void loadAd() {
        loadStarted = true;
        loadStatus = LOAD_NONE;
        isRender = false;
        winPrice = false;
        renderCallbackSent = false;
    }

    /** Called when this ad won the round; subclasses call this first, then report render. */
    public void renderAD() {
        winPrice = true;
    }

    public void loadRewardVideoAd() {
        loadAd();
    }

    public void renderRewardVideoAD() {
        renderAD();
    }

    /** True once a load was started for this adapter. */
    public boolean isHaveLoadStatus() {
        return loadStarted;
    }

    /** True when the load ended in a failure (or never produced an answer). */
    public boolean isLoadStatusError() {
        return loadStatus != LOAD_SUCCESS;
    }

    public int getAdStatusErrorCode() {
        if (loadStatus == LOAD_FAILURE) {
            return loadErrorCode;
        }
        return loadStatus == LOAD_NONE ? EvvitraAdBaseError.AD_NOT_LOAD_ERROR.getErrorCode() : 0;
    }

    public String getAdStatusErrorMessage() {
        if (loadStatus == LOAD_FAILURE) {
            return loadErrorMessage;
        }
        return loadStatus == LOAD_NONE ? EvvitraAdBaseError.AD_NOT_LOAD_ERROR.getErrorMessage() : "";
    }

    /** True once the core told this adapter it won (renderAD was called). */
    public boolean isWinPrice() {
        return winPrice;
    }

    /**
     * Whether a render success from the network is to be forwarded now: only after the win, and
     * only once.
     */
    public boolean isAdRenderSuccessCallback() {
        if (!winPrice || renderCallbackSent) {
            return false;
        }
        renderCallbackSent = true;
        return true;
    }

    /** Whether a render failure from the network is to be forwarded now (same rule as success). */
    public boolean isAdRenderFailureCallback(int code, String message) {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("render failure code=" + code + " message=" + message + " winPrice=" + winPrice);
        }
        return isAdRenderSuccessCallback();
    }

    /** Whether the app's event listener is told of clicks for this slot. */
    public boolean isClickBack(EvvitraAdapterADConfig config) {
        return config == null || config.isClickBack();
    }

    public int getPrice() {
        return price;
    }

    public EvvitraReportMaterialBean handleReportMaterialBean() {
        EvvitraReportMaterialBean bean = new EvvitraReportMaterialBean();
        bean.setS_price(price + "");
        if (evvitraAdapterADConfig != null) {
            evvitraAdapterADConfig.setEvvitraReportMaterialBean(bean);
        }
        return bean;
    }

    /** The core reports a lost round; subclasses pass it on to their network. */
    public void notifyFailPrice(EvvitraLossBiddingReason lossBiddingReason) {
    }

    public boolean isAdValid() {
        return isRender;
    }

    public void destroy() {
        isRender = false;
        mediaView = null;
    }

    public void setEvvitraBiddingActionListener(EvvitraBiddingActionListener evvitraBiddingActionListener) {
        this.evvitraBiddingActionListener = evvitraBiddingActionListener;
    }

    public void setEvvitraBiddingActionRewardListener(EvvitraBiddingActionRewardListener evvitraBiddingActionRewardListener) {
        this.evvitraBiddingActionRewardListener = evvitraBiddingActionRewardListener;
    }

    public void setEvvitraNativeActionListener(EvvitraNativeActionListener evvitraNativeActionListener) {
        this.evvitraNativeActionListener = evvitraNativeActionListener;
    }

    public void setEvvitraNativesAdVideoListener(EvvitraNativesAdVideoListener evvitraNativesAdVideoListener) {
        this.evvitraNativesAdVideoListener = evvitraNativesAdVideoListener;
    }

    public void setAdMediaView(View view) {
        this.mediaView = view;
    }

    public View getMediaView() {
        return mediaView;
    }

    /** Reports a show that cannot happen because the activity is gone. */
    protected static boolean isActivityUsable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    protected static boolean isContainerUsable(ViewGroup viewGroup) {
        return viewGroup != null;
    }
}
