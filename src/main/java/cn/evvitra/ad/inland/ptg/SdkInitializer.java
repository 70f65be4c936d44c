/*
 * Initialises the platform ad SDK once per process and reports the outcome to an init callback.
 * initSdk checks the initialized flag and either runs doInit or reports success at once. doInit
 * builds the platform config with the app's name, the media ID and secret from the adapter init
 * config, a debug switch tied to the SDK log flag, and a CustomController2 for privacy answers.
 */
package cn.evvitra.ad.inland.ptg;

import android.app.Application;

import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.app.EvvitraAppInfo;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;

/**
 * sdk 初始化
 */
public final class SdkInitializer {
    /**
     * Lazily created with double-checked locking; volatile makes the fully built instance visible
     * to threads that skip the lock.
     */
    public static volatile SdkInitializer instance;
    /**
     * Set true only after PtgAdSdk.init returns without throwing; once true, later initSdk calls
     * skip platform init and just report success.
     */
    public volatile boolean initialized;

    /**
     * 获取实例
     *
     * @return 单例
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    public void initSdk(Application application, final EvvitraAdapterInitConfig evvitraAdapterADConfig, final EvvitraMediaInitCallback evvitraMediaInitCallback) {
        try {
            if (!initialized) {
                doInit(application, evvitraAdapterADConfig, evvitraMediaInitCallback);
            } else {
                // A repeat call still gets onSuccess, so every caller is answered whether or not
                // it triggered init.
                if (evvitraMediaInitCallback != null) {
                    evvitraMediaInitCallback.onSuccess();
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraMpSdk initSDK  --isInitSuccess=");
                }
            }
        } catch (Throwable throwable) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpSdk initSDK Throwable=" + throwable.getMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
            if (evvitraMediaInitCallback != null) {
                evvitraMediaInitCallback.onFail(throwable.getMessage());
            }
            // Clearing the flag after a failure lets the next initSdk call try platform init
            // again.
            initialized = false;
        }

    }

    /**
     * 初始化 sdk
     *
     * @param evvitraMediaInitCallback 结果回调
     */
    public void doInit(Application application, final EvvitraAdapterInitConfig evvitraAdapterADConfig, final EvvitraMediaInitCallback evvitraMediaInitCallback) {
        try {
            if (evvitraAdapterADConfig != null) {
                PtgAdSdk.init(application, new PtgSDKConfig.Builder()
                        .setAppName(EvvitraAppInfo.getInstance().getAppName(application))
                        .setMediaId(evvitraAdapterADConfig.getAppId())
                        .setMediaSecret(evvitraAdapterADConfig.getAppSecret())
                        .setDebug(LogEvvitra.isSdkOpenLog)
                        .setPtgCustomController(new CustomController2())
                        .build());
                initialized = true;
                if (evvitraMediaInitCallback != null) {
                    evvitraMediaInitCallback.onSuccess();
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraMpSdk onSuccess ");
                }
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraMpSdk evvitraAdapterADConfig is null");
                }
                // A null config fails without touching the platform SDK, with a fixed message.
                if (evvitraMediaInitCallback != null) {
                    evvitraMediaInitCallback.onFail("evvitraAdapterADConfig is null");
                }
                initialized = false;
            }
        } catch (Throwable throwable) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraMpSdk initSDK Throwable=" + throwable.getMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
            // The callback receives the exception's own message, passed as is even when it is
            // null.
            if (evvitraMediaInitCallback != null) {
                evvitraMediaInitCallback.onFail(throwable.getMessage());
            }
        }
    }
}
