/*
 * Initialises the Baidu ads SDK through a lazily created shared instance. init checks the volatile
 * initSuccess flag: when it is already true, the callback is told success at once; otherwise
 * doInit runs. doInit gives each non-main process its own WebView data directory on API 28 and
 * later. It then builds a BDAdConfig whose listener sets initSuccess and notifies the callback,
 * applies privacy permission flags and the personalised-ad limit, and starts the SDK. The flag
 * only becomes true in the listener's success(), so every init call made before that runs doInit
 * again.
 */
package cn.evvitra.ad.inland.baidu;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import cn.evvitra.ad.inland.base.init.EvvitraMediaInitCallback;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateInfo;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;

import java.util.List;

/**
 * 初始化
 */
public final class SdkInitializer {

    /**
     * Volatile so that a value written from the SDK listener is visible to later init calls on
     * other threads. fail() and a throwing init both reset it to false.
     */
    public volatile boolean initSuccess = false;

    /**
     * Volatile is needed for the double-checked locking in getInstance, so that no thread can
     * observe a partly constructed instance.
     */
    public volatile static SdkInitializer instance = null;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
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

    /**
     * 初始化
     *
     * @param evvitraAdapterADConfig 对应三方请求配置
     * @param initCallback         初始化回调
     */
    public final void init( Application application,EvvitraAdapterInitConfig evvitraAdapterADConfig, EvvitraMediaInitCallback initCallback) {
        try {
            // 若初始化已经成功
            if (!initSuccess) {
                // In this branch initCallback is notified by doInit's own paths (listener success
                // or fail, a null config, or a caught exception), not by this method.
                doInit(application,evvitraAdapterADConfig, initCallback);
            } else {
                // Already initialised: succeed immediately without calling into the SDK again.
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBASdk initSDK  --isInitSuccess=");
                }
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBASdk initSDK Throwable=" + e.getMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (null != initCallback) {
                initCallback.onFail(e.getMessage());
            }
            // Any throw leaves the flag false, so a later init retries doInit.
            initSuccess = false;
        }

    }

    /**
     * 执行初始化操作
     */
    public final void doInit(Application application,EvvitraAdapterInitConfig evvitraAdapterADConfig, final EvvitraMediaInitCallback initCallback) {
        try {
            if (evvitraAdapterADConfig != null) {
                 // WebView.setDataDirectorySuffix exists only from API 28, and it must run before
                 // WebView is first used in the process.
                 if(Build.VERSION.SDK_INT>=28){
                     String processName =null;
                     try {
                         // Finds this process's name by matching its pid among the running
                         // processes. A null process list throws into the inner catch, which
                         // leaves processName null for the fallback below.
                         if (application != null) {
                             ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
                             List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
                             for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                                 if (proInfo.pid == android.os.Process.myPid()) {
                                     processName = proInfo.processName;
                                     break;
                                 }
                             }
                         }
                     } catch (Throwable e) {
                         EvvitraSDkManager.getInstance().upLoadCatchException(e);
                     }
                     // Application.getProcessName() is also API 28 and later, which the enclosing
                     // check guarantees.
                     if (processName == null) {
                         processName = Application.getProcessName();
                     }
                     // The main process, whose name equals the package name, keeps the default
                     // directory. For example, package com.example.app running as
                     // com.example.app:remote gets the suffix "com.example.app:remote".
                     if(processName != null && !application.getPackageName().equals(processName)){
                         WebView.setDataDirectorySuffix(processName);
                     }
                 }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBASdk getAppId() =" + evvitraAdapterADConfig.getAppId() + " isEnableLog=" + LogEvvitra.isSdkOpenLog);
                }

                // Uses the app id from the adapter config. The SDK's debug output follows
                // LogEvvitra.isSdkOpenLog, and build(application) attaches the listener that
                // reports the final result.
                BDAdConfig bdAdConfig = new BDAdConfig.Builder()
                        //在百青藤获取分配的 APPSID
                        .setAppsid(evvitraAdapterADConfig.getAppId())
                        //弹出二次确认框的风格（在下载或者打开deeplink时）
                        .setDialogParams(new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0)
                                .build())
                        //开启日志log
                        .setDebug(LogEvvitra.isSdkOpenLog)
                        //设置初始化监听器
                        .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {

                            // Resets the flag so the next init call runs doInit again. The
                            // callback receives a fixed message that carries no SDK detail.
                            @Override
                            public void fail() {
                                try {
                                    initSuccess = false;
                                    if (initCallback != null) {
                                        initCallback.onFail("code=error=fail");
                                    }
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e("EvvitraBASdk onInitFailure ");
                                    }

                                } catch (Throwable e) {

                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }

                            @Override
                            public void success() {
                                try {
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e("EvvitraBASdk onInitSuccess ");
                                    }
                                    // Set before onSuccess, so an init call made from inside that
                                    // callback takes the already-initialised path.
                                    initSuccess = true;
                                    if (initCallback != null) {
                                        initCallback.onSuccess();
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                            }
                        }).build(application);
                //隐私权限的设置
                MobadsPermissionSettings.setPermissionReadDeviceID(EvvitraPrivateInfo.isCanUsePhoneState());
                MobadsPermissionSettings.setPermissionLocation(EvvitraPrivateInfo.isCanUseLocation());
                MobadsPermissionSettings.setPermissionStorage(EvvitraPrivateInfo.canUseStoragePermission());
                MobadsPermissionSettings.setPermissionAppList(EvvitraPrivateInfo.isCanReadAppList());
                //设置是否许可个性化广告内容
                MobadsPermissionSettings.setLimitPersonalAds(!EvvitraSDkManager.getInstance().isEnablePersonalizedAdState());

                // Called last, after the config and every permission flag are set. This includes
                // the personalised-ad limit, which is the inverse of isEnablePersonalizedAdState,
                // so enabled personalisation means no limit. On normal completion the result
                // reaches initCallback only through the listener.
                bdAdConfig.init();
            }else{
                // A null config fails at once and leaves initSuccess unchanged.
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBASdk evvitraAdapterADConfig is null");
                }
                if (initCallback != null) {
                    initCallback.onFail("evvitraAdapterADConfig is null");
                }
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBASdk initSDK Throwable=" + e.getMessage());
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            // e.getMessage() may be null and is passed on as it is.
            if (null != initCallback) {
                initCallback.onFail(e.getMessage());
            }
        }
    }

}
