/*
 * Handles a tap on a custom close view by reporting a close to the adapter's action listener and
 * then to the caller's event listener, skipping either one when it is null. Any throw is reported
 * to the SDK manager and swallowed, including one from a broken materialListener → loadListener →
 * adapter chain, so the tap never crashes the host.
 */
package cn.evvitra.ad.inland.gdfeed;

import android.view.View;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class GdCloseClickListener implements View.OnClickListener {
    public final GdMaterialListener materialListener;
    public final EvvitraNativeADEventListener listener;

    public GdCloseClickListener(GdMaterialListener materialListener, EvvitraNativeADEventListener listener) {
        this.materialListener = materialListener;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraGdNative registerNativeView onClose");
            }
            if (materialListener.loadListener.adapter.evvitraNativeActionListener != null) {
                materialListener.loadListener.adapter.evvitraNativeActionListener.onClose();
            }
            if (listener != null) {
                listener.onClose();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
