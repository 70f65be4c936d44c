// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e, not served by any registry): only the
// members this app calls. Ad services are not rebuilt: every ad request reports no ad.
package com.qq.e.comm.managers;

import android.content.Context;

/** SDK entry: init and start succeed; the ads all report "no ad". */
public final class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static boolean initialized;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        initialized = true;
    }

    public static void start(OnStartListener listener) {
        if (listener == null) {
            return;
        }
        if (initialized) listener.onStartSuccess();
        else listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart was not called"));
    }
}
