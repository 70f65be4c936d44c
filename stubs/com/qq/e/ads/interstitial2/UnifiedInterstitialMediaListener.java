// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    default void onVideoInit() {}
    default void onVideoLoading() {}
    default void onVideoReady(long videoDuration) {}
    default void onVideoStart() {}
    default void onVideoPause() {}
    default void onVideoComplete() {}
    default void onVideoError(AdError adError) {}
    default void onVideoPageOpen() {}
    default void onVideoPageClose() {}
}
