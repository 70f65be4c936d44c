/*
 * Base activity for the app's screens. It pins the font scale to 1, makes the status bar immersive
 * on create, and re-styles it on each resume according to the app mode. It also runs three waiting
 * dialogs, which back, pause and dismissDialogs close together. Once privacy is agreed, onCreate
 * may request the OAID through DemoHelper and registers a connectivity receiver. The receiver
 * stores the network type in CastManager, and onDestroy unregisters it. onResume starts
 * BestvService when it is not running, and may relaunch the app after a background flag. onStart
 * and onStop attach and detach the shared floating window.
 */
package com.lanvezo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.service.BestvService;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.util.DemoHelper;

import app.dlna.NetStateUtil;
import app.ui.ChildWaitingDialog;
import app.ui.WaitingDialog;
import app.ui.OtherWaitingDialog;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.MainThreadHelper;
import app.util.DeviceInfoUtils;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import app.player.pip.PlayerManager;
import app.util2.floating.EnFloatingBuilder;

@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity implements DemoHelper.OaidListener {
    /**
     * context and activity both point to this activity, but only after onCreate assigns them, so
     * they are null before super.onCreate returns.
     */
    public Context context;
    public Activity activity;
    public DemoHelper demoHelper;
    public boolean stateFlag;

    /**
     * unregisterNetworkReceiver checks this flag, so an activity that never registered (privacy
     * not agreed) does not call unregisterReceiver.
     */
    public boolean receiverRegistered; // 标记广播是否注册
    /**
     * Each connectivity broadcast compares CastManager's stored network type with NetStateUtil.getNetworkType(), toasts
     * only when they differ, then stores NetStateUtil.getNetworkType() so the next broadcast compares against it.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() { // 广播接收者
        @Override
        public void onReceive(Context context, Intent intent) {
            // This string is the same action registerNetworkReceiver adds through
            // ConnectivityManager.CONNECTIVITY_ACTION.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // Starts as unavailable, so a missing ConnectivityManager, a null active network
                // or an exception while reading it all take the disconnect branch.
                boolean isNetworkUnavailable = true;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    try {
                        if (connectivityManager.getActiveNetworkInfo() != null) {
                            isNetworkUnavailable = !connectivityManager.getActiveNetworkInfo().isAvailable();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The disconnect toast appears only when the stored type differs from NetStateUtil.getNetworkType(), so
                // repeated broadcasts in the same state stay silent.
                if (isNetworkUnavailable) {
                    if (CastManager.getInstance().getNetworkType() != NetStateUtil.getNetworkType(context)) {
                        ToastUtil.showSmallToast("网络连接断开");
                    }
                } else {
                    // The data-usage warning fires only on a change into type 0. For example,
                    // stored 1 and current 0 toasts, while stored 0 and current 0 stays silent.
                    int networkType = NetStateUtil.getNetworkType(context);
                    if (CastManager.getInstance().getNetworkType() != networkType && networkType == 0) {
                        ToastUtil.showLongToast("当前为非Wi-Fi环境，请注意流量消耗");
                    }
                }
                // This runs after either branch, whether or not a toast was shown, so every
                // broadcast updates the baseline.
                CastManager.getInstance().setNetworkType(NetStateUtil.getNetworkType(context));
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Every finish, including ones called by subclasses, plays this exit animation pair, which
        // matches the enter pair used by start helpers such as BindingdeviceActivity.start.
        overridePendingTransition(R.anim.activity_out_enter, R.anim.activity_out_exit);
    }

    /**
     * This runs on every resource lookup, so a system font scale other than 1 is reset before text
     * sizes are resolved. For example, 1.3 becomes 1 and updateConfiguration reapplies it with the
     * current display metrics.
     */
    @Override public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            // 不接受字体放大，固定为 1 倍
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    // 获取OAID时的回调，记录获取到的OAID
    @Override
    public void onOaidObtained(String ids){
        // A null or empty id is ignored, so the stored OAID and the device-info request are left
        // untouched.
        if (!TextUtils.isEmpty(ids)){
            AppConfig.store.putString("OAID",ids);
            DeviceInfoUtils.requestDeviceInfo();
            Log.e("ids","---------ids="+ids);
        }
    }

    // 按当前模式显示对应的弹窗
    public void showAdDialog(){
        // Exactly one dialog type is shown: mode one uses WaitingDialog, mode four uses
        // OtherWaitingDialog, and every other mode uses ChildWaitingDialog.
        if (AppConfig.isModeOne()){
            WaitingDialog.showLoading(this);
        }
        else if (AppConfig.isModeFour()){
            OtherWaitingDialog.showLoading(this);
        }
        else {
            ChildWaitingDialog.showLoading(this);
        }
    }

    // 按当前模式刷新状态栏样式
    public void updateStatusBar() {
        // Passing false lets setStatusBarMode choose by top activity; true forces the light status
        // bar style.
        if (AppConfig.isModeOne()) {
            setStatusBarMode(this, false);
        } else {
            setStatusBarMode(this, true);
        }
    }

    // 有弹窗时先关闭弹窗，否则返回
    @Override public void onBackPressed() {
        // If any one dialog is showing, all three are dismissed and the back press is consumed, so
        // the page stays open.
        if (WaitingDialog.isWaitingShowing() || ChildWaitingDialog.isWaitingShowing() || OtherWaitingDialog.isWaitingShowing()){
            ChildWaitingDialog.dismissDialog();
            WaitingDialog.dismissDialog();
            OtherWaitingDialog.dismissDialog();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;

        try {
            // A registration failure is only logged so the activity still starts; onDestroy
            // unregisters the same instance.
            MainThreadHelper.getInstance().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // DemoHelper is created for every activity, but it is used below only when privacy has
        // been agreed.
        demoHelper = new DemoHelper(this);

        // Makes the status bar immersive with a dark style and no drawable; navigation values are
        // passed, but applyNavigation is false.
        UltimateBar.with(this)
                .statusDark(true)
                .statusDrawable(null)
                .applyNavigation(false)
                .navigationDark(false)
                .navigationDrawable(null)
                .create()
                .immersionBar();

        // Device-id requests and the network receiver wait for privacy consent; onDestroy repeats
        // this check before unregistering.
        if (BesApplication.getInstance().isPrivacyAgreed()){

            // 在允许的页面尝试请求设备号
            if (canShowActivity() && !AppConfig.isPaused){
                // The OAID is fetched only when none is cached; with a cached value it goes
                // straight to the device-info request.
                if (TextUtils.isEmpty(BesApplication.getInstance().getOaid())){
                    demoHelper.getDeviceIds(this, true, false, false);
                }
                else {
                    DeviceInfoUtils.requestDeviceInfo();
                }
            }
            // 初始化网络监听
            registerNetworkReceiver();
        }
    }


    /**
     * 注册网络变化广播接收者
     */
    private void registerNetworkReceiver() {
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * 判断当前渠道是否是广告渠道
     * @return true 当前渠道属于广告渠道
     *         false 当前渠道不属于广告渠道
     * */
    private boolean isAdChannel(){
        try {
            // The channel comes from manifest meta-data and is matched exactly and
            // case-sensitively against ten names. A missing value or any exception gives false.
            String channel = AppUtils.getMetaDataString(this,"ANALYSYS_CHANNEL");
            if (TextUtils.isEmpty(channel)){
                return false;
            }
            else if (channel.equals("toutiao")||channel.equals("toutiao_st")||channel.equals("toutiao_wc")){
                return true;
            }
            else if (channel.equals("kuaishou")||channel.equals("kuaishou_wc")||channel.equals("kuaishou_hx")){
                return true;
            }
            else if (channel.equals("gdt")||channel.equals("gdt_st")||channel.equals("gdt_hx")||channel.equals("gdt_zdt")){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前页面是否需要请求设备号 true需要 false不需要
     */
    private boolean canShowActivity() {
        try {
            // Uses the simple class name of ActivityUtils.getTopActivity(). LauncherActivity is always excluded.
            // AdultActivity is excluded only when the channel is not an ad channel and no OAID is
            // cached. Any exception gives true.
            String currentactivity = ActivityUtils.getTopActivity().getClass().getSimpleName();
            // Example: with AdultActivity on top, channel gdt gives true. The same activity with
            // no channel and no cached OAID gives false.
            if (isAdChannel() || !TextUtils.isEmpty(BesApplication.getInstance().getOaid())){
                if ("LauncherActivity".equalsIgnoreCase(currentactivity)) {
                    return false;
                }
            }
            else {
                if ("LauncherActivity".equalsIgnoreCase(currentactivity) || "AdultActivity".equalsIgnoreCase(currentactivity)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * @param isFull   true 时始终使用浅色状态栏样式，false 时按当前页面决定
     */
    @SuppressLint("InlinedApi")
    public void setStatusBarMode(Activity activity, boolean isFull) {
        try {
            View decorView = activity.getWindow().getDecorView();
            // When isFull is false, the decision uses the feature flag and seven activity names,
            // matched case-insensitively, rather than a per-activity setting.
            if (isFull) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // This uses the top activity from ActivityUtils, not the activity argument, so it
                // depends on which screen is in front at the time.
                String currentactivity = ActivityUtils.getTopActivity().getClass().getSimpleName();
                if (BesApplication.getInstance().isFeatureDisabled() || "RevisionVideoDetailsActivity".equalsIgnoreCase(currentactivity)
                        || "AdultSingleVideoDetailsActivity".equalsIgnoreCase(currentactivity) || "ExoSportsDateLiveActivity".equalsIgnoreCase(currentactivity) || "PortraitLiveActivity".equalsIgnoreCase(currentactivity)
                        || "TiktokSpotActivity".equalsIgnoreCase(currentactivity) || "AlbumTiktokSpotActivity".equalsIgnoreCase(currentactivity)
                        || "NewsDetailsActivity".equalsIgnoreCase(currentactivity)) {
                    // Leaving out LIGHT_STATUS_BAR keeps light status bar icons over these
                    // screens; all other screens get dark icons.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    public void setLayoutFullscreen(Activity activity, boolean isFull) {
        try {
            View decorView = activity.getWindow().getDecorView();
            if (isFull) {
                // This replaces every system UI flag, so a light status bar set earlier is cleared
                // as well.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // Masks out only the two layout flags and keeps the rest. For example,
                // LAYOUT_FULLSCREEN|LIGHT_STATUS_BAR becomes LIGHT_STATUS_BAR alone.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        try {
            if (BesApplication.getInstance().isPrivacyAgreed()){
                // BestvService is started only when ServiceUtils.isServiceRunning(BestvService.class) is false.
                if (!ServiceUtils.isServiceRunning(BestvService.class)){
                    Intent intent = new Intent(this, BestvService.class);
                    startService(intent);                }
                // 投屏中时移除悬浮窗
                if (CastManager.getInstance().isCastingActive() && !(this instanceof AdultActivity)) {
                    EnFloatingBuilder.getInstance().remove();
                }
                // Relaunches only when the background flag is set and bannerTitle is empty. The
                // flag is cleared first so the relaunched activities do not trigger again.
                if (AppConfig.store.getBoolean("isBackground",false) && TextUtils.isEmpty(AppConfig.bannerTitle)){
                    AppConfig.store.putBoolean("isBackground",false);
                    restartApp();
                }
                // The flag is cleared on every consented resume, so only the first resume after
                // going to background can relaunch.
                AppConfig.store.putBoolean("isBackground",false);
                // Without overlay permission the small-window playback preference is switched off.
                if(!Settings.canDrawOverlays(this))
                {
                    AppConfig.store.putBoolean("small_window_play",false);
                }
            }
            // This runs even without privacy consent; the player title is cleared unless
            // AdultActivity is on top.
            String currentactivity = ActivityUtils.getTopActivity().getClass().getSimpleName();
            if (!"AdultActivity".equalsIgnoreCase(currentactivity)) {
                PlayerManager.getInstance().setTitle("");
            }
            // Same mapping as updateStatusBar: mode one passes false, other modes pass true.
            setStatusBarMode(this, !AppConfig.isModeOne());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override protected void onStart() {
        super.onStart();
        // The floating window is attached in onStart and detached in onStop, so it follows
        // whichever activity is visible.
        EnFloatingBuilder.getInstance().attachToActivity(this);
    }
    @Override public void onStop() {
        super.onStop();
        EnFloatingBuilder.getInstance().detachFromActivity(this);
    }

    /**
     * 重启app
     */
    private void restartApp() {
        try {
            // If no launch intent is found, the exception from addFlags is caught and logged, and
            // the app keeps running without restarting.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finishAffinity();//结束当前应用的所有Activity
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration that follows
        // super.onCreate.
        MainThreadHelper.getInstance().unregister(this);
        super.onDestroy();
        if (BesApplication.getInstance().isPrivacyAgreed()){
            // 解注册广播
            unregisterNetworkReceiver();
        }
    }

    /**
     * These are empty hooks for subclasses; nothing in this class calls them.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    public void onStartup() {
    }

    public void onReady() {
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds the subclass's @BindView and @OnClick members right after inflation, so subclasses
        // must call setContentView before using bound views.
        ButterKnife.bind(this);
    }

    /**
     * 解注册广播接收者
     */
    public void unregisterNetworkReceiver() {
        try {
            // Exceptions from unregisterReceiver, such as unregistering a receiver that is not
            // registered, are caught and logged here.
            if (null != networkReceiver && receiverRegistered) {
                unregisterReceiver(networkReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭所有弹出
    public void dismissDialogs() {
        // Posted to the UI thread, so this can be called from network callbacks or other threads.
        runOnUiThread(() -> {
            try {
                ChildWaitingDialog.dismissDialog();
                WaitingDialog.dismissDialog();
                OtherWaitingDialog.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override protected void onPause() {
        // Dialogs are closed before super.onPause, so none stays attached once the activity leaves
        // the foreground.
        ChildWaitingDialog.dismissDialog();
        WaitingDialog.dismissDialog();
        OtherWaitingDialog.dismissDialog();
        super.onPause();
    }
}
