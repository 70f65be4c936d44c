// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    default void onADDismissed() {}
    void onNoAD(AdError error);
    default void onADPresent() {}
    default void onADClicked() {}
    default void onADTick(long millisUntilFinished) {}
    default void onADExposure() {}
    default void onADLoaded(long expireTimestamp) {}
}
