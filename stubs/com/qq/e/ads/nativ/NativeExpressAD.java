// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onNoAD(AdError error);
        default void onADLoaded(List<NativeExpressADView> list) {}
        default void onRenderFail(NativeExpressADView view) {}
        default void onRenderSuccess(NativeExpressADView view) {}
        default void onADExposure(NativeExpressADView view) {}
        default void onADClicked(NativeExpressADView view) {}
        default void onADClosed(NativeExpressADView view) {}
        default void onADLeftApplication(NativeExpressADView view) {}
    }

    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        if (listener != null) listener.onNoAD(AdError.noAd());
    }
}
