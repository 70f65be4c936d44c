/*
 * Keeps one shared floating (picture-in-picture) video player and moves an ExoVideoView between a
 * screen's layout and a FloatView driven by a FloatController. A screen can hand over its own
 * player with attachPlayer, or the manager builds one in playLocal or playSpot; playUrl then
 * supplies the source, and showFloat moves the view into the window. savePlaybackState, exitFloat
 * and closeFloat each take the window down, with different amounts of cleanup, while releasePlayer
 * frees a player that is not in the window. The public flags, positions and speed are shared state
 * that screens read and write between these calls. A one-second countdown task can stop playback
 * and show an error.
 */
package app.player.pip;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.lanvezo.app.pip.FloatController;
import com.lanvezo.app.pip.FloatView;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.model.CurrentMediasBean;

import app.http.Md5Util;
import app.http.SignUtil;
import app.player.gesture.NewPlayerHub;
import app.util.CastManager;
import app.util.DeviceInfoUtils;
import com.lanvezo.app.pluginplayer.util.VersionUtil;
import app.util.PreferenceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 画中画播放器管理类
 */
public class PlayerManager {
    /**
     * Created lazily by getInstance; because the field is public, callers can also read or replace
     * it directly.
     */
    public static PlayerManager instance;

    // 画中画控制器
    public FloatController floatController;
    // 画中画视图
    public FloatView floatView;
    // 当前播放视图
    public ExoVideoView videoView;

    // 播放地址
    public String url;
    // 播放标题
    public String title;
    /**
     * Set true by showFloat and savePlaybackState and false by exitFloat; closeFloat leaves it
     * unchanged.
     */
    public boolean pending;
    // 是否已启动
    public boolean started;
    // 是否显示
    public boolean shown;
    // 是否直播
    public boolean live;
    // 是否本地播放
    public boolean local;
    // 是否试看
    public boolean trial;
    // 是否VIP可看
    public boolean vip;
    // 是否结束
    public boolean ended;
    // 是否竖屏
    public boolean portrait;
    // 是否已附加到悬浮层
    public boolean attached;
    // 是否需要自动恢复播放
    public boolean autoResume;
    // 是否循环播放
    public boolean looping;
    // 是否锁屏
    public boolean locked;
    // 本地文件播放位置
    public long startPosition = -1;
    // 记录当前播放进度
    public long savedPosition = -1;
    /**
     * Cleared by releasePlayer; otherwise it is only stored and returned here.
     */
    public Class targetClass;
    // 倒计时（秒）
    public long countdown;
    // 总进度
    public int duration = -1;
    // 片段总时长
    public int seekDuration = -1;
    // 恢复播放位置
    public long resumePosition = -1;
    // 回调
    public PlayerCallback callback;
    public String liveId;
    public String streamId;

    // 处理器
    public Handler handler = new Handler();
    /**
     * Counts countdown down once per second by reposting itself. Each run checks the value before
     * changing it, so a start value of 2 is seen as 2, 1, 0 and then -1, and playback stops on the
     * fourth run, about three seconds after the first.
     */
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            try {
                long remain = PlayerManager.this.countdown;
                // Only a negative value ends the loop, so a countdown of 0 still gets one more
                // tick before playback is stopped.
                if(remain < 0)
                {
                    if(videoView != null)
                    {
                        videoView.stopPlayback();
                    }
                    if(floatController != null)
                    {
                        floatController.showPlayerError();
                    }
                    // Removing pending copies keeps an earlier stray post from restarting the
                    // loop.
                    handler.removeCallbacks(this);
                } else {
                    PlayerManager.this.countdown--;
                    // Posting the same Runnable again is what makes the timer repeat; without it
                    // the countdown would drop by one and then stop.
                    handler.postDelayed(updateTask, 1000);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // Any exception ends the countdown loop instead of letting it keep ticking.
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Insertion order is kept and entries persist across calls, so the fields written by
     * fillQualityParams stay alongside the ones that fillAuthParams refreshes.
     */
    public Map<String, String> playParams = new LinkedHashMap<>();
    // 播放倍速
    public float speed = 1;

    /**
     * Computes a fresh timestamp and signature on each call and writes them into playParams.
     * playUrl calls it just before handing the params to the video view, so the time in the params
     * is the same time that was signed.
     */
    private void fillAuthParams() {
        try {
            long time = System.currentTimeMillis();
            // The put order matters because the LinkedHashMap passes its keys to buildQueryString
            // in that order before the result is hashed.
            LinkedHashMap secretsMap = new LinkedHashMap();
            secretsMap.put("userId", BesApplication.getInstance().getCurrentUserId());
            secretsMap.put("channelId", "199999");
            secretsMap.put("time", time + "");
            secretsMap.put("path", "/content/remote/auth");
            // The argument is the timestamp plus 77, taken modulo 100, so it always lies between 0
            // and 99; for example, a time ending in 23 gives (23 + 77) % 100 = 0.
            String secret = SignUtil.getLiveSign((time + 77) % 100);
            secretsMap.put("secret", secret);
            // The MD5 hex of the built query string becomes the sign value.
            String sign = Md5Util.md5Hex(SignUtil.buildQueryString(secretsMap));

            // Without a token, any token stored by an earlier call is removed from playParams.
            if (BesApplication.getInstance().getToken() != null) {
                playParams.put("token", BesApplication.getInstance().getToken());
            } else {
                playParams.remove("token");
            }
            // If an exception is thrown partway through, playParams keeps whatever entries were
            // written before it.
            playParams.put("deviceId", DeviceInfoUtils.getAndroidId(BesApplication.getInstance()));
            playParams.put("userId", BesApplication.getInstance().getCurrentUserId());
            playParams.put("sign", sign);
            playParams.put("time", "" + time);
            playParams.put("channelIdNew", "199999");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * An Android View can have only one parent, so the video view must leave its current container
     * before it is added to another one. Requires videoView to be non-null.
     */
    private void detachView()
    {
        ViewParent parentView = videoView.getParent();
        if(parentView != null && parentView instanceof ViewGroup)
        {
            ((ViewGroup)parentView).removeView(videoView);
        }
    }

    /**
     * Exceptions are only printed, so floatController and floatView can remain null if
     * construction fails.
     */
    public PlayerManager()
    {
        try {
            floatController = new FloatController(CastManager.getInstance().getContext());
            floatView = new FloatView(CastManager.getInstance().getContext(), 0, 0);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the unsynchronised check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static PlayerManager getInstance()
    {
        if(instance == null)
        {
            synchronized (PlayerManager.class)
            {
                if(instance == null)
                {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public long getRemainingTime()
    {
        return countdown;
    }

    /**
     * Moves the current video view into the floating window and continues playback there. It does
     * nothing when the view is already attached, when no view is set, or when floatEnabled is
     * false.
     */
    public void showFloat() {
        try {
            if(attached == true || videoView == null || !floatEnabled)
                return;
            detachView();
            // The play and player states are copied before the controller is swapped, so the
            // floating controls start out showing what the view was already doing.
            floatController.setPlayState(videoView.getCurrentPlayState());
            floatController.setPlayerState(videoView.getCurrentPlayerState());
            videoView.setVideoController(floatController);
            floatView.addView(videoView);
            floatView.addToWindow();
            attached = true;
            pending = true;
            shown = true;
            // When started (which setPlaying also sets) or local is true, start is called;
            // otherwise resume is called.
            if(started || local)
            {
                videoView.start();
            } else {
                videoView.resume();
            }
            // The countdown runs only for live or auto-resume playback with time left. Removing it
            // first keeps a second call from running two timers that would count down twice per
            // second.
            if((live || autoResume) && countdown > 0)
            {
                handler.removeCallbacks(updateTask);
                handler.post(updateTask);
            }
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    /**
     * Takes the window down but keeps the video view and the pending flag, recording where
     * playback should continue later.
     */
    public void savePlaybackState() {
        try {
            if(attached == false)
                return;
            pending = true;
            floatView.removeFromWindow();
            attached = false;
            if(videoView != null)
            {
                // Live streams get -1 for both positions, so there is no position to seek to.
                if(live) {
                    savedPosition = resumePosition = -1;
                } else {
                    // In play state 5, the stored values come from seekDuration and duration
                    // instead of the current position.
                    if(videoView.getCurrentPlayState() == 5)
                    {
                        savedPosition = seekDuration;
                        resumePosition = duration;
                    } else {
                        savedPosition = videoView.getCurrentPosition();
                        resumePosition = videoView.getCurrentPosition();
                    }
                }
            }
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    /**
     * Ends floating playback entirely: positions, speed and durations are reset, the video view is
     * released and dropped, and the countdown is cancelled.
     */
    public void closeFloat() {
        try {
            if(attached == false)
                return;
            savedPosition = resumePosition = -1;
            speed = 1;
            duration = seekDuration = -1;
            floatView.removeFromWindow();
            if(videoView != null)
            {
                videoView.setVideoController(null);
                videoView.release();
                // With videoView null, a later showFloat returns early until a new player is
                // supplied.
                videoView = null;
            }
            attached = false;
            shown = false;
            handler.removeCallbacks(updateTask);
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    /**
     * Works like closeFloat, except that the video view is neither released nor cleared and
     * pending becomes false.
     */
    public void exitFloat() {
        try {
            if (attached == false)
                return;
            pending = false;
            speed = 1;
            duration = seekDuration = -1;
            savedPosition = resumePosition = -1;
            floatView.removeFromWindow();
            attached = false;
            shown = false;
            handler.removeCallbacks(updateTask);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * These two act only on a player that is not in the floating window; while it is attached they
     * do nothing.
     */
    public void resumePlayback() {
        if(attached == false && videoView != null)
        {
            videoView.resume();
        }
    }

    public void pausePlayback() {
        if(attached == false && videoView != null)
        {
            videoView.pause();
        }
    }

    // 悬浮窗已显示时恢复播放并重新显示
    public void resumeFloat() {
        // Unlike resumePlayback, this acts only while attached, and it also makes the window
        // visible again.
        if(attached)
        {
            videoView.resume();
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Frees a screen's player rather than the window's: it returns while attached or when there is
     * no view. callback.onReset runs before release, so the screen can react while the player is
     * still intact.
     */
    public void releasePlayer() {
        try {
            if(attached || videoView == null)
                return;
            detachView();
            videoView.setVideoController(null);
            if(callback != null)
            {
                callback.onReset();
            }
            videoView.release();
            targetClass = null;
            handler.removeCallbacks(updateTask);
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    public void setPending(boolean on)
    {
        pending = on;
    }

    public boolean isPending()
    {
        return pending;
    }

    /**
     * Adds fields that describe the playback to playParams; they stay there for later playUrl
     * calls because fillAuthParams does not remove them.
     */
    public void fillQualityParams(CurrentMediasBean.QualitysBean bean) {
        try {
            playParams.put("version", com.blankj.utilcode.util.AppUtils.getAppVersionCode() + "");
            playParams.put("platform", "android");
            // liveType is "1" only when the play module equals 直播, ignoring case; otherwise it is
            // "0".
            playParams.put("liveType", "直播".equalsIgnoreCase(bean.getPlay_module()) ? "1" : "0");
            playParams.put("playType", "30");
            playParams.put("firstId", bean.getChannelId());
            playParams.put("secondId", bean.getLiveId());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Pushes the orientation to both the controller and the window, so both must exist because
     * there is no null check here.
     */
    public void setPortrait(boolean on)
    {
        portrait = on;
        floatController.setPortrait(portrait);
        floatView.setPortrait(portrait);
    }

    public void updateLayout()
    {
        if(floatView != null)
            floatView.updateLayout();
    }

    public boolean isPortrait()
    {
        return portrait;
    }

    public ExoVideoView getPlayerView()
    {
        return videoView;
    }

    public boolean isLive()
    {
        return live;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean on)
    {
        shown = on;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setLiveIds(String liveId, String streamId)
    {
        this.liveId = liveId;
        this.streamId = streamId;
    }

    public boolean isAttached()
    {
        return attached;
    }

    public void setTargetClass(Class clazz)
    {
        targetClass = clazz;
    }

    /**
     * Takes over a screen's existing player and callback, resets vip, started and local, and reads
     * the duration from the player at this moment.
     */
    public void attachPlayer(final ExoVideoView player, PlayerCallback cb) {
        videoView = player;
        callback = cb;
        vip = false;
        floatController.setUpView(player, cb);
        started = false;
        duration = player.getDuration();
        local = false;
    }

    /**
     * dd is multiplied by 1000, so a dd of 90 gives a duration of 90000. Auth params are refreshed
     * just before the URL is set, so the signed time is current. Switching to non-live also stops
     * any running countdown.
     */
    public void playUrl(boolean live, int dd, String url) {
        this.live = live;
        duration = dd * 1000;
        if(videoView != null) {
            fillAuthParams();
            videoView.setUrl(url, playParams);
        }
        if(floatController != null) {
            floatController.setLive(live);
        }
        if(!this.live)
        {
            handler.removeCallbacks(updateTask);
        }
    }

    /**
     * Replaces the current video view with a new one for local playback; the previous view only
     * has its playback stopped.
     */
    public void playLocal(PlayerCallback cb) {
        try {
            local = true;
            if (videoView != null) {
                videoView.stopPlayback();
            }
            // With startPosition at 0, the seek in onPrepared is skipped unless a caller sets a
            // positive value before the player is prepared.
            startPosition = 0;
            videoView = new ExoVideoView(CastManager.getInstance().getContext());
            videoView.setScreenScale(3);
            callback = cb;
            floatController.setUpView(videoView, cb);
            videoView.setVideoListener(new NewPlayerHub() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onErrorRefresh() {

                }

                @Override
                public void onPrepared() {
                    // Live playback never seeks, and the speed stored in the manager is applied
                    // again each time the player is prepared.
                    if (getStartPosition() > 0 && !isLive()) {
                        videoView.seekTo((int) getStartPosition());
                    }
                    videoView.setSpeed(getSpeedValue());
                }

                @Override
                public void onInfo(int width, int height) {

                }

                @Override
                public void onProgress(int percent, long position, long duration) {
                    try {
                        // Progress is forwarded only for non-live playback, and only once it is
                        // above zero.
                        if (floatController != null && !isLive() && percent > 0) {
                            floatController.setProgress(percent);
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    /**
     * Builds a new video view for a clip. The loop setting comes from preferences (true when
     * unset), and the clip duration is multiplied by 1000 into seekDuration, so 15 becomes 15000.
     */
    public void playSpot(SpotBean bean, PlayerCallback cb) {
        try {
            local = false;
            started = true;
            vip = false;
            videoView = new ExoVideoView(CastManager.getInstance().getContext());
            videoView.setScreenScale(3);
            callback = cb;
            floatController.setUpView(videoView, cb);
            boolean loop = PreferenceUtils.getInstance().getBoolean("tiktok_looping_play", true);
            videoView.setLooping(loop);
            seekDuration = bean.getDuration() * 1000;
            // The download quality URL is used whenever it is non-empty; otherwise the quality URL
            // is used.
            videoView.setUrl(!TextUtils.isEmpty(bean.getDownloadQualityUrl()) ? bean.getDownloadQualityUrl() : bean.getQualityUrl());
            videoView.setVideoListener(new NewPlayerHub() {
                @Override public void onStarted() {

                }

                @Override public void onErrorRefresh() {

                }

                @Override
                public void onPrepared() {
                    // Continues from a position saved earlier by savePlaybackState or
                    // setSavedPosition; a value of -1 or 0 starts from the beginning.
                    if(getSavedPositionValue() > 0)
                        videoView.seekTo((int)getSavedPositionValue());
                    videoView.setSpeed(getSpeedValue());
                }

                @Override public void onInfo(int width, int height) {

                }
                @Override
                public void onProgress(int percent, long position, long duration) {
                    try {
                        // Updates run only while the manager's url equals the cast manager's play
                        // URL, ignoring case, so a clip that is no longer current does not move
                        // the controls.
                        if (floatController != null && getUrlValue().equalsIgnoreCase(CastManager.getInstance().getPlayUrl()) && percent > 0)
                            floatController.setProgress(percent);
                        if(!bean.isRelatedCard() && getUrlValue().equalsIgnoreCase(CastManager.getInstance().getPlayUrl()) && duration > 0)
                        {
                            // The VIP prompt is shown once the position reaches getTrySeeTime
                            // times 1000 and is hidden before that; with a getTrySeeTime of 30 it
                            // appears from position 30000 onward. Related cards skip this check.
                            if(position >= 1000f * bean.getTrySeeTime()) {
                                if(floatController != null)
                                    floatController.setShowVip(true);
                            } else {
                                if(floatController != null)
                                    floatController.setShowVip(false);
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passing true resumes playback unless the play state is already 3; passing false always
     * pauses.
     */
    public void togglePlayback(boolean start) {
        try {
            if (videoView != null) {
                if (start) {
                    if (videoView.getCurrentPlayState() != 3) {
                        videoView.resume();
                    }
                } else {
                    videoView.pause();
                }
            }
        } catch (Exception ignored)
        {
            ignored.printStackTrace();
        }
    }

    /**
     * Reacts to live socket messages for the current liveId. Type "4" stops playback only when
     * cutOff is 0 and the stream id matches streamId, ignoring case, while type "6" stops it for
     * any stream of that live. Messages that parse to null, or that belong to another live, are
     * ignored.
     */
    public void handleLiveMessage(String text) {
        try {
            LivescoketBean bean = LivescoketBean.parse(text);
            if(bean != null && bean.getData() != null && liveId.equalsIgnoreCase(bean.getData().getLiveId())) {
                if ("4".equals(bean.getData().getType())) {
                    String tempId = bean.getData().getStreamId();
                    if (bean.getData().getCutOff() == 0 && streamId.equalsIgnoreCase(tempId)) {
                        if (videoView != null) {
                            videoView.stopPlayback();
                        }
                        if (floatController != null) {
                            floatController.showPlayerError();
                        }
                    }
                } else if ("6".equals(bean.getData().getType())) {
                    if (videoView != null) {
                        videoView.stopPlayback();
                    }
                    if (floatController != null) {
                        floatController.showPlayerError();
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setResumePosition(long position)
    {
        resumePosition = position;
    }
    public long getResumePositionValue()
    {
        return resumePosition;
    }
    public void setTitle(String t)
    {
        title = t;
    }
    public void setTrial(boolean on)
    {
        trial = on;
    }
    public void setUrl(String u)
    {
        url = u;
    }
    public String getUrlValue()
    {
        return url;
    }
    public String getTitleValue()
    {
        return title;
    }
    /**
     * Turning live off also cancels the countdown, just as playUrl does.
     */
    public void setLive(boolean on)
    {
        live = on;
        if(floatController != null) {
            floatController.setLive(on);
        }
        if(!this.live)
        {
            handler.removeCallbacks(updateTask);
        }
    }
    public void setProgress2(int percent)
    {
        if(floatController != null) {
            floatController.setProgress(percent);
        }
    }
    public void setSavedPosition(long position)
    {
        savedPosition = position;
    }
    public long getSavedPositionValue()
    {
        return savedPosition;
    }
    public void setSpeed2(float speed)
    {
        this.speed = speed;
    }
    public float getSpeedValue()
    {
        return speed;
    }
    public boolean isTrialValue()
    {
        return trial;
    }
    /**
     * Read by updateTask, which decrements it every second; it must be set before showFloat for
     * the timer to start.
     */
    public void setCountdown(long c)
    {
        countdown = c;
    }
    public Class getTargetClass()
    {
        return targetClass;
    }
    public boolean isDetached()
    {
        return !attached;
    }
    public void setLocal(boolean on)
    {
        local = on;
    }
    public boolean isLocal()
    {
        return local;
    }
    /**
     * Also shows or hides the VIP prompt in the floating controls to match.
     */
    public void setVip(boolean on) {
        vip = on;
        if(floatController != null)
            floatController.setShowVip(vip);
    }
    public void setEnded(boolean on)
    {
        ended = on;
    }
    public void setAutoResume(boolean auto)
    {
        autoResume = auto;
    }
    /**
     * Applies to the current view at once; playSpot sets looping on its own new view from
     * preferences instead.
     */
    public void setLooping(boolean on)
    {
        looping = on;
        if(videoView != null)
            videoView.setLooping(looping);
    }
    public boolean isLooping()
    {
        return looping;
    }
    public void setLocked(boolean on)
    {
        locked = on;
    }
    public boolean isLocked()
    {
        return locked;
    }
    public void setStartPosition(long position)
    {
        startPosition = position;
    }
    public long getStartPosition()
    {
        return startPosition;
    }

    /** True while the floating window plays (the player is attached to it). */
    public boolean isFloatingPlay() {
        return attached;
    }

    // ---- Names the screens call for the floating window ----

    /** False while a screen does not allow its player to go to the floating window. */
    public boolean floatEnabled = true;

    /**
     * Only showFloat checks this flag, so clearing it blocks new floating windows but does not
     * close one that is already shown.
     */
    public void setFloatEnabled(boolean enabled) {
        floatEnabled = enabled;
    }

    public void setFloatMode(boolean enabled) {
        setFloatEnabled(enabled);
    }

    public boolean isFloatShowing() {
        return isShown();
    }

    public boolean isWindowShowing() {
        return isShown();
    }

    /**
     * This and the three methods below are aliases of closeFloat, so each one also releases the
     * player.
     */
    public void hideFloatView() {
        closeFloat();
    }

    public void hideWindow() {
        closeFloat();
    }

    public void closeWindow() {
        closeFloat();
    }

    public void dismissFloatWindow() {
        closeFloat();
    }

    /** Whether the screen's own player is playing (the floating window then stays closed). */
    public void setPlaying(boolean playing) {
        // Sets the started flag, which showFloat uses to choose start over resume.
        started = playing;
    }

    public void setLiveMode(boolean isLive) {
        setLive(isLive);
    }

    /**
     * Negates its argument, so setVod(true) makes the manager non-live and cancels the countdown.
     */
    public void setVod(boolean vod) {
        setLive(!vod);
    }

    public void setQualityBean(CurrentMediasBean.QualitysBean bean) {
        fillQualityParams(bean);
    }

    public void setReady(boolean ready) {
        setPending(ready);
    }

    public boolean isPendingValue() {
        return isPending();
    }

    public void setLoop(boolean on) {
        setLooping(on);
    }

    /** True when the floating player has sound. */
    public boolean isVoiceOn() {
        // Also false when no video view is set.
        return videoView != null && !videoView.getMute();
    }

    public void setTitleValue(String t) {
        setTitle(t);
    }

    public void setLiveSource(boolean live, int dd, String url) {
        playUrl(live, dd, url);
    }

    /**
     * Goes through releasePlayer, so it releases only when the player is not in the floating
     * window.
     */
    public void release() {
        releasePlayer();
    }

    public void setSpeed(float speed) {
        setSpeed2(speed);
    }
}
