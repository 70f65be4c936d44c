// Stand-in for umeng common (UMConfigure; served as com.umeng.umsdk:common, but that artifact also carries the
// new-only MobclickAgent, which the old calls in this app do not fit): only the members this app calls.
// Analytics are not rebuilt: initialising records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean initialised;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initialised = true;
    }

    public static boolean getInitStatus() {
        return initialised;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
