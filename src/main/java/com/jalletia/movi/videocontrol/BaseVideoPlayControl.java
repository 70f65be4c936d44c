/*
 * Abstract control layer that sits over a video player view: it holds the playback and statistics
 * state that subclasses fill in, and turns that state into analytics beans (close, drag,
 * interaction, settings, favourite, cast) sent through EventTracker. Each constructor registers
 * cast browse and cast player listeners unless the hosting activity is excluded, starts device
 * browsing, and prepares a one-second PausableTimer that records play length and calls onTimerTick
 * every five seconds. Cast events flow from lelinkListener and pushPlayerListener into abstract
 * hooks, and pushHandler turns a stopped cast into a timeout five seconds later unless loading was
 * set again. onPlayClosed derives playedRatio and playPercent, which reportVideoClose then reads.
 */
package com.jalletia.movi.videocontrol;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.app.BesApplication;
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
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.RevisionVideoDetailsActivity;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.media.player.ExoVideoView;
import com.blankj.utilcode.util.NetworkUtils;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.jalletia.movi.model.CurrentMediasBean;
import com.jalletia.movi.model.SectionBean;
import com.jalletia.movi.widget.AdMiddleView;
import com.jalletia.movi.widget.AdPauseVideoView;
import com.jalletia.movi.widget.AdVideoView;
import com.jalletia.movi.widget.CustomSeekBar;

import app.cast.device.LelinkBrowseListener;
import app.dlna.DlnaControlCenter2;
import app.dlna.PausableTimer;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.player.pip.PlayerManager;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.TaskManager;
import app.util.TimeUtils;
import app.util.ActivityStack;
import app.util.BuildInfoUtils;
import app.util.CollectionUtils;
import app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 播放器控制层基类
 */
public abstract class BaseVideoPlayControl extends FrameLayout {

    /**
     * Log tag used by every pushPlayerListener log line.
     */
    public static final String TAG = "BaseVideoPlayControl";

    /**
     * Public message codes for subclasses; pushHandler in this class reacts only to what == 1.
     */
    public static final int MSG_CODE_100 = 100;

    public static final int MSG_CODE_101 = 101;

    public static final int MSG_CODE_102 = 102;

    public static final int MSG_CODE_103 = 103;

    public static final int MSG_CODE_104 = 104;

    /**
     * Same value as android.view.Gravity.CENTER (0x11).
     */
    public static final int GRAVITY_CENTER = 17;

    public static final int MSG_CODE_105 = 105;

    // 页面统计
    public String startType = "手动播放";
    /**
     * Set by onPlayClosed to "自动" or "手动" just before reportVideoClose sends it as end_type.
     */
    public String endType; // 手动、自动

    /**
     * Sent as play_tab in close reports.
     */
    public String playTab = "0";
    /**
     * An empty value suppresses the close report; the value "直播" marks live playback, which
     * reports video length 0 and percent 0 and does not need a nonzero playedRatio to send a close
     * report.
     */
    public String playModule; // 播放模块
    public String playChannelId;
    public String playChannelName;
    public String repertoryId;
    public String repertoryName;
    public String liveScene;
    public String liveRoom;
    public String liveRoomId;
    public String seriesId;
    public String seriesName;
    public String videoId;
    public String videoName;
    /**
     * Treated as seconds: positions from the player are in milliseconds and are divided by 1000
     * before being divided by this value.
     */
    public double videoLength;
    /**
     * Total length in seconds used as the denominator for chapter percentages and as the end of
     * the last chapter in findChapterIndex.
     */
    public double chapterTotalLength;
    /**
     * Overwritten on every timer tick and on stop with the value the timer passes in, then
     * reported as play_length.
     */
    public double playLength;
    /**
     * Whole percent 0-100, rounded from playedRatio in onPlayClosed; live playback reports 0
     * instead.
     */
    public int playPercent;

    //交互统计
    public String comment;       //评论内容
    /**
     * Reports fill series_id from this field, not from seriesId, which only has its own getter and
     * setter.
     */
    public String seriesIdentifier;
    public String episodeNum;
    /**
     * Reported with an "X" suffix, e.g. 1.5f becomes "1.5X".
     */
    public float playSpeed = 1.0f;
    public String playDefinition;   //清晰度
    public int defaultSeekStep = 10;

    public String playScreenType = "横屏";
    /**
     * Besides the screen-size field, this flag decides the source label of non-pause interaction
     * reports.
     */
    public boolean fullScreen = false;

    // vip登录回调
    public OnVipLoginListening onVipLoginListener;

    // 分享回调
    public OnShareListening onShareListener;

    // 视频打开相关信息字段，由调用的页面告知
    public VideoOpenBean videoOpenBean;

    // 广告点击回调
    public AdClickListening adClickListener;

    // 章节到点回调
    public ChapterPositionListening chapterPositionListener;

    // 全屏投屏回调
    public FullScreenCastListening fullScreenCastListener;

    // 片头结束时间，单位秒
    public float headerEndTime;

    // 是否vip视频
    public boolean isVipVideo;

    // 循环播放
    public boolean loopPlayback = false;

    // 投屏设备列表
    public List<LelinkServiceInfo> castDevices = new ArrayList<>();
    /**
     * Set through setCurTPDevice and passed to reportCastResult each time the browse listener
     * finds a service.
     */
    public LelinkServiceInfo castDevice;

    // 已播放比例
    public double playedRatio = 0;

    // 计算播放打开耗时的起始时间
    public long startTime = 0;

    public String pendingUrl;
    public String pendingCover;
    public String pendingTitle;
    public String pendingTag;
    public String pendingName;
    public String pendingSource;
    public boolean pendingFlag = false;

    public long lastTimeStamp;

    // 播放计时器
    public PausableTimer playTimer;

    // 评论开关
    public boolean commentSwitchOn = true;

    // 记录p层之下的view
    public RelativeLayout rootLayout;
    /**
     * setAdViewClassName dereferences all three ad views without null checks, so they must be
     * assigned before it is called; the lifecycle methods do check for null.
     */
    public AdVideoView adVideoView;
    public AdPauseVideoView adPauseVideoView;
    public AdMiddleView adMiddleView;
    // 主播放器
    public ExoVideoView exoVideoView;

    // 第二播放器
    public ExoVideoView secondaryExoVideoView;

    // 进度条
    public CustomSeekBar seekBar;

    // 当前进度比例
    public double progressRatio;

    // 最后一次播放的位置，用来拖动时的参考
    public long lastPlayPosition;

    // 推屏是否加载中
    public boolean loading = false;

    // 是否暂停
    public boolean paused = false;
    public boolean pausedByAd = false;

    // 章节
    public List<MovititlePointBean> chapterPoints;

    /**
     * Every constructor funnels into init, so each new instance registers listeners, starts
     * browsing and rebuilds the timer.
     */
    public BaseVideoPlayControl(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseVideoPlayControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Only contexts not excluded by isNormalPlayContext get the browse and cast player
        // listeners attached; excluded pages still start browsing below.
        if (isNormalPlayContext()) {
            DlnaControlCenter2.getInstance().registerBrowseListener(lelinkListener);
            CastPlayerHub.getInstance().addListener(pushPlayerListener);
        }
        // 启动搜索
        DlnaControlCenter2.getInstance().startBrowse();

        // init only creates the timer; pausing and resuming it follow the page lifecycle through
        // onPause and onResume.
        initPlayTimer();

        // 关闭小窗播放
        if (PlayerManager.getInstance().isAttached()) {
            // Any floating player window is closed when a new control layer is created.
            PlayerManager.getInstance().closeFloat();
        }

        // 清空弹窗数据
        if (CastManager.getInstance().getPopupData() != null) {
            CastManager.getInstance().setPopupData(null);
        }
    }

    /**
     * 判断当前页面是否注册投屏监听
     *
     * @return
     */
    public boolean isNormalPlayContext() {
        // Compares the view's own context, so the page must pass the Activity itself; a wrapped
        // context would not match any listed type and would count as a normal page.
        return (!(getContext() instanceof AdultActivity)
                && !(getContext() instanceof RevisionVideoDetailsActivity)
                && !(getContext() instanceof ChildNewVideoDetailsActivity)
                && !(getContext() instanceof AdultSingleVideoDetailsActivity)
                && !(getContext() instanceof AdultSingleVideoDetailsActivity)
                && !(getContext() instanceof ExoSportsDateLiveActivity)
                && !(getContext() instanceof ExoSportsDateLiveActivity));
    }

    /**
     * 判断是否在青少年防沉迷弹框显示中
     *
     * @return true在显示中
     */
    public boolean isTeenageDialogShowing() {
        // Matches the top activity's simple class name case-insensitively; any exception, such as
        // no top activity being available, is printed and the answer falls back to false.
        try {
            Class topActivity = ActivityStack.getTopActivity().getClass();
            String className = topActivity.getSimpleName();
            if ("TeenageAddictionDialogActivity".equalsIgnoreCase(className)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否有章节数据
     *
     * @return
     */
    public boolean hasChapters() {
        return !CollectionUtils.isEmpty(chapterPoints);
    }

    /**
     * 列表中是否存在指定titleId
     */
    public boolean containsTitleId(List<CurrentMediasBean> list, String titleId) {
        // Scans the whole list without stopping early; a null list or an element whose
        // getTitleId() returns null throws, while a null titleId argument simply never matches.
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTitleId().equals(titleId)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * 评论成功回调，由activity向此层传递评论内容
     *
     * @param comment
     */
    public void sendComment(String comment) {
        // The stored comment is not cleared afterwards, so later interaction reports carry the
        // same text until the next comment replaces it.
        try {
            this.comment = comment;
            reportPlayAction("评论");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops and drops the timer and detaches the cast player listener; browsing is stopped
        // separately in onDestroy.
        if (null != playTimer) {
            playTimer.stop();
            playTimer = null;
        }

        // 推屏监听移除
        CastPlayerHub.getInstance().removeListener(pushPlayerListener);
    }

    /**
     * 播放计时器
     */
    public void initPlayTimer() {
        // Stops the previous timer before replacing it so two timers never both write playLength.
        if (null != playTimer) {
            playTimer.stop();
        }
        // Ticks once per 1000 ms; playLength always holds the latest value the timer passed in.
        playTimer = new PausableTimer(1000) {
            @Override
            public void onStopped(long timeLeft) {
                super.onStopped(timeLeft);
                playLength = timeLeft;
            }

            @Override
            public void onTick(long millUntilFinished) {
                super.onTick(millUntilFinished);
                // Integer division to whole seconds, so onTimerTick fires on any tick whose
                // seconds are a multiple of five: 10000 or 10999 ms give 10 and fire, 12000 gives
                // 12 and does not, and 0-999 ms give 0 and also fire.
                int seconds = (int) (millUntilFinished / 1000);
                playLength = millUntilFinished;
                Log.e("play", "play_length=" + playLength);
                if ((seconds % 5) == 0) {
                    onTimerTick();
                }

                // 观看直播，完成任务
                if (!AppConstants.liveTaskRewarded
                        && (getContext() instanceof ExoSportsDateLiveActivity
                        || getContext() instanceof PortraitLiveActivity)
                        && seconds > 15) {
                    TaskManager.completeTask("WATCH_LIVE");
                    AppConstants.liveTaskRewarded = true;
                }
            }
        };
    }

    /**
     * Called from the play timer every five whole seconds of play length.
     */
    public abstract void onTimerTick();

    /**
     * 更新播放进度，主要用于记录开始拖动时的进度
     */
    public void updatePlayProgress() {
        // 记录当前正在播放的位置
        lastPlayPosition = getCurrentPlayPosition();
        // Ratio of seconds played to videoLength, e.g. 30000 ms over 120 s gives 0.25; a zero
        // videoLength yields an infinite or NaN double rather than an exception.
        progressRatio = ((float) getCurrentPlayPosition() / 1000) / videoLength;
    }

    /**
     * 交互动作
     *
     * @param currentProgress
     */
    public void onProgressDrag(float currentProgress) {
        // currentProgress is a 0-1 ratio compared with the progressRatio saved by
        // updatePlayProgress, so that must run when the drag begins; an equal value counts as a
        // left drag.
        reportPlayAction(currentProgress > progressRatio ? "向右拖动进度条" : "向左拖动进度条");
        reportVideoControl(currentProgress);
    }

    /**
     * {
     * "playUrl":"",
     * "timeOut":0"  ,播放前置条件到播放打开所用时间，单位：毫秒
     * "devNumber":"", 设备指纹
     * "wifi":"",wifi=1,4g=0
     * }
     */
    public void sendPlayLog(String playUrl) {
        // Skips the log entirely when offline, and also when less than 500 ms passed since
        // startTime, e.g. startTime set 1200 ms ago sends timeOut 1200 while 300 ms sends nothing.
        try {
            if (!NetworkUtils.isConnected())
                return;//无网络则不调用
            HashMap<String, Object> map = new HashMap<>();
            map.put("playUrl", playUrl);
            long time = System.currentTimeMillis() - startTime;
            if (time < 500) {//小于 500 ms 则不调用此接口
                return;
            }
            map.put("timeOut", time);//毫秒
            map.put("devNumber", BuildInfoUtils.getDevNumber());//设备指纹
            map.put("wifi", NetworkUtils.isWifiConnected() ? "1" : "0");//wifi=1,4g=0
            // Result is ignored: both callbacks are empty, so a failed upload has no effect on
            // playback.
            ApiRequest.postJsonFiltered(false, "https://logs.example/collection/collectData/sendVideoUserPlayLogCount", map, new ApiCallback() {

                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(String reason) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放退出上报
     */
    public void reportVideoClose() {
        // Stops the timer before the report is built so playLength no longer changes while it is
        // read.
        try {
            if (null != playTimer) {
                playTimer.stop();
            }

            double playPercent = 0d;
            // No report when playModule is empty, when a non-live video has videoLength under 1 s
            // or a zero playedRatio, or when the position is 0; a live stream at 5000 ms is
            // reported even though playedRatio stays 0.
            if (TextUtils.isEmpty(playModule)
                    || ((videoLength < 1 || 0 == playedRatio) && !"直播".equalsIgnoreCase(playModule))
                    || getCurrentPlayPosition() == 0) {
                // 未播放，无需上报视频退出
                return;
            }
            VideocloseBean bean = new VideocloseBean();
            bean.setEnd_type(endType);
            bean.setStart_type(startType);
            bean.setPlay_tab(playTab);
            bean.setPlay_module(playModule);
            bean.setPlay_channel_id(playChannelId);
            bean.setPlay_channel_name(playChannelName);
            bean.setRepertory_id(repertoryId);
            bean.setRepertory_name(repertoryName);
            bean.setSeries_id(seriesIdentifier);
            bean.setSeries_name(seriesName);
            bean.setEpisode_num(episodeNum);
            bean.setVideo_id(videoId);
            bean.setVideo_name(videoName);

            // The first matching mode wins in the order adult, child, air class; any other state
            // gets the last label.
            String videoType;
            if (AppConstants.isAdultMode()) {
                videoType = "成人模式";
            } else if (AppConstants.isChildMode()) {
                videoType = "少儿模式";
            } else if (AppConstants.isAirClassMode()) {
                videoType = "空中课堂";
            } else {
                videoType = "金色学堂";
            }
            bean.setVideo_type(videoType);
            // season_num is filled from repertoryName, the same value sent as repertory_name.
            bean.setSeason_num(repertoryName);
            bean.setVideo_length("直播".equalsIgnoreCase(playModule) ? 0 : videoLength);
            bean.setPlay_length(playLength);
            if (!"直播".equalsIgnoreCase(playModule)) {
                playPercent = this.playPercent;
            }
            bean.setPlay_percent(playPercent);
            bean.setPlay_speed(playSpeed + "X");
            bean.setPlay_definition(playDefinition);
            // The skip-opening preference defaults to false when it was never stored.
            boolean skipHead = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
            bean.setPlay_skip(skipHead ? "是" : "否");
            bean.setLoop_playback(loopPlayback ? "是" : "否");
            bean.setPlay_screen_type(playScreenType);
            bean.setPlay_screen_size(fullScreen ? "全屏" : "半屏");
            // refer_tab carries the phone value held by CastManager, or an empty string when none
            // is set.
            bean.setRefer_tab(TextUtils.isEmpty(CastManager.getInstance().getPhone()) ? "" : CastManager.getInstance().getPhone());
            bean.setLive_scene(liveScene);
            bean.setLive_room(liveRoom);
            bean.setLive_room_id(liveRoomId);
            bean.setIs_vip_video(isVipVideo);

            // 跳过片头时，已播过片头结束点则上报片头结束值
            if (skipHead && headerEndTime > 0 && (getCurrentPlayPosition() / (float) 1000) >= headerEndTime) {
                bean.setEnd_video_length((long) headerEndTime);
            } else {
                bean.setEnd_video_length((long) ((float) getCurrentPlayPosition() / 1000));
            }

            // The page-supplied open bean is optional; without it the category, course and start
            // fields stay unset.
            if (null != videoOpenBean) {
                bean.setStart_video_length(videoOpenBean.getStart_video_length());
                bean.setCategory(videoOpenBean.getCategory());
                bean.setSecond_category(videoOpenBean.getSecond_category());
                bean.setUnit(videoOpenBean.getUnit());
                bean.setSubject(videoOpenBean.getSubject());
                bean.setSemester(videoOpenBean.getSemester());
                bean.setSchool(videoOpenBean.getSchool());
                bean.setChapters(videoOpenBean.getChapters());
            }

            EventTracker.trackVideoClose(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频进度条拖动(或快进)上报
     */
    public void reportVideoControl(float currentProgress) {
        // Reports the drag as seconds from the last snapshot to the new target, e.g.
        // lastPlayPosition 30000 gives 30 and progress 0.5 of a 120 s video gives 60.
        try {
            VideoControlBean bean = new VideoControlBean();
            bean.setVideo_id(videoId);
            bean.setVideo_name(videoName);
            bean.setVideo_length(videoLength);
            bean.setSeries_id(seriesIdentifier);
            bean.setSeries_name(seriesName);
            bean.setRepertory_id(repertoryId);
            bean.setRepertory_name(repertoryName);
            bean.setStart_video_length((long) ((float) lastPlayPosition / 1000));
            bean.setEnd_video_length((long) (currentProgress * videoLength));
            EventTracker.trackVideoLengthControl(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================================public interface=================================

    public AdClickListening getAdClickListening() {
        return adClickListener;
    }

    /**
     * 设置点击广告回调
     *
     * @param adClickListening
     */
    public void setAdClickListening(AdClickListening adClickListening) {
        this.adClickListener = adClickListening;
    }

    /**
     * 设置广告控件所在页面类名
     *
     * @param name
     */
    public void setAdViewClassName(String name) {
        // Tags all three ad views with the page name.
        adVideoView.setClassname(name);
        adMiddleView.setClassname(name);
        adPauseVideoView.setClassname(name);
    }

    /**
     * 获取章节时间段描述
     *
     * @return
     */
    public List<MovititlePointBean> getChapterPointTimeDec() {
        // Edits chapterPoints in place and returns the same list, which is null when no chapters
        // were set.
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            for (int i = 0; i < chapterPoints.size(); i++) {
                final MovititlePointBean item = chapterPoints.get(i);
                // The last chapter ends at the formatted total length, but only when
                // chapterTotalLength is positive; otherwise its display text is left as it was.
                if (i == chapterPoints.size() - 1) {
                    if (chapterTotalLength > 0) {
                        chapterPoints.get(i).setShowpointTimestamp(item.getPointTimestamp() + "-" + TimeUtils.formatDurationHms((long) chapterTotalLength));
                    }
                } else {
                    // Each other chapter spans its own timestamp to the next one's, e.g. "05:00"
                    // followed by "10:00" gives "05:00-10:00".
                    chapterPoints.get(i).setShowpointTimestamp(item.getPointTimestamp() + "-" + chapterPoints.get(i + 1).getPointTimestamp());
                }
            }
        }
        return chapterPoints;
    }

    public ChapterPositionListening getChapterPositionListening() {
        return chapterPositionListener;
    }

    /**
     * 设置监听回调，在播放到章节位置时向外部回调
     *
     * @param chapterPositionListening 监听实体
     */
    public void setChapterPositionListening(ChapterPositionListening chapterPositionListening) {
        this.chapterPositionListener = chapterPositionListening;
    }

    /**
     * 获取当前播放进度
     *
     * @return
     */
    public long getCurrentPlayPosition() {
        // Prefers the main player even when the secondary one exists; returns 0 in milliseconds
        // when neither view is attached.
        if (null != exoVideoView) {
            return exoVideoView.getCurrentPosition();
        } else if (null != secondaryExoVideoView) {
            return secondaryExoVideoView.getCurrentPosition();
        }
        return 0;
    }

    public FullScreenCastListening getFullScreenCastListening() {
        return fullScreenCastListener;
    }

    /**
     * 设置全屏投屏回调
     *
     * @param fullScreenCastListening
     */
    public void setFullScreenCastListening(FullScreenCastListening fullScreenCastListening) {
        this.fullScreenCastListener = fullScreenCastListening;
    }

    /**
     * 显示当前网络类型
     *
     * @param view 显示网络类型的控件
     */
    public void setNetworkState(TextView view) {
        // Checks Wi-Fi first, then 4G, then 5G; any other state, including other mobile network
        // generations, shows "无网络".
        try {
            if (NetworkUtils.isWifiConnected()) {
                view.setText("WIFI");
            } else if (NetworkUtils.is4G()) {
                view.setText("4G");
            } else if (NetworkUtils.is5G()) {
                view.setText("5G");
            } else {
                view.setText("无网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnShareListening getOnShareListening() {
        return onShareListener;
    }

    /**
     * 分享监听回调
     *
     * @param onShareListening
     */
    public void setOnShareListening(OnShareListening onShareListening) {
        this.onShareListener = onShareListening;
    }

    public OnVipLoginListening getOnVipLoginListening() {
        return onVipLoginListener;
    }

    /**
     * 未登录vip视频登录监听回调
     *
     * @param onVipLoginListening
     */
    public void setOnVipLoginListening(OnVipLoginListening onVipLoginListening) {
        this.onVipLoginListener = onVipLoginListening;
    }

    public String getSeriesId() {
        return seriesId;
    }

    /**
     * 设置剧集id
     *
     * @param seriesId
     */
    public void setSeriesId(String seriesId) {
        // Stored only here; analytics reports read seriesIdentifier instead.
        this.seriesId = seriesId;
    }

    public VideoOpenBean getVideoOpenBean() {
        return videoOpenBean;
    }

    /**
     * 设置视频打开相关信息字段，由调用的页面告知
     *
     * @param videoOpenBean
     */
    public void setVideoOpenBean(VideoOpenBean videoOpenBean) {
        this.videoOpenBean = videoOpenBean;
    }

    /**
     * 设置当前连接到的设备
     *
     * @param serviceInfo
     */
    public void setCurTPDevice(LelinkServiceInfo serviceInfo) {
        // 连接到的设备
        this.castDevice = serviceInfo;
    }

    /**
     * 设置跳过片头控件边距，全屏与半屏不同
     */
    public void setupJumpHeadViewMargin(View view, boolean fullScreen) {
        // The view's layout params are cast to RelativeLayout.LayoutParams, so the view must sit
        // in a RelativeLayout or a ClassCastException is thrown.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (fullScreen) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_80);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_65);
        } else {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_40);
            layoutParams.leftMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_15);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置触屏控件底部边距，全屏时为0
     */
    public void setupScreenTouchViewMargin(View view, boolean fullScreen) {
        // Same RelativeLayout requirement as setupJumpHeadViewMargin; full screen drops the bottom
        // margin to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (fullScreen) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_40);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 页面处于onDestroy
     */
    public void onDestroy() {
        // Stops browsing and removes any pending what == 1 message so onPushTimeout cannot fire
        // after the page is gone.
        DlnaControlCenter2.getInstance().stopBrowse3();
        pushHandler.removeMessages(1);
        if (null != playTimer) {
            playTimer.stop();
            playTimer = null;
        }
        // Ad views are released or hidden and then set GONE so they no longer take layout space.
        if (null != adVideoView) {
            adVideoView.release();
            adVideoView.setVisibility(GONE);
        }
        if (null != adPauseVideoView) {
            adPauseVideoView.hideAd();
            adPauseVideoView.setVisibility(GONE);
        }
        if (playTimer != null) {
            playTimer.pause();
        }
        if (null != exoVideoView) {
            // The main player is torn down last, after the timer and ad views.
            exoVideoView.onDestroy();
        }
    }

    /**
     * 页面处于onPause
     */
    public void onPause() {
        // Sets the paused flag first, then forwards the pause to the players, and pauses the timer
        // so play length does not grow while the page is in the background.
        paused = true;
        if (null != exoVideoView) {
            exoVideoView.onPause();
        }
        if (null != adVideoView) {
            adVideoView.onPause();
        }
        if (null != adPauseVideoView) {
            adPauseVideoView.onPause();
        }
        if (null != playTimer) {
            playTimer.pause();
        }
    }

    /**
     * 页面处于onResume
     */
    public void onResume() {
        // Mirror of onPause: clears the flag, resumes the players and lets the timer continue from
        // where it paused.
        paused = false;
        if (null != exoVideoView) {
            exoVideoView.onResume();
        }
        if (null != adVideoView) {
            adVideoView.onResume();
        }
        if (null != adPauseVideoView) {
            adPauseVideoView.onResume();
        }
        if (null != playTimer) {
            playTimer.resume();
        }
    }

    /**
     * 收藏操作上报
     *
     * @param cxt
     * @param sereisId
     * @param seriesName
     * @param videoId
     * @param videoName
     * @param type
     * @param favour     true加入收藏，false取消收藏
     */
    public void reportFavourite(Context cxt, String sereisId, String seriesName, String videoId, String videoName, String type, boolean favour, String source) {
        // Empty strings become "0" for each text field, album fields are always "0", and the start
        // position is in whole seconds; the event is sent with the passed context, not the view's.
        FavourBean bean = new FavourBean();

        bean.setAction(favour ? "加入收藏" : "取消收藏");
        bean.setSeries_id(TextUtils.isEmpty(sereisId) ? "0" : sereisId);
        bean.setSeries_name(TextUtils.isEmpty(seriesName) ? "0" : seriesName);
        bean.setSource(TextUtils.isEmpty(source) ? "0" : source);
        bean.setVideo_id(TextUtils.isEmpty(videoId) ? "0" : videoId);
        bean.setVideo_name(TextUtils.isEmpty(videoName) ? "0" : videoName);
        bean.setType(TextUtils.isEmpty(type) ? "0" : type);
        bean.setIs_vip_video(isVipVideo);
        bean.setModule_type(BesApplication.getInstance().getChannelCode());
        bean.setGrade(BesApplication.getInstance().getGradeLevel());
        bean.setAlbum_id("0");
        bean.setAlbum_name("0");
        bean.setStart_video_length((long) (getCurrentPlayPosition() / (float) 1000));

        EventTracker.trackFavourSeries(cxt, bean);
    }

    /**
     * 投屏上报
     *
     * @param serviceInfo 推屏的服务
     * @param isSuccess   是否推屏成功
     */
    public void reportCastScreen(LelinkServiceInfo serviceInfo, boolean isSuccess) {
        // Same "0" placeholders for missing text; live playback reports length 0 and the reason is
        // always "0".
        try {
            CastscreenBean bean = new CastscreenBean();
            bean.setVideo_id(TextUtils.isEmpty(videoId) ? "0" : videoId);
            bean.setVideo_name(TextUtils.isEmpty(videoName) ? "0" : videoName);
            bean.setVideo_length("直播".equalsIgnoreCase(playModule) ? 0 : videoLength);
            bean.setIs_success(isSuccess);
            bean.setReason("0");
            bean.setLive_room(TextUtils.isEmpty(liveRoom) ? "0" : liveRoom);
            bean.setLive_room_id(TextUtils.isEmpty(liveRoomId) ? "0" : liveRoomId);
            bean.setAlbum_id("0");
            bean.setAlbum_name("0");
            bean.setSeries_id(TextUtils.isEmpty(seriesIdentifier) ? "0" : seriesIdentifier);
            bean.setSeries_name(TextUtils.isEmpty(seriesName) ? "0" : seriesName);
            bean.setPgc_id("0");
            bean.setPgc_name("0");
            bean.setContent_source("APP");
            bean.setPlay_definition(playDefinition);

            // A null serviceInfo leaves cast_object unset; otherwise remote mode builds a
            // composite description and the other mode sends only the device name.
            if (null != serviceInfo) {
                if (DlnaControlCenter2.getInstance().isRemoteMode()) {
                    // 附带大屏端设备信息
                    StringBuilder mStringBuilder = new StringBuilder();
                    // Builds "name-big_app_account_id:…,…,big_app_mac:…" from the device's
                    // manufacturer extras, with no trailing comma after the last entry.
                    mStringBuilder.append(serviceInfo.getName() + "-");
                    mStringBuilder.append("big_app_account_id:" + AppUtils.getManufacturerExtra(serviceInfo, "accountId") + ",");
                    mStringBuilder.append("big_app_user_id:" + AppUtils.getManufacturerExtra(serviceInfo, "userId") + ",");
                    mStringBuilder.append("big_app_device_id:" + AppUtils.getManufacturerExtra(serviceInfo, "deviceId") + ",");
                    mStringBuilder.append("big_app_version:" + AppUtils.getManufacturerExtra(serviceInfo, "appVersion") + ",");
                    mStringBuilder.append("big_app_device_name:" + serviceInfo.getName() + ",");
                    mStringBuilder.append("big_app_product_model:" + AppUtils.getManufacturerExtra(serviceInfo, "productModel") + ",");
                    mStringBuilder.append("big_app_mac:" + AppUtils.getManufacturerExtra(serviceInfo, "mac"));
                    bean.setCast_object(mStringBuilder.toString());
                } else {
                    bean.setCast_object(serviceInfo.getName());
                }
            }
            EventTracker.trackCastScreen(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频设置切换上报
     *
     * @param changeContent 更改内容
     */
    public void reportVideoSettings(String changeContent) {
        try {
            VideosettingsBean bean = new VideosettingsBean();
            bean.setVideo_id(videoId);
            bean.setVideo_name(videoName);
            bean.setChange_content(changeContent);
            bean.setPlay_speed(playSpeed + "X");
            bean.setPlay_definition(playDefinition);
            boolean skipHead = PreferenceUtils.getInstance().getBoolean("jump_header_end", false);
            bean.setPlay_skip(skipHead ? "是" : "否");
            bean.setLoop_playback(loopPlayback ? "是" : "否");
            bean.setPlay_screen_type(playScreenType);
            bean.setPlay_screen_size(fullScreen ? "全屏" : "半屏");
            bean.setLive_room(liveRoom);
            bean.setLive_room_id(liveRoomId);
            // The danmaku switch state is reported only for that exact change; every other change
            // sends "0".
            if ("弹幕开关".equalsIgnoreCase(changeContent)) {
                bean.setPlay_comment_switch(commentSwitchOn ? "开" : "关");
            } else {
                bean.setPlay_comment_switch("0");
            }
            EventTracker.trackChangeVideoSettings(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放结束，计算播放进度并上报退出
     *
     * @param autoClose 是否自动结束
     */
    public void onPlayClosed(boolean autoClose) {
        long currentPosition = 0;
        try {
            // Any Throwable from the player is printed and the position stays 0, which skips the
            // ratio update below.
            currentPosition = getCurrentPlayPosition();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Only a positive position and length update the ratios, e.g. 90000 ms of 120 s gives 0.75
        // and 75 percent; otherwise the previous values are kept.
        if (0 < currentPosition
                && videoLength > 0) {
            playedRatio = ((float) currentPosition / 1000) / videoLength;
            playPercent = (int) Math.round(playedRatio * 100);
        }
        // After the report, startType is set for the next video to match how this one ended: an
        // automatic end makes the next start "自动播放".
        if (autoClose) {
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
     * Builds n + 1 progress-bar sections for n chapter points as whole percentages of
     * chapterTotalLength: points at 30 s and 60 s of 120 s give 0-25, 25-50 and 50-100.
     */
    public List<SectionBean> buildChapterSections() {
        List<SectionBean> chapterSections = new ArrayList<>();
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            for (int i = 0; i < chapterPoints.size(); i++) {
                final MovititlePointBean item = chapterPoints.get(i);
                if (i == 0) {
                    // 第一段
                    chapterSections.add(new SectionBean(AppConstants.isAdultMode() ? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"),
                            0, (int) ((item.getSecond() / chapterTotalLength) * 100),true));
                } else {
                    chapterSections.add(new SectionBean(AppConstants.isAdultMode() ? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"),
                            (int) ((chapterPoints.get(i - 1).getSecond() / chapterTotalLength) * 100),
                            (int) ((item.getSecond() / chapterTotalLength) * 100),true));
                }
            }
            // 最后一段
            chapterSections.add(new SectionBean(AppConstants.isAdultMode() ? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"),
                    (int) ((chapterPoints.get(chapterPoints.size() - 1).getSecond() / chapterTotalLength) * 100), 100,true));
        }

        return chapterSections;
    }

    /**
     * One narrow marker per chapter point, spanning one percent just before it: a point at 30 s of
     * 120 s gives 24 to 25.
     */
    public List<SectionBean> buildChapterMarkers() {
        List<SectionBean> chapterMarkers = new ArrayList<>();
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            for (int i = 0; i < chapterPoints.size(); i++) {
                final MovititlePointBean item = chapterPoints.get(i);
                chapterMarkers.add(new SectionBean(Color.parseColor(AppConstants.isAdultMode() ? "#FFFF1212" : "#FFff852d"),
                        (float) ((item.getSecond() / chapterTotalLength) * 100 - 1) ,
                        (float) ((item.getSecond() / chapterTotalLength) * 100) ,true));
            }
        }
        return chapterMarkers;
    }

    /**
     * 找到当前所处章节的进度序列
     *
     * @param currentPlayedLength 当前播放进度，单位毫秒
     * @return
     */
    public int findChapterIndex(long currentPlayedLength) {
        // Sections here are in whole seconds: one from each point to the next, plus the last point
        // to chapterTotalLength, so index i is the chapter that starts at point i.
        if (!CollectionUtils.isEmpty(chapterPoints)) {
            List<SectionBean> chapterSections = new ArrayList<>();
            for (int i = 0; i < chapterPoints.size(); i++) {
                final MovititlePointBean item = chapterPoints.get(i);
                if (i != 0) {
                    chapterSections.add(new SectionBean(AppConstants.isAdultMode() ? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"),
                            (int) (chapterPoints.get(i - 1).getSecond()),
                            (int) (item.getSecond()),true));
                }
            }
            chapterSections.add(new SectionBean(AppConstants.isAdultMode() ? Color.parseColor("#FFFF1212") : Color.parseColor("#FFff852d"),
                    (int) (chapterPoints.get(chapterPoints.size() - 1).getSecond()), (int) chapterTotalLength,true));

            for (int i = 0; i < chapterSections.size(); i++) {
                // Start is inclusive and end exclusive, scaled to milliseconds: points 0, 300, 600
                // with total 900 map 450000 ms to index 1; positions before the first point or at
                // the total length give -1.
                if (currentPlayedLength >= (chapterSections.get(i).getStart() * 1000) && currentPlayedLength < (chapterSections.get(i).getEnd() * 1000)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 播放界面用户交互动作统计
     *
     * @param type 交互类型，如点赞、暂停、快进、快退、评论
     */
    public void reportPlayAction(String type) {
        // Builds and sends one interaction event; the type text decides the source label, the
        // reported position and whether a drag report is also sent.
        try {
            VideowithBean bean = new VideowithBean();
            bean.setVideo_id(videoId);
            bean.setVideo_name(videoName);
            bean.setVideo_length("直播".equalsIgnoreCase(playModule) ? 0 : videoLength);
            bean.setPlay_module(playModule);
            bean.setSeries_id(seriesIdentifier);
            bean.setSeries_name(seriesName);
            String source;
            // A pause is always attributed to the player; other actions are attributed by the
            // fullScreen flag.
            if (type.contains("暂停")) {
                source = "播放器内";
            } else {
                source = fullScreen ? "播放器内" : "剧集详情页";
            }
            bean.setSource(source);
            bean.setType(type);
            bean.setRepertory_id(repertoryId);
            bean.setRepertory_name(repertoryName);
            bean.setComment(comment);
            bean.setLive_room(liveRoom);
            bean.setLive_room_id(liveRoomId);
            bean.setIs_vip_video(isVipVideo);
            // 点赞、暂停的进度为当前视频进度
            if (type.contains("点赞") || type.contains("暂停")) {
                // Like and pause actions at position 0 are dropped entirely, not sent with a zero
                // start.
                if (getCurrentPlayPosition() == 0) {
                    return;
                }
                bean.setStart_video_length((long) ((float) getCurrentPlayPosition() / 1000));
            } else {
                bean.setStart_video_length(0L);
            }
            // Exact fast-forward or rewind types also send a drag report from the last snapshot to
            // the current position ratio.
            if ("快进".equalsIgnoreCase(type) || "快退".equalsIgnoreCase(type)) {
                reportVideoControl((float) ((float) getCurrentPlayPosition() / 1000 / videoLength));
            }
            EventTracker.trackInteractWithVideo(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================================protected interface================================

    /**
     * 分享回调
     */
    public interface OnShareListening {
        /**
         * Implemented by the hosting page and held in onShareListener.
         */
        void onShare(boolean niddleScreen);
    }

    /**
     * 章节位置回调
     */
    public interface ChapterPositionListening {
        void onChapterPositionChanged();
    }

    /**
     * 广告点击回调
     */
    public interface AdClickListening {
        /**
         * Receives the advert data of the clicked ad; held in adClickListener.
         */
        void onAdClick(AdvertiseList mData);
    }

    /**
     * 用于弹框vip登录页面
     */
    public interface OnVipLoginListening {
        void onVipLogin();
    }

    /**
     * 全屏投屏回调
     */
    public interface FullScreenCastListening {
        void onFullScreenCast();
    }

    /**
     * 推送出错回调
     */
    public abstract void onPushError();

    /**
     * 推送停止后超时回调
     */
    public abstract void onPushTimeout();

    /**
     * 推送状态回调
     */
    public abstract void onPushStateChanged(boolean paused);

    /**
     * 数据位置变化回调
     *
     * @param duration
     */
    public abstract void onPositionChanged(long duration);

    /**
     * 设备列表更新回调
     */
    public abstract void onDevicesUpdated();

    /**
     * 推送完成回调
     */
    public abstract void onPlayCompleted();

    // =================================private member====================================

    /**
     * 推屏超时判断处理器
     */
    public Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Fires the timeout only for what == 1 and only if no new loading began during the
            // delay; the no-argument Handler uses the Looper of the thread that constructs the
            // view.
            if (msg.what == 1 && !loading) {
                onPushTimeout();
            }
        }
    };

    /**
     * 设备搜索监听
     */
    public final LelinkBrowseListener lelinkListener = new LelinkBrowseListener() {
        @Override
        public void onSearchStart() {

        }

        @Override
        public void onServiceFound(final LelinkServiceInfo serviceInfo) {
            // Each found service triggers a cast-result report with the stored castDevice and
            // videoId, not the newly found service.
            DlnaControlCenter2.getInstance().reportCastResult(false, castDevice, videoId);
        }

        @Override
        public void onConnect(LelinkServiceInfo serviceInfo) {
            // A connection is forwarded with true, the same value onStart passes below.
            onPushStateChanged(true);
        }

        @Override
        public void onUpdateDevices(List<LelinkServiceInfo> list) {
            // Adds only devices not already present, using equals through contains, and calls
            // onDevicesUpdated once per newly added device; entries are never removed here.
            for (LelinkServiceInfo serviceInfo : list) {
                if (castDevices.contains(serviceInfo))
                    continue;
                castDevices.add(serviceInfo);
                onDevicesUpdated();
            }
        }

        @Override
        public void onSearchStop() {

        }
    };

    /**
     * 推屏播放监听
     */
    public final INewPlayerListener pushPlayerListener = new INewPlayerListener() {

        @Override
        public void onLoading(CastBean castBean) {
            Log.i(TAG, "mPushListener onLoading");
            // Marks a cast load in progress so a pending stop timeout is ignored by pushHandler.
            loading = true;
        }

        @Override
        public void onStart(CastBean castBean) {
            Log.i(TAG, "mPushListener onStart");
            onPushStateChanged(true);
        }

        @Override
        public void onStop(CastBean castBean) {
            Log.i(TAG, "mPushListener onStop");
            // Clears loading and schedules the what == 1 timeout five seconds later; a new
            // onLoading before then suppresses it.
            loading = false;
            pushHandler.sendEmptyMessageDelayed(1, 5000);
        }

        @Override
        public void onCompletion(CastBean castBean, int type) {
            // Cast playback completion is passed straight to the subclass.
            onPlayCompleted();
        }

        @Override
        public void onPause(CastBean castBean) {
            Log.i(TAG, "mPushListener onPause");
        }

        @Override
        public void onError(CastBean castBean, int errCategory, int errCode) {
            String reason;
            // Maps known SDK error codes to a readable reason that is only logged; -2 and 0 share
            // one message and any other code gets the generic one.
            switch (errCode) {
                case -2:
                case 0:
                    reason = "SDK认证失败";
                    break;
                case 210004:
                    reason = "接收端不在线";
                    break;
                case 210011:
                    reason = "网络通讯异常";
                    break;
                case 211026:
                    reason = "请输入密码";
                    break;
                default:
                    reason = "未知异常";
                    break;
            }
            if (TextUtils.isEmpty(reason)) {
                reason = "推送 onError " + errCategory + "/" + errCode;
            }
            // The subclass is told about every error, whatever its code, but receives no reason.
            onPushError();
            Log.i(TAG, "mPushListener onError:" + reason);
        }

        @Override
        public void onInfo(CastBean castBean, int what, int extra) {
            // Extra info callbacks are only logged.
            Log.i(TAG, "mPushListener onInfo:" + what + "/" + extra);
        }

        @Override
        public void onVolumeChanged(CastBean castBean, float percent) {
        }

        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {
            Log.i(TAG, "mPushListener onPositionUpdate:" + duration + "/" + position);
            // Only the position is forwarded, not the duration.
            onPositionChanged(position);
        }

        @Override
        public void onSeekComplete(CastBean castBean, int position) {
            // Seek completion is only logged; it does not signal playback completion.
            Log.i(TAG, "mPushListener onSeekComplete:" + position);
        }

        @Override
        public void onInfo(CastBean castBean, int what, String data) {
            Log.i(TAG, "mPushListener onInfo:" + what + "/" + data);
        }
    };


    /** A setting changed on the player (skip opening, loop...): the video-settings report. */
    public void trackSettingClick(String changeContent) {
        reportVideoSettings(changeContent);
    }

    /** A user action on the player screen (download, like...): the interaction report. */
    public void trackClick(String type) {
        reportPlayAction(type);
    }
}
