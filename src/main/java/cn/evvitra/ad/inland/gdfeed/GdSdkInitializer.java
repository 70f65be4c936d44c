/*
 * Keeps one process-wide initializer for the ad SDK and records in initSuccess whether a start has
 * succeeded. When the config asks for per-platform initialization, init starts the SDK on every
 * call. Otherwise it starts the SDK only until a start succeeds, and after that answers callers
 * with onSuccess at once. doInit registers the app id and then starts the SDK, and only the start
 * success callback sets initSuccess to true.
 */
package cn.evvitra.ad.inland.gdfeed;

import android.app.Application;

import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdSdkInitializer {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile GdSdkInitializer instance;
    /**
     * Volatile so that a value set inside the SDK start callback is visible to later init calls on
     * any thread.
     */
    public volatile boolean initSuccess;

    public static GdSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (GdSdkInitializer.class) {
                if (instance == null) {
                    instance = new GdSdkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Anything thrown here, including from a null initConfig, ends in onFail with the exception
     * message and resets initSuccess to false.
     */
    public void init(Application application, EvvitraAdapterInitConfig initConfig, EvvitraMediaInitCallback callback) {
        try {
            //是否单独初始化
            if (initConfig.isInitPlatformEach()) {
                doInit(application, initConfig, callback);
            } else {
                //2.统一初始化-是否已初始化
                if (!initSuccess) {
                    doInit(application, initConfig, callback);
                } else {
                    if (callback != null) callback.onSuccess();
                    if (LogEvvitra.isSdkOpenLog)
                        LogEvvitra.e("EvvitraGdSDk initSDK  --isInitSuccess=");
                }
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog)
                LogEvvitra.e("EvvitraGdSDk initSDK Throwable=" + e.getMessage());
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (callback != null) callback.onFail(e.getMessage());
            initSuccess = false;
        }
    }

    public void doInit(Application application, EvvitraAdapterInitConfig evvitraAdapterInitConfig, EvvitraMediaInitCallback initCallback) {
        try {
            if (evvitraAdapterInitConfig != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraGdSDk onInitSuccess getAppId() =" + evvitraAdapterInitConfig.getAppId() + " isEnableLog=" + LogEvvitra.isSdkOpenLog);
                }
                // The app id is registered before start is called, and the outcome comes back only
                // through the start listener.
                GDTAdSdk.initWithoutStart(application, evvitraAdapterInitConfig.getAppId());
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        try {
                            if (LogEvvitra.isSdkOpenLog)
                                LogEvvitra.e("EvvitraGdSDk onStartSuccess");
                            initSuccess = true;
                            if (initCallback != null) initCallback.onSuccess();
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                        }
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        // A failed start reports onFail but leaves initSuccess unchanged, so a
                        // shared init keeps retrying doInit on later calls while it is false.
                        if (initCallback != null) initCallback.onFail("onStartFailed" + e);
                    }

                });
            } else {
                if (LogEvvitra.isSdkOpenLog)
                    LogEvvitra.e("EvvitraGdSDk evvitraAdapterADConfig is null");
                // A null config counts as a failed init, so later shared init calls will try
                // again.
                initSuccess = false;
                if (initCallback != null) initCallback.onFail("evvitraAdapterADConfig is null");
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog)
                LogEvvitra.e("EvvitraGdSDk initSDK Throwable=" + e.getMessage());
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (initCallback != null) initCallback.onFail(e.getMessage());
            initSuccess = false;
        }
    }
}
