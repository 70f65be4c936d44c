/*
 * Initializes the Pelvavik fusion SDK through a lazily created singleton. initSdk runs doInit
 * unless an earlier start has succeeded, in which case it reports success at once. doInit builds a
 * FusionConfig from the app id, an empty extra user data map, the personalized ads setting and a
 * PelvavikCustomController, then calls AdSdk.start. The start callback sets initSuccess and
 * forwards the result. Because initSuccess becomes true only in that callback, calls made while a
 * start is pending each run doInit again.
 */
package cn.evvitra.ad.inland.pelvavik;

import android.app.Application;

import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.pelvavik.fusionsdk.api.AdSdk;
import com.pelvavik.fusionsdk.model.FusionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * describe：乐游 sdk
 */
public final class PelvavikSdkManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile PelvavikSdkManager instance;
    /**
     * Written in the AdSdk.start callbacks and read by initSdk. It stays false until the SDK
     * reports a successful start.
     */
    public volatile boolean initSuccess = false;

    public static PelvavikSdkManager getInstance() {
        if (instance == null) {
            synchronized (PelvavikSdkManager.class) {
                if (instance == null) {
                    instance = new PelvavikSdkManager();
                }
            }
        }
        return instance;
    }

    public void initSdk(Application application, EvvitraAdapterInitConfig config, EvvitraMediaInitCallback callback) {
        try {
            // An already started SDK is not initialized again. The caller still gets onSuccess.
            if (!initSuccess) {
                doInit(application, config, callback);
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraZySdk initSDK  --isInitSuccess=");
                }
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraZySdk initSDK Throwable=" + e.getMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
            // A throw anywhere in initSdk leaves the flag false, so the next call tries doInit
            // again.
            initSuccess = false;
        }
    }

    /**
     * doInit does not check initSuccess itself. Only initSdk guards against repeat initialization.
     */
    public void doInit(Application application, EvvitraAdapterInitConfig evvitraAdapterInitConfig, EvvitraMediaInitCallback evvitraMediaInitCallback) {
        try {
            PelvavikCustomController controller = new PelvavikCustomController();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraWmSdk getAppId() | Token =" + evvitraAdapterInitConfig.getAppId() + " evvitraAdapterADConfig.getAppKey()=" + evvitraAdapterInitConfig.getAppKey());
            }
            Map<String, Object> extraUserData = new HashMap<String, Object>();
            // Evaluated before AdSdk.start. If AdSdk.init or building the config throws, start is
            // never called and the callback gets onFail with the exception message.
            AdSdk.init(application, new FusionConfig.Builder()
                    .appId(evvitraAdapterInitConfig.getAppId())
                    .setExtraUserData(extraUserData)
                    .limitPersonalAds(!EvvitraSDkManager.getInstance().isEnablePersonalizedAdState())
                    .customController(controller)
                    .build());
            AdSdk.start(new AdSdk.Callback() {
                @Override
                public void onSuccess() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraWmSdk onInitSuccess ");
                        }
                        initSuccess = true;
                        if (evvitraMediaInitCallback != null) {
                            evvitraMediaInitCallback.onSuccess();
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }

                @Override
                public void onFail(int code, String s) {
                    try {
                        // Cleared on failure so a later initSdk call starts the SDK again. The
                        // callback receives only the message, prefixed with "error=", and not the
                        // numeric code.
                        initSuccess = false;
                        if (evvitraMediaInitCallback != null) {
                            evvitraMediaInitCallback.onFail("error=" + s);
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraZySdk init fail:" + evvitraAdapterInitConfig.getAppId() + ",code:" + code + ",message:" + s);
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraZySdk initSDK Throwable=" + e.getMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (evvitraMediaInitCallback != null) {
                evvitraMediaInitCallback.onFail(e.getMessage());
            }
        }
    }
}
