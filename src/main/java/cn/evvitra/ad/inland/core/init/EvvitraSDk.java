/*
 * Static front over the manager singleton. The loader fails with a not-initialized error while
 * isInitSuccess, which reads the same flag, is false, so ads load only after init succeeds.
 */
package cn.evvitra.ad.inland.core.init;

import android.app.Application;

import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;

/** Entry point of the Evvitra ad aggregation for the app. */
public final class EvvitraSDk {

    private EvvitraSDk() {
    }

    public static void init(Application application, EvvitraSdkConfig config) {
        EvvitraSDkManager.getInstance().init(application, config);
    }

    public static void setPersonalizedAdState(boolean enable) {
        EvvitraSDkManager.getInstance().setPersonalizedAdState(enable);
    }

    public static boolean isInitSuccess() {
        return EvvitraSDkManager.getInstance().isInitialized();
    }
}
