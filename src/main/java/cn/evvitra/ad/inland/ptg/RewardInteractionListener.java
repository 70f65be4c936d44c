/*
 * Relays the platform's reward-video playback events to the adapter's bidding action listener,
 * each to its own callback: show becomes exposure, bar click becomes click, render error becomes
 * show failure and video error becomes play failure. Start, complete, skip, close and a verified
 * reward are also passed on. RewardVideoAdapter creates one per render, with itself as the
 * adapter. Pause, resume and progress events are dropped, and each forwarding body runs inside
 * try/catch, so an exception from the host listener is uploaded through EvvitraSDkManager instead
 * of escaping into the platform SDK.
 */
package cn.evvitra.ad.inland.ptg;

import android.os.Bundle;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;

/**
 * 激励视频回调
 */
public final class RewardInteractionListener implements PtgRewardVideoAd.RewardAdInteractionListener {
    /**
     * The listener is read from the adapter on every event rather than kept here, so a listener
     * set or replaced on the adapter after construction still gets later events, and a null one
     * just silences them.
     */
    public final RewardVideoAdapter adapter;

    public RewardInteractionListener(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRenderError(AdError adError) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo onError");
            }
            // A null error still yields a show failure, with the generic render-error code and
            // message in place of the platform's.
            if (adError != null) {
                if (adapter.evvitraBiddingActionRewardListener != null) {
                    adapter.evvitraBiddingActionRewardListener.onAdShowFailure(adError.getErrorCode(), adError.getMessage());
                }
            } else {
                if (adapter.evvitraBiddingActionRewardListener != null) {
                    adapter.evvitraBiddingActionRewardListener.onAdShowFailure(EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_ERROR.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onVideoStart() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo onVideoStart");
            }
            if (adapter.evvitraBiddingActionRewardListener != null) {
                // Video start is sent as soon as the platform reports it, separately from the
                // exposure sent by onAdShow.
                adapter.evvitraBiddingActionRewardListener.onAdVideoStart();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onVideoComplete() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo onVideoComplete");
            }
            if (adapter.evvitraBiddingActionRewardListener != null) {
                adapter.evvitraBiddingActionRewardListener.onAdVideoPlayComplete();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onVideoError(int i, String s) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo onVideoError i " + i + "  s=" + s);
            }
            if (adapter.evvitraBiddingActionRewardListener != null) {
                // The platform's integer code and message go through unchanged, as a play failure
                // rather than the show failure used for render errors.
                adapter.evvitraBiddingActionRewardListener.onAdPlayFailure(i, s);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onAdClose() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo onAdClose");
            }
            if (adapter.evvitraBiddingActionRewardListener != null) {
                adapter.evvitraBiddingActionRewardListener.onAdClose();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Pause reaches no listener, and neither do resume and progress below.
     */
    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoProgressUpdate(long l, long l1) {
    }

    /**
     * The reward is reported only when the verify flag is true; neither the flag nor the bundle
     * is passed on.
     */
    @Override
    public void onRewardVerify(boolean b, Bundle bundle) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo onRewardVerify");
            }
            if (b && adapter.evvitraBiddingActionRewardListener != null) {
                adapter.evvitraBiddingActionRewardListener.onAdReward();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }

    @Override
    public void onSkippedVideo() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpRewardVideo onSkippedVideo");
            }
            // A skip is reported as its own event; nothing here also sends close or complete for
            // it.
            if (adapter.evvitraBiddingActionRewardListener != null) {
                adapter.evvitraBiddingActionRewardListener.onAdVideoSkip();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onAdShow() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                // The platform's show event is reported as an exposure; the log text names the
                // mapped callback, not the platform one.
                LogEvvitra.e("EvvitraMpRewardVideo onExposure");
            }
            if (adapter.evvitraBiddingActionRewardListener != null) {
                adapter.evvitraBiddingActionRewardListener.onAdExposure();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                // A tap on the video bar is the only event here that is mapped to a click.
                LogEvvitra.e("EvvitraMpRewardVideo onClick");
            }
            if (adapter.evvitraBiddingActionRewardListener != null) {
                adapter.evvitraBiddingActionRewardListener.onAdClick();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
