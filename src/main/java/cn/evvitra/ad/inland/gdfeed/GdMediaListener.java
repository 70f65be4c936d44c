/*
 * Receives the video lifecycle events of a unified interstitial from the com.qq.e SDK and only
 * writes them to the log when SDK logging is on. It holds no state and forwards nothing, so
 * nothing reported here changes what the adapter reports for load, render or show.
 */
package cn.evvitra.ad.inland.gdfeed;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * describe：广点通视频回调
 */
public final class GdMediaListener implements UnifiedInterstitialMediaListener {
    @Override
    public void onVideoInit() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoInit");
        }
    }

    @Override
    public void onVideoLoading() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoLoading");
        }
    }

    /**
     * The long argument is logged as received, without interpretation.
     */
    @Override
    public void onVideoReady(long l) {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoReady l=" + l);
        }
    }

    @Override
    public void onVideoStart() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoStart");
        }
    }

    @Override
    public void onVideoPause() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoPause");
        }
    }

    @Override
    public void onVideoComplete() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoComplete");
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        // A null AdError is skipped entirely rather than logged with empty fields.
        if (adError != null) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdInterstitial onVideoError getErrorCode=" + adError.getErrorCode() + " getErrorMsg=" + adError.getErrorMsg());
            }
        }
    }

    @Override
    public void onVideoPageOpen() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoPageOpen");
        }
    }

    @Override
    public void onVideoPageClose() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraGdInterstitial onVideoPageClose");
        }
    }
}
