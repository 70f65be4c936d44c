// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served by any registry): only
// the members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** SDK entry: init and start succeed; the ad manager's loads all report "no ad". */
public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    static final int NO_AD_CODE = 20001;
    static final String NO_AD = "no ad: the Pangle ad SDK is not part of this build";

    private static boolean initialized;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        initialized = true;
    }

    public static void start(Callback callback) {
        if (callback != null) {
            if (initialized) callback.success();
            else callback.fail(4000, "TTAdSdk.init was not called");
        }
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
