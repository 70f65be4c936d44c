/*
 * Sets up the whole process at start: onCreate prepares the shared AppConfig store and the
 * activity lists, then initUmeng and initAppServices start analytics, push, sharing, image
 * loading, the database, the players, downloads, crash handling and ads, and they run the full
 * setup only when the privacy flag "ISYS" is stored as true. Most of the other methods read
 * AppConfig.store keys or the saved user JSON, and callers reach them through the static instance.
 * A process-wide ApplicationObserver starts or stops AudioPlayerService as the app goes to the
 * background or comes back, using shouldBackgroundPlay, and times each stretch in the foreground.
 * Three activity lists let screens register and later be finished together.
 */
package com.lanvezo.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;
import cn.evvitra.ad.inland.base.util.init.EvvitraLocation;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController;
import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

import com.alibaba.fastjson.JSON;
import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.analysys.EncryptEnum;
import com.besttv.mpreloadersdk.BestTVPreloaderConfig;
import com.lanvezo.app.db.gen.DaoMaster;
import com.lanvezo.app.download.DownloadTool;
import com.lanvezo.app.db.gen.DaoSession;
import com.lanvezo.app.db.gen.MySQLiteOpenHelper;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.User;
import com.lanvezo.app.model.bean.SearchHistoryRecordBean;
import com.lanvezo.app.service.AudioPlayerService;
import com.lanvezo.app.ui.AdultSingleVideoDetailsActivity;
import com.lanvezo.app.ui.AlbumTiktokSpotActivity;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.NewsDetailsActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.TiktokSpotActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.eduactivity.CourseUnitActivity;
import com.lanvezo.app.ui.eduactivity.EduVideoDetailsActivity;
import com.lanvezo.app.ui.fragment.edu.eduview.MyFooteView;
import com.lanvezo.app.ui.fragment.edu.eduview.MyHeaderView;
import com.lanvezo.app.video.EduFullScreenActivity;
import com.lanvezo.ijkplayer.player.IjkMediaPlayer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.reflect.TypeToken;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import download.m3u8.DownloadController;
import app.download.m3u8.DownloadPathUtils;
import app.http.AesUtil2;
import app.player.pip.PlayerManager;
import app.util.ActivityStack;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.FontLoader;
import app.util.FontUtils;
import app.util.crash.CrashCallback;
import app.util.crash.CrashHandlerUtils;
import com.besttv.mpreloadersdk.BestTVPreloader;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;

import org.json.JSONObject;

public class BesApplication extends Application
{
    /**
     * Assigned in onCreate before initUmeng, initAppServices and initDatabase, which all reach it
     * through getInstance(); it is still null in the constructor and in attachBaseContext.
     */
    public static BesApplication instance;

    /**
     * Null until initDatabase runs inside initAppServices, so it stays null in a process where
     * privacy has not been agreed.
     */
    public static DaoSession daoSession;
    /**
     * Captured in onCreate through the overridden getResources, so it is the same object whose
     * font scale is held at 1.
     */
    public static Resources appResources;

    public static final String UPDATE_STATUS_ACTION =
            "com.umeng.message.example.action.UPDATE_STATUS";

    public static final String EMPTY_Q = "";
    public static final String EMPTY_S = "";
    public static final String VIP_SERVICE_URL = "https://app.streaming.example/privacy-policy/vipService.html";
    //付费账户自动续费
    public static final String AUTO_RENEWAL_URL = "https://app.streaming.example/privacy-policy/autoRenewal.html";
    //贝斯币
    public static final String BESECOIN_POLICY_URL = "https://app.streaming.example/privacy-policy/besecoinPolicy.html";
    public static final String EMPTY_W = "";
    public static final String EMPTY_X = "";
    public static final String EMPTY_Y = "";
    public static final String EMPTY_Z = "";
    //优惠券使用协议
    public static final String COUPON_AGREEMENT_URL = "https://app.streaming.example/privacy-policy/couponPackageAgreement.html";

    public static final String    CLASS_TAG     = BesApplication.class.getName();

    /**
     * Created in onCreate; screens join with addToActivityList and leave together through
     * finishActivityList or onLoginSuccess.
     */
    public List<Activity>    activityList;
    /**
     * A second group, filled by addToSecondaryActivities and closed by finishSecondaryActivities;
     * the tertiary list below works the same way with its own pair of methods.
     */
    public List<Activity>    secondaryActivityList;
    public List<Activity>    tertiaryActivityList;
    /**
     * Created in initAppServices, so it is null until privacy is agreed; isWxApiSupported calls
     * into it without a check.
     */
    public IWXAPI            wxApi;
    /**
     * The four faces are filled by initTypefaces inside initAppServices and stay null until then;
     * each field takes the FontUtils face assigned to it there, whatever its own name says.
     */
    public Typeface          typefaceRegular;
    public Typeface          typefaceMedium;
    public Typeface          typefaceSemibold;
    public Typeface          typefaceBold;
    public boolean isInitialized = false;
    public Handler           handler;
    /**
     * Built by initM3u8Downloader as the SD card root, or the app's files directory, plus
     * /bestv/m3u8Downloader; null until that runs.
     */
    public String            downloadDir;
    /**
     * Passed to EvvitraSdkConfig in initEvvitraAd; the ad SDK asks this object which device data
     * it may use and reads the values from it.
     */
    public EvvitraPrivateController privateController = new EvvitraPrivateController() {

        @Override
        public String getOaid() {
            return AppConfig.store.getString("OAID");
        }

        @Override
        public boolean isCanUseGaid() {
            return true;
        }

        @Override
        public String getImei() {
            return "";
        }

        //首次启动时不读取安装列表
        @Override
        public boolean isCanReadAppList() {
            // ISFIRST is the same flag isFirstRun reads; while it is true the SDK may not read the
            // installed-app list, and once it is false or was never written it may.
            boolean isFrist = AppConfig.store.getBoolean("ISFIRST", false);
            return !isFrist;
        }

        @Override
        public boolean isCanUseLocation() {
            return true;
        }

        @Override
        public EvvitraLocation getLocation() {
            // Returns a fixed location built from 10.0 for each of its three values; no device
            // position is read here.
            return new EvvitraLocation(10.0D, 10.0D, 10.0D);
        }

        @Override
        public boolean isCanUsePhoneState() {
            return true;
        }
    };

    /**
     * Runs when the platform creates the Application object, before attachBaseContext and
     * onCreate, so the share platforms are configured before initUmeng calls UMShareAPI.get.
     */
    public BesApplication() {
        PlatformConfig.setWeixin(AesUtil2.decrypt(""), AesUtil2.decrypt(""));
        PlatformConfig.setWXFileProvider("com.lanvezo.app.fileprovider");
        PlatformConfig.setSinaWeibo("", "", "http://sns.whalecloud.com");
        //QQ分享
        PlatformConfig.setQQZone("", "");
        PlatformConfig.setQQFileProvider("com.tencent.sample2.fileprovider");
    }

    /**
     * Scans the running processes for the entry whose pid matches this process and returns its
     * name. Returns null for a null context, when nothing matches, or when the lookup throws, so
     * callers must handle null. For a process declared as ":push" the name is the package name
     * followed by ":push".
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) return null;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 初始化 SmartRefreshLayout 支持的下拉刷新、上拉加载更多
     */
    private void initSmartRefresh() {
        // Registers process-wide defaults, so each SmartRefreshLayout created afterwards gets
        // these settings plus a MyHeaderView and a MyFooteView; it runs first in initAppServices,
        // right after the privacy check.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setDragRate(1);
            layout.setDisableContentWhenLoading(true);
            layout.setDisableContentWhenRefresh(true);
            layout.setEnableScrollContentWhenRefreshed(true);
            layout.setEnableScrollContentWhenLoaded(true);
            layout.setEnableAutoLoadMore(true);
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置主题颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new MyHeaderView(context, 1);

        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new MyFooteView(context, 1));
    }

    /**
     * 获取当前的下载目录
     *
     * @return
     */
    public static String getDownloadDir(BesApplication besApplication) {
        // Returns null until initM3u8Downloader has run, and that happens only after privacy is
        // agreed.
        return besApplication.downloadDir;
    }

    /**
     * 初始化默认下载路径
     */
    private void initM3u8Downloader() {
        // Example: an SD path of /storage/emulated/0 becomes
        // /storage/emulated/0/bestv/m3u8Downloader; an empty path falls back to the app's private
        // files directory.
        downloadDir = SDCardUtils.getSDCardPathByEnvironment();
        //处理路径为空情况,使用内置目录
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = getFilesDir().getPath() + "/bestv/m3u8Downloader";
        } else {
            downloadDir += "/bestv/m3u8Downloader";
        }
        //初始化默认配置
        DownloadController.getInstance().init(downloadDir);
        // DownloadController already has the new root at this point. Without
        // WRITE_EXTERNAL_STORAGE the rest is skipped, and resetDownloadPreTasks is not called here
        // at all.
        if (com.hjq.permissions.XXPermissions.isGranted(this.getApplicationContext(),
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // An older m3u8Downloader folder under DownloadPathUtils' storage directory is moved
            // into downloadDir on a background thread. Pending tasks are reset only after the
            // move, so they see the files in their new place; if the move throws, the error is
            // printed and the reset is skipped.
            if (FileUtils.isFileExists(DownloadPathUtils.getStorageDir(this).getPath() + "/m3u8Downloader")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The context comes from CastManager, which onCreate gave the
                            // application context before anything else ran.
                            FileUtils.move(DownloadPathUtils.getStorageDir(CastManager.getInstance()
                                    .getContext()).getPath() + "/m3u8Downloader", downloadDir);
                            DownloadController.getInstance().resetDownloadPreTasks(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } else {
                // With no old folder there is nothing to move, so the reset runs at once on the
                // calling thread.
                DownloadController.getInstance().resetDownloadPreTasks(null);

            }

        }


    }

    private void initDatabase() {
        // Uses the static instance as its context, so it must run after onCreate has assigned it.
        // getWritableDatabase opens or creates the file on this thread, including any schema
        // creation or upgrade the helper performs.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(instance, "");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    private void loadIjkLibraries() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
        } catch (UnsatisfiedLinkError e) {
            // No native player libraries for this ABI: the Exo-based players still work.
            e.printStackTrace();
        }
    }

    private void initPreloader() {
        // The builder gets these values as written: 200 preload tasks, 2,048,000,000 cache bytes
        // (about 1.9 GiB), 5 concurrent tasks, 1,024,000 preload bytes, a 20-second timeout and a
        // thread priority of -8.
        BestTVPreloaderConfig config = new BestTVPreloaderConfig.Builder(this)
                .setMaxPreloadTasks(200)
                .setMaxCacheBytes(2048000000L)
                .setConcurrentTasks(5)
                .setPreloadBytes(1024000L)
                .setTimeoutSeconds(20)
                .setThreadPriority(-8)
                .setLogEnabled(false)
                .setCacheEnabled(true)
                .build();
        BestTVPreloader.getInstance().init(config);
    }

    private void initTypefaces() {
        typefaceRegular = FontUtils.getPingFangMedium2();
        typefaceMedium = FontUtils.getPingFangLight();
        typefaceSemibold = FontUtils.getPingFangMedium();
        typefaceBold = FontUtils.getPingFangRegular();
    }

    public static BesApplication getInstance() {
        return instance;
    }

    public Typeface getTypefaceRegular() {
        return typefaceRegular;
    }

    public Typeface getTypefaceMedium() {
        return typefaceMedium;
    }

    public Typeface getTypefaceSemibold() {
        return typefaceSemibold;
    }

    public Typeface getTypefaceBold() {
        return typefaceBold;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * From Android 9, WebView will not share one data directory between processes of the same app.
     * Any process whose name differs from the package name (the main process) therefore gets its
     * name as a suffix, and the main process keeps the default directory. The name is looked up
     * through getInstance(), so instance must already be set, and any failure is only printed.
     */
    public static void setWebViewDataDirectorySuffix(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                String processName = getCurrentProcessName(BesApplication.getInstance());

                if (!context.getPackageName().equals(processName)) {

                    WebView.setDataDirectorySuffix(processName);

                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initAnalysys() {

        AnalysysAgent.setDebugMode(this, 0);

        AnalysysConfig config = new AnalysysConfig();
        // DEBUG comes from app.config.AppConfig, a different class from the imported
        // app.util.AppConfig that every other line here uses.
        if (!app.config.AppConfig.DEBUG) {
            config.setAppKey("");
        } else {
            config.setAppKey("YOUR_ANALYSYS_TEST_APP_KEY");
        }

        // When the meta-data is absent, the log line shows "null" because of the string
        // concatenation, and the channel is set to an empty string.
        String channelNum = AppUtils.getMetaDataString(this,
                "ANALYSYS_CHANNEL");
        Log.e("channelNumber", channelNum + "");
        if (!TextUtils.isEmpty(channelNum)) {
            config.setChannel(channelNum);
        } else {
            config.setChannel("");
        }

        config.setAutoTrackPageView(false);
        config.setAutoTrackDeviceId(true);
        config.setNeedDeduplication(true);
        config.setAllowTimeCheck(false);
        config.setAutoProfile(true);//自动采集设备属性
        config.setAutoInstallation(true);
        config.setEncryptType(EncryptEnum.AES);

        //设置数据上传URL
        AnalysysAgent.setUploadURL(this, "https://analysis.streaming.example");

        // 注册数据端接口属性
        EventTracker.registerDataPortProperty(this);

        // 注册内容模块属性
        EventTracker.registerContentModuleProperty(this);

        // 注册设备号字段
        EventTracker.registerDeviceIdProperty(this);

        // 注册h5版本号
        EventTracker.registerH5VersionProperty(this);

        // 注册等级属性
        EventTracker.resetGradeProperty(this);

        // Every start that reaches this point resets the exit mode to 1, before the module-type
        // property is registered.
        AppConfig.setExitMode(1);

        // 注册模式选择属性
        EventTracker.registerModuleTypeProperty(this);
        //初始化SDK
        AnalysysAgent.init(this, config);
    }

    private void initCrashHandler() {
        // Read before CrashHandlerUtils.install, so it holds whichever handler was in place
        // beforehand; the black-screen callback forwards to it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandlerUtils.install(this, new CrashCallback() {
            @Override
            public void onExceptionCaught(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onMayBeBlackScreen(Throwable e) {
                // The report is made against the main thread, whichever thread hit the problem;
                // giving a RuntimeException to the earlier handler normally ends the process the
                // same way an uncaught crash would.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                defaultHandler.uncaughtException(thread, new RuntimeException("black screen"));
            }

            @Override
            public void onUncaughtExceptionHappened(Thread t, Throwable e) {
                // This only logs; any further handling is left to CrashHandlerUtils.
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + t + "<---", e);
            }

            @Override
            public void onEnterSafeMode() {
            }
        });
    }

    /**
     * Installs a 30 * 1024 * 1024 = 31,457,280-byte response cache under cache/http for
     * HttpURLConnection traffic; if installing fails, the app runs without the cache and only logs
     * the error.
     */
    private void initHttpCache() {
        try {
            File cacheDir = new File(getCacheDir(), "http");
            HttpResponseCache.install(cacheDir, 30 * 1024 * 1024);
        } catch (Exception e) {
            Log.e("Cache", "HTTP response cache installation failed", e);
        }
    }

    /**
     * Registered on ProcessLifecycleOwner near the end of initAppServices, so it follows the
     * foreground state of the whole app rather than one screen. ON_START and ON_RESUME arrive when
     * the first activity appears, and ON_PAUSE and ON_STOP arrive after a short delay once the
     * last one goes away. Rotating a screen does not produce these events.
     */
    public class ApplicationObserver implements LifecycleObserver {
        /**
         * stopTime is nonzero only between an ON_STOP and the next ON_START; startTime marks the
         * most recent ON_START.
         */
        public long stopTime;
        public long startTime;

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        private void onAppResume() {
            // app切到前台
            //关闭后台播放服务
            try {
                // Coming back to the foreground ends background audio, so the player on screen
                // takes over; CastManager's loading flag is cleared as well.
                if (ServiceUtils.isServiceRunning(AudioPlayerService.class)) {
                    stopService(new Intent(getApplicationContext(),
                            AudioPlayerService.class));
                }
                CastManager.getInstance().setLoading(false);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        private void onAppPause() {
            // app切到后台
            try {
                // On Android 8 and later a service started while the app leaves the foreground
                // needs startForegroundService, and the service must then call startForeground
                // within the system's time limit or it is stopped.
                if (shouldBackgroundPlay()) {
                    if (!ServiceUtils.isServiceRunning(AudioPlayerService.class)) {
                        Intent intent = new Intent(getApplicationContext(), AudioPlayerService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void onAppBackground() {
            // The tracked duration is the foreground stretch that just ended: a startTime of
            // 10,000 and a stopTime of 70,000 send 60,000 ms. Without privacy agreement only the
            // timestamp and the "isBackground" flag are written.
            stopTime = System.currentTimeMillis();
            AppConfig.store.putBoolean("isBackground", true);
            if (BesApplication.this.isPrivacyAgreed()) {
                EventTracker.trackBackground(BesApplication.getInstance(), stopTime - startTime);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onAppForeground() {
            startTime = System.currentTimeMillis();
            CastManager.getInstance().setTimestamp(startTime);
            // Reads "background_play" with a default of false, the same switch that
            // shouldBackgroundPlay checks first.
            Boolean isBack = SPUtils.getInstance().getBoolean("background_play");
            // 在后台超过一小时后回到前台
            if (stopTime > 0L && startTime - stopTime > 60 * 60 * 1000 && !PlayerManager.getInstance().isAttached() && !isBack) {
                CastManager.getInstance().setVipUser(true);
            } else {
                CastManager.getInstance().setVipUser(false);
            }
            // Cleared so that a later ON_START without a new ON_STOP cannot reuse this gap.
            stopTime = 0L;
        }
    }

    /**
     * Finishes each activity registered through addToActivityList; the entries stay in the list
     * afterwards.
     */
    public void finishActivityList(){
        for(Activity activity:activityList){
            activity.finish();
        }
    }

    /**
     * After a sign-in on the register screen, once it started the next screen: closes that screen and
     * the screens kept behind it, which show the signed-out state; the next screen reads the saved user.
     */
    public void onLoginSuccess() {
        finishActivityList();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void onCreate() {
        super.onCreate();

        // CastManager gets the application context first; initM3u8Downloader later reads it back
        // through CastManager.getInstance().getContext().
        CastManager.getInstance().setContext(getApplicationContext());
        activityList = new ArrayList<>();
        ActivityStack.init(this);
        // AppConfig.init must come before anything that reads AppConfig.store, including the
        // isPrivacyAgreed checks in initUmeng and initAppServices.
        AppConfig.init(this);
        secondaryActivityList = new ArrayList<>();
        tertiaryActivityList = new ArrayList<>();
        // Set only here: after ActivityStack and AppConfig are initialized, but before initUmeng
        // and initAppServices call getInstance().
        instance = this;
        appResources = this.getResources();
        // This font loads whatever the privacy state is, unlike the typefaces that initTypefaces
        // fills later.
        FontLoader.loadFont(this, "PINGFANG_REGULAR.otf");
        //初始化Umeng sdk
        initUmeng();

        // Without privacy agreement this returns at once, so none of the SDKs it starts run in
        // that case.
        initAppServices();
    }

    /**
     * Every resource lookup resets the font scale to 1, so the system font-size setting never
     * enlarges the app's text. A user setting of 1.3 is overwritten before res is returned, while
     * the default of 1.0 returns res unchanged.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1)//非默认值
        {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
    public static Resources getAppResources() {
        return appResources;
    }
    public boolean isMasking() {
        return AppConfig.store.getBoolean("ISMASKING", true);
    }

    public boolean isEduHome() {
        return AppConfig.store.getBoolean("ISEDUHOM");
    }

    /**
     * The checks run in this order and the first match wins: mode one gives "1001", mode two
     * "1003", mode three "1002", and any other mode "1004".
     */
    public String getChannelCode() {
        String channelCode;
        if (AppConfig.isModeOne()) {
            channelCode = "1001";
        } else if (AppConfig.isModeTwo()) {
            channelCode = "1003";
        } else if (AppConfig.isModeThree()) {
            channelCode = "1002";
        } else {
            channelCode = "1004";
        }
        return channelCode;
    }

    public String getGradeCode() {
        return AppConfig.store.getString("GRADECODE");
    }

    public String getGradeId() {
        return AppConfig.store.getString("GRADEID");
    }

    public String getRoleName() {
        return AppConfig.store.getString("ROLE_NAME");
    }

    public boolean isHelpFeedback() {
        return AppConfig.store.getBoolean("ISHELPFEEDBACK", false);
    }

    public boolean isSport() {
        return AppConfig.store.getBoolean("ISSPORT");
    }

    public String getLauncherJumpJson() {
        return AppConfig.store.getString("LAUNCHERJUMPJSON");
    }

    public boolean isPopupContent() {
        return AppConfig.store.getBoolean("POPUPCONTENT", true);
    }

    public boolean isTeenagers() {
        return AppConfig.store.getBoolean("ISTEENAGERS", false);
    }

    public String getGardeJson() {
        return AppConfig.store.getString("gardejson");
    }

    /**
     * Each mode keeps its own history JSON: mode one reads history_record, mode two reads
     * history_record_child, and every other mode, mode three included, reads history_record_edu.
     */
    public SearchHistoryRecordBean getHistoryRecord() {
        if (AppConfig.isModeOne()) {
            return GsonUtils.fromJson(AppConfig.store.getString("history_record"), SearchHistoryRecordBean.class);
        } else {
            if (AppConfig.isModeTwo()) {
                return GsonUtils.fromJson(AppConfig.store.getString("history_record_child"), SearchHistoryRecordBean.class);
            } else {
                return GsonUtils.fromJson(AppConfig.store.getString("history_record_edu"), SearchHistoryRecordBean.class);
            }
        }
    }

    /** Teen mode: the teen time limit, the skipped popups and the bucket code all follow "ISQSN". */
    public boolean isEmptyKeyFlag() {
        return AppConfig.store.getBoolean("ISQSN", false);
    }

    public String getEmptyKeyValue() {
        return AppConfig.store.getString("");
    }

    public boolean isSdOrXt() {
        return AppConfig.store.getBoolean("ISSDORXT", false);
    }

    /**
     * Reads the song_record key, which is separate from the per-mode histories in
     * getHistoryRecord.
     */
    public SearchHistoryRecordBean getSearchHistoryRecord() {
        return GsonUtils.fromJson(AppConfig.store.getString("song_record"), SearchHistoryRecordBean.class);
    }

    public String getPpUrl() {
        return AppConfig.store.getString("PPURL", "");
    }

    public String getMxmStopImg() {
        return AppConfig.store.getString("MXMSTOPIMG");
    }

    public int getWelcomeVersionCode() {
        return AppConfig.store.getInt("WELCOMEVERSIONCODE", 0);
    }

    /************************************** AppSettings **************************************/

    /**
     * 是否已经显示模式选择弹窗
     *
     * @return
     */
    public boolean isModelSelectShown() {
        return AppConfig.store.getBoolean("MODELSELECTISSHOW", false);
    }

    public boolean isCheckNewMode() {
        return AppConfig.store.getBoolean("check_new_mode", false);
    }

    /**
     * Never returns null: with no stored user_info it returns a new User, and the callers below
     * check dt before using it.
     */
    public User getUserEntity() {
        String userStr = AppConfig.store.getString("user_info");
        if (!TextUtils.isEmpty(userStr)) {
            return User.parse(userStr);
        }
        return new User();
    }

    /**
     * Falls back to 0 days when there is no user or no dt.
     */
    public int getVipDaysRemaining() {
        Entity user = this.getUserEntity();
        if (user != null && user.dt != null) {
            return ((User) user.dt).vipDaysRemaining;
        }
        return 0;
    }

    /**
     * Returns null, not an empty string, when no user data is stored.
     */
    public String getToken() {
        Entity user = this.getUserEntity();
        if (user != null && user.dt != null) {
            return ((User) user.dt).token;
        }
        return null;
    }

    public boolean isBlackWhite() {
        return AppConfig.store.getBoolean("black_white", false);
    }

    public boolean isVideoDetailsDialog() {
        return AppConfig.store.getBoolean("ISVIDEODETAILSDIALOG", false);
    }

    public String getSceneInterestPopUp() {
        return AppConfig.store.getString("SCENE_INTEREST_POP_UP", "");
    }

    public String getSceneSearch() {
        return AppConfig.store.getString("SCENE_SEARCH", "");
    }

    public String getSceneSportZoneMiddlePopUp() {
        return AppConfig.store.getString("SCENE_SPORT_ZONE_MIDDLE_POP_UP", "");
    }

    public String getSceneUserCenterPopUp() {
        return AppConfig.store.getString("SCENE_USER_CENTER_POP_UP", "");
    }

    public boolean isWifiOpen() {
        return AppConfig.store.getBoolean("wifi_open", true);
    }

    public boolean isDownKeyWifiOpen() {
        return AppConfig.store.getBoolean("DOWN_KEY_WIFI_OPEN", false);
    }

    public boolean isSpotTipShown() {
        return AppConfig.store.getBoolean("SPOTTIPSHOW", true);
    }

    /**
     * "background_play" takes priority: when it is on, the long list of playback screens decides
     * and the tiktok flag is never read. When only "tiktok_background_play" is on, just the two
     * short-video screens, or AdultActivity while CastManager is loading, qualify. With both off
     * the result is false. Example: background_play off, tiktok on, TiktokSpotActivity on top
     * gives true.
     */
    public boolean shouldBackgroundPlay() {
        Boolean isback = SPUtils.getInstance().getBoolean("background_play", false);

        Boolean isback_tiktok = SPUtils.getInstance().getBoolean("tiktok_background_play", false);

        if (isback) {

            return com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof RevisionVideoDetailsActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof NewsDetailsActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof ChildNewVideoDetailsActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof PortraitLiveActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof AdultSingleVideoDetailsActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof ExoSportsDateLiveActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof EduVideoDetailsActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof CourseUnitActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof TiktokSpotActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof AlbumTiktokSpotActivity
                    || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof EduFullScreenActivity
                    || (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof AdultActivity && CastManager.getInstance().isLoading());


        } else if (isback_tiktok) {
            return (com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof AdultActivity && CastManager.getInstance().isLoading()) || com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof TiktokSpotActivity|| com.blankj.utilcode.util.ActivityUtils.getTopActivity() instanceof AlbumTiktokSpotActivity;
        }

        return false;
    }

    public int getExitMode() {
        return AppConfig.store.getInt("exit_mode", 1);
    }

    public String getExitRole() {
        return AppConfig.store.getString("exit_role");
    }

    public boolean isLiveTz() {
        return AppConfig.store.getBoolean("LIVETZ", false);
    }

    public String getNickname() {
        return AppConfig.store.getString("NICKNAME");
    }

    /**
     * Gives "2002" while teen mode (ISQSN) is on and "2001" otherwise.
     */
    public String getBucketCode() {
        return BesApplication.getInstance().isEmptyKeyFlag() ? "2002" : "2001";
    }

    /**
     * Only mode three with a stored grade name passes that name through. Mode three with GRADENAME
     * "Grade 3" gives "Grade 3"; mode one, or an empty name, gives "0".
     */
    public String getGradeLevel() {
        String gradeLevel = "";
        if (AppConfig.isModeThree() && !TextUtils.isEmpty(getGradeName())) {
            gradeLevel = getGradeName();
        } else {
            gradeLevel = "0";
        }
        return gradeLevel;
    }

    public int getYjCount() {
        return AppConfig.store.getInt("YJCOUNT", 0);
    }

    public boolean isVip() {
        return AppConfig.store.getBoolean("ISVIP");
    }

    public boolean isCard() {
        return AppConfig.store.getBoolean("ISCARD", false);
    }

    public boolean isEldVideoShown() {
        return AppConfig.store.getBoolean("ELDVIDEOISSHOW", false);
    }

    public long getUpdateTime() {
        return AppConfig.store.getLong("UPDATETIME", 0L);
    }

    public String getWebClearDay() {
        return AppConfig.store.getString("WEBCLEARDAY", "");
    }

    public String getGradeName() {
        return AppConfig.store.getString("GRADENAME");
    }

    public boolean isSetting() {
        return AppConfig.store.getBoolean("ISSETTING", false);
    }

    public boolean isWelcome() {
        return AppConfig.store.getBoolean("ISWELCOME", false);
    }

    /** The mobile-data tip before playback; the same "net_tip" flag as isNetTipEnabled. */
    public boolean isDefaultEnabled() {
        return AppConfig.store.getBoolean("net_tip", true);
    }

    /** The one-time mute tip of the children's recommend page ("rmd_mute_tip"), written off there once shown. */
    public boolean isDefaultEnabledAlt() {
        return AppConfig.store.getBoolean("rmd_mute_tip", true);
    }

    /**
     * This flag gates initUmeng, initAppServices and background tracking; it stays false until
     * ISYS is stored as true.
     */
    public boolean isPrivacyAgreed() {
        return AppConfig.store.getBoolean("ISYS", false);
    }

    /** Night skin: callers pick the dark placeholders and light text with it. */
    public boolean isFeatureDisabled() {
        return isNightMode();
    }

    public boolean isExtraFlag() {
        return AppConfig.store.getBoolean("", false);
    }

    public boolean isExtraFlagAlt() {
        return AppConfig.store.getBoolean("", false);
    }

    /**
     * The key is "vip" plus the suffix, so the suffix "Level" reads "vipLevel"; an empty or null
     * suffix returns "" without touching the store.
     */
    public String getVipInfo(String keySuffix) {
        if (!TextUtils.isEmpty(keySuffix)) {
            return AppConfig.store.getString("vip" + keySuffix, "");
        }
        return "";
    }

    public boolean isEmptyKeySet() {
        return AppConfig.store.getBoolean("");
    }

    public boolean isGg() {
        return AppConfig.store.getBoolean("ISGG", false);
    }

    public boolean isSus() {
        return AppConfig.store.getBoolean("ISSUS", false);
    }

    public boolean isCheckChange() {
        return AppConfig.store.getBoolean("check_change", false);
    }

    public boolean isUserGuide() {
        return AppConfig.store.getBoolean("user_guide", true);
    }

    public boolean isKidGuide() {
        return AppConfig.store.getBoolean("kid_guide", true);
    }

    /**
     * Prefers the signed-in user's id and falls back to AnalysysAgent's distinct id both when no
     * user data is stored and when the stored id is empty.
     */
    public String getDistinctId() {
        Entity user = this.getUserEntity();
        if (user != null && user.dt != null) {
            if (TextUtils.isEmpty(((User) user.dt).id)) {
                return AnalysysAgent.getDistinctId(getInstance());
            }
            return ((User) user.dt).id;
        }
        return AnalysysAgent.getDistinctId(getInstance());
    }

    public String getOaid() {
        return AppConfig.store.getString("OAID");
    }

    public int getLoginDialogDay() {
        return AppConfig.store.getInt("LOGINDIALOGDAY", 0);
    }

    public long getLoginDialogTime() {
        return AppConfig.store.getLong("LOGINDIALOGTIME", 0L);
    }

    public String getNotificationExtras() {
        return AppConfig.store.getString("NOTIFICATIONEXTRAS");
    }

    public void initAppServices() {

        BesApplication instance = BesApplication.getInstance();
        // Returns before any setup when privacy is not agreed, so wxApi, the typefaces,
        // daoSession, downloadDir and the lifecycle observer all stay unset.
        if (!instance.isPrivacyAgreed()) return;
        initSmartRefresh();
        // Utils.init runs ahead of the ScreenUtils calls below and the ServiceUtils and SPUtils
        // calls in the observer, all of which use the application it stores.
        Utils.init(instance);
        //初始化Fresco
        Fresco.initialize(this);
        //微信sdk
        this.wxApi = WXAPIFactory.createWXAPI(this, "");
        //初始化字体
        initTypefaces();
        initAnalysys();
        //初始化数据库
        initDatabase();
        loadIjkLibraries();
        // playCountA takes the shorter screen side and playCountB the longer one, whatever the
        // orientation: 1080 x 2340 and 2340 x 1080 both give 1080 and 2340.
        AppConfig.playCountA = ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenWidth() : ScreenUtils.getScreenHeight();
        AppConfig.playCountB = ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        // The sports room, the ad player and AppUtils read the same sizes as screenWidth and screenHeight.
        AppConfig.screenWidth = AppConfig.playCountA;
        AppConfig.screenHeight = AppConfig.playCountB;
        System.loadLibrary("msaoaidsec");
        setWebViewDataDirectorySuffix(this);
        initCrashHandler();
        initM3u8Downloader();
        // the legacy screens' file downloads (DownloadSelectActivity, the downloads screen)
        DownloadTool.initFileDownloader(this);
        // its pair: pauses them off Wi-Fi, resumes them on Wi-Fi, saves a finished file's picture
        DownloadTool.registerDownloadService(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        initPreloader();
        CrashReport.initCrashReport(getApplicationContext(), "", false);
        // The init callback arrives later. Only a result code of 8000 leads to preLogin with a
        // 5000 ms timeout; there, code 7000 sets CastManager's dialog flag to true and any other
        // code sets it to false. If init reports another code, or until the callbacks arrive, the
        // flag keeps its previous value.
        JVerificationInterface.init(this, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                Log.e("onResult", "---" + code + "---" + content);
                if (code == 8000) {
                    JVerificationInterface.preLogin(BesApplication.getInstance(), 5000, new PreLoginListener() {
                        @Override
                        public void onResult(int code, String content, JSONObject jsonObject) {
                            Log.e("onResult", "是否支持一键登录--" + code);
                            if (code == 7000) {
                                CastManager.getInstance().setDialogShown(true);
                            } else {
                                CastManager.getInstance().setDialogShown(false);
                            }
                        }
                    });
                }
            }
        });

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Clears any launcher jump JSON left from an earlier run, on every start that passes the
        // privacy check.
        AppConfig.store.putString("LAUNCHERJUMPJSON", "");
        // Each call to initAppServices that passes the privacy check adds one more observer, so a
        // second call would deliver every event twice.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
        // Loading the skin is followed by restoreDefaultTheme and ISSKIN being set to false, so
        // isNightMode and isFeatureDisabled return false after each such start until the
        // appearance settings write ISSKIN again.
        skin.support.SkinCompatManager.withoutActivity(this).addInflater(new skin.support.app.SkinAppCompatViewInflater()).addInflater(new skin.support.design.app.SkinMaterialViewInflater
                ()).loadSkin();
        skin.support.SkinCompatManager.getInstance().restoreDefaultTheme();

        AppConfig.store.putBoolean("ISSKIN", false);
        CastManager.getInstance().setFullScreen(false);

        LelinkSourceSDK.getInstance().enableLogCache(true);
        initHttpCache();
        // The ad SDK is the last service started, after the HTTP cache.
        initEvvitraAd();
    }


    /**
     * Passes privateController, so the SDK asks it before using device data; personalized ads are
     * switched on before init runs.
     */
    public void initEvvitraAd() {
        EvvitraSdkConfig sdkConfig = new EvvitraSdkConfig.Builder()
                .setAppId("")
                .setAppKey("")
                .setEnableLog(true)
                .setPrivateController(privateController) //个人敏感信息保护控制器
                .build();
        EvvitraSDk.setPersonalizedAdState(true);
        EvvitraSDk.init(this, sdkConfig);
    }
    /**
     * Needs the wxApi created in initAppServices; the version constant is compared exactly as
     * written.
     */
    public boolean isWxApiSupported() {
        return wxApi.getWXAppSupportAPI() >= 570425345;
    }

    /************************************** AppSettings **************************************/

    public String getPhone() {
        return AppConfig.store.getString("PHONE");
    }

    /**
     * Starts at "86" and keeps that value only when reading the user throws, for example when dt
     * is null; a stored user without a code returns that field as it is, which may be null.
     */
    public String getPhoneCode() {
        String phoneCode = "86";
        try {
            Entity user = this.getUserEntity();
            phoneCode = ((User) user.dt).phoneCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneCode;
    }

    public String getPhoneNumber() {
        Entity user = this.getUserEntity();
        if (user != null && user.dt != null && !TextUtils.isEmpty(((User) user.dt).phone)) {
            return ((User) user.dt).phone;
        }
        return "";
    }

    /**
     * Returns "0" for a signed-out user or for a stored user with no id.
     */
    public String getCurrentUserId() {
        Entity user = this.getUserEntity();
        if (user != null && user.dt != null && !TextUtils.isEmpty(((User) user.dt).id)) {
            return ((User) user.dt).id;
        }
        return "0";
    }

    /**
     * Before privacy agreement only preInit runs and the method returns. After agreement it calls
     * UMShareAPI.get, runs the full init, turns on process events and sets automatic page
     * collection.
     */
    public void initUmeng() {

        if (!BesApplication.getInstance().isPrivacyAgreed()) {
            UMConfigure.preInit(this, "", "Umeng");
            return;
        }

        Log.e("umeng", "");

        UMShareAPI.get(this);
        UMConfigure.setLogEnabled(false);
        try {
            // Only logs the name and type of each field declared in UMConfigure; nothing is read
            // from or changed in them.
            Class<?> aClass = Class.forName("com.umeng.commonsdk.UMConfigure");
            Field[] fields = aClass.getDeclaredFields();
            for (Field field : fields) {
                Log.e("xxxxxx", field.getName() + "   " + field.getType().getName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        UMConfigure.init(this, "", "Umeng", 1
                , AesUtil2.decrypt(""));

        afterUmengInit();

        UMConfigure.setProcessEvent(true);
        /**
         * 页面数据采集模式：AUTO，自动统计页面
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }


    private void afterUmengInit() {
    }

    public boolean isWg() {
        return AppConfig.store.getBoolean("ISWG", false);
    }

    public boolean isUserLike() {
        return AppConfig.store.getBoolean("user_like", false);
    }

    public boolean isUserLogin() {
        return AppConfig.store.getBoolean("user_login", false);
    }

    public boolean isSmallWindowPlay() {
        boolean is_small_window_play = AppConfig.store.getBoolean("small_window_play", false);
        return is_small_window_play;
    }
    /**
     * "userSettings" holds a JSON array of keys the user has switched off. The loop returns false
     * at the first match and true when it reaches the last element without one: for ["a","b"], key
     * "b" gives false and key "c" gives true. No stored list, an empty list, a parse error, or a
     * null key against a non-empty list all end in true.
     */
    public boolean isUserSettingAllowed(String key) {
        try {

            List<String> list = new ArrayList<>();
            String string = AppConfig.store.getString("userSettings");

            if (!TextUtils.isEmpty(string)) {
                list.addAll((Collection) GsonUtils.fromJson(string, new TypeToken<List<String>>() {
                }.getType()));

                if (!ObjectUtils.isEmpty(list)) {
                    for (int i = 0;i<list.size();i++) {
                        if (key.equals(list.get(i))) {
                            return false;
                        } else if (i == list.size()-1) {
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Adding the same activity twice keeps a single entry; the list is created in onCreate, so
     * calls must come after that.
     */
    public void addToActivityList(Activity activity) {

        if (!activityList.contains(activity)) {

            activityList.add(activity);
        }

    }

    public void addToSecondaryActivities(Activity activity) {

        if (!secondaryActivityList.contains(activity)) {

            secondaryActivityList.add(activity);

        }

    }

    public void addToTertiaryActivities(Activity activity) {

        if (!tertiaryActivityList.contains(activity)) {

            tertiaryActivityList.add(activity);

        }

    }

    /**
     * Finishes each activity in the secondary group; the tertiary method below does the same for
     * its own list, and neither clears its list.
     */
    public void finishSecondaryActivities() {

        for (Activity activity : secondaryActivityList) {

            activity.finish();

        }
    }

    public void finishTertiaryActivities() {

        for (Activity activity : tertiaryActivityList) {

            activity.finish();

        }
    }


    /**
     * MultiDex.install loads the extra dex files on releases before Android 5.0 and does nothing
     * on later ones; it runs here so that happens before onCreate touches classes that may sit
     * outside the main dex.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * A missing or empty IS_CLICK value gives an empty map; otherwise fastjson parses the stored
     * JSON object into a HashMap.
     */
    public Map<String, Integer> getClickMap() {
        Map<String, Integer> storeMap = new HashMap<>();
        String click = AppConfig.store.getString("IS_CLICK");
        if (!TextUtils.isEmpty(click)) {
            storeMap = JSON.parseObject(click, HashMap.class);
        }
        return storeMap;
    }

    public String getInleJson() {
        return AppConfig.store.getString("INLEJSON", "");
    }

    /** Teen mode ("ISQSN"): time limit, skipped popups, blocked functions. */
    public boolean isTeenMode() {
        return isEmptyKeyFlag();
    }

    /** Functions closed in teen mode ask for it before they open. */
    public boolean isCurModel() {
        return isTeenMode();
    }

    /** Night skin, stored as "ISSKIN" by the appearance settings. */
    public boolean isNightMode() {
        return AppConfig.store.getBoolean("ISSKIN", false);
    }

    /** The one-time mute tip of the TV tabs ("tv_mute_tip"), written off there once shown. */
    public boolean isMuteTipEnabled() {
        return AppConfig.store.getBoolean("tv_mute_tip", true);
    }

    /** The mobile-data tip before playback ("net_tip"; off for seven days once dismissed). */
    public boolean isNetTipEnabled() {
        return AppConfig.store.getBoolean("net_tip", true);
    }

    public boolean isMobileNetTipEnabled() {
        return isNetTipEnabled();
    }

    /** Playback on mobile data waits for the user's consent while the net tip is on. */
    public boolean shouldBlockPlay() {
        // On Wi-Fi this is false whatever the tip setting says; on mobile data it is true until
        // net_tip is written false.
        return com.blankj.utilcode.util.NetworkUtils.isMobileData() && isMobileNetTipEnabled();
    }

    /** Set by LauncherActivity when the privacy dialog shows (first launch); AdultActivity clears it. */
    public boolean isFirstRun() {
        return AppConfig.store.getBoolean("ISFIRST", false);
    }

    public boolean isLoggedIn() {
        return isUserLogin();
    }

    public String getAvatar() {
        Entity user = getUserEntity();
        if (user != null && user.dt != null) {
            return ((User) user.dt).profilePicture;
        }
        return null;
    }

    /** Downloads over mobile data unless "download only on Wi-Fi" is on. */
    public boolean isMobileDownloadEnabled() {
        // DOWN_KEY_WIFI_OPEN stored as true gives false; if it was never written, the result is
        // true.
        return !isDownKeyWifiOpen();
    }

    /** Player gesture hints follow the user's guide setting. */
    public boolean isHintBlocked() {
        // user_guide defaults to true, so hints are not blocked until it is written false.
        return !isUserGuide();
    }

    /** A function the user hasn't switched off in the user settings. */
    public boolean isFunctionEnabled(String key) {
        return isUserSettingAllowed(key);
    }

    public boolean isFloatWindowEnabled() {
        return isSmallWindowPlay();
    }

    /** Autoplay on the education home page follows the Wi-Fi autoplay setting. */
    public boolean isEduPageEnabled() {
        return isWifiOpen();
    }

    /** The education home guide, written off ("ISEDUHOM") once tapped. */
    public boolean isEduHomeGuideShown() {
        return isEduHome();
    }

    /** One-key login ("ISYJLOGIN", from the launcher's config). */
    public boolean isAdvertisingEnabled() {
        return AppConfig.store.getBoolean("ISYJLOGIN", false);
    }
}
