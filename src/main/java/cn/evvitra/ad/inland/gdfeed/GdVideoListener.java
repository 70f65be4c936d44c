/*
 * Receives video playback callbacks from the SDK for the media view bound in
 * GdMaterialListener.onAdRender. It passes loaded, start, resume, complete, stop and error to that
 * listener's madVideoListener; init, loading, pause, click and ready are only logged. Each
 * forwarding callback checks madVideoListener for null and catches any throw, reporting it to the
 * SDK manager, so a failing host callback does not propagate back into the SDK.
 */
package cn.evvitra.ad.inland.gdfeed;

import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public final class GdVideoListener implements NativeADMediaListener {
    /**
     * madVideoListener is read from this object at each callback, so a listener set after binding
     * still receives later events.
     */
    public final GdMaterialListener materialListener;

    public GdVideoListener(GdMaterialListener materialListener) {
        this.materialListener = materialListener;
    }

    @Override
    public void onVideoInit() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e(" EvvitraGdNative onVideoInit: ");
        }
    }

    @Override
    public void onVideoLoading() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e(" EvvitraGdNative onVideoLoading: ");
        }
    }

    /**
     * The int argument is not passed on; the host only learns that the video has loaded.
     */
    @Override
    public void onVideoLoaded(int i) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(" EvvitraGdNative onVideoLoaded: ");
            }
            if (materialListener.madVideoListener != null) {
                if (materialListener.madVideoListener != null) {
                    materialListener.madVideoListener.onVideoLoad();
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onVideoStart() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(" EvvitraGdNative onVideoStart:");
            }
            if (materialListener.madVideoListener != null) {
                materialListener.madVideoListener.onVideoAdStartPlay();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onVideoResume() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(" EvvitraGdNative onVideoResume: ");
            }
            if (materialListener.madVideoListener != null) {
                materialListener.madVideoListener.onVideoAdContinuePlay();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * A pause is only logged; the host's paused callback is driven by onVideoStop instead.
     */
    @Override
    public void onVideoPause() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e(" EvvitraGdNative onVideoPause: ");
        }
    }

    @Override
    public void onVideoCompleted() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(" EvvitraGdNative onVideoCompleted: ");
            }
            if (materialListener.madVideoListener != null) {
                materialListener.madVideoListener.onVideoAdComplete();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * A stop is reported to the host through onVideoAdPaused.
     */
    @Override
    public void onVideoStop() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(" EvvitraGdNative onVideoStop");
            }
            if (materialListener.madVideoListener != null) {
                materialListener.madVideoListener.onVideoAdPaused();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Video clicks are only logged; no host callback is made from here.
     */
    @Override
    public void onVideoClicked() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("  EvvitraGdNative onVideoClicked");
        }
    }

    /**
     * Only the message is passed on, and the SDK's error code is dropped. A null adError throws
     * here and is reported by the catch.
     */
    @Override
    public void onVideoError(AdError adError) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(" EvvitraGdNative onVideoError: ");
            }
            if (materialListener.madVideoListener != null) {
                materialListener.madVideoListener.onAdVideoPlayError(adError.getErrorMsg());
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onVideoReady() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e(" EvvitraGdNative onVideoReady");
        }
    }
}
