// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    default void onRenderingStart() {}
    default void onPause() {}
    default void onResume() {}
    default void onCompletion() {}
    default void onError() {}
}
