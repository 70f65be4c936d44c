/*
 * Turns the SDK's answer to a draw load request into the adapter's load outcome. An SDK error or
 * an empty result becomes a load failure. A non-empty result stores its first ad, wires the video
 * and interaction listeners onto it, and reports success with the adapter's price.
 */
package cn.evvitra.ad.inland.csj;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲 原生加载监听
 */
public final class DrawLoadListener implements TTAdNative.NativeExpressAdListener {

    public final DrawAdapter adapter;

    /**
     * 初始化
     *
     * @param adapter adapter
     */
    public DrawLoadListener(DrawAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 加载错误
     *
     * @param code    错误码
     * @param message 错误信息
     */
    @Override
    public void onError(int code, String message) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw onError, errCode: " + code + ", errMsg: " + message);
            }
            // The SDK's code and message are passed through unchanged.
            if (adapter.evvitraBiddingLoadListener != null) {
                //广告加载失败
                adapter.evvitraBiddingLoadListener.onAdLoadFailure(code, message);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载成功
     *
     * @param ads 广告
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        try {
            // A null list and a zero-length list are both treated as no fill and reported with
            // OTHER_AD_IS_EMPTY rather than success.
            if (ads == null || ads.isEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCsDraw draw load success, but list is null");
                }
                if (adapter.evvitraBiddingLoadListener != null) {
                    //广告为空
                    adapter.evvitraBiddingLoadListener.onAdLoadFailure(
                            EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorCode(),
                            EvvitraAdBaseError.OTHER_AD_IS_EMPTY.getErrorMessage());
                }
                return;
            }

            // The slot asks for one ad, so only index 0 is used and any further entries are
            // ignored.
            DrawAdapter.setExpressAd(adapter, ads.get(0));
            // Both listeners are attached before success is reported, so a renderAD started from
            // the success callback already has its render result routed back to the adapter.
            if (DrawAdapter.getExpressAd(adapter) != null) {
                //视频回调
                DrawAdapter.getExpressAd(adapter).setVideoAdListener(DrawAdapter.newVideoListener(adapter));
                //广告交互回调
                DrawAdapter.getExpressAd(adapter).setExpressInteractionListener(DrawAdapter.newInteractionListener(adapter));
            }
            if (adapter.evvitraBiddingLoadListener != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCsDraw draw load success");
                }
                // The success price comes from adapter.getPrice, and nothing is reported when the
                // load listener is null.
                adapter.handleReportMaterialBean();
                //广告加载成功
                adapter.evvitraBiddingLoadListener.onAdLoadSuccess(adapter.getPrice());
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
