/*
 * Forwards the ad SDK's native event callbacks to this library's listeners. Exposure and click go
 * to the adapter's action listener and then to the caller's listener. A render error becomes a
 * load failure on the original bidding load listener. Each forwarding callback catches Throwable
 * and reports it, so a null link in the materialListener → loadListener → adapter chain is
 * reported instead of being thrown back into the SDK.
 */
package cn.evvitra.ad.inland.gdfeed;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public final class GdEventListener implements NativeADEventListener {
    public final GdMaterialListener materialListener;
    public final EvvitraNativeADEventListener listener;

    public GdEventListener(GdMaterialListener materialListener, EvvitraNativeADEventListener listener) {
        this.materialListener = materialListener;
        this.listener = listener;
    }

    @Override
    public void onADClicked() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdNative registerNativeView onAdClick");
            }
            // 当广点通 SDK 监测到广告点击时回调
            boolean manualclose = materialListener.loadListener.adapter.isClickBack(materialListener.loadListener.config);
            if (materialListener.loadListener.adapter.evvitraNativeActionListener != null) {
                materialListener.loadListener.adapter.evvitraNativeActionListener.onClick();
            }
            if (manualclose) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onADError(AdError error) {
        try {
            // 当广告渲染出错时回调
            if (materialListener.loadListener.listener != null) {
                // The error goes through the load listener, not the event listener. So a render
                // problem after a successful load reaches the bidding side as a load failure with
                // the SDK's code and message.
                materialListener.loadListener.listener.onAdLoadFailure(error.getErrorCode(), error.getErrorMsg());
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onADExposed() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdNative registerNativeView onADExposed");
            }
            // 当广点通 SDK 监测到广告曝光成功时回调
            if (materialListener.loadListener.adapter.evvitraNativeActionListener != null) {
                materialListener.loadListener.adapter.evvitraNativeActionListener.onExposure();
            }
            if (listener != null) {
                listener.onExposure();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
