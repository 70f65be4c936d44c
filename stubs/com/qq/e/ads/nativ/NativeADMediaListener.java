// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    default void onVideoInit() {}
    default void onVideoLoading() {}
    default void onVideoReady() {}
    default void onVideoLoaded(int videoDuration) {}
    default void onVideoStart() {}
    default void onVideoPause() {}
    default void onVideoResume() {}
    default void onVideoCompleted() {}
    default void onVideoError(AdError error) {}
    default void onVideoStop() {}
    default void onVideoClicked() {}
}
