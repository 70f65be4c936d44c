/*
 * Initializes the ad SDK through a lazily created singleton. init checks initSuccess and either
 * runs doInit or, when a start has already succeeded, reports success straight away. doInit builds
 * the SDK config with the app ID and a CsCustomController, calls TTAdSdk.init and then
 * TTAdSdk.start, and the start callback sets initSuccess and notifies the caller. Errors are
 * uploaded through EvvitraSDkManager and turned into onFail calls.
 */
package cn.evvitra.ad.inland.csj;

import android.app.Application;

import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * @Description: 穿山甲SDK初始化
 */
public final class CsSdk {
    /**
     * volatile makes the double-checked locking in getInstance see a fully built object.
     */
    public volatile static CsSdk instance;
    /**
     * 是否初始化成功
     */
    public volatile boolean initSuccess;

    public static CsSdk getInstance() {
        if (instance == null) {
            synchronized (CsSdk.class) {
                if (instance == null) {
                    // The second null check inside the lock keeps two racing threads from creating
                    // two instances.
                    instance = new CsSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Static setter used by the start callback to update the flag on the outer instance.
     */
    public static void setInitSuccess(CsSdk csSdk, boolean initSuccess) {
        csSdk.initSuccess = initSuccess;
    }

    /**
     * 初始化
     *
     * @param application        application
     * @param evvitraAdapterInitConfig 初始化配置
     * @param callback           回调
     */
    public void init(final Application application, EvvitraAdapterInitConfig evvitraAdapterInitConfig, final EvvitraMediaInitCallback callback) {
        try {
            // The flag turns true only in the start callback, so a second init made while a start
            // is still pending runs doInit again.
            if (!initSuccess) {
                doInit(application, evvitraAdapterInitConfig, callback);
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSSDk initSDK  --isInitSuccess=");
                }
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSSDk initSDK Throwable=" + e.getMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            // Reached by failures escaping doInit or thrown from the success branch above;
            // clearing the flag lets a later init call try again.
            initSuccess = false;
        }
    }

    /**
     * 初始化
     *
     * @param application        application
     * @param callback           callback
     * @param evvitraAdapterInitConfig evvitraAdapterInitConfig
     */
    public void doInit(final Application application, EvvitraAdapterInitConfig evvitraAdapterInitConfig, final EvvitraMediaInitCallback callback) {
        try {
            // A null config fails through the callback without touching the SDK or the flag.
            if (evvitraAdapterInitConfig != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSSDk getAppId() =" + evvitraAdapterInitConfig.getAppId() + " isEnableLog=" + LogEvvitra.isSdkOpenLog);
                }
                String appId = evvitraAdapterInitConfig.getAppId();
                // Multi-process support is turned off, and the controller hands the SDK the host's
                // privacy answers from EvvitraPrivateInfo.
                TTAdSdk.init(application, new TTAdConfig.Builder()
                        .appId(appId)
                        .supportMultiProcess(false)
                        .customController(new CsCustomController())
                        .build());
                // start follows init directly; its result comes back through this callback, not as
                // a return value.
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        try {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSSDk onInitSuccess ");
                            }
                            // The flag is set before the caller is told, so code run from
                            // onSuccess already sees the SDK as initialized.
                            setInitSuccess(CsSdk.this, true);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        try {
                            // A failed start leaves the flag false, so the next init call retries
                            // the whole setup.
                            setInitSuccess(CsSdk.this, false);
                            if (callback != null) {
                                callback.onFail("code=" + code + " msg=" + msg);
                            }
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraCSSDk onInitFailure code=" + code + " msg=" + msg);
                            }
                        } catch (Throwable throwable) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
                        }
                    }
                });
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCSSDk evvitraAdapterADConfig is null");
                }
                if (callback != null) {
                    callback.onFail("evvitraAdapterADConfig is null");
                }
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraCSSDk initSDK Throwable=" + e.getMessage());
            }
            if (callback != null) {
                // Here the exception is uploaded only when a callback is present, and the message
                // passed to onFail may be null.
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                callback.onFail(e.getMessage());
            }
        }
    }
}
