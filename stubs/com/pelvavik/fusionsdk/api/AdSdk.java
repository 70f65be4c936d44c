// Stand-in for the Fusion ad SDK (com.pelvavik.fusionsdk, not served by any registry): only the members
// this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.pelvavik.fusionsdk.api;

import android.content.Context;

/** SDK entry: init and start succeed; loads report "no ad". */
public final class AdSdk {

    public interface Callback {
        void onSuccess();

        void onFail(int code, String message);
    }

    /** Creates the ad loaders. */
    public static final class AdManager {
        public FusionAdNative createAdNative(Context context) {
            return new FusionAdNative();
        }
    }

    private static final AdManager MANAGER = new AdManager();
    /** The app's com.pelvavik.fusionsdk.model.FusionConfig (that class is in the app's tree). */
    private static Object config;

    private AdSdk() {
    }

    public static void init(Context context, Object fusionConfig) {
        config = fusionConfig;
    }

    public static void start(Callback callback) {
        if (callback == null) {
            return;
        }
        if (config != null) callback.onSuccess();
        else callback.onFail(-1, "AdSdk.init was not called");
    }

    public static AdManager getAdManager() {
        return MANAGER;
    }
}
