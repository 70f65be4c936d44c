/*
 * Hosts a news topic's video list with an inline player on top, where picking a tile, finishing a
 * clip or returning from the floating window decides which item plays. The flow runs onCreate →
 * initPlayer/initRecyclerView → loadNews → selectItem → playNews, which feeds mv a single quality
 * entry. The Activity and its callbacks share state through fields: inBackground, playingInline,
 * playerVisible and dialogShowing gate resuming, pausing and the OrientationWatcher's rotation
 * handling. It also handles casting through CastManager and the screen-projection dialog,
 * floating-window playback through PlayerManager, headset plug events, network changes and a
 * delayed check that can send playback to the floating window when the app leaves the foreground.
 */
package com.lanvezo.app.ui;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.adapter.NewsDetailsRvAdapter;
import com.lanvezo.app.dialogfragment.NewsDateDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.NewsDetailsBean;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.util.BottomDialog;
import com.lanvezo.app.view.GridDividerItemDecoration;
import com.blankj.utilcode.util.NetworkUtils;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.FunctionSpeedModel;
import com.jalletia.movi.videocontrol.BestvBaseVideoPlayControl;
import com.jalletia.movi.videocontrol.IjkVideoPlayControl;
import com.jalletia.movi.windows.PortraitBottomView;
import com.jalletia.movi.windows.PortraitTopView;

import app.dlna.CastHelper;
import app.dlna.DlnaControlCenter;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerCallback;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EmptyStateHelper;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util.ToastUtil;
import player.callback.PlayerViewCallback;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;

public class NewsDetailsActivity extends BaseActivity {
    @BindView(R.id.mv)
    public IjkVideoPlayControl mv;
    @BindView(R.id.tv_news_title)
    public TextView tv_news_title;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.protrait_bottom_view)
    public PortraitBottomView portraitBottomView;
    @BindView(R.id.protrait_top_view)
    public PortraitTopView portraitTopView;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.nesv)
    public NestedScrollView nesv;
    @BindView(R.id.iv_no)
    public ImageView iv_no;
    @BindView(R.id.ll_no)
    public LinearLayout ll_no;
    @BindView(R.id.rl_mv)
    public RelativeLayout rlMv;
    @BindView(R.id.rl_hint)
    public RelativeLayout rl_hint;
    @BindView(R.id.tv_dlna_change_device)
    public TextView tv_dlna_change_device;
    @BindView(R.id.tv_no)
    public TextView tv_no;
    public GridLayoutManager gridLayoutManager;
    public String topicId,seriesName;
    /**
     * Orientation last applied by OrientationWatcher: 0 until the first change, then 1 for
     * portrait or 2 for either landscape side.
     */
    public int orientationType;
    public BottomDialog bottomDialog;
    /**
     * Set true when the player goes full screen or the player callback reports a pause, and false
     * on replay. Only while it is true does OrientationWatcher exit full screen on a portrait
     * reading, and only while it is false does onResume show the portrait controls.
     */
    public boolean playerVisible;
    /**
     * Set true in onPause and false at the end of onResume. The network listener, headset handler,
     * onResume and backgroundPlayChecker all read it to tell whether the page is off screen.
     */
    public boolean inBackground = false;
    /**
     * Player height in units of a 375-wide base, so 210 gives a container 210/375 = 0.56 of the
     * shorter screen side (see updatePlayerHeight).
     */
    public int playerHeightRatio = 210;
    public boolean orientationLocked = false;
    /**
     * Starts at 0, which is not ORIENTATION_UNKNOWN (-1). A reading is therefore consumed without
     * acting only when it follows an unknown reading.
     */
    public int lastRotation;
    /**
     * Index into newsList of the playing item. It starts from the "position" extra and defaults to
     * 0.
     */
    public int currentIndex;
    /**
     * Becomes true once the player's onResume callback has fired. Until then, rotation is ignored,
     * onPause does not pause, and onDestroy skips unregistering the headset receiver.
     */
    public boolean playingInline = false;
    public List<NewsDetailsBean> newsList = new ArrayList<>();
    /**
     * Registered in initPlayer and unregistered in onDestroy. On mobile data it asks mv to show
     * its network tip. On Wi-Fi it clears the rl_hint overlay and resumes playback, but only while
     * the page is in the foreground.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mv != null) {
                if (NetworkUtils.isMobileData()) {
                    mv.showNetworkTip();
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    if (inBackground){
                        return;
                    }
                    // The overlay is only cleared when it is showing, so an ordinary Wi-Fi
                    // reconnect does not restart a clip the user left paused.
                    if (rl_hint!=null&&rl_hint.getVisibility() == View.VISIBLE) {
                        rl_hint.setVisibility(View.GONE);
                        mv.resumePlayback();
                        mv.showPortraitControls2();
                    }
                }
            }
        }
        @Override
        public void onDisconnected() {

        }
    };
    /**
     * Routes the clickable views: date picker, cast device change, portrait cast button, more
     * menu, floating-window button and back.
     */
    @OnClick({  R.id.ll_date, R.id.tv_dlna_change_device, R.id.portrait_iv_tp, R.id.portrait_iv_more, R.id.portrait_iv_pip, R.id.portrait_ll_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                // A chosen date is stored in publishDate and the list is reloaded for it. Both the
                // pick and dismiss paths clear dialogShowing so that rotation handling resumes.
                NewsDateDialogFragment newsDateDialogFragment = new NewsDateDialogFragment(this, topicId,publishDate, new NewsDateDialogFragment.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        publishDate=date;
                        loadNews();
                        dialogShowing = false;
                    }

                    @Override
                    public void onDismissed() {
                        dialogShowing = false;
                    }
                });
                // Set before show() so that OrientationWatcher ignores rotation while the date
                // dialog is up.
                dialogShowing = true;
                newsDateDialogFragment.show(getSupportFragmentManager(), "date");
                break;
            case R.id.portrait_iv_more:
                bottomDialog.showPlayerMoreDialog(this, mv.getCurSpeed(), mv.isPlayerLooping(), new BottomDialog.MoreMenuListener() {

                    // Each bind callback toggles one player setting and repaints its menu icon and
                    // label: red when the option is on, white when it is off.
                    @Override
                    public void onBindDesc(ImageView iv_desc, TextView tv_desc) {
                        //倍速
                        if (speedList == null)
                            speedList = createSpeedList();
                        for (int i = 0; i < speedList.size(); i++) {
                            if (mv.getCurSpeed() == speedList.get(i).getValue()) {
                                speedList.get(i).setSelect(true);
                            } else {
                                speedList.get(i).setSelect(false);
                            }
                        }
                        bottomDialog.showSpeedDialog(NewsDetailsActivity.this, speedList, new BottomDialog.SpeedPickListener() {
                            @Override
                            public void onSpeedPick(int truePosition, FunctionSpeedModel speed) {
                                if (speedList != null) {
                                    mv.setCurSpeed(speed.getValue());
                                    ToastUtil.showSmallToast("已为您切换为" + speed.getValue() + "X倍速度播放");
                                }
                            }
                        });
                    }

                    @Override
                    public void onBindCover(ImageView iv_cover, TextView tv_cover) {
                        //画中画
                        bindPip();
                    }

                    @Override
                    public void onBindFooter(ImageView iv_footer, TextView tv_footer) {
                        //片头
                        boolean jump = !SPUtils.getInstance().getBoolean("jump_header_end",false);
                        SPUtils.getInstance().put("jump_header_end",jump);
                        if (mv!=null){
                            mv.reportVideoSetting("跳过片头片尾");
                        }
                        if (jump){
                            ToastUtil.showSmallToast("已为您开启跳过片头片尾");
                            iv_footer.setImageResource(R.mipmap.ic_video_set_skip_head_pressed);
                            tv_footer.setTextColor(ContextCompat.getColor(NewsDetailsActivity.this,R.color.red));
                            mv.seekToJumpHeader();
                        }else {
                            ToastUtil.showSmallToast("已为您关闭跳过片头片尾");
                            iv_footer.setImageResource(R.mipmap.ic_video_set_skip_head);
                            tv_footer.setTextColor(ContextCompat.getColor(NewsDetailsActivity.this,R.color.white));
                        }
                    }

                    @Override
                    public void onBindTitle(ImageView iv_title, TextView tv_title) {
                        //循环播放
                        boolean loop = !mv.isPlayerLooping();
                        mv.setPlayerLooping(loop);
                        if (loop) {
                            ToastUtil.showSmallToast("已为您开启循环播放");
                            iv_title.setImageResource(R.mipmap.ic_video_set_loop_play_pressed);
                            tv_title.setTextColor(ContextCompat.getColor(NewsDetailsActivity.this,R.color.red));
                        } else {
                            ToastUtil.showSmallToast("已为您关闭循环播放");
                            iv_title.setImageResource(R.mipmap.ic_video_set_loop_play);
                            tv_title.setTextColor(ContextCompat.getColor(NewsDetailsActivity.this,R.color.white));
                        }
                    }

                    @Override
                    public void onBackgroundPlay(ImageView iv_background_play, TextView tv_background_play) {
                        //后台播放
                        boolean background = !SPUtils.getInstance().getBoolean("background_play");
                        SPUtils.getInstance().put("background_play", background);
                        if (background) {
                            ToastUtil.showSmallToast("已为您开启音频播放");
                            iv_background_play.setImageResource(R.mipmap.ic_video_set_background_play_pressed);
                            tv_background_play.setTextColor(ContextCompat.getColor(NewsDetailsActivity.this,R.color.red));
                        } else {
                            ToastUtil.showSmallToast("已为您关闭音频播放");
                            iv_background_play.setImageResource(R.mipmap.ic_video_set_background_play);
                            tv_background_play.setTextColor(ContextCompat.getColor(NewsDetailsActivity.this,R.color.white));
                        }
                    }

                    @Override
                    public void onPlayerAction() {

                    }

                    @Override
                    public void generatePoster() {

                    }
                });
                break;
            // false forces the device-picker dialog even when a cast device is already known.
            case R.id.tv_dlna_change_device:
                //投屏
                bindTp(false);
                break;
            // true reconnects directly to the remembered cast device if there is one. Otherwise it
            // falls back to the picker.
            case R.id.portrait_iv_tp:
                bindTp(true);
                break;
            case R.id.portrait_iv_pip:
                //画中画
                bindPip();
                break;
            case R.id.portrait_ll_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Moves playback to the floating window. It does nothing when mv is gone or syncing to a cast
     * device. Without overlay permission on API 23+, it shows a dialog that opens the system
     * overlay settings (request code 10000) and stops there. Any exception is printed and
     * swallowed.
     */
    public void bindPip() {
        try {
            if (mv == null || mv != null && mv.isSyncEnabled()) {
                return;
            }
            // Background audio play is switched off, so the persisted "background_play" preference
            // reads false from here on.
            if (SPUtils.getInstance().getBoolean("background_play")) {
                SPUtils.getInstance().put("background_play", false);
            }
            // 检查悬浮窗权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    bottomDialog.showPipPermissionDialog(this,new BottomDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 10000);
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    return;
                }
            }
            // 退出全屏切换画中画
            if (playerVisible && mv != null) {
                // Leaves full screen first so the floating window starts from the portrait player.
                mv.hideMenuAndUnlock();
                mv.exitFullScreen();
            }
            toggleEnterPip();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Shows and resumes the floating player, then runs onBackPressed. Since PlayerManager is
     * attached by then, onBackPressed hands mv's current speed to it before finishing.
     */
    private void toggleEnterPip() {
        try {
            //画中画
            PlayerManager.getInstance().showFloat();
            PlayerManager.getInstance().resumePlayback();
            onBackPressed();
            //退到首页
            ActivityUtils.finishOtherActivities(AdultActivity.class);
            Live_typeBean typeBean = new Live_typeBean();
            typeBean.setText("首页");
            MainThreadHelper.getInstance().post(typeBean);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True while a dialog opened from this page is up. OrientationWatcher returns early while it
     * is set.
     */
    public boolean dialogShowing;
    public ScreenprojectionDialogFragment screenProjectionDialog;
    /**
     * Throttled by AppUtils.passesClickInterval and skipped if the projection dialog is already
     * showing. Otherwise it either opens ScreenprojectionDialogFragment or connects straight to
     * CastManager's device.
     */
    private void bindTp(boolean portrait){
        if (!AppUtils.passesClickInterval())
            return;
        if (screenProjectionDialog != null && screenProjectionDialog.getDialog() != null && screenProjectionDialog.getDialog().isShowing()) {
            return;
        }
        // The picker is used when no device is remembered or when the caller passed
        // portrait=false.
        if (CastManager.getInstance().getDevicesInfo()==null||!portrait){
            screenProjectionDialog = new ScreenprojectionDialogFragment("单片详情页");
            screenProjectionDialog.show(getSupportFragmentManager(), "screenprojection");
            screenProjectionDialog.setOnSelectListener(new ScreenprojectionDialogFragment.OnScreenprojectionListener() {
                @Override
                public void onBestvclick(BestvDevicesInfo bestvDevicesInfo, boolean portrait) {
                    // The first connection type calls connectDlna with true, the second with
                    // false. The second path does not update the top view's stop button.
                    if (mv != null) {
                        mv.connectDlna(bestvDevicesInfo,true);
                    }
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                        portraitTopView.setDlnaStopVisible(true);
                    } else {
                        portraitTopView.setDlnaStopVisible(false);
                    }
                    screenProjectionDialog.dismiss();
                    dialogShowing = false;
                }

                @Override
                public void onLelinkclick(BestvDevicesInfo bestvDevicesInfo) {
                    if (mv != null) {
                        mv.connectDlna(bestvDevicesInfo,false);
                    }
                    screenProjectionDialog.dismiss();
                    dialogShowing = false;
                }

                @Override
                public void onStop(BestvDevicesInfo info) {
                    if(mv != null) {
                        mv.stopDlnaMode();
                    }
                    if (CastManager.getInstance().isCastingActive()) {
                        tv_dlna_change_device.setText("TV助手");
                    } else {
                        tv_dlna_change_device.setText("换设备");
                    }
                }

                @Override
                public void onDismiss() {
                    dialogShowing = false;
                }
            });
            // Records the cast action on the player and blocks rotation handling until the dialog
            // reports dismissal or a device pick.
            mv.reportVideoWith("投屏");
            dialogShowing = true;
        } else {
            if (mv!=null){
                mv.connectDlna(CastManager.getInstance().getDevicesInfo(),DlnaControlCenter.getInstance().isBigAppCast());
            }
        }
    }

    /**
     * Hands mv.exoVideoView to PlayerManager. The callback closes the floating window when inline
     * play starts. When the floating window stops, it reopens this page at currentIndex. On reset,
     * it tears mv down and sets it to null.
     */
    private void attachFloatPlayer() {
        PlayerManager.getInstance().attachPlayer(mv.exoVideoView, new PlayerCallback() {
            @Override
            public void onPlayStart() {
                PlayerManager.getInstance().closeFloat();
            }

            @Override
            public void onPlayStop() {
                // Brings the app's top activity forward, then relaunches this page with the same
                // topic, name and currentIndex so that the clip resumes at the right item.
                AppUtils.bringAppToFront(ActivityUtils.getTopActivity(), new AppUtils.FinishCallback() {
                    @Override
                    public void onDone() {
                        launchWithPosition(NewsDetailsActivity.this, topicId, seriesName, currentIndex);
                    }
                });
            }

            // Resets the shared speed to 1.0 and releases this page's player. Every later use of
            // mv must therefore handle null.
            @Override
            public void onReset() {
                PlayerManager.getInstance().setSpeed2(1.0f);
                if (mv != null) {
                    mv.uploadPlayTime(0.0);
                    mv.onDestroy();
                    mv.stopPlayback();
                    mv = null;
                }
            }
        });
    }

    /**
     * Installs the player callbacks and creates the OrientationWatcher. The watcher is only
     * enabled later, in onWindowFocusChanged. Any Throwable here is printed and swallowed.
     */
    private void initPlayListener() {
        try {
            PlayerViewCallback listener = new PlayerViewCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }

                @Override
                public void onReplay() {
                    playerVisible = false;
                    updatePlayerHeight(playerHeightRatio);
                }

                // Autoplays the next item and wraps to the first. For example, with 4 items
                // finishing index 3 selects 0, while finishing index 1 selects 2.
                @Override
                public void onComplete() {
                    if (mv!=null){
                        if (currentIndex == newsList.size() - 1) {
                            selectItem(0);
                        } else {
                            selectItem(currentIndex + 1);
                        }
                    }
                }

                @Override
                public void onConfigLoaded(CastHelper.ClearCallback preferenceModel) {

                }

                @Override
                public void onViewReady() {

                }

                @Override
                public void onPause() {
                    playerVisible = true;
                }

                @Override
                public void onSpeedChanged(int type, double speed) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onStart() {

                }

                // Fires when the player starts or resumes. It syncs the bottom view's cast mode,
                // attaches the floating player, registers the headset receiver (guarded against
                // repeats) and marks inline playback as active.
                @Override
                public void onResume() {
                    try {
                        if (portraitBottomView != null && mv != null) {
                            portraitBottomView.setDlnaMode(mv.isSyncEnabled());
                        }
                        attachFloatPlayer();
                        registerHeadsetReceiver();
                        playingInline = true;
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }

                @Override
                public void onStop() {

                }
            };
            mv.setPlayListener(listener);
            // The watcher is created here but stays disabled until the window gains focus and
            // auto-rotate is on.
            orientationListener = new OrientationWatcher(this);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is cast to Activity for the transition animation, so callers must pass an
     * Activity.
     */
    public static void launch(Context context, String id, String name) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    /**
     * Same as launch, but adds the "position" extra that onCreate reads into currentIndex.
     * attachFloatPlayer uses it to reopen at the clip that was playing.
     */
    public static void launchWithPosition(Context context, String id, String name, int position) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("position", position);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    public OrientationWatcher orientationListener;
    public Handler handler = new Handler();
    public int orientationVisibility;
    /**
     * Each time the window regains focus, it re-reads the system auto-rotate setting, enabling the
     * watcher only when the setting is 1. It also resumes the player if it was playing and the
     * network overlay is hidden.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (orientationListener != null) {
                if (AppUtils.getAutoRotateSetting() == 1) {
                    orientationListener.enable();
                } else {
                    orientationListener.disable();
                }
            }
            if (mv != null && mv.isPlaying && rl_hint.getVisibility() == View.GONE) {
                mv.resumePlayback();
            }
        }
    }

    /**
     * Order matters: the player is set up before the list and the list before loadNews, because
     * the load callback uses newsAdapter and plays through mv.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        if (ll_no != null) {
            ll_no.setBackgroundColor(ContextCompat.getColor(this, BesApplication.getInstance().isFeatureDisabled() ? R.color.black18 : R.color.message_list_btn));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ll_no.setLayoutParams(layoutParams);
        }
        // Missing extras give a null topicId and name and index 0. A null or empty name leaves
        // tv_name unchanged.
        topicId = getIntent().getStringExtra("id");
        seriesName = getIntent().getStringExtra("name");
        currentIndex = getIntent().getIntExtra("position", 0);
        if (!TextUtils.isEmpty(seriesName))
            tv_name.setText(seriesName);
        initPlayer();
        initRecyclerView();
        loadNews();
        PlayerManager.getInstance().setUrl("剧集");
        PlayerManager.getInstance().setLive(false);
        PlayerManager.getInstance().setPortrait(false);
        // An open floating window is closed because this page now takes over playback.
        if (PlayerManager.getInstance().isAttached())
            PlayerManager.getInstance().closeFloat();
    }

    /**
     * Closes any floating window and keeps the screen on. It then restores playback according to
     * the overlay, the "background_play" preference and whether the page was in the background,
     * and finally clears inBackground.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            //如果前有显示画中画
            if (PlayerManager.getInstance().isAttached())
                PlayerManager.getInstance().closeFloat();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean aBoolean = SPUtils.getInstance().getBoolean("background_play");
            if (mv!=null){
                mv.onResume();
                // While rl_hint is showing, the player is paused instead, so playback waits for
                // the overlay to be cleared (for example by the Wi-Fi path in networkListener).
                if (rl_hint.getVisibility()== View.GONE){
                    if (!aBoolean){
                        // With background play off, playback resumes only when returning from the
                        // background, after inline play started, and while mv still reports
                        // playing.
                        if (inBackground&& playingInline&&mv.isPlaying){
                            mv.resumeIfNeeded();
                        }
                        if (!playerVisible){
                            mv.showPortraitControls2();
                        }
                    } else {
                        mv.resumeIfNeeded();
                    }
                } else {
                    mv.pausePlayback();
                }
            }
            inBackground = false;
            // Drops the cast UI when mv still thinks it is syncing but CastManager holds no device
            // and the big-app cast flag is set.
            if (mv!=null&&mv.isSyncEnabled()&&CastManager.getInstance().getDevicesInfo()==null&&DlnaControlCenter.getInstance().isBigAppCast())
                mv.hideDlnaMode();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the page as backgrounded, lets the screen sleep and pauses inline playback unless
     * background play is on. It may also schedule backgroundPlayChecker to move playback to the
     * floating window.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // 标记已进入后台
            inBackground = true;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Boolean aBoolean = SPUtils.getInstance().getBoolean("background_play");
            if (mv!=null) {
                mv.onPause();
                if (!aBoolean&&playingInline)
                    mv.pausePlayback();
                // All of these must hold before the check is scheduled: background play off,
                // small-window play enabled, overlay permission granted, this page on top and mv
                // playing. The check then runs after 100 ms.
                if (!aBoolean&& BesApplication.getInstance().isSmallWindowPlay()&& Settings.canDrawOverlays(this)&&ActivityUtils.getTopActivity() instanceof NewsDetailsActivity){
                    if (mv.isPlaying)
                        handler.postDelayed(backgroundPlayChecker,100L);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles both Bluetooth headset state changes and wired headset plugs. Each event is mapped
     * to onHeadsetConnected or onHeadsetDisconnected. Bluetooth events are ignored when they carry
     * no device.
     */
    public BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    // 蓝牙已连接，按需恢复播放
                    if (device != null) {
                        onHeadsetConnected();
                    }
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    // 蓝牙已断开，按需暂停播放
                    if (device != null) {
                        onHeadsetDisconnected();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // For the wired plug broadcast, "state" 0 means unplugged and 1 means plugged.
                // Other values, or a missing extra, are ignored.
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
    public boolean headsetReceiverRegistered = false;
    //继续播放（耳机重新插拔）
    public boolean resumeAfterHeadset = false;

    /**
     * Resumes only if mv was playing and the page is in the foreground. It also arms
     * resumeAfterHeadset so that the next disconnect may pause.
     */
    private void onHeadsetConnected() {
        if (mv != null) {
            if (mv.isPlaying&&!inBackground)
                mv.resumePlayback();
        }
        resumeAfterHeadset = true;
    }

    /**
     * Pauses only when a connect was seen since the last disconnect and the play state is not 4. A
     * second disconnect in a row therefore does nothing.
     */
    private void onHeadsetDisconnected() {
        if (mv != null) {
            if (mv.getCurrentPlayState() != 4 && resumeAfterHeadset)
                mv.pausePlayback();
        }
        resumeAfterHeadset = false;
    }

    /**
     * The flag makes repeated player onResume callbacks register only once. Both filters feed the
     * same receiver.
     */
    private void registerHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            return;
        }
        IntentFilter filter0 = new IntentFilter();
        filter0.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter0);
        IntentFilter filter1 = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetReceiver, filter1);
        headsetReceiverRegistered = true;
    }

    public int retryCount = 0;
    public List<CurrentMediasBean.QualitysBean> qualityList = new ArrayList<>();

    /**
     * Reports a play time of 0 and resets the player. playNews calls this before loading each new
     * item, and onBackPressed calls it before finishing.
     */
    private void stopPlayer() {
        if (mv!=null){
            mv.uploadPlayTime(0.0);
            mv.stopPlaybackAndReset();
        }
    }

    /**
     * Releases the player, orientation listener, headset receiver and network listener. Exceptions
     * are printed and swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mv != null) {
                // When PlayerManager reports a floating player attached, mv is left alone here.
                // The onReset callback in attachFloatPlayer releases it instead.
                if (!PlayerManager.getInstance().isAttached()){
                    mv.onDestroy();
                    mv.stopPlayback();
                    mv = null;
                }
            }
            orientationListener.disable();
            // Unregisters only when inline play started and the registered flag is set.
            if (headsetReceiver != null&&playingInline) {
                if (headsetReceiverRegistered) {
                    unregisterReceiver(headsetReceiver);
                }
            }
            if (NetworkUtils.isRegisteredNetworkStatusChangedListener(networkListener)) {
                NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps device rotation in degrees to portrait or to either landscape side and drives mv in and
     * out of full screen. It ignores readings before inline play starts, while syncing to a cast
     * device and while a dialog is showing.
     */
    public class OrientationWatcher extends OrientationEventListener {
        public OrientationWatcher(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            if (!playingInline) {
                return;
            }
            if (mv != null && mv.isSyncEnabled()) {
                return;
            }
            if (dialogShowing)
                return;

            // Start from the last applied state so that the comparison at the end can detect a
            // change.
            int orientation = orientationType;
            int visibility = orientationVisibility;

            // An unknown reading (device flat) is remembered, and the next real reading is then
            // consumed without acting.
            if (rotation == ORIENTATION_UNKNOWN) {
                lastRotation = rotation;
                return;
            }

            if (lastRotation == ORIENTATION_UNKNOWN) {
                // 初始状态
                lastRotation = rotation;
                return;
            }


            lastRotation = rotation;

            // Roughly upright (±15°) means portrait, with visibility 1, which is neither
            // View.VISIBLE (0) nor View.GONE (8). Portrait readings are ignored while
            // orientationLocked is set.
            if (rotation > 345 || rotation <= 15) {
                if (orientationLocked) {
                    return;
                }
                // 竖屏
                orientation = 1;
                visibility = 1;
            } else if (rotation > 165 && rotation <= 195){
                return;
            } else if (rotation > 255 && rotation <= 285) {
                // 270度 -> 横屏
                orientation = 2;
                visibility = View.VISIBLE;
            } else if (rotation > 75 && rotation <= 105) {
                // 90度 -> 反向横屏
                orientation = 2;
                visibility = View.GONE;
            }else {
                return;
            }

            // Acts on a change of orientation or on a flip between the two landscape sides. For
            // example, after 270° (type 2, VISIBLE), a reading of 90° keeps type 2 but switches
            // VISIBLE to GONE and re-enters full screen for the other side.
            if (orientation != orientationType || (orientationVisibility == View.VISIBLE && visibility == View.GONE) || (orientationVisibility == View.GONE && visibility == View.VISIBLE)) {
                orientationType = orientation;
                orientationVisibility = visibility;
                if (visibility == View.VISIBLE) {
                    playerVisible = true;
                    mv.enterFullScreenWithOrientation(View.VISIBLE);
                } else if (visibility == View.GONE) {
                    playerVisible = true;
                    mv.enterFullScreenWithOrientation(View.GONE);
                } else if (playerVisible) {
                    mv.exitFullScreen();
                }
            }

        }
    }

    /**
     * 滚动到指定位置的条目
     */
        private void scrollToPosition(int position) {
            try {
                // findViewByPosition returns null for a tile that is not laid out yet, in which
                // case no scroll happens. This is why loadNews repeats the scroll after a delay.
                View targetView = gridLayoutManager.findViewByPosition(position);
                if (targetView != null) {
                    // 使用NestedScrollView平滑滚动到目标位置
                    nesv.smoothScrollTo(0, targetView.getTop());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    /**
     * Clears every selection flag and marks the chosen item, wrapping an out-of-range index to 0.
     * For example, with 3 items position 5 becomes 0. It then stores currentIndex, refreshes the
     * adapter, scrolls and plays. It does nothing on an empty list.
     */
    private void selectItem(int position) {
        if (!ObjectUtils.isEmpty(newsList)) {
            for (NewsDetailsBean bean : newsList) {
                bean.setSelect(false);
            }
            if (position >= newsList.size())
                position = 0;
            if (position < newsList.size()) {
                newsList.get(position).setSelect(true);
            }
            currentIndex = position;
            newsAdapter.updateData(newsList);
            scrollToPosition(currentIndex);
            playNews(newsList.get(position));
        }
    }

    public NewsDetailsRvAdapter newsAdapter;

    /**
     * Sets the title and wraps the item's single play URL in a one-entry quality list labelled HD.
     * Any previous entries are cleared first, and the list is handed to mv.
     */
    private void playNews(NewsDetailsBean newsDetailsBean) {
        tv_news_title.setText(newsDetailsBean.getTitle() + "");
        if (mv != null) {
            // The previous clip is stopped and reset before the new quality list loads.
            stopPlayer();
            qualityList.clear();
            CurrentMediasBean.QualitysBean qualitysBean = new CurrentMediasBean.QualitysBean();
            qualitysBean.setNeedVipType("HD");
            qualitysBean.setQualityName("高清");
            qualitysBean.setPurchased(1);
            qualitysBean.setLiveTitle(newsDetailsBean.getTitle() + "");
            qualitysBean.setLiveDuration(newsDetailsBean.getDuration());
            qualitysBean.setQualityShortName("高清");
            qualitysBean.setQualityUrl(newsDetailsBean.getPlayUrl());
            qualitysBean.setOriginalUrl(newsDetailsBean.getPlayUrl());
            qualitysBean.setPlay_module("点播");
            qualityList.add(qualitysBean);
            if (mv != null)
                mv.loadLiveQualities(qualityList);
        }
    }

    /**
     * Two-column grid with 5 dp dividers, backed by newsList. Tapping the tile that is already
     * selected is ignored, so the current clip does not restart.
     */
    private void initRecyclerView() {
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(SizeUtils.dp2px(5f));
        rv.addItemDecoration(gridDividerItemDecoration);
        newsAdapter = new NewsDetailsRvAdapter(newsList);
        newsAdapter.setOnSelectListener(new NewsDetailsRvAdapter.NewsDetailsSelectListener() {
            @Override
            public void onItemSelected(NewsDetailsBean bean, int position) {
                if (bean.isSelect())
                    return;
                selectItem(position);
            }
        });
        rv.setAdapter(newsAdapter);
        newsAdapter.updateData(newsList);
    }

    public String publishDate;
    /**
     * Posts topicId, plus publishDate when one is set, to the news resource endpoint. On success
     * it replaces newsList and starts playback at currentIndex. On failure, or on any exception
     * while handling the result, it shows the empty state.
     */
    private void loadNews(){
        Map<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        if (!TextUtils.isEmpty(publishDate))
            params.put("publishDate", publishDate);
        ApiRequest.postJsonFiltered(false, "https://api.example/cms/api/c/news/getNewsResourceAll",params, new ApiCallback() {
            @Override
            public void onSuccess(String model) {
                Entity entity = NewsDetailsBean.parse(model);
                try {
                    // The list is replaced rather than appended, so a new date swaps in a fresh
                    // set of items.
                    newsList.clear();
                    List<NewsDetailsBean> list = new ArrayList<>();
                    list.addAll((Collection) entity.dt);
                    newsList.addAll(list);
                    newsAdapter.updateData(newsList);
                    if (!ObjectUtils.isEmpty(newsList)) {
                        // publishDate is taken from the first returned item, so the date dialog
                        // opens on the date actually loaded.
                        publishDate = list.get(0).getPublishDate();
                        selectItem(currentIndex);
                        // When the page opened at a later index, the scroll is repeated after 500
                        // ms, once the grid has laid out the tiles.
                        if (currentIndex > 0)
                            tv_name.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToPosition(currentIndex);
                                }
                            }, 500L);
                    }
                    if (ll_no != null)
                        ll_no.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure (for example a null entity or non-list data) is shown as the
                    // empty state, the same as a failed request.
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(String model) {
                try {
                    if (ll_no != null) {
                        EmptyStateHelper.applyNoRelatedState(iv_no, tv_no, 1);
                        ll_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Styles the status and navigation bars, sizes the player, configures mv for the small
     * portrait screen and installs the player callbacks. It also registers the network listener,
     * sets the network tip flag and wires the full-screen cast buttons.
     */
    private void initPlayer() {
        com.github.zackratos.ultimatebar.UltimateBar.with(this)
                .statusDark(false)
                .statusDrawable(null)
                .applyNavigation(false)
                .navigationDark(true)
                .navigationDrawable(null)
                .create().drawableBar();
        getWindow().setStatusBarColor(Color.BLACK);
        bottomDialog = new BottomDialog(this);
        playerHeightRatio = 210;
        updatePlayerHeight(playerHeightRatio);
        mv.setPortraitScreen(false);
        mv.setAdViewClassName(AdultSingleVideoDetailsActivity.class.getName());
        mv.setMode(106);
        mv.updateShareIcons();
        if (portraitBottomView != null)
            portraitBottomView.setCanSee(true, true);
        if (portraitTopView != null) {
            portraitTopView.setScreenCast(1, true);
        }


        mv.setSmallScreen(true);
        initPlayListener();
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        try {

            //开启网络监听提示
            long p = AppConfig.store.getLong("seven_day",0l);
            // The tip is shown if no "seven_day" time is stored, or once 7 days (7 × 86,400,000
            // ms) have passed since it. Inside that window "net_tip" is set to false.
            if (p>0){
                AppConfig.store.putBoolean("net_tip",false);
                p = p+7*86400000;
                if (p<System.currentTimeMillis()){
                    AppConfig.store.putBoolean("net_tip",true);
                }
            } else {
                AppConfig.store.putBoolean("net_tip",true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starting a cast from full screen waits 500 ms before opening the cast flow. The switch
        // action moves playback to the floating window.
        mv.setFullScreenCastListening(new BestvBaseVideoPlayControl.FullScreenCastListening() {
            @Override
            public void onCastStart() {
                mv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindTp(true);
                    }
                },500L);
            }

            @Override
            public void onCastSwitch() {
                bindPip();
            }

            @Override
            public void onCastStop() {

            }
        });
    }

    /**
     * In portrait mode, back saves the play record, releases the player and passes the speed to
     * PlayerManager (kept if a floating player is attached, otherwise reset to 1.0). It then stops
     * playback and finishes. In full screen it only leaves full screen.
     */
    @Override
    public void onBackPressed() {
        if (mv != null) {
            if (mv.isPortraitMode()) {
                mv.savePlayRecord();
                mv.releaseOnExit();
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().setSpeed2(mv.getCurSpeed());
                } else {
                    PlayerManager.getInstance().setSpeed2(1.0f);
                }
                stopPlayer();
                finish();
                CastManager.getInstance().setPlayingTitleId("");
            } else {
                mv.exitFullScreen();
            }
        } else {
            finish();
            CastManager.getInstance().setPlayingTitleId("");
        }
    }

    /**
     * The smaller of ScreenUtils.getScreenWidth() and ScreenUtils.getScreenHeight() is used as the width, so the container keeps the same
     * height whether it is measured in portrait or landscape.
     */
    private void updatePlayerHeight(int playerHeightRatio) {
        // 取屏幕宽高中较小的一边
        int width = ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        float ratio = playerHeightRatio;
        float baseWidth = 375f; // 基准宽度
        // 计算新的宽高：宽度为屏幕宽度，高度按比例调整
        int newWidth = width;
        // For example, on a 1080 × 2400 screen the width is 1080 and the height is 1080 × 210 /
        // 375 = 604.8, truncated to 604. The -1 width is MATCH_PARENT.
        int newHeight = (int) (newWidth*(ratio / baseWidth));
        // 更新播放器容器参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                -1, newHeight);
        params.gravity = Gravity.BOTTOM; // 底部对齐
        rlMv.setLayoutParams(params);
    }

    public List<FunctionSpeedModel> speedList;

    /**
     * Returns a new list of six speeds from 0.5 to 2.0, all unselected. onBindDesc creates it once
     * and then sets the selection flags.
     */
    public static List<FunctionSpeedModel> createSpeedList() {
        List<FunctionSpeedModel> result = new ArrayList<>();
        result.add(new FunctionSpeedModel("0.5X", 0.5f, false));
        result.add(new FunctionSpeedModel("0.75X", 0.75f, false));
        result.add(new FunctionSpeedModel("1.0X", 1.0f, false));
        result.add(new FunctionSpeedModel("1.25X", 1.25f, false));
        result.add(new FunctionSpeedModel("1.5X", 1.5f, false));
        result.add(new FunctionSpeedModel("2.0X", 2.0f, false));
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventTracker.trackPageView(this,"新闻详情页");
    }

    /**
     * 进入画中画。
     */
    public Runnable backgroundPlayChecker = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs only while the page is still backgrounded. Each branch that does not
                // reschedule removes the pending callback.
                if (inBackground) {
                    // While com.blankj.utilcode.util.AppUtils.isAppForeground() is true and the top activity is AlbumTiktokSpotActivity, this
                    // re-checks every 50 ms. Any other top activity stops the polling without
                    // entering picture-in-picture.
                    if (com.blankj.utilcode.util.AppUtils.isAppForeground()){
                        if (ActivityUtils.getTopActivity() instanceof AlbumTiktokSpotActivity){
                            handler.postDelayed(this,50L);
                        } else {
                            handler.removeCallbacks(this);
                        }
                    } else if (!SPUtils.getInstance().getBoolean("tiktok_background_play")&&BesApplication.getInstance().isSmallWindowPlay()&&
                            Settings.canDrawOverlays(NewsDetailsActivity.this)&&(ActivityUtils.getTopActivity() instanceof NewsDetailsActivity)) {
                        // Reached when the app is no longer in the foreground,
                        // "tiktok_background_play" is off, small-window play is enabled, overlay
                        // permission is granted and this page is still on top.
                        bindPip();
                        handler.removeCallbacks(this);
                    }   else {
                        handler.removeCallbacks(this);
                    }
                } else {
                    handler.removeCallbacks(this);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
