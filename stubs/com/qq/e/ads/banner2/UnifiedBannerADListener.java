// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);
    default void onADReceive() {}
    default void onADExposure() {}
    default void onADClosed() {}
    default void onADClicked() {}
    default void onADLeftApplication() {}
}
