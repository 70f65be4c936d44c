package cn.evvitra.ad.inland.hw;

import android.app.Application;

import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

/**
 * Initializes the Huawei ad network. This build carries no Huawei ads SDK, so initialization
 * reports failure and the Huawei adapters answer every request with "no ad".
 */
public final class HwSdkInitializer {

    static final String UNAVAILABLE = "Huawei ads are not part of this build";

    private static final HwSdkInitializer INSTANCE = new HwSdkInitializer();

    private HwSdkInitializer() {
    }

    public static HwSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application, EvvitraAdapterInitConfig initConfig, EvvitraMediaInitCallback callback) {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraHwSdk init: " + UNAVAILABLE);
        }
        if (callback != null) {
            callback.onFail(UNAVAILABLE);
        }
    }
}
