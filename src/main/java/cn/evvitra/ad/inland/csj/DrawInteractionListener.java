/*
 * Forwards the SDK's interaction and render events for a loaded draw ad to the adapter's action
 * listener, and marks the adapter rendered when the SDK reports success. DrawLoadListener attaches
 * it to the ad, and it keeps the same adapter for its whole lifetime.
 */
package cn.evvitra.ad.inland.csj;

import android.view.View;

import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * 穿山甲 广告交互监听
 */
public final class DrawInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final DrawAdapter adapter;

    /**
     * 初始化
     *
     * @param adapter adapter
     */
    public DrawInteractionListener(DrawAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 广告点击
     *
     * @param view 视图
     * @param type 类型
     */
    @Override
    public void onAdClicked(View view, int type) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw feed express click");
            }
            // Each callback skips quietly when the action listener is null and uploads any
            // exception, so a failing listener does not throw back into the SDK.
            if (adapter.evvitraBiddingActionListener != null) {
                //广告点击
                adapter.evvitraBiddingActionListener.onAdClick();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 广告展示
     *
     * @param view 视图
     * @param type 类型
     */
    @Override
    public void onAdShow(View view, int type) {
        try {
            if (adapter.evvitraBiddingActionListener != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCsDraw feed express show");
                }
                //广告曝光
                adapter.evvitraBiddingActionListener.onAdExposure();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 渲染失败
     *
     * @param view    视图
     * @param message 错误信息
     * @param code    错误码
     */
    @Override
    public void onRenderFail(View view, String message, int code) {
        // This log call sits outside the try. The SDK supplies the message before the code, and
        // the pair is passed on in the listener's code-then-message order.
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraCsDraw feed express render fail, errCode: " + code + ", errMsg: " + message);
        }
        try {
            if (adapter.evvitraBiddingActionListener != null) {
                //渲染失败
                adapter.evvitraBiddingActionListener.onAdRenderFailure(code, message);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 渲染成功
     *
     * @param view   视图
     * @param width  宽
     * @param height 高
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCsDraw feed express render success");
            }
            // The ad is re-read from the adapter: if destroy has already cleared it, isRender
            // stays false and no success is sent.
            if (DrawAdapter.getExpressAd(adapter) != null) {
                // The view passed on is the ad's own getExpressAdView, not the view argument of
                // this callback.
                View expressAdView = DrawAdapter.getExpressAd(adapter).getExpressAdView();
                // isRender is set before the callback, so isAdValid already returns true while the
                // listener handles the success.
                adapter.isRender = true;
                if (adapter.evvitraBiddingActionListener != null) {
                    //渲染成功
                    adapter.evvitraBiddingActionListener.onAdRenderSuccess(expressAdView);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
