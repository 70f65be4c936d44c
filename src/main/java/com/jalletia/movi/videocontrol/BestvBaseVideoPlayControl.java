/*
 * Abstract FrameLayout base for player controls that ties screen casting, a one-second progress
 * timer and analytics reporting to whichever ijk or exo video view a subclass stores in the public
 * fields. Every constructor runs initPlayer. Outside the excluded host activities, initPlayer
 * registers a device-browse listener and a cast player listener, and their callbacks forward into
 * abstract hooks that subclasses implement. Subclasses fill the playback metadata fields, and the
 * report methods read them into event beans passed to EventTracker. A few fields (comment,
 * interactContent, giftSwitch) hold a value for a single report and are reset to "0" after it. The
 * host must forward onPause, onResume and onDestroy so the timer, ad views and cast state follow
 * the screen.
 */
package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.BestvDevicesInfo;
import com.lanvezo.app.model.MovititlePointBean;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.app.model.ygbean.CastscreenBean;
import com.lanvezo.app.model.ygbean.FavourBean;
import com.lanvezo.app.model.ygbean.VideoControlBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.model.ygbean.VideocloseBean;
import com.lanvezo.app.model.ygbean.VideosettingsBean;
import com.lanvezo.app.model.ygbean.VideowithBean;
import com.lanvezo.app.ui.AdultSingleVideoDetailsActivity;
import com.lanvezo.app.ui.ChildNewVideoDetailsActivity;
import com.lanvezo.app.ui.ExoSportsDateLiveActivity;
import com.lanvezo.app.ui.NewsDetailsActivity;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.media.player.ExoVideoView;
import com.lanvezo.media.player.IjkVrVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jalletia.movi.R;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.SectionBean;
import com.jalletia.movi.widget.AdMiddleView;
import com.jalletia.movi.widget.AdPauseVideoView;
import com.jalletia.movi.widget.AdVideoView;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.ImageAdMiddleView;
import com.jalletia.movi.widget.ImageSmallAdMiddleView;
import com.tencent.bugly.crashreport.CrashReport;

import app.cast.device.LelinkBrowseListener;
import app.dlna.DlnaControlCenter;
import app.dlna.PausableTimer;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.TaskManager;
import app.util.TimeUtils;
import com.lanvezo.app.pluginplayer.util.VersionUtil;
import app.util.ActivityStack;
import app.util.BuildInfoUtils;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频播放器控壳
 */

public abstract class BestvBaseVideoPlayControl extends FrameLayout {
    public static final String TAG = "BaseVideoPlayControl";
    /**
     * Discovered cast devices in the order they were first reported; onUpdateDevices only appends
     * entries the list does not already contain, so it grows without duplicates while this control
     * lives.
     */
    public List<LelinkServiceInfo> lelinkServices = new ArrayList();
    public ExoVideoView exoVideoView;
    public IjkVrVideoView ijkVrVideoView;
    /**
     * seriesIdCode, not seriesId, is the series value written into close, control, cast and
     * interaction reports.
     */
    public String videoId, videoName,seriesIdCode;
    public String playModule, playChannelId, playChannelName, playTab = "0";
    public String seriesId, seriesName;
    public String episodeNum;
    public String repertoryId, repertoryName;
    /**
     * startType is rewritten by reportPlayEnd after each close report, so it describes how the
     * next play began; endType is set just before the close report.
     */
    public String startType = "手动播放", endType;
    /**
     * Written by the progress timer on every tick and when it stops, then sent as play_length in
     * the close report.
     */
    public double playLength;
    public float playSpeed = 1.0f;
    public boolean isLoop = false;
    public double totalDuration;
    /**
     * Rounded percentage derived from playedRatio in reportPlayEnd; the close report sends 0 for
     * the live module instead.
     */
    public int playPercent;
    public String playDefinition;
    public String playScreenType = "横屏";
    public boolean isFullScreen = false;
    public String liveScene;
    /**
     * giftSwitch stays "0" except during setGiftEffect, which sets it only for the duration of one
     * settings report.
     */
    public String liveRoom, liveRoomId,giftSwitch="0";
    /**
     * comment and interactContent default to "0" and are reset to "0" after each reportInteract,
     * so a value reaches only one interaction report.
     */
    public String comment = "0";
    public String interactContent = "0";
    public boolean isVipVideo;
    public boolean isCommentOn = true;
    public VideoOpenBean videoOpenBean;


    public OnShareListening onShareListening;

    public CustomSeekBar seekBar;

    /**
     * Recreated by initTimer and stopped and cleared to null by releaseListeners and onDestroy;
     * code that uses it must check for null.
     */
    public PausableTimer progressTimer;
    public static final int GRAVITY_CENTER = Gravity.CENTER;

    public boolean isCompleted = false;

    public boolean isCastLoading = false;

    /**
     * startPosition is in milliseconds and is captured by recordPlayPosition; reportVideoControl
     * converts it to whole seconds.
     */
    public long startPosition,endPosition;

    public static final int REQUEST_CODE_A = 100;
    public static final int REQUEST_CODE_B = 101;
    public static final int REQUEST_CODE_C = 102;
    public static final int REQUEST_CODE_D = 103;
    public static final int REQUEST_CODE_E = 104;
    public static final int REQUEST_CODE_F = 105;

    /**
     * 播放进度比例
     **/
    public double playedRatio = 0;
    /**
     * Fraction of the video played when a drag began (set by recordPlayPosition); onSeekBarDrag
     * compares the new progress against it to decide the drag direction.
     */
    public double playedSeekRatio;

    public AdVideoView adVideoView;
    public AdPauseVideoView adPauseVideoView;
    public AdMiddleView adMiddleView;
    public ImageAdMiddleView imageAdMiddleView; // 图片商业广告视图
    public ImageSmallAdMiddleView imageSmallAdMiddleView;

    public RelativeLayout relativeLayout;

    public boolean isPaused = false;

    /**
     * Message 1 is posted with a 5000 ms delay from the cast onStop callback. When it arrives,
     * onCastReconnect runs only if no new cast load has begun in the meantime, because onLoading
     * sets isCastLoading. onDestroy removes any pending message.
     */
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (!isCastLoading){
                    onCastReconnect();
                }
            }
        }
    };

    /**
     * 监听投屏
     **/
    public final LelinkBrowseListener deviceListener = new LelinkBrowseListener() {

        @Override
        public void onSearchStart() {

        }

        @Override
        public void onServiceFound(LelinkServiceInfo info) {
            // Every found device is reported with a false result together with its name and the
            // current videoId.
            DlnaControlCenter.getInstance().reportMiracastResult(false, info.getName(), videoId);
        }

        @Override
        public void onSearchStop() {

        }

        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> serviceInfos) {
            // onDevicesUpdated is called once for each newly added device, so a batch with three
            // new devices triggers it three times, and a batch with only known devices triggers it
            // none.
            for (LelinkServiceInfo info : serviceInfos) {
                if (lelinkServices.contains(info)) {
                    continue;
                }
                lelinkServices.add(info);
                onDevicesUpdated();
            }
        }

        @Override
        public void onConnect(LelinkServiceInfo serviceInfo) {
            onCastStateChanged(true);
        }
    };

    public final INewPlayerListener castPlayerListener = new INewPlayerListener() {
        @Override
        public void onCompletion(CastBean info, int type) {
            onCastCompleted();
        }

        @Override
        public void onError(CastBean info, int what, int error) {
            // Maps each known error code to a message that is only logged; any error, known or
            // not, ends in onCastError.
            String msg = null;
            switch (error) {
                case -2:
                case 0:
                    msg = "SDK认证失败";
                    break;
                case 210004:
                    msg = "接收端不在线";
                    break;
                case 210011:
                    msg = "网络通讯异常";
                    break;
                case 211026:
                    msg = "请输入密码";
                    break;
                default:
                    msg = "未知异常";
                    break;
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "推送 onError " + what + "/" + error;
            }
            onCastError();
            Log.i(TAG, "mPushListener onError:" + msg);
        }

        @Override
        public void onInfo(CastBean info, int what, int extra) {
            Log.i(TAG, "mPushListener onInfo:" + what + "/" + extra);
        }

        @Override
        public void onLoading(CastBean info) {
            Log.i(TAG, "mPushListener onLoading");
            // isCastLoading stays true until onStop clears it, and it suppresses the delayed
            // reconnect in playHandler.
            isCastLoading = true;
        }

        @Override
        public void onPause(CastBean info) {
            Log.i(TAG, "mPushListener onPause");
        }

        @Override
        public void onPositionUpdate(CastBean info, long position, long duration) {
            Log.i(TAG, "mPushListener onPositionUpdate:" + position + "/" + duration);
            onPlayPosition(duration);


        }

        @Override
        public void onStart(CastBean info) {
            Log.i(TAG, "mPushListener onStart");
            onCastStateChanged(true);
        }

        @Override
        public void onStop(CastBean info) {
            Log.i(TAG, "mPushListener onStop");
            isCastLoading = false;
            // Schedules the reconnect check in 5 seconds instead of reconnecting at once, so a
            // stop followed quickly by a new load does not reconnect.
            playHandler.sendEmptyMessageDelayed(1,5000);
        }

        @Override
        public void onVolumeChanged(CastBean info, float value) {

        }

        @Override
        public void onSeekComplete(CastBean info, int seek) {
            Log.i(TAG, "mPushListener onSeekComplete:" + seek);
        }

        @Override
        public void onInfo(CastBean info, int what, String des) {
            Log.i(TAG, "mPushListener onInfo:" + what + "/" + des);
        }
    };



    /**
     * All four constructors call initPlayer after the superclass constructor, so cast registration
     * and timer creation happen however the view is inflated or built.
     */
    public BestvBaseVideoPlayControl(@NonNull Context context) {
        super(context);
        initPlayer();
    }



    public BestvBaseVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public BestvBaseVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    public BestvBaseVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlayer();
    }

    /**
     * 判断列表中是否包含指定 titleId
     */
    public boolean containsTitle(List<CurrentMediasBean> medias, String title_id) {
        boolean b = false;
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).getTitleId().equals(title_id)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Compares the simple class name of the top activity without regard to case; any exception,
     * such as a failed lookup, gives false.
     */
    public boolean isTeenageDialogShown() {
        try {
            String className = ActivityStack.getTopActivity().getClass().getSimpleName();
            if ("TeenageAddictionDialogActivity".equalsIgnoreCase(className)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setComment(String comment) {
        try {
            this.comment = comment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * interactContent is set only for this one reportVideoWith call; afterwards both it and
     * comment return to "0", so the next interaction report does not carry over stale text.
     */
    public void reportInteract(String type, String content) {
        try {
            interactContent = content;
            reportVideoWith(type);
            comment = "0";
            interactContent = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the view is hosted by one of the listed activities; initPlayer then skips
     * registering the browse and cast player listeners.
     */
    public boolean isAllowedContext() {
        if (getContext() instanceof PortraitLiveActivity || getContext() instanceof AdultActivity ||
                getContext() instanceof RevisionVideoDetailsActivity ||
                getContext() instanceof ChildNewVideoDetailsActivity ||
                getContext() instanceof AdultSingleVideoDetailsActivity ||
                getContext() instanceof AdultSingleVideoDetailsActivity ||
                getContext() instanceof ExoSportsDateLiveActivity ||
                getContext() instanceof NewsDetailsActivity) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 解绑监听
     */
    public void releaseListeners() {
        if (progressTimer != null) {
            progressTimer.stop();
            progressTimer = null;
        }
        CastPlayerHub.getInstance().removePlayerListener(castPlayerListener);
    }

    /**
     * 监听投屏
     */
    private void initPlayer() {
        // Listener registration happens only for allowed hosts, but the cast center instance is
        // still created for every host.
        if (isAllowedContext()) {
            DlnaControlCenter.getInstance().registerBrowseListener(deviceListener);
            CastPlayerHub.getInstance().addPlayerListener(castPlayerListener);
        }
        // 初始化投屏实例
        DlnaControlCenter.getInstance();
        initTimer();
        // An attached floating picture-in-picture player is closed so that it does not keep
        // playing next to this control.
        if (PlayerManager.getInstance().isAttached()) {
            PlayerManager.getInstance().closeFloat();
        }
        // Live hosts always start at normal speed; other hosts reuse the speed kept by
        // PlayerManager.
        if (getContext() instanceof ExoSportsDateLiveActivity || getContext() instanceof PortraitLiveActivity){
            playSpeed = 1.0f;
        }else {
            playSpeed = PlayerManager.getInstance().getSpeedValue();
        }
        // Any leftover cast popup data is cleared so a new control starts without it.
        if (CastManager.getInstance().getPopupData() != null) {
            CastManager.getInstance().setPopupData(null);
        }
    }


    /**
     * Stops any existing timer before creating a new one, so only one timer object is held at a
     * time. The timer ticks every 1000 ms.
     */
    public void initTimer() {
        if (progressTimer != null) {
            progressTimer.stop();
        }
        progressTimer = new PausableTimer(1000L) {
            @Override
            public void onTick(long millisecondsUntilDone) {
                super.onTick(millisecondsUntilDone);
                // The tick value is in milliseconds; integer division gives whole seconds, so
                // values from 5000 to 5999 ms give 5, which counts as a multiple of five.
                int mSeconds = (int) (millisecondsUntilDone / 1000);
                playLength = millisecondsUntilDone;
                Log.e("play","play_length="+playLength);
                // onPlayTick fires on ticks whose whole-second count is divisible by 5, including
                // 0.
                if ((mSeconds % 5) == 0) {
                    onPlayTick();
                }
                // On live hosts, once the count passes 15 seconds, the WATCH_LIVE task is
                // completed and AppConfig.isUpgrading is set. The check at the top then skips this
                // block on later ticks, so the task is completed only once while the flag stays
                // set.
                if (!AppConfig.isUpgrading) {
                    if (getContext() instanceof ExoSportsDateLiveActivity || getContext() instanceof PortraitLiveActivity) {
                        if (mSeconds > 15) {
                            TaskManager.completeTask("WATCH_LIVE");
                            AppConfig.isUpgrading = true;
                        }
                    }
                }
            }

            @Override
            public void onStopped(long totalPlayTime) {
                super.onStopped(totalPlayTime);
                playLength = totalPlayTime;
            }
        };
    }

    public abstract void onCastCompleted();

    /**
     * 播放结束时上报
     */
    public void reportPlayEnd(boolean isAutoExit) {
        // If reading the position throws, curPosition stays 0 and the previous playedRatio and
        // playPercent are kept.
        long curPosition = 0l;

        try {
            curPosition = getCurrentPlayPosition();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (curPosition > 0 && videoDuration > 0) {
            // Position in milliseconds is turned into seconds and divided by videoDuration, which
            // is therefore in seconds. For example, 30000 ms in a 120 s video gives 0.25 and a
            // playPercent of 25.
            playedRatio = curPosition / 1000.f / videoDuration;
            playPercent = (int) Math.round(playedRatio * 100);

        }
        // Each branch sets endType before reporting, then sets startType for the next play. An
        // automatic exit marks the following play as automatic, and a manual exit marks it as
        // manual.
        if (isAutoExit) {
            endType = "自动";
            reportVideoClose();
            startType = "自动播放";
        } else {
            endType = "手动";
            reportVideoClose();
            startType = "手动播放";
        }
    }

    /**
     * 处理seekBar拖动
     *
     * @param progress
     */
    public void onSeekBarDrag(float progress) {
        // Dragging past the fraction saved when the drag began counts as a right drag; equal or
        // smaller counts as a left drag. A control event with the new fraction follows in both
        // cases.
        reportVideoWith(progress > playedSeekRatio ? "向右拖动进度条" : "向左拖动进度条");
        reportVideoControl(progress);
    }

    public abstract void onDevicesUpdated();

    public abstract void onCastError();

    public abstract void onCastStateChanged(boolean castValid);

    public abstract void onPlayTick();

    public abstract void onPlayPosition(long position);
    public abstract void onCastReconnect();

    /**
     * Should run when a drag begins. It stores the position in milliseconds and the played
     * fraction in seconds over videoDuration. A videoDuration of 0 makes the fraction infinite, or
     * NaN when the position is also 0.
     */
    public void recordPlayPosition() {
        startPosition = getCurrentPlayPosition();
        playedSeekRatio = getCurrentPlayPosition() / 1000.0f / videoDuration;
    }

    /**
     * Length of the video in seconds, as the ratio calculations here divide a position in seconds
     * by it.
     */
    public double videoDuration;

    /**
     * The ijk view takes priority over the exo view; with neither set, the position is 0.
     */
    public long getCurrentPlayPosition() {
        long position = 0;
        if (ijkVrVideoView != null) {
            position = ijkVrVideoView.getCurrentPosition();
        } else if (exoVideoView != null) {
            position = exoVideoView.getCurrentPosition();
        } else {
            return position;
        }
        return position;
    }

    /**
     * Nothing is sent when NetworkUtils.isConnected() is false, or when less than 500 ms has passed since
     * startTimeMs. startTimeMs must be set when loading begins. If it is still 0, timeOut is the
     * full current epoch time.
     */
    public void sendPlayLog(String url) {
        try {
            if (!NetworkUtils.isConnected()) {
                return;
            }
            // The play URL and elapsed load time are posted as JSON; the callback ignores both
            // success and failure, and any exception is caught, so a failed send has no visible
            // effect.
            HashMap<String, Object> params = new HashMap<>();

            params.put("playUrl", url);
            // For example, startTimeMs set 1200 ms ago gives a timeOut of 1200, which passes the
            // 500 ms threshold and is sent.
            long timeOut = System.currentTimeMillis() - startTimeMs;
            if (timeOut < 500) {
                return;
            }
            params.put("timeOut", timeOut);
            params.put("devNumber", BuildInfoUtils.getDeviceId());
            // The wifi flag is "1" when NetworkUtils.isWifiConnected() is true and "0" otherwise.
            params.put("wifi",NetworkUtils.isWifiConnected() ? "1" : "0");

            ApiRequest.postJsonFiltered(false, "https://collect.example/collection/collectData/sendVideoUserPlayLogCount", params, new ApiCallback() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail(String errStr) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load start time in epoch milliseconds, read by sendPlayLog.
     */
    public long startTimeMs = 0;

    /**
     * Returns without reporting when either argument is empty.
     */
    public void reportError(String errorMsg, String videoUrl) {
        try {
            if (TextUtils.isEmpty(errorMsg) || TextUtils.isEmpty(videoUrl)) {
                return;
            }
            Map map = new HashMap();
            map.put("version", String.valueOf(com.blankj.utilcode.util.AppUtils.getAppVersionCode()));
            // userId is left out of the map when the application has no current user id.
            if (BesApplication.getInstance().getCurrentUserId() != null) {
                map.put("userId", BesApplication.getInstance().getCurrentUserId());
            }
            map.put("videoUrl", videoUrl);
            map.put("netType", NetworkUtils.getNetworkType() + "");
            map.put("errorInfo", errorMsg);
            // The map becomes a JSON string and is used as the message of an exception that is
            // thrown and caught at once, so the crash-reporting library records it as a handled
            // exception that carries these details.
            String params = new Gson().toJson(map);
            try {
                throw new Exception(params);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * 视频关闭和播放完成时上报
     */
    public void reportVideoClose() {
        try {
            // The timer is stopped before the guards run, so it stops even when no close event is
            // sent.
            if (progressTimer != null) {
                progressTimer.stop();
            }
            // No event is sent without a play module. For any module other than live, none is sent
            // when the length is under 1 s or nothing has been played. No event is sent at
            // position 0 either.
            if (TextUtils.isEmpty(playModule)) {
                return;
            }
            if ((videoDuration < 1 || playedRatio == 0) && !"直播".equalsIgnoreCase(playModule)) {
                return;
            }
            if (getCurrentPlayPosition() == 0) {
                return;
            }
            VideocloseBean info = new VideocloseBean();
            info.setEnd_type(endType);
            info.setStart_type(startType);
            info.setPlay_tab(playTab);
            info.setPlay_module(playModule);
            info.setPlay_channel_id(playChannelId);
            info.setPlay_channel_name(playChannelName);
            info.setRepertory_id(repertoryId);
            info.setRepertory_name(repertoryName);
            info.setSeries_id(seriesIdCode);
            info.setSeries_name(seriesName);
            info.setEpisode_num(episodeNum);
            info.setVideo_id(videoId);
            info.setVideo_name(videoName);
            // The video type is taken from the first app mode that is active; when none of the
            // three checked modes apply, the last label is used.
            info.setVideo_type(AppConfig.isModeOne()?"成人模式":AppConfig.isModeTwo()?"少儿模式":AppConfig.isModeThree()?"空中课堂":"金色学堂");
            info.setSeason_num(repertoryName);
            // Live playback reports a length and percent of 0, because a live stream has no fixed
            // length.
            info.setVideo_length("直播".equalsIgnoreCase(playModule) ? 0 : videoDuration);
            info.setPlay_length(playLength);
            info.setPlay_percent("直播".equalsIgnoreCase(playModule) ? 0 : playPercent);
            info.setPlay_speed(playSpeed + "X");
            info.setPlay_definition(playDefinition);
            boolean isJump = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
            info.setPlay_skip(isJump ? "是" : "否");
            info.setLoop_playback(isLoop ? "是" : "否");
            info.setPlay_screen_type(playScreenType);
            info.setPlay_screen_size(isFullScreen ? "全屏" : "半屏");
            info.setRefer_tab(!TextUtils.isEmpty(CastManager.getInstance().getPhone()) ? CastManager.getInstance().getPhone() : "");
            info.setLive_scene(liveScene);
            info.setLive_room(liveRoom);
            info.setLive_room_id(liveRoomId);
            info.setIs_vip_video(isVipVideo);
            // With skipping enabled and a skip point set, the end length is capped at that point
            // once playback reaches it. For example, a skip point of 100 s with the position at
            // 130 s reports 100, and at 80 s it reports 80. Without skipping, the position in
            // whole seconds is used.
            if (isJump) {
                if (jumpHeadEndSeconds > 0 && getCurrentPlayPosition() / 1000.f >= jumpHeadEndSeconds) {
                    info.setEnd_video_length((long) jumpHeadEndSeconds);
                } else {
                    info.setEnd_video_length((long) (getCurrentPlayPosition() / 1000.f));
                }
            } else {
                info.setEnd_video_length((long) (getCurrentPlayPosition() / 1000.f));
            }

            // Open-event details such as play type, start length and course fields are copied only
            // when an open bean was set through setVideoOpenBean.
            if (videoOpenBean != null) {
                info.setPlay_type(videoOpenBean.getPlay_type());
                info.setStart_video_length(videoOpenBean.getStart_video_length());
                info.setCategory(videoOpenBean.getCategory());
                info.setSecond_category(videoOpenBean.getSecond_category());
                info.setUnit(videoOpenBean.getUnit());
                info.setSubject(videoOpenBean.getSubject());
                info.setSemester(videoOpenBean.getSemester());
                info.setSchool(videoOpenBean.getSchool());
                info.setChapters(videoOpenBean.getChapters());
            }
            EventTracker.trackVideoClose(getContext(), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拖动进度条时上报
     */
    public void reportVideoControl(float progress) {
        try {
            VideoControlBean info = new VideoControlBean();
            info.setVideo_id(videoId);
            info.setVideo_name(videoName);
            info.setVideo_length(videoDuration);
            info.setSeries_id(seriesIdCode);
            info.setSeries_name(seriesName);
            info.setRepertory_id(repertoryId);
            info.setRepertory_name(repertoryName);
            info.setStart_video_length((long) (startPosition / 1000.f));
            info.setEnd_video_length((long) (progress * videoDuration));
            EventTracker.trackVideoLengthControl(getContext(), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the cast center, drops any pending reconnect message, stops and clears the timer,
     * releases and hides the ad views, and destroys the ijk view. After this the control should
     * not be reused without new initialisation.
     */
    public void onDestroy() {
        DlnaControlCenter.getInstance().release();
        playHandler.removeMessages(1);
        if (progressTimer != null) {
            progressTimer.stop();
            progressTimer = null;
        }
        if (adVideoView != null) {
            adVideoView.release();
            adVideoView.setVisibility(GONE);
        }
        if (adPauseVideoView != null) {
            adPauseVideoView.hideAd();
            adPauseVideoView.setVisibility(GONE);
        }
        if (progressTimer != null) {
            progressTimer.pause();
        }
        if (ijkVrVideoView != null) {
            ijkVrVideoView.onDestroy();
        }
    }

    /**
     * isPaused is set before the views and timer are paused, so code that reads it during these
     * calls already sees the paused state.
     */
    public void onPause() {
        isPaused = true;
        if (ijkVrVideoView != null) {
            ijkVrVideoView.onPause();
        }
        if (adVideoView != null) {
            adVideoView.onPause();
        }
        if (adPauseVideoView != null) {
            adPauseVideoView.onPause();
        }
        if (progressTimer != null) {
            progressTimer.pause();
        }
    }

    /**
     * Mirrors onPause: clears isPaused, then resumes the ijk view, the ad views and the timer,
     * whichever are present.
     */
    public void onResume() {
        isPaused = false;
        if (ijkVrVideoView != null) {
            ijkVrVideoView.onResume();
        }
        if (adVideoView != null) {
            adVideoView.onResume();
        }
        if (adPauseVideoView != null) {
            adPauseVideoView.onResume();
        }
        if (progressTimer != null) {
            progressTimer.resume();
        }
    }

    public AdClickListening adClickListening;

    public void setAdClickListening(AdClickListening adClickListening) {
        this.adClickListening = adClickListening;
    }

    public AdClickListening getAdClickListening() {
        return adClickListening;
    }

    public interface AdClickListening {
        void onAdClick(AdvertiseList adLeftDetailBean);
    }

    /**
     * All three ad views must already exist; a null one throws, and the views after it are left
     * unchanged.
     */
    public void setAdViewClassName(String name) {
        adVideoView.setClassname(name);
        adMiddleView.setClassname(name);
        adPauseVideoView.setClassname(name);
    }


    public OnVipLoginListening onVipLoginListening;

    public interface OnVipLoginListening {
        void onVipLogin();
    }

    public VideoTokenChecking getVideoTokenChecking() {
        return videoTokenChecking;
    }

    public void setVideoTokenChecking(VideoTokenChecking videoTokenChecking) {
        this.videoTokenChecking = videoTokenChecking;
    }

    public VideoTokenChecking videoTokenChecking;

    public interface VideoTokenChecking {
        void checkToken();
    }

    public void setOnVipLoginListening(OnVipLoginListening onVipLoginListening) {
        this.onVipLoginListening = onVipLoginListening;
    }

    public OnVipLoginListening getOnVipLoginListening() {
        return onVipLoginListening;
    }

    public FullScreenCastListening fullScreenCastListening;

    public void setFullScreenCastListening(FullScreenCastListening fullScreenCastListening) {
        this.fullScreenCastListening = fullScreenCastListening;
    }

    public FullScreenCastListening getFullScreenCastListening() {
        return fullScreenCastListening;
    }

    public interface FullScreenCastListening {
        void onCastStart();

        void onCastStop();

        void onCastSwitch();

        /** The full-screen picture-in-picture button was pressed (after leaving full screen). */
        default void onPipStart() {
            onCastSwitch();
        }
    }


    public interface FullScreenCastExtendedListening extends FullScreenCastListening {
        void onCastFinished();
    }


    public ChapterPositionListening chapterPositionListening;


    public void setChapterPositionListening(ChapterPositionListening chapterPositionListening) {
        this.chapterPositionListening = chapterPositionListening;
    }

    public ChapterPositionListening getChapterPositionListening() {
        return chapterPositionListening;
    }

    public interface ChapterPositionListening {
        void onChapterReached();
    }

    public BestvDevicesInfo curTpDevice;

    public void setCurTPDevice(BestvDevicesInfo device) {
        curTpDevice = device;
    }

    /**
     * Empty ids and names are sent as "0", and album and pgc fields are always "0". The cast
     * object is left unset when device is null.
     */
    public void reportCastScreen(BestvDevicesInfo device, boolean success) {
        try {
            CastscreenBean castscreenBean = new CastscreenBean();
            castscreenBean.setVideo_id(TextUtils.isEmpty(videoId) ? "0" : videoId);
            castscreenBean.setVideo_name(TextUtils.isEmpty(videoName) ? "0" : videoName);
            castscreenBean.setVideo_length("直播".equalsIgnoreCase(playModule) ? 0 : videoDuration);
            castscreenBean.setIs_success(success);
            castscreenBean.setReason("0");
            castscreenBean.setLive_room(TextUtils.isEmpty(liveRoom) ? "0" : liveRoom);
            castscreenBean.setLive_room_id(TextUtils.isEmpty(liveRoomId) ? "0" : liveRoomId);
            castscreenBean.setAlbum_id("0");
            castscreenBean.setAlbum_name("0");
            castscreenBean.setSeries_id(TextUtils.isEmpty(seriesIdCode) ? "0" : seriesIdCode);
            castscreenBean.setSeries_name(TextUtils.isEmpty(seriesName) ? "0" : seriesName);
            castscreenBean.setPgc_id("0");
            castscreenBean.setPgc_name("0");
            castscreenBean.setContent_source("APP");
            castscreenBean.setPlay_definition(playDefinition);
            castscreenBean.setPlay_channel_id(TextUtils.isEmpty(playChannelId) ? "0" : playChannelId);
            castscreenBean.setPlay_channel_name(TextUtils.isEmpty(playChannelName) ? "0" : playChannelName);
            if (device != null) {
                // For a big-app cast, the cast object is one string made of the device name
                // followed by comma-separated key:value pairs. Otherwise it is the name of the
                // device's cast service, so that service info must be present.
                if (DlnaControlCenter.getInstance().isBigAppCast()) {
                    String castObject = device.getBigAppDeviceName()  +
                            "-big_app_account_id:" + device.getBigAppAccountId() + "," +
                            "big_app_user_id:" + device.getBigAppUserId() + "," +
                            "big_app_device_id:" + device.getBigAppDeviceId() + "," +
                            "big_app_version:" + device.getBigAppVersion() + "," +
                            "big_app_device_name:" + device.getBigAppDeviceName() + "," +
                            "big_app_product_model:" + device.getBigAppProductModel() + "," +
                            "big_app_mac:"+device.getBigAppMac();
                    castscreenBean.setCast_object(castObject);
                }else {
                    castscreenBean.setCast_object(device.getLelinkServiceInfo().getName());
                }
            }
            EventTracker.trackCastScreen(getContext(), castscreenBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * exoVideoView must be set before this is called, because the mute state is read from it.
     * Otherwise the exception is caught and no settings event is sent.
     */
    public void reportVideoSettings(String changeContent) {
        try {
            VideosettingsBean info = new VideosettingsBean();
            info.setVideo_id(videoId);
            info.setVideo_name(videoName);
            info.setChange_content(changeContent);
            info.setPlay_speed(playSpeed + "X");
            info.setPlay_definition(playDefinition);
            boolean isJump = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
            info.setPlay_skip(isJump ? "是" : "否");
            info.setLoop_playback(isLoop ? "是" : "否");
            info.setPlay_screen_type(playScreenType);
            info.setPlay_screen_size(isFullScreen ? "全屏" : "半屏");
            info.setLive_room(liveRoom);
            info.setLive_room_id(liveRoomId);
            info.setLive_scene(TextUtils.isEmpty(liveScene) ? "0" : liveScene);
            info.setPlay_gift_switch(TextUtils.isEmpty(giftSwitch) ? "0" : giftSwitch);
            info.setPlay_mute(exoVideoView.getMute()?"静音":"取消静音");
            // The comment switch state is filled only when the change is the comment switch
            // itself; other changes send "0".
            if ("弹幕开关".equalsIgnoreCase(changeContent)) {
                info.setPlay_comment_switch(isCommentOn ? "开" : "关");
            } else {
                info.setPlay_comment_switch("0");
            }
            EventTracker.trackChangeVideoSettings(getContext(), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportVideoWith(String action) {
        try {
            VideowithBean info = new VideowithBean();
            info.setVideo_id(videoId);
            info.setVideo_name(videoName);
            info.setVideo_length("直播".equalsIgnoreCase(playModule) ? 0 : videoDuration);
            info.setPlay_module(playModule);
            info.setSeries_id(seriesIdCode);
            info.setSeries_name(seriesName);
            // Pause actions always count as coming from inside the player. For other actions the
            // source is inside the player when in full screen, the live room when this is an
            // ExoVideoPlayControl, and the series details page otherwise.
            if (action.contains("暂停")) {
                info.setSource("播放器内");
            } else {
                info.setSource(isFullScreen ? "播放器内" : this instanceof ExoVideoPlayControl ? "直播间" : "剧集详情页");
            }
            info.setType(action);
            info.setRepertory_id(repertoryId);
            info.setRepertory_name(repertoryName);
            info.setComment(comment);
            info.setLive_room(liveRoom);
            info.setLive_room_id(liveRoomId);
            info.setIs_vip_video(isVipVideo);
            info.setInteract_content(TextUtils.isEmpty(interactContent) ? "0" : interactContent);
            info.setLive_scene(TextUtils.isEmpty(liveScene) ? "0" : liveScene);
            // Like and pause actions need a real position. At position 0 the method returns and no
            // event is sent; other actions send a start length of 0.
            if (action.contains("点赞") || action.contains("暂停")) {
                if (getCurrentPlayPosition() == 0) {
                    return;
                }
                info.setStart_video_length((long) (getCurrentPlayPosition() / 1000.f));
            } else {
                info.setStart_video_length(0);
            }
            // Fast forward and rewind also send a control event with the current fraction, for
            // example 60 s of a 120 s video gives 0.5.
            if ("快进".equalsIgnoreCase(action)
                    || "快退".equalsIgnoreCase(action)) {
                reportVideoControl((float) (getCurrentPlayPosition() / 1000.f / videoDuration));
            }
            EventTracker.trackInteractWithVideo(getContext(), info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text arguments are sent as "0", and album fields are always "0". The start length is
     * the current position in whole seconds. Unlike the other reports, this one catches no
     * exceptions.
     */
    public void reportFavourite(Context context, String seriesId, String seriesName,
                                String videoId, String videoName, String videoTime, boolean isAdd, String source) {
        FavourBean info = new FavourBean();
        info.setAction(isAdd ? "加入收藏" : "取消收藏");
        info.setSeries_id(TextUtils.isEmpty(seriesId) ? "0" : seriesId);
        info.setSeries_name(TextUtils.isEmpty(seriesName) ? "0" : seriesName);
        info.setSource(TextUtils.isEmpty(source) ? "0" : source);
        info.setVideo_id(TextUtils.isEmpty(videoId) ? "0" : videoId);
        info.setVideo_name(TextUtils.isEmpty(videoName) ? "0" : videoName);
        info.setType(TextUtils.isEmpty(videoTime) ? "0" : videoTime);
        info.setIs_vip_video(isVipVideo);
        info.setModule_type(BesApplication.getInstance().getChannelCode());
        info.setGrade(BesApplication.getInstance().getGradeLevel());
        info.setAlbum_id("0");
        info.setAlbum_name("0");
        info.setStart_video_length((long) (getCurrentPlayPosition() / 1000.f));
        EventTracker.trackFavourSeries(context, info);
    }

    public void setOnShareListening(OnShareListening onShareListening) {
        this.onShareListening = onShareListening;
    }

    public OnShareListening getOnShareListening() {
        return onShareListening;
    }

    public interface OnShareListening {
        void onShare(boolean isShow);
    }

    /**
     * The checks run in order NetworkUtils.isWifiConnected(), is4G(), then is5G(), and the first
     * true one wins. If an exception occurs, the text is left unchanged.
     */
    public void setNetworkState(TextView tvPlayOne) {
        try {
            if (NetworkUtils.isWifiConnected()) {
                tvPlayOne.setText("WIFI");
            } else if (NetworkUtils.is4G()) {
                tvPlayOne.setText("4G");
            } else if (NetworkUtils.is5G()) {
                tvPlayOne.setText("5G");
            } else {
                tvPlayOne.setText("无网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public VideoOpenBean getVideoOpenBean() {
        return videoOpenBean;
    }

    public void setVideoOpenBean(VideoOpenBean videoOpenBean) {
        this.videoOpenBean = videoOpenBean;
    }


    /**
     * giftSwitch holds the given value only while the settings report is built, then returns to
     * "0".
     */
    public void setGiftEffect(String value) {
        try {
            giftSwitch = value;
            reportVideoSettings("礼物特效开关");
            giftSwitch = "0";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chapter start points. The code reads getSecond as seconds and divides it by totalDuration,
     * so both must use the same unit and the points must be in ascending order.
     */
    public List<MovititlePointBean> chapterPoints;//视频章节内容

    /**
     * Builds one section from 0 to the first point, one between each pair of neighbouring points,
     * and a last one from the final point to 100, all as whole percentages of totalDuration. For
     * example, points at 30 s and 90 s in 120 s give 0–25, 25–75 and 75–100. An empty or null list
     * gives an empty result.
     */
    public List<SectionBean> getChapterSections() {
        List<SectionBean> sections = new ArrayList<>();
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            for (int i = 0; i < chapterPoints.size(); i++) {
                MovititlePointBean bean = chapterPoints.get(i);
                if (i == 0) {
                    sections.add(new SectionBean(AppConfig.isModeOne()? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"), 0, (int) ((bean.getSecond() / totalDuration) * 100), true));
                } else {
                    sections.add(new SectionBean(AppConfig.isModeOne()? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"), (int) ((chapterPoints.get(i - 1).getSecond() / totalDuration) * 100), (int) ((bean.getSecond() / totalDuration) * 100), true));
                }
            }
            sections.add(new SectionBean(AppConfig.isModeOne()? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"), (int) ((chapterPoints.get(chapterPoints.size() - 1).getSecond() / totalDuration) * 100), 100, true));
        }
        return sections;
    }

    /**
     * Each point becomes a marker one percent wide that ends at the point's percentage, so a point
     * at 30 s of 120 s gives a bar from 24 to 25.
     */
    public List<SectionBean> getChapterSectionBars() {
        List<SectionBean> sectionBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            for (int i = 0; i < chapterPoints.size(); i++) {
                MovititlePointBean bean = chapterPoints.get(i);
                sectionBeans.add(new SectionBean(Color.parseColor(AppConfig.isModeOne() ? "#FFFF1212" : "#FFff852d"), (float) ((bean.getSecond() / totalDuration * 100) - 1), (float) (bean.getSecond() / totalDuration * 100), true));
            }
        }
        return sectionBeans;
    }

    /**
     * Sections run from each point to the next and from the last point to totalDuration, in whole
     * seconds; the time before the first point has no section. currentMs is compared in
     * milliseconds. For example, points at 30 s and 90 s in 120 s with currentMs 45000 give 0, and
     * 10000 gives -1.
     */
    public int findChapterIndex(long currentMs) {
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            List<SectionBean> sections = new ArrayList<>();
            for (int i = 0; i < chapterPoints.size(); i++) {
                MovititlePointBean bean = chapterPoints.get(i);
                if (i != 0) {
                    sections.add(new SectionBean(AppConfig.isModeOne() ? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"), (int) chapterPoints.get(i - 1).getSecond(), (int) (bean.getSecond()), true));
                }
            }
            sections.add(new SectionBean(AppConfig.isModeOne() ? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"), (int) chapterPoints.get(chapterPoints.size() - 1).getSecond(), (int) totalDuration, true));
            for (int i = 0; i < sections.size(); i++) {
                if (currentMs >= sections.get(i).getStart() * 1000 && currentMs < sections.get(i).getEnd() * 1000) {
                    return i;
                }
            }
        }
        // -1 when there are no chapters or the position falls outside every section.
        return -1;
    }

    public boolean hasChapters() {
        return !CollectionUtils.isEmpty(chapterPoints);
    }

    /**
     * 为章节标记生成显示用的时间区间
     */
    public List<MovititlePointBean> getChapterPointTimeDec() {
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            for (int i = 0; i < chapterPoints.size(); i++) {
                MovititlePointBean point = chapterPoints.get(i);
                if (i == chapterPoints.size() - 1) {
                    if (totalDuration>0) {
                        chapterPoints.get(i).setShowpointTimestamp(point.getPointTimestamp() + "-" + TimeUtils.formatDurationHms((long) totalDuration));
                    }
                } else {
                    chapterPoints.get(i).setShowpointTimestamp(point.getPointTimestamp() + "-" + chapterPoints.get(i + 1).getPointTimestamp());
                }
            }
        }
        return chapterPoints;
    }

    /**
     * Skip point in seconds used by reportVideoClose to cap the reported end length when skipping
     * is enabled.
     */
    public float jumpHeadEndSeconds;

    /**
     * The view's layout params must be RelativeLayout.LayoutParams, or the cast throws. Landscape
     * uses the larger bottom and left margins.
     */
    public void setupJumpHeadViewMargin(View view, boolean isLandscape) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isLandscape) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_80);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_65);
        } else {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_40);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_15);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * The view must use RelativeLayout layout params; in landscape the bottom margin is removed,
     * and in portrait it gets a fixed dimension.
     */
    public void setupScreenTouchViewMargin(View view, boolean isLand) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (isLand) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_40);
        }
        view.setLayoutParams(layoutParams);
    }

    public int maxDisplayCount = 10;


    /** Seek bars of the controls run from 0 to this value. */
    public double progressMax = 100.0;

    /** Last seek position the user chose, as a fraction (0..1) of the length. */
    public float lastSeekFraction;

    /**
     * Clamps the fraction into 0..1 before storing it, so 1.3 is stored as 1 and -0.2 as 0.
     */
    public void onSeekProgress(float fraction) {
        lastSeekFraction = Math.max(0f, Math.min(1f, fraction));
    }
}
