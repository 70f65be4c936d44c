// Stand-in for the PTG ad SDK (com.ptg.adsdk.lib, not served by any registry): only the members this
// app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.ptg.adsdk.lib.interf;

public interface PtgVideoAdListener {
    default void onVideoStart() {}
    default void onVideoPause() {}
    default void onVideoResume() {}
    default void onVideoComplete() {}
    default void onVideoError(int code, String message) {}
    default void onVideoProgressUpdate(long current, long duration) {}
}
