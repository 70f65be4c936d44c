/*
 * Hosts a full-screen video player whose content comes either from course ids, from a direct
 * stream URL or from a live-info object, passed in as intent extras by the static launchers. The
 * launchers start the screen only when the device is online. onCreate reads the extras and builds
 * the player callback, then setupPlayer configures the bound player and starts loading. The
 * lifecycle methods, the network listener and the headset receiver all act on that one player and
 * share the paused, pausedByHeadset, pauseOnBackground and lastPlayState flags to decide when to
 * hide panels or call resumePlayback. An orientation listener moves the player into landscape full
 * screen, and a QR scan in ScanBindDeviceActivity supplies the cast target.
 */
package com.lanvezo.app.video;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.BaseActivity;
import com.lanvezo.app.ui.MyCardlistActivity;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.videocontrol.EduIjkVideoPlayControl;

import app.util.AppUtils;
import app.util.ToastUtil;
import app.util.PermissionHelper;
import app.dlna.CastHelper;
import player.callback.PlayerViewCallback;
import app.util.PreferenceUtils;
import com.lanvezo.app.util.ScreenUtil;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EduFullScreenActivity extends BaseActivity {
    /**
     * 当前页面中播放器
     */
    @BindView(R.id.moviPlayerControl)
    public EduIjkVideoPlayControl moviPlayerControl;
    /**
     * Read from the intent in onCreate; setupPlayer passes these four to setPlayParams when isLive
     * is false.
     */
    public String titleId;
    public String subjectId;
    public String type;
    public String schoolId;
    public String schoolName;
    /**
     * Set from the liveInfoVO extra in setupPlayer, and only on the live path when there is no
     * jumpUrl.
     */
    public LiveInfoBean liveInfo;
    public boolean isHistory;
    public boolean isLive;
    public String jumpUrl;
    public String liveName;
    /**
     * Set by any RESULT_OK in onActivityResult; cleared by onViewReady and by non-OK results.
     */
    public boolean scanResultOk = false;
    public PlayerViewCallback playListener;
    /**
     * Set in onPause and cleared only when onResume actually resumes playback; while true, a WiFi
     * reconnect does not call setContinue.
     */
    public boolean paused = false;
    /**
     * Makes registerHeadsetReceiver register only once, and tells onDestroy whether there is
     * anything to unregister.
     */
    public boolean headsetReceiverRegistered = false;
    /**
     * Starts false and is never reset once the player's onResume callback sets it.
     */
    public boolean pauseOnBackground = false;
    public OrientationListener orientationListener;

    /**
     * Set on every headset connect; resumePlayback hides the top panels only when it is true, then
     * clears it.
     */
    public boolean pausedByHeadset = false;
    /**
     * Play state sampled in onPause; only the value 3 lets onResume and onWindowFocusChanged
     * resume or hide panels.
     */
    public int lastPlayState = 0;

    public double offsetX;
    public double offsetY;

    /**
     * screenMode becomes 1 after a portrait reading and 2 after a landscape one; screenState holds
     * the matching ActivityInfo constant. Both start at 0.
     */
    public int screenMode;
    public int screenState;
    /**
     * 上一次方向
     */
    public int lastOrientation;

    /**
     * Each launcher checks connectivity first and only shows a toast when offline;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. The liveInfoVO extra is
     * read back in setupPlayer when no jumpUrl is given.
     */
    public static void launchLive(Context context, LiveInfoBean liveInfoVO,boolean isLive) {
        if (NetworkUtils.isConnected()) {
            Intent i = new Intent(context, EduFullScreenActivity.class);
            i.putExtra("liveInfoVO", liveInfoVO);
            i.putExtra("isLive", isLive);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * No isLive extra is set, so onCreate defaults it to false and setupPlayer hands these ids to
     * setPlayParams.
     */
    public static void launchEdu(Context context, String titleId, String subjectId, String type, String schoolId) {
        if (NetworkUtils.isConnected()) {
            Intent i = new Intent(context, EduFullScreenActivity.class);
            i.putExtra("titleId", titleId);
            i.putExtra("subjectId", subjectId);
            i.putExtra("type", type);
            i.putExtra("schoolId", schoolId);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }
    /**
     * Same as launchEdu plus a schoolName extra, which onCreate stores in schoolName.
     */
    public static void launchEduWithSchoolName(Context context, String titleId, String subjectId, String type, String schoolId, String schoolName) {
        if (NetworkUtils.isConnected()) {
            Intent i = new Intent(context, EduFullScreenActivity.class);
            i.putExtra("titleId", titleId);
            i.putExtra("subjectId", subjectId);
            i.putExtra("type", type);
            i.putExtra("schoolId", schoolId);
            i.putExtra("schoolName", schoolName);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * Also sets isHistory, which setupPlayer forwards to the player through setHistoryJump.
     */
    public static void launchHistory(Context context, String titleId2, String titleId, String subjectId,
                                     String type, String schoolId, boolean isHistory) {
        if (NetworkUtils.isConnected()) {
            Intent i = new Intent(context, EduFullScreenActivity.class);
            i.putExtra("titleId", titleId);
            i.putExtra("subjectId", subjectId);
            i.putExtra("type", type);
            i.putExtra("schoolId", schoolId);
            i.putExtra("isHistory", isHistory);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * With isLive true, setupPlayer builds a one-entry quality list from jumpUrl and uses liveName
     * as the title.
     */
    public static void launchJumpUrl(Context context, String jumpUrl, String liveName, boolean isLive) {
        if (NetworkUtils.isConnected()) {
            Intent i = new Intent(context, EduFullScreenActivity.class);
            i.putExtra("jumpUrl", jumpUrl);
            i.putExtra("liveName", liveName);
            i.putExtra("isLive", isLive);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            ToastUtil.showSmallToastCentered("无法连接到网络");
        }
    }

    /**
     * Maps Bluetooth headset connection changes and wired plug events onto onHeadsetConnected and
     * onHeadsetDisconnected. Bluetooth events without a device extra are ignored, and a missing
     * state extra yields -1, which matches neither branch.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_CONNECTED) {            // 已连接
                    if (bluetoothDevice != null) {
                        //蓝牙耳机连接成功
                        onHeadsetConnected();
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {  // 已断开
                    if (bluetoothDevice != null) {
                        //蓝牙耳机连接断开
                        onHeadsetDisconnected();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A plug event without a state extra is ignored, and states other than 0 and 1
                // match neither branch.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        onHeadsetDisconnected();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        onHeadsetConnected();
                    }
                }
            }
        }
    };

    private void onHeadsetDisconnected() {
        resumePlayback();
    }

    private void onHeadsetConnected() {
        pausePlayback();
    }

    /**
     * Registered in setupPlayer and removed in onDestroy. On mobile data with the net tip enabled,
     * it hides the panels if playing and then puts the player in its no-network state; on WiFi it
     * calls setContinue unless the activity is paused.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (null != moviPlayerControl) {
                if (NetworkUtils.isMobileData() && BesApplication.getInstance().isNetTipEnabled()) {
                    if (null != moviPlayerControl) {
                        if (moviPlayerControl.isPlaying) {
                            moviPlayerControl.hideTopPanels();
                        }
                    }
                    moviPlayerControl.setNoNet();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (paused) {
                        return;
                    }
                    moviPlayerControl.setContinue();
                }
            }
        }

        @Override
        public void onDisconnected() {
        }
    };

    /**
     * Runs on headset connect: if the player is playing and the activity is not paused, it calls
     * the player's resumePlayback. It then sets pausedByHeadset whether or not the player was
     * touched.
     */
    private void pausePlayback() {
        if (null != moviPlayerControl && moviPlayerControl.isPlaying) {
            if (!paused) {
                moviPlayerControl.resumePlayback();
            }
        }
        pausedByHeadset = true;
    }

    /**
     * Runs on headset disconnect: hides the top panels only after an earlier connect and when the
     * play state is not 4, then clears the flag.
     */
    private void resumePlayback() {
        if (null != moviPlayerControl && moviPlayerControl.getCurrentPlayState() != 4 && pausedByHeadset) {
            moviPlayerControl.hideTopPanels();
        }
        pausedByHeadset = false;
    }

    /**
     * Shared list handed to playQualities; each live path clears it before rebuilding, so entries
     * never pile up across calls.
     */
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();

    /**
     * Must run before setupPlayer, which hands playListener to the player. The callbacks tie
     * player events to scanning, the card list, back handling, the cast clear dialog and headset
     * registration.
     */
    private void initPlayListener() {
        playListener = new PlayerViewCallback() {
            @Override
            public void onViewReady() {
                // Reset before each scan attempt; onActivityResult sets it again on RESULT_OK.
                scanResultOk = false;
                // Without camera permission the scanner is not opened; with it, the result returns
                // through onActivityResult under SCAN_REQUEST_CODE.
                if (!PermissionHelper.isGranted(EduFullScreenActivity.this, Manifest.permission.CAMERA)) {
                    requestPermissionGroups(new String[][]{{Manifest.permission.CAMERA}});
                } else {
                    startActivityForResult(new Intent(EduFullScreenActivity.this, ScanBindDeviceActivity.class),
                            ScanBindDeviceActivity.SCAN_REQUEST_CODE);
                }
            }

            @Override
            public void onResume() {
                // Later calls in onPause and onResume act only after this callback has
                // fired.
                pauseOnBackground = true;
            }

            @Override
            public void onError() {
                MyCardlistActivity.start(EduFullScreenActivity.this);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onBack() {
                // Goes through onBackPressed so the player is released the same way as with a
                // system back.
                onBackPressed();
            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onConfigLoaded(CastHelper.ClearCallback callback) {

                // The player's callback is passed to the dialog unchanged.
                CastHelper.showClearDialog(EduFullScreenActivity.this, callback);
            }

            @Override
            public void onSpeedChanged(int speedAll, double curSpeed) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {
                // Registration waits for the player's start; the guard in registerHeadsetReceiver
                // makes repeated onStart calls harmless.
                registerHeadsetReceiver();
            }

            @Override
            public void onStop() {
            }
        };
    }

    /**
     * Turns sensor angles into landscape full-screen requests. Example: 270 lies in 256–285 and
     * gives LANDSCAPE with mode 2; 90 lies in 76–105 and gives REVERSE_LANDSCAPE; 5 or 350 gives
     * PORTRAIT with mode 1. Other angles in 16–345, such as 200, keep the current mode and state,
     * so nothing changes.
     */
    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int tomode = screenMode;
            int toOrientation = screenState;
            // Storing the unknown value means the next valid reading is only recorded as a
            // baseline and not acted on.
            if (orientation == ORIENTATION_UNKNOWN) {
                // 手机平放时，检测不到有效的角度
                lastOrientation = orientation;
                return;
            }
            if (lastOrientation == ORIENTATION_UNKNOWN) {
                lastOrientation = orientation;
                return;
            }
            lastOrientation = orientation;
            if (orientation <= 345 && orientation > 15) {
                // Angles 166–195, the device held upside down, return without touching mode or
                // state.
                if (orientation <= 195 && orientation > 165) {
                    return;
                }
                //横屏
                if (orientation > 255 && orientation <= 285) {
                    toOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    tomode = 2;
                } else if (orientation <= 105 && orientation > 75) {
                    toOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    tomode = 2;
                }
            } else {
                //竖屏
                toOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                tomode = 1;
            }
            // Acts on a mode change or a direct flip between the two landscape sides. A switch to
            // portrait updates mode and state but makes no player call.
            if (tomode != screenMode
                    //和反向切换
                    || (screenState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && toOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                    || (screenState == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                    && toOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                screenMode = tomode;
                screenState = toOrientation;
                if (toOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // 0 and 8 are the values of SCREEN_ORIENTATION_LANDSCAPE and
                    // SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
                    moviPlayerControl.enterFullscreenWithOrientation(0);
                } else if (toOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    moviPlayerControl.enterFullscreenWithOrientation(8);
                }
            }
        }
    }

    /**
     * The same receiver is registered under two filters; the single unregisterReceiver call in
     * onDestroy removes both registrations.
     */
    private void registerHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            return;
        }

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter2);

        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, filter);

        headsetReceiverRegistered = true;
    }

    // Permission requests are not issued from this screen.
    private void requestPermissionGroups(String[]... permissionGroups) {
    }

    /**
     * Called in onCreate before setContentView; onWindowFocusChanged hides the bottom UI again
     * each time focus returns.
     */
    public void setFullScreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Set the content to appear under the system bars so that the
            // content
            // doesn't resize when the system bars hide and show.
            // Hide the navigation buttons when they are not used
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);

            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }


    /**
     * 设置播放器参数
     */
    public void setupPlayer() {
        // isLive chooses between two player modes and is also passed to setZbFull, which
        // onConfigurationChanged repeats after every rotation.
        if (isLive) {
            moviPlayerControl.setMode(104);
        } else {
            moviPlayerControl.setMode(103);
        }
        moviPlayerControl.setZbFull(isLive);
        moviPlayerControl.setDBSeekBarisScorll(false);
        moviPlayerControl.setType(1003);
        moviPlayerControl.setPlayListener(playListener);
        moviPlayerControl.setHistoryJump(isHistory);
        if (isLive) {
            // A direct URL takes precedence over the liveInfoVO extra. The single entry uses that
            // URL as both quality and original URL, with an empty live id.
            if (!TextUtils.isEmpty(jumpUrl)) {
                qualityList.clear();
                CurrentMediasBean.QualitysBean qualitysBean = new CurrentMediasBean.QualitysBean();
                qualitysBean.setQualityUrl(jumpUrl);
                qualitysBean.setOriginalUrl(jumpUrl);
                qualitysBean.setLiveId("");
                qualitysBean.setLiveTitle(liveName);
                qualityList.add(qualitysBean);
                moviPlayerControl.setRlook(true);
                moviPlayerControl.setTitle(liveName);
                moviPlayerControl.playQualities(qualityList, true, true);
            } else {
                liveInfo = (LiveInfoBean) getIntent().getSerializableExtra("liveInfoVO");
                // When canSee is false, no play call is made.
                if (liveInfo.canSee) {
                    loadLiveInfo(liveInfo.liveChannelVo);
                }
            }
        } else {
            moviPlayerControl.setPlayParams(titleId, subjectId, type, schoolId);
        }
        // An OrientationEventListener is created disabled; onWindowFocusChanged enables it only
        // when the auto-rotate setting reads 1.
        orientationListener = new  OrientationListener(this);
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    /**
     * Status 0 shows a toast and finishes after 2000 ms, posted on the player view so the finish
     * runs on the UI thread. Any other status gives one entry per server quality, each titled with
     * the channel name. If building throws partway, the exception is only printed and the entries
     * added before it are still played.
     */
    private void loadLiveInfo(LiveInfoBean.LiveInfo liveInfoBean) {
        try {
            if (liveInfoBean.status == 0) {
                ToastUtil.showSmallToastCentered("没有播放权益，两秒钟之后自动关闭");
                moviPlayerControl.postDelayed(this::finish,2000);
                return;
            } else {
                qualityList.clear();
                for (int i = 0; i < liveInfoBean.qualitys.size(); i++) {
                    LiveInfoBean.LiveInfo.QualitysBean bean = liveInfoBean.qualitys.get(i);
                    CurrentMediasBean.QualitysBean qualitysBean = new CurrentMediasBean.QualitysBean();
                    qualitysBean.setNeedVipType(bean.bitrateType);
                    qualitysBean.setQualityName(bean.qualityName);
                    qualitysBean.setPurchased(bean.purchased);
                    qualitysBean.setQualityShortName(bean.qualityShortName);
                    qualitysBean.setQualityUrl(bean.qualityUrl);
                    qualitysBean.setOriginalUrl(bean.qualityUrl);
                    qualitysBean.setLiveId("");
                    qualitysBean.setLiveTitle(liveInfoBean.channelName);
                    qualityList.add(qualitysBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        moviPlayerControl.setRlook(true);
        moviPlayerControl.setTitle(liveInfoBean.channelName);
        moviPlayerControl.playQualities(qualityList, true, true);
    }

    /**
     * scanResultOk is set for any RESULT_OK, but casting happens only for SCAN_REQUEST_CODE with
     * data present. The scanned text comes from the SCAN_RESULT extra set by
     * ScanBindDeviceActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            scanResultOk = true;
            if (requestCode != ScanBindDeviceActivity.SCAN_REQUEST_CODE ||
                    data == null) {
                return;
            }
            String scanResult = data.getStringExtra("SCAN_RESULT");
            moviPlayerControl.castCurrentContent(scanResult);
        } else {
            scanResultOk = false;
        }
    }

    /** The screen takes its turns itself: the bottom row is laid out again for the new orientation. */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        moviPlayerControl.setZbFull(isLive);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the player is then released and exited here rather than
        // waiting for onDestroy.
        super.onBackPressed();
        if (null != moviPlayerControl) {
            moviPlayerControl.release();
            moviPlayerControl.exitPlay();
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the window full-screen flag and the system UI flags are applied before the content
        // view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFullScreenFlags();
        setContentView(R.layout.activity_edu_full_screen);
        // Binding must come before setupPlayer, which uses moviPlayerControl directly.
        ButterKnife.bind(this);

        titleId = getIntent().getStringExtra("titleId");
        subjectId = getIntent().getStringExtra("subjectId");
        type = getIntent().getStringExtra("type");
        schoolId = getIntent().getStringExtra("schoolId");
        schoolName = getIntent().getStringExtra("schoolName");
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        Log.e("MyTag", "titleId:" + titleId + "   subjectId:" + subjectId);

        // initPlayListener comes before setupPlayer because setupPlayer hands playListener to the
        // player; jumpUrl, liveName and isLive are read here because setupPlayer needs them.
        initPlayListener();
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        liveName = getIntent().getStringExtra("liveName");
        isLive = getIntent().getBooleanExtra("isLive",false);
        setupPlayer();
    }

    @Override
    public void onDestroy() {
        // The player is torn down and nulled first, then the network listener, orientation
        // listener and headset receiver are detached. orientationListener is created in
        // setupPlayer during onCreate.
        super.onDestroy();
        if (null != moviPlayerControl) {
            moviPlayerControl.onDestroy();
            moviPlayerControl.releasePlayer();
            moviPlayerControl = null;
        }
        if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        orientationListener.disable();
        // Unregisters only when the receiver was registered.
        if (headsetReceiver != null && headsetReceiverRegistered) {
            unregisterReceiver(headsetReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused and lastPlayState recorded here decide what onResume and onWindowFocusChanged do
        // next. The play state is sampled after the player's own onPause.
        paused = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Boolean isBackgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");

        if (null != moviPlayerControl) {
            moviPlayerControl.onPause();
            lastPlayState = moviPlayerControl.getCurrentPlayState();
            // With background play off, the panels are hidden only once the player's onResume
            // callback has fired.
            if (!isBackgroundPlay && pauseOnBackground) {
                moviPlayerControl.hideTopPanels();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (scanResultOk) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Boolean isBackgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
        if (null != moviPlayerControl) {
            moviPlayerControl.onResume();
            // Resumes only after a pause, with background play off, the player's onResume callback
            // seen and a last sampled state of 3. paused is cleared only in this branch.
            if (paused && !isBackgroundPlay && pauseOnBackground && lastPlayState == 3) {
                moviPlayerControl.resumePlayback();
                paused = false;
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On focus gain, the bottom UI is hidden again and the orientation listener follows the
        // auto-rotate setting. Playback resumes if the last sampled state was 3.
        if (hasFocus) {
            ScreenUtil.hideBottomUIMenu(this);
            if (null != orientationListener) {
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            if (null != moviPlayerControl && lastPlayState == 3) {
                moviPlayerControl.resumePlayback();
            }

        } else {
            // On focus loss, the panels are hidden for state 3 unless background play is enabled.
            Boolean isBackgroundPlay = PreferenceUtils.getInstance().getBoolean("background_play");
            if (null != moviPlayerControl && lastPlayState == 3 && !isBackgroundPlay) {
                moviPlayerControl.hideTopPanels();
            }
        }
    }
}
