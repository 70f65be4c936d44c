/*
 * Relays video playback events from the SDK to the adapter's natives video listener, one method
 * per event. Each relay checks that listener for null and uploads any exception it raises, so
 * playback callbacks cannot throw back into the SDK. onClickRetry is the only callback that just
 * logs and forwards nothing. Video events never touch isRender, so ad validity depends on
 * rendering alone.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲视频监听
 */
public final class DrawVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {

    /**
     * The adapter's listener field is read on every event rather than copied here, so a video
     * listener assigned to the adapter later still receives the events.
     */
    public final DrawAdapter adapter;

    /**
     * 初始化
     *
     * @param adapter adapter
     */
    public DrawVideoListener(DrawAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 重试
     */
    @Override
    public void onClickRetry() {
        // A retry click is logged but not passed on, so the video listener gets no retry event.
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraCsDraw onClickRetry");
        }
    }

    /**
     * 更新进度
     */
    @Override
    public void onProgressUpdate(long current, long duration) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onVideoAdContinuePlay");
            }
            // Both values are narrowed from long to int, which wraps anything above
            // Integer.MAX_VALUE, so 2147483648 becomes -2147483648; smaller values pass unchanged.
            if (adapter.evvitraNativesAdVideoListener != null) {
                adapter.evvitraNativesAdVideoListener.onProgressUpdate(
                        (int) current, (int) duration);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 视频播放完成回调
     */
    @Override
    public void onVideoAdComplete() {
        // Completion, continue, pause, start and load each map one to one onto the listener method
        // of the same name.
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onVideoAdComplete");
            }
            if (adapter.evvitraNativesAdVideoListener != null) {
                adapter.evvitraNativesAdVideoListener.onVideoAdComplete();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 继续播放
     */
    @Override
    public void onVideoAdContinuePlay() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onVideoAdContinuePlay");
            }
            if (adapter.evvitraNativesAdVideoListener != null) {
                adapter.evvitraNativesAdVideoListener.onVideoAdContinuePlay();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void onVideoAdPaused() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onVideoAdPaused");
            }
            if (adapter.evvitraNativesAdVideoListener != null) {
                adapter.evvitraNativesAdVideoListener.onVideoAdPaused();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void onVideoAdStartPlay() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onVideoAdStartPlay");
            }
            if (adapter.evvitraNativesAdVideoListener != null) {
                adapter.evvitraNativesAdVideoListener.onVideoAdStartPlay();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 视频播放出错
     */
    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Both SDK codes are forwarded in the same order without translation.
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onVideoPlayError");
            }
            if (adapter.evvitraNativesAdVideoListener != null) {
                adapter.evvitraNativesAdVideoListener.onVideoError(errorCode, extraCode);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 视频加载完成回调
     */
    @Override
    public void onVideoLoad() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onVideoLoad");
            }
            if (adapter.evvitraNativesAdVideoListener != null) {
                adapter.evvitraNativesAdVideoListener.onVideoLoad();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
