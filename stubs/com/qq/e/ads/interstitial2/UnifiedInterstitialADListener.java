// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    default void onADReceive() {}
    default void onVideoCached() {}
    void onNoAD(AdError adError);
    default void onADOpened() {}
    default void onADExposure() {}
    default void onADClicked() {}
    default void onADLeftApplication() {}
    default void onADClosed() {}
    default void onRenderSuccess() {}
    default void onRenderFail() {}
}
