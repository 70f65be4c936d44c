/*
 * Draws the player's control overlay as a FrameLayout on top of a VideoViewShell and turns button
 * clicks, taps, drags and the Back key into calls on that shell. Shell events come in through
 * mVideoViewListener, which is registered in setVideoViewShell. They update the bars, the loading
 * and pause icon, the rate list and the free-flow flag. A single VideoPlayerHandler carries the
 * work that must wait or repeat: polling the position every 800 ms, the delayed single-tap action,
 * error display and the timed hiding of the bars. The host is expected to call setVideoViewShell,
 * then setPlayFlag and initVideoViewUI for each video, and release when done. Several paths also
 * cast the Context to Activity to change orientation, window flags and brightness.
 */
package com.lanvezo.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.interior.R;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are shared between the click and touch listeners, the shell callbacks and the handler, so
 * one piece of state (mVideoStatus, isLockScreen, isAllowMobileNetPlay, delayHideRun) often
 * decides behaviour in several places at once.
 */
public class VideoViewUI extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message codes for VideoPlayerHandler. SHOW_PROGRESS polls the position and reschedules
     * itself. SET_ERROR carries the error type in msg.obj. SHOW_BAR and HIDE_BAR run the bar
     * animations. SINGLE_UP is the single-tap action that onTouch posts with a MAX_INTERVAL delay.
     */
    private static final int SHOW_PROGRESS = 1;
    private static final int SHOW_BAR = 2;
    private static final int SET_ERROR = 3;
    private static final int HIDE_BAR = 4;
    private static final int SINGLE_UP = 5;

    /**
     * Values of mVideoStatus. PREPARED is set by initVideoViewUI before playback starts, and while
     * it holds, isCanControl refuses gestures. ERROR is set by setErrorUI and turns the play
     * button into a retry button in onClick.
     */
    private static final int VIDEO_STATUS_IDLE = 0;
    private static final int VIDEO_STATUS_PLAYING = 1;
    private static final int VIDEO_STATUS_PAUSE = 2;
    private static final int VIDEO_STATUS_LOADING = 3;
    private static final int VIDEO_STATUS_PREPARED = 4;
    private static final int VIDEO_STATUS_ERROR = 5;

    public static final int ERROR_VIDEO_NEED_LOGIN = 20013;

    public static final int ERROR_VIDEO_NEED_VIP = 40004;

    public static final int ERROR_VIDEO_20030 = 20030;

    public static final int ERROR_VIDEO_20082 = 20082;

    public static final int ERROR_VIDEO_20084 = 20084;

    /**
     * Values of orientationSliding: the axis, and for vertical drags the screen half, fixed on the
     * first qualifying move of a drag and kept until the finger lifts. Horizontal seeks, the right
     * half changes volume and the left half changes brightness.
     */
    private static final int NO_SLIDING = 0;
    private static final int LANDSCAPE_SLIDING = 1;
    private static final int PORTRAIT_SLIDING_RIGHT = 2;
    private static final int PORTRAIT_SLIDING_LEFT = 3;

    // 免流量类型 联通
    public static final int FREE_FLOW_NO = 0;// 非免流模式
    /**
     * FREE_FLOW_SC_UNICOM and FREE_FLOW_OTHER are the values getFreeFlowType derives from the
     * shell's current play URL. Any value other than FREE_FLOW_NO lets mobile-network playback go
     * ahead without the consent prompt and shows ivFreeFlowFlag.
     */
    public static final int FREE_FLOW_SC_UNICOM = 1;
    public static final int FREE_FLOW_OTHER = 2;// 其他电信运营商免流

    /**
     * Values of mVideoType, set by setPlayFlag and initVideoViewUI. setView, setScreenFull,
     * onSliding and the retry path branch on them; for example the two live types disable the seek
     * bar and horizontal seeking and restart from position 0 on retry.
     */
    public static final int VIDEO_TYPE_VOD = 0;
    public static final int VIDEO_TYPE_TV_LIVE = 1;
    public static final int VIDEO_TYPE_TV_REPLAY = 2;
    public static final int VIDEO_TYPE_BUFFER_VOD = 3;
    public static final int VIDEO_TYPE_LIVE_CHAT = 4;

    /**
     * View returned by DlnaClickCallback.dlnaClick. It is hidden whenever the bars hide or the
     * player leaves full screen.
     */
    private View mDlnaMenu;

    private VideoViewShell mVideoViewShell;
    private Context mContext;
    private OnVideoViewUIListener mOnVideoViewUIListener;// 播放页面的提示双击显示展示
    private OnFastSwitchPlayListener mOnFastSwitchPlayListener;// 监听上一集和下一集
    private OnDownloadActionListner mOnDownloadActionListner;// 下载按钮的监听

    /**
     * When false, the player stays in full screen: zoomHalf returns early, and Back or the back
     * buttons finish the Activity instead of shrinking the player. release sets it back to true.
     */
    private boolean isHalfScreenEnable = true;// 半屏开关
    /**
     * Locked to one direction for the whole drag, so a drag that starts as a seek keeps seeking
     * even if it later drifts vertically.
     */
    private int orientationSliding = NO_SLIDING;

    /**
     * The overlay's own playback state, kept next to the shell's IsPlaying/IsPaused queries. play
     * toggles it between PLAYING and PAUSE, setBufferUI toggles it between LOADING and PLAYING,
     * and onCompletion and the retry paths return it to IDLE.
     */
    private int mVideoStatus = VIDEO_STATUS_IDLE;
    /**
     * Height of the top and bottom control bars, read from resources; isClickAssignArea uses it to
     * exclude taps that land on a visible bar.
     */
    private int mControllerBarHeight = 0;
    /**
     * Counts onSliding calls in the current drag. Volume changes only on every 8th call, and
     * onSlidingEnd resets the count to 0.
     */
    private int callBackAmount = 0;
    private int seekTo = 0;

    /**
     * True during a horizontal drag, so handlProgressShow stops overwriting the progress that the
     * finger is moving; onSlidingEnd clears it.
     */
    private boolean isUserControlSeek = false;

    /**
     * Built while the view is constructed, so its messages and the delayHideRun Runnables run on
     * the constructing thread's Looper.
     */
    private VideoPlayerHandler mHandler = new VideoPlayerHandler(this);

    private GestureDetector mGestureDetector;

    private AudioManager mAudioManager;
    /**
     * Window attributes of the host Activity, written to apply brightness. They stay null when the
     * Context cannot be cast to Activity.
     */
    private WindowManager.LayoutParams mBrightAttributes;
    /**
     * Video width divided by height, rounded to two decimals. It is set to 0 for non-live types,
     * and a value between 1.6 and 2 makes the scale button read "16:9".
     */
    private float mAspectRatio = 0;

    private int maxVolume = 0;
    private boolean isLockScreen = false;
    private boolean isLiveChat = false;
    private int mVideoType = VIDEO_TYPE_VOD;
    private boolean isVideoShowFull = false;// 是否全屏
    /**
     * Time of the last accepted click; onClick ignores most clicks that arrive within 500 ms of
     * it.
     */
    private long mLastClickTime = 0;
    /**
     * Duration in ms from the last setPreparedUI. onCompletion shows it as the final time only
     * when it is above 1000.
     */
    private long mDuration = 0;

    /**
     * mStartX/mStartY keep the ACTION_DOWN point to measure the 10-pixel drag threshold;
     * mOldX/mOldY keep the previous point so each move yields its own offset.
     */
    private float mStartX;
    private float mStartY;
    private float mOldX;
    private float mOldY;
    /**
     * Time of the first ACTION_UP of a possible double tap, or 0 when none is pending.
     * MAX_INTERVAL (300 ms) is both the window for the second tap and the delay before the
     * single-tap action runs.
     */
    private long mInterval = 0;
    private long MAX_INTERVAL = 300;
    /**
     * Last positive video size from onPrepared. Once width is known, SetVideoLayout is called with
     * mode 1 whatever the screen mode.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Height the shell gets in half-screen mode. onPrepared derives it from the video shape and
     * setVideoLayout from a fixed ratio; mVideoScreenWidth is the screen width read once at
     * construction.
     */
    private int mVideoViewHalfHeight = 0;
    private int mVideoScreenWidth = 0;
    /**
     * Index of the selected rate. It is compared with VideorateInfo.index and also used as a list
     * position. resetVideoViewUI leaves it alone, so the next video asks the shell for the same
     * index.
     */
    private int mCurrentRatesIndex = 0;
    /**
     * Last non-zero position polled by handlProgressShow, used as the restart point by retry.
     * onCompletion and resetVideoViewUI zero it.
     */
    private long mCurrentPosition = 0;

    private RelativeLayout videoShareLayout;
    private LinearLayout scaleVideoLayout;
    private RelativeLayout videoRatesLayout;
    private LinearLayout bottomBarlayout;
    private FrameLayout topBarLayout;
    private RelativeLayout errorTipLayout;
    private RelativeLayout controlVideoLayout;
    private PlaySetSeekBar settingSeekBar;
    private LinearLayout videoTimeLayout;
    private LinearLayout llLiveFlag;
    private LinearLayout moreMenuLayout;// 右上角点击红色省略号显示的分享 清晰度 下载的布局
    private FrameLayout episodeListContainer;
    private ListView videoRatesListView;
    /**
     * Rebuilt by initVideorateView each time the shell reports a new rate list.
     */
    private RatesAdapter mRatesAdapter = null;
    private TextView tvVideoTitle;
    private TextView btnVideoScale;
    private ImageView btnDlnaPlay;
    private ImageView btnVideoShowType;
    private TextView btnVideoRates;
    private ImageView btnPlay;
    private TextView btnScale_43;
    private TextView btnScale_169;
    private ImageView btnPlayNext;
    private ImageView btnRePlay;
    private ImageView btnLockScreen;
    private ImageView btnPlayStatus;

    private ImageView btnDownload;
    private ImageView btnEpisodeList;
    private ImageView btnShare;
    private ImageView btnPlayPrevious;
    private ImageView btnMoreMenu;
    private ImageView ivFreeFlowFlag;// 免流量提示
    private ImageView btnBack;
    private ImageView btnErrorBack;
    private ImageView controlImageTitle;

    private TextView controlTextTitle;
    private TextView tvErrorTip;
    private TextView tvVideoCurrentTime;
    private TextView tvVideoAllTime;
    private TextView controlShowText;
    private SeekBar videoPlaySeek;
    /**
     * Rate list from onVideorateToStart; resetVideoViewUI clears it, and the rates button opens
     * the list only when it is non-empty.
     */
    private List<VideorateInfo> mAvailableVideoRates;

    /**
     * Consent to play over mobile data. play sets it when the user starts playback on a mobile
     * network, and setPlayUI sets it on a mobile network with no free flow. A rate switch from a
     * free-flow stream to a normal one clears it. While false, onPrepared and onPaused keep
     * playback held on mobile data.
     */
    private boolean isAllowMobileNetPlay = false;// 是否允许移动网播放
    /**
     * Last type passed to setFreeFlowFlag while on a mobile network; the decision paths call
     * getFreeFlowType afresh instead of reading this.
     */
    private int mFreeFlowType = FREE_FLOW_NO;// 免流类型
    /**
     * When false, onPaused does not call play2, so playback stays paused while the host reports
     * the view as not visible.
     */
    private boolean isVisableToUser = true;// 是否可见

    /**
     * The one pending Runnable that hides or toggles the bars. delayedHideAnim removes the old one
     * before posting a new one. Locking the screen removes it and sets it to null.
     */
    private Runnable delayHideRun;
    private DlnaClickCallback mDlnaClickCallback;// DLNA回调
    /**
     * When true, full-screen mode hides the rate button and the more-menu.
     */
    private boolean isDRM = false; // 是否包含DRM
    /**
     * Last ratio label chosen through setVideoLayout. setPreparedUI reapplies it for the live
     * types so a user's choice survives a re-prepare.
     */
    private String lastAspectratio = "";

    // 拖动进度条
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing the thumb after completion or stop seeks nothing; the bar just stays where
            // the finger left it.
            if (mVideoViewShell == null || mVideoViewShell.IsComplete() || mVideoViewShell.IsStop()) {
                return;
            }
            long seekTo = 0;
            int max = videoPlaySeek.getMax();
            // Example with max = duration = 600000: progress 150000 seeks to 150000. Dropping at
            // the end seeks to 595000, five seconds before the end rather than the end itself.
            if (max > 0) {
                long progress = videoPlaySeek.getProgress();
                if (progress >= max) {
                    seekTo = mVideoViewShell.getDuration() - 5000;
                } else {
                    // The product is computed in long. With progress 150000 and duration 600000 it
                    // is 9e10, which is beyond int range.
                    seekTo = progress * mVideoViewShell.getDuration() / (long) max;
                }
                mVideoViewShell.seekTo((int) seekTo);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A programmatic update while the shell is playing means playback is advancing, so a
            // leftover loading or pause icon is cleared.
            if (!fromUser) {
                if (btnPlayStatus.getVisibility() == View.VISIBLE && mVideoViewShell != null && mVideoViewShell.IsPlaying()) {
                    btnPlayStatus.setVisibility(View.GONE);
                    btnPlayStatus.setImageResource(0);
                }
            }
        }

    };

    /**
     * Shell callbacks, registered in setVideoViewShell. isPreAdBegin is set in onAdBegin and lets
     * onPrepared pause a pre-roll ad that is already running when it holds playback for mobile
     * consent.
     */
    private VideoViewListener mVideoViewListener = new VideoViewListener() {
        private final String TAG = "mVideoViewShell";

        //加载预置广告的状态标示
        private boolean isPreAdBegin = false;

        @Override
        public void onPrepared(long duration, int vWidth, int vHeight) {
            Log.d(TAG, "onPrepared:" + vWidth + "---" + vHeight);
            // Example: screen width 1080 and video 1920x1080 give 1080 × 0.5625 = 607 px of
            // half-screen height. An unknown size falls back to ScreenUtil's default height.
            if (vWidth > 0 && vHeight > 0) {
                mVideoViewHalfHeight = (int) (mVideoScreenWidth * ((vHeight * 1.0) / vWidth));
            } else {
                mVideoViewHalfHeight = ScreenUtil.getCustomVideoViewHalfHeight(mContext);
            }
            // setPreparedUI runs before the max is set, and it returns early when the shell is
            // stopped.
            setPreparedUI(duration, vWidth, vHeight);
            // Makes progress units equal milliseconds; the int cast keeps durations up to about
            // 24.8 days.
            if (videoPlaySeek != null && videoPlaySeek.getMax() != duration) {
                videoPlaySeek.setMax((int) duration);
            }

            // Mobile consent logic, applied to every type except BUFFER_VOD. With no free flow it
            // either shows the over-step UI (shell in its URL mode) or pauses and asks for
            // consent. With a free flow it shows the flag and may still prompt.
            if (isMobileNet() && mVideoType != VIDEO_TYPE_BUFFER_VOD) {//移动网络
                int newFreeFlowType = getFreeFlowType();
                // No free flow, but the shell reports its URL mode: the listener shows the
                // over-step UI, and playback is not paused here.
                if (newFreeFlowType == 0
                        && mVideoViewShell.isUnicomPlayUrlMode()) { // 未开启播放但为联通免流模式时(支持联通免流播放)
                    if (mOnVideoViewUIListener != null)
                        mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_OVER_STEP_UI);
                } else if (newFreeFlowType == 0 && !isAllowMobileNetPlay) { // 未开启播放,或者点击继续播放
                    // No free flow and no consent: pause playback and any running pre-roll ad,
                    // keep the big icon hidden, and let the listener's tip UI ask the user.
                    mVideoViewShell.onPause();
                    btnPlayStatus.setVisibility(View.GONE);
                    setPauseUI();
                    if (mOnVideoViewUIListener != null) {
                        if(isPreAdBegin){
                            try{
                                // GetAdState() == 3 is the same state play() checks before it
                                // treats the pre-roll ad as the thing to pause or resume.
                                if(mVideoViewShell!=null && mVideoViewShell.GetAdState()==3){
                                    if(mVideoViewShell.isPreAdPlaying()){
                                        mVideoViewShell.pausePreAd();
                                    }
                                }
                            }catch (Exception localException){
                                localException.printStackTrace();
                            }
                        }
                        mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);

                    }
                } else if (newFreeFlowType != 0) {
                    // A free flow applies. For FREE_FLOW_OTHER, a current rate with overstep == 1
                    // is treated as not free: the flag is hidden and the over-step UI is shown
                    // instead.
                    int showUiType = OnVideoViewUIListener.HIDE_TIP_UI;
                    if (newFreeFlowType == FREE_FLOW_OTHER && mAvailableVideoRates != null
                            && mAvailableVideoRates.size() > mCurrentRatesIndex) {
                        if (mAvailableVideoRates.get(mCurrentRatesIndex).overstep == 1) { // 超出步长,显示进入超出步长播放UI
                            newFreeFlowType = FREE_FLOW_NO;
                            showUiType = OnVideoViewUIListener.SHOW_OVER_STEP_UI;
                        }
                    }
                    // Hides the flag when the type was downgraded to FREE_FLOW_NO above, and shows
                    // it otherwise.
                    setFreeFlowFlag(newFreeFlowType);
                    // The prompt is skipped only when consent is already given and nothing is to
                    // be warned about. HIDE_TIP_UI is 0 here, which maps to SHOW_TIP_UI, while a
                    // set over-step flag maps to SHOW_OVER_STEP_UI.
                    if (mOnVideoViewUIListener != null && !(isAllowMobileNetPlay && showUiType == 0)) {
                        if(isPreAdBegin){
                            try{
                                if(mVideoViewShell!=null && mVideoViewShell.GetAdState()==3){
                                    if(mVideoViewShell.isPreAdPlaying()){
                                        mVideoViewShell.pausePreAd();
                                    }
                                }
                            }catch (Exception localException){
                                localException.printStackTrace();
                            }
                        }
                        btnPlayStatus.setVisibility(View.GONE);
                        mOnVideoViewUIListener.setPlayUI(showUiType == 0 ? OnVideoViewUIListener.SHOW_TIP_UI
                                : OnVideoViewUIListener.SHOW_OVER_STEP_UI);
                    }
                }
            } else { // 不是移动网络,恢复播放UI
                // On Wi-Fi or without a network the free-flow flag is hidden.
                setFreeFlowFlag(FREE_FLOW_NO);
            }
            if (mVideoViewShell != null) {
                btnPlay.setEnabled(true);
            }
            // guide = true schedules the hide even if the shell is not yet playing, so the bars
            // retreat five seconds after prepare.
            delayedHideAnim(5000, true);
        }

        @Override
        public int onVideorateToStart(List<VideorateInfo> mAvailableVideo) {
            // A null or empty list keeps the previous rates and button state. The returned index
            // is mCurrentRatesIndex after initVideorateView has clamped it to the list.
            if (mAvailableVideo != null && mAvailableVideo.size() > 0) {
                mAvailableVideoRates = mAvailableVideo;
                initVideorateView();
                Log.d(TAG, "onVideorateToStart:" + videoRatesLayout.getChildCount());
            }
            return mCurrentRatesIndex;
        }

        @Override
        public void onSeekComplete() {
            Log.d(TAG, "onSeekComplete");
        }

        @Override
        public void onPlayerClick() {
            Log.d(TAG, "onPlayerClick");
        }

        @Override
        public void onPausingAdCloseButtonClick() {
            // The pause-ad close button puts back the enabled pause icon and brings the bars in,
            // as if the user had paused.
            btnPlayStatus.setVisibility(View.VISIBLE);
            btnPlayStatus.setImageResource(R.drawable.icon_play_pause);
            btnPlayStatus.setEnabled(true);
            showAnim();
            Log.d(TAG, "onPausingAdCloseButtonClick");
        }

        @Override
        public void onPreAdClick(String url) {
            Log.d(TAG, "onPreAdClick");
        }

        @Override
        public void onPauseAdClick(String url) {
            Log.d(TAG, "onPauseAdClick");
        }

        @Override
        public void onPausingAdShow(boolean success) {
            Log.d(TAG, "onPausingAdShow");
        }

        @Override
        public void onPaused() {
            Log.d(TAG, "onPaused");
            // A pause reported after stop or completion needs no UI.
            if (mVideoViewShell!=null && (mVideoViewShell.IsStop() || mVideoViewShell.IsComplete())) {
                return;
            }
            Log.d(TAG, "VideoViewUI is visible " + (getVisibility() == View.VISIBLE));
            // Only a pause the overlay did not ask for (status not PAUSE or IDLE) is handled. Such
            // a pause is resumed with a loading icon unless mobile consent is missing, in which
            // case the prompt from onPrepared stays in charge.
            if (mVideoStatus != VIDEO_STATUS_PAUSE && mVideoStatus != VIDEO_STATUS_IDLE) {
                if (isMobileNet() && getFreeFlowType() == FREE_FLOW_NO && !isAllowMobileNetPlay // 在移动网络情况下，未开启播放,或者点击继续播放
                        && mVideoType != VIDEO_TYPE_BUFFER_VOD) {
                    return;
                }
                // The disabled loading icon blocks taps on the play-status button until buffering
                // or playback clears it.
                btnPlayStatus.setVisibility(View.VISIBLE);
                btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
                btnPlayStatus.setEnabled(false);
                // 仅在对用户可见时继续播放
                if(isVisableToUser){
                    mVideoViewShell.play2();
                }
            }
        }

        @Override
        public boolean onNetStreamingReport(int fpsRate) {
            Log.d(TAG, "onNetStreamingReport:" + fpsRate);
            return false;
        }

        @Override
        public boolean onError(int errorType, int extra) {
            Log.d(TAG, "onError:" + errorType + "\u2014\u2014" + extra);
            // The error is handed to mHandler so setPauseUI and setErrorUI run on the handler's
            // Looper. Returning false reports the error as not handled here.
            Message msg = mHandler.obtainMessage();
            msg.obj = errorType;
            msg.what = SET_ERROR;
            mHandler.sendMessage(msg);
            return false;
        }

        @Override
        public void onCompletion() {
            Log.d(TAG, "mOnPlayNextListener is " + mOnFastSwitchPlayListener);
            boolean isUserControl = false;
            // onPlayNext returns true when the listener takes over what plays next. In that case,
            // or when the shell is stopped, the pause UI is not shown.
            if (mOnFastSwitchPlayListener != null) {
                isUserControl = mOnFastSwitchPlayListener.onPlayNext();
                Log.d(TAG, "isUserControl is " + isUserControl);
            }
            if (!isUserControl
                    && mVideoViewShell != null
                    && !mVideoViewShell.IsStop()) {
                setPauseUI();// 回调播放器onComplete播放完毕后 按播放器自身不变
            }
            if (btnPlayStatus.getVisibility() == View.VISIBLE) {
                btnPlayStatus.setVisibility(View.GONE);
            }
            // IDLE together with IsComplete lets the play button restart from position 0.
            mVideoStatus = VIDEO_STATUS_IDLE;
            mCurrentPosition = 0;
            // The current-time label is set to the full duration; durations of 1000 ms or less are
            // skipped.
            if (mDuration > 1000) {// 防止直播
                tvVideoCurrentTime.setText(formateTime((int) mDuration));
            }
            Log.d(TAG, "onCompletion");
        }

        @Override
        public void onBufferingUpdate(int arg0) {
            Log.d(TAG, "onBufferingUpdate:" + arg0);
        }

        @Override
        public void onBufferStart() {
            Log.d(TAG, "onBufferStart, isPlaying:" + mVideoViewShell.IsPlaying());
            // The loading UI also disables the play button until onBufferEnd.
            if (mVideoViewShell != null
                    && !mVideoViewShell.IsPaused()
                    && !mVideoViewShell.IsComplete()) {
                setBufferUI(true);

            }
        }

        @Override
        public void onBufferEnd() {
            Log.d(TAG, "onBufferEnd:" + mVideoViewShell.IsPlaying());
            // Restores the normal play UI only if the shell is actually playing when buffering
            // ends.
            if (mVideoViewShell != null
                    && mVideoViewShell.IsPlaying()) {
                setBufferUI(false);
                setPlayUI();
            }
        }

        @Override
        public void onAdBegin() {
            Log.d(TAG, "onAdBegin");
            // The play button, disabled by initVideoViewUI, becomes usable as soon as an ad
            // starts.
            btnPlay.setEnabled(true);
            isPreAdBegin = true;
            // A stopped shell must not show the pre-roll ad, so the ad is stopped. Without mobile
            // consent on a mobile network, the ad is paused instead.
            if (mVideoViewShell != null && mVideoViewShell.IsStop()) {
                try {
                    if (mVideoViewShell != null) {
                        mVideoViewShell.stopPreAd();
                        Log.d(TAG, "=========stop preAD");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!isAllowMobileNetPlay && isMobileNet()) {
                try {
                    if (mVideoViewShell != null && mVideoViewShell.GetAdState()==3) {
                        mVideoViewShell.pausePreAd();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAdEnd() {
            Log.d(TAG, "onAdEnd");
            // Ad end or cancel schedules the bars to hide in five seconds, even before the main
            // video is playing.
            delayedHideAnim(5000, true);
        }

        @Override
        public void onAdCancel() {
            Log.d(TAG, "onAdCancel");
            delayedHideAnim(5000, true);

        }

        @Override
        public void onAdCountDown(int second) {
            Log.d(TAG, "onAdCountDown:" + second);
        }

    };

    /**
     *
     * 描述：There is boolean {@link VideoViewUI#isVideoShowFull} implement whether screen full<br/>
     */
    public boolean isFullScreen() {
        return isVideoShowFull;
    }

    /**
     * Stops position polling and any pending bar hide, and drops the shell, audio manager,
     * next-episode listener and Context. Members that use mContext or mVideoViewShell without a
     * null check, such as setPlayUI, zoomFull and setVideoLayout, must not be called afterwards.
     */
    public void release() {
        mHandler.removeMessages(SHOW_PROGRESS);
        if (delayHideRun != null) {
            mHandler.removeCallbacks(delayHideRun);
            delayHideRun = null;
        }
        mVideoViewShell = null;
        mAudioManager = null;
        mOnFastSwitchPlayListener = null;
        mContext = null;
        isHalfScreenEnable = true;
    }

    public void setDlnaClickCallback(DlnaClickCallback callback) {
        mDlnaClickCallback = callback;
    }


    /**
     * Every constructor ends in init, so the layout is inflated and all child views are found
     * before any public method can run.
     */
    public VideoViewUI(Context context) {
        super(context);
        init(context);
    }

    public VideoViewUI(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VideoViewUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before initView looks up children, and the audio
     * manager and screen sizes must exist before initView calls setStreamVolume.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.video_ui, this);
        mControllerBarHeight = (int) context.getResources().getDimension(
                R.dimen.control_bar_height);
        setOnTouchListener(this);

        mGestureDetector = new GestureDetector(mContext,
                new MyOnGestureListener());
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A ClassCastException when the Context is not an Activity leaves brightness without
        // window attributes.
        try {
            mBrightAttributes = ((Activity) mContext).getWindow()
                    .getAttributes();
        } catch (Exception e) {
            mBrightAttributes = null;
        }
        mVideoViewHalfHeight = ScreenUtil.getCustomVideoViewHalfHeight(mContext);
        // The half-screen width is measured once here; a later rotation does not change
        // mVideoScreenWidth.
        mVideoScreenWidth = mScreenW();
        initView();
    }

    //声明VideoViewShell
    public void setVideoViewShell(VideoViewShell v) {
        // Registering mVideoViewListener here is what routes all shell events into this overlay.
        // Passing null keeps the old listener on the old shell.
        mVideoViewShell = v;
        if (mVideoViewShell != null) {
            mVideoViewShell.setPlayerEventListner(mVideoViewListener);
        }
    }

    /**
     * Looks up every child of video_ui, wires them all to onClick, and sets the initial hidden
     * state: episodes, next, lock, play-status, share and scale stay hidden until a video or full
     * screen needs them.
     */
    private void initView() {
        btnPlayStatus = (ImageView) this.findViewById(R.id.btn_play_status);
        btnBack = (ImageView) this.findViewById(R.id.btn_back);
        tvVideoTitle = (TextView) this.findViewById(R.id.tv_video_title);
        topBarLayout = (FrameLayout) this
                .findViewById(R.id.top_bar_layout);
        bottomBarlayout = (LinearLayout) this.findViewById(R.id.bottom_bar_layout);

        btnPlay = (ImageView) this.findViewById(R.id.btn_play);
        tvVideoCurrentTime = (TextView) this
                .findViewById(R.id.tv_current_play_time);
        tvVideoAllTime = (TextView) this.findViewById(R.id.tv_video_all_time);

        btnVideoShowType = (ImageView) this
                .findViewById(R.id.btn_video_show_type);
        btnVideoScale = (TextView) this.findViewById(R.id.btn_video_scale);

        videoPlaySeek = (SeekBar) this.findViewById(R.id.video_play_seek);
        errorTipLayout = (RelativeLayout) this
                .findViewById(R.id.error_tip_layout);
        tvErrorTip = (TextView) this.findViewById(R.id.video_notpermit_tip2);

        btnErrorBack = (ImageView) this.findViewById(R.id.btn_error_back);
        btnRePlay = (ImageView) this.findViewById(R.id.btn_re_play);
        controlVideoLayout = (RelativeLayout) this.findViewById(R.id.control_video_layout);
        controlTextTitle = (TextView) this.findViewById(R.id.tv_control_show_title);
        controlImageTitle = (ImageView) this.findViewById(R.id.iv_control_show_title);
        controlShowText = (TextView) this.findViewById(R.id.tv_control_show_text);
        settingSeekBar = (PlaySetSeekBar) this.findViewById(R.id.setting_seek_bar);

        btnVideoRates = (TextView) this.findViewById(R.id.btn_video_rates);
        btnLockScreen = (ImageView) this
                .findViewById(R.id.btn_deblock_screen);

        btnPlayPrevious = (ImageView) this.findViewById(R.id.btn_play_previous);
        btnPlayNext = (ImageView) this.findViewById(R.id.btn_play_next);
        btnDlnaPlay = (ImageView) this.findViewById(R.id.player_btn_dlna);

        btnMoreMenu = (ImageView) this.findViewById(R.id.btn_menu_more);
        episodeListContainer = (FrameLayout) this.findViewById(R.id.episode_list_container);

        btnDownload = (ImageView) this.findViewById(R.id.btn_download);
        btnEpisodeList = (ImageView) this.findViewById(R.id.btn_select_episode);
        videoRatesLayout = (RelativeLayout) this.findViewById(R.id.video_rates_layout);

        moreMenuLayout = (LinearLayout) this.findViewById(R.id.ll_menu_layout);
        // The more-menu appears only in full screen (setScreenFull).
        moreMenuLayout.setVisibility(View.GONE);

        videoRatesListView = (ListView) this.findViewById(R.id.lv_rates_list);
        scaleVideoLayout = (LinearLayout) this.findViewById(R.id.ll_scale_video);
        videoShareLayout = (RelativeLayout) this.findViewById(R.id.video_share_layout);
        btnShare = (ImageView) this.findViewById(R.id.btn_share);

        btnScale_43 = (TextView) this.findViewById(R.id.btn_4_3);
        btnScale_169 = (TextView) this.findViewById(R.id.btn_16_9);
        videoTimeLayout = (LinearLayout) this.findViewById(R.id.video_time_layout);
        llLiveFlag = (LinearLayout) this.findViewById(R.id.ll_live_flag);

        btnShare.setEnabled(true);
        btnShare.setVisibility(View.GONE);
        scaleVideoLayout.setVisibility(View.GONE);
        videoRatesListView.setVisibility(View.GONE);

        // In half screen the top bar sits below the status bar. zoomFull removes this padding and
        // zoomHalf puts it back.
        topBarLayout.setPadding(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
        videoPlaySeek.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // Zero padding and thumb offset let the seek bar span the full width; resetVideoViewUI and
        // setPreparedUI set them again.
        videoPlaySeek.setPadding(0, 0, 0, 0);
        videoPlaySeek.setThumbOffset(0);

        // 免流量
        ivFreeFlowFlag = (ImageView) this.findViewById(R.id.iv_free_flow_flag);

        btnBack.setOnClickListener(this);
        btnErrorBack.setOnClickListener(this);
        btnRePlay.setOnClickListener(this);
        btnPlay.setOnClickListener(this);

        btnPlayPrevious.setOnClickListener(this);
        btnPlayNext.setOnClickListener(this);
        btnVideoRates.setOnClickListener(this);

        btnVideoShowType.setOnClickListener(this);
        btnVideoScale.setOnClickListener(this);

        btnLockScreen.setOnClickListener(this);
        btnDlnaPlay.setOnClickListener(this);

        btnEpisodeList.setOnClickListener(this);
        episodeListContainer.setOnClickListener(this);

        btnDownload.setOnClickListener(this);
        btnMoreMenu.setOnClickListener(this);

        videoShareLayout.setOnClickListener(this);
        btnShare.setOnClickListener(this);

        btnScale_43.setOnClickListener(this);
        btnScale_169.setOnClickListener(this);
        btnPlayStatus.setOnClickListener(this);

        btnLockScreen.setVisibility(View.GONE);

        btnPlayStatus.setVisibility(View.GONE);

        btnPlayNext.setVisibility(View.GONE);
        // The episode button stays disabled until addEpisodeListView receives a view.
        btnEpisodeList.setEnabled(false);
        btnEpisodeList.setVisibility(View.GONE);
        setStreamVolume();// 设置音量大小

        // Focus is needed for onKeyDown to receive the Back key.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling and drops the shell so no queued SHOW_PROGRESS touches it after
        // detachment; setVideoViewShell must run again before reuse.
        mHandler.removeMessages(SHOW_PROGRESS);
        if (mVideoViewShell != null) {
            mVideoViewShell = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Every exception thrown while a click is handled is printed and swallowed, so a failing
        // branch leaves the UI as far as it got.
        try {
            int vId = v.getId();
            // Back and error-back leave full screen when half screen is allowed, and otherwise
            // finish the Activity, the same as onKeyDown.
            if (vId == R.id.btn_error_back || vId == R.id.btn_back) {
                if (isVideoShowFull && isHalfScreenEnable) {
                    zoomHalf();
                } else {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
                return;
            } else if (vId == R.id.btn_select_episode) {
                // Showing the episode list cancels the auto-hide so the bars stay up; closing it
                // schedules a toggle in five seconds. This runs before the debounce below.
                if (episodeListContainer.getVisibility() == View.GONE) {
                    episodeListContainer.setVisibility(View.VISIBLE);
                    stopAnim();
                } else {
                    episodeListContainer.setVisibility(View.GONE);
                    startAnim();
                }
            }

            // Example: clicks at 0, 300 and 600 ms are handled at 0 and 600, because the timestamp
            // moves only when a click is accepted.
            if (System.currentTimeMillis() - mLastClickTime < 500) {
                return;
            } else {
                mLastClickTime = System.currentTimeMillis();
            }

            if (vId == R.id.btn_play || vId == R.id.btn_re_play) {
                // After an error or completion the play button retries. Without a network, a video
                // not yet downloaded only shows a toast.
                if (mVideoViewShell != null && (mVideoStatus == VIDEO_STATUS_ERROR || mVideoViewShell.IsComplete())) {
                    if (!NetWorkUtil.isNetWorkEnable(mContext) && !mVideoViewShell.hasDownloaded()) {
                        if (mContext != null) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.nopermit_tip7), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Live streams restart from the live edge, position 0, instead of the last
                    // polled position.
                    if (mVideoType == VIDEO_TYPE_TV_LIVE || mVideoType == VIDEO_TYPE_LIVE_CHAT) {
                        mCurrentPosition = 0;
                    }

                    // The listener, when present, owns the restart; otherwise the shell restarts
                    // itself at the saved position.
                    if (mOnVideoViewUIListener != null) {
                        mOnVideoViewUIListener.rePlay(mCurrentPosition);
                    } else {
                        mVideoViewShell.RestartPlay((int) mCurrentPosition);
                    }

                    // The status goes to IDLE with a disabled loading icon until the shell reports
                    // buffering or playback.
                    mVideoStatus = VIDEO_STATUS_IDLE;
                    btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
                    btnPlayStatus.setEnabled(false);
                    btnPlayStatus.setVisibility(View.VISIBLE);

                    errorTipLayout.setVisibility(View.GONE);
                    setPlayUI();
                    return;
                }
                // A stopped shell ignores the play button; otherwise play() toggles between pause
                // and play.
                if (mVideoViewShell != null && mVideoViewShell.IsStop()) {
                    return;
                }
                play();
            } else if(vId==R.id.btn_play_status){
                // The big play-status icon always toggles, even on error, because it skips the
                // retry check above.
                play();
            } else if (vId == R.id.btn_video_show_type) {
                // Going full screen is refused while the shell is stopped; going back to half
                // screen is always tried.
                if (isVideoShowFull) {
                    zoomHalf();
                } else {
                    if (mVideoViewShell != null && !mVideoViewShell.IsStop()) {
                        zoomFull();
                    }
                }
            } else if (vId == R.id.btn_video_scale) {
                // Opens the ratio chooser inside the rates popup with the current label
                // highlighted, and keeps the bars up while it is open.
                if (videoRatesLayout.getVisibility() == View.GONE) {
                    videoRatesLayout.setVisibility(View.VISIBLE);
                    scaleVideoLayout.setVisibility(View.VISIBLE);
                    videoRatesListView.setVisibility(View.GONE);
                    if (btnVideoScale.getText().toString().equals("16:9")) {
                        btnScale_169
                                .setBackgroundResource(R.drawable.rates_item_bg);
                        btnScale_43.setBackgroundResource(0);

                    } else {
                        btnScale_169.setBackgroundResource(0);
                        btnScale_43
                                .setBackgroundResource(R.drawable.rates_item_bg);
                    }
                    stopAnim();
                } else {
                    videoRatesLayout.setVisibility(View.GONE);
                    startAnim();
                }

            } else if (vId == R.id.btn_4_3) {
                // Applies the chosen ratio through setVideoLayout and closes the popup.
                setVideoLayout("4:3");
                videoRatesLayout.setVisibility(View.GONE);
                scaleVideoLayout.setVisibility(View.GONE);

            } else if (vId == R.id.btn_16_9) {
                setVideoLayout("16:9");
                videoRatesLayout.setVisibility(View.GONE);
                scaleVideoLayout.setVisibility(View.GONE);
            } else if (vId == R.id.btn_video_rates) {
                // The rate list opens only when rates exist. The listener's mobile tip is hidden
                // so it does not cover the list.
                if (videoRatesLayout.getVisibility() == View.GONE) {
                    if (mAvailableVideoRates != null
                            && mAvailableVideoRates.size() > 0) {
                        stopAnim();
                        videoRatesLayout.setVisibility(View.VISIBLE);
                        videoRatesListView.setVisibility(View.VISIBLE);
                        scaleVideoLayout.setVisibility(View.GONE);
                        if (mRatesAdapter != null)
                            mRatesAdapter.notifyDataSetChanged();
                    }
                    if (mOnVideoViewUIListener != null && !mVideoViewShell.IsStop()) {
                        mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI); // 弹出清晰度选择时,隐藏提示UI
                    }
                    // 暂停状态
                    if (mVideoViewShell.IsPaused()) {
                        if (getFreeFlowType() == FREE_FLOW_NO) {
                            btnPlayStatus.setImageResource(R.drawable.icon_play_pause);
                        } else {
                            btnPlayStatus.setImageResource(R.drawable.icon_ml_pause);
                        }
                        btnPlayStatus.setVisibility(View.VISIBLE);
                        btnPlayStatus.setEnabled(true);
                    }
                } else {
                    videoRatesLayout.setVisibility(View.GONE);
                    startAnim();
                }
            } else if (vId == R.id.btn_deblock_screen) {
                // Locking cancels the pending hide and hides the bars; showAnim also refuses to
                // show them while locked. Unlocking shows them and schedules a hide.
                isLockScreen = !isLockScreen;
                if (isLockScreen) {
                    mHandler.removeCallbacks(delayHideRun);
                    hideAnim();
                    delayHideRun = null;
                    btnLockScreen.setImageResource(R.drawable.icon_btn_unlock_screen);
                } else {
                    showAnim();
                    delayedHideAnim();
                    btnLockScreen.setImageResource(R.drawable.icon_btn_lock_screen);
                }

                if (videoRatesLayout.getVisibility() == View.VISIBLE) {
                    videoRatesLayout.setVisibility(View.GONE);
                }

                // The lock button stays visible in full screen so the user can unlock.
                screenLockBtnShowOrHide(true);

            } else if (vId == R.id.btn_play_previous) {

                if (mOnFastSwitchPlayListener != null) {
                    mOnFastSwitchPlayListener.onPlayPrevious();
                }

            } else if (vId == R.id.btn_play_next) {
                if (mOnFastSwitchPlayListener != null) {
                    mOnFastSwitchPlayListener.onPlayNext();
                }

            } else if (vId == R.id.player_btn_dlna) {
                if (mDlnaClickCallback != null) {
                    // A menu returned by the callback keeps the bars on screen while it is open.
                    mDlnaMenu = mDlnaClickCallback.dlnaClick(btnDlnaPlay);
                    if (mDlnaMenu != null) {
                        stopAnim();
                    }
                }
            } else if (vId == R.id.episode_list_container) {
                // Tapping the episode list's backdrop closes it.
                episodeListContainer.setVisibility(View.GONE);
            } else if (vId == R.id.btn_menu_more) {


            } else if (vId == R.id.btn_download) {
                if (mOnDownloadActionListner != null) {
                    mOnDownloadActionListner.onDonwload();
                }

            } else if (vId == R.id.video_share_layout) {
                videoShareLayout.setVisibility(View.GONE);
            }else if (vId == R.id.btn_share) {
                if (mOnVideoViewUIListener != null) {
                    mOnVideoViewUIListener.showShare();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStreamVolume() {
        int currentVolume;
        int streamMaxVolume;
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        currentVolume = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        streamMaxVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int voiceProgress = currentVolume / streamMaxVolume;
    }

    /**
     * Replaces the episode list content. A null view disables both the episode and next buttons,
     * and the list always starts closed.
     */
    public void addEpisodeListView(View v, LayoutParams lp) {
        if (episodeListContainer.getChildCount() > 0) {
            episodeListContainer.removeAllViews();
        }
        if (v != null) {
            if (lp != null) {
                v.setLayoutParams(lp);
            }
            episodeListContainer.addView(v);
            btnEpisodeList.setEnabled(true);
            btnPlayNext.setEnabled(true);
        } else {
            btnEpisodeList.setEnabled(false);
            btnPlayNext.setEnabled(false);
        }
        episodeListContainer.setVisibility(View.GONE);
    }

    /**
     * A null view hides and disables share. Otherwise the view is placed under share_anchor, 17.5
     * dp lower and centred, and the container is returned for the caller to show.
     */
    public View setShareListView(View view) {
        if (view == null) {
            btnShare.setEnabled(false);
            btnShare.setVisibility(View.GONE);
            return null;
        } else {
            btnShare.setEnabled(true);
            btnShare.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.share_anchor);
            lp.setMargins(0, (int) ScreenUtil.dp2px(mContext, 17.5f), 0, 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            videoShareLayout.addView(view);

            view.setLayoutParams(lp);
        }
        return videoShareLayout;
    }

    public void setEpisodeListViewVisibility(int visibility) {
        episodeListContainer.setVisibility(visibility);
    }


    /**
     * A null title is ignored, so the previous title stays.
     */
    public void setTitle(String title) {
        if (title == null) {
            return;
        }

        tvVideoTitle.setText(title);
    }

    public void setDownloadBtnEnable(boolean enble) {
        btnDownload.setEnabled(enble);
    }

    /**
     * Shows the full-screen controls, each only when enabled: rates and the more-menu unless DRM,
     * episodes, next unless a live type, and the scale label. Half screen hides them all. Both
     * paths finish with showAnim.
     */
    public void setScreenFull(boolean full) {
        isVideoShowFull = full;
        if (full) {
            btnVideoShowType.setVisibility(View.GONE);

            if (isDRM) {
                btnVideoRates.setVisibility(View.GONE);
            } else if (btnVideoRates.isEnabled()) {
                btnVideoRates.setVisibility(View.VISIBLE);
            }

            if (btnEpisodeList.isEnabled()) {
                btnEpisodeList.setVisibility(View.VISIBLE);
            }
            if (isDRM) {
                moreMenuLayout.setVisibility(View.GONE);
            } else {
                moreMenuLayout.setVisibility(View.VISIBLE);
            }
            // The free-flow flag moves to the left of the more-menu so the two do not overlap.
            if (ivFreeFlowFlag.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFreeFlowFlag.getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_menu_layout);
                // removeRule exists only from API 17; on older versions ALIGN_PARENT_RIGHT stays
                // set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                ivFreeFlowFlag.setLayoutParams(layoutParams);
            }

            // Live and replay types never show the next button, even when an episode list made it
            // enabled.
            if (btnPlayNext.isEnabled()) {
                if (mVideoType == VIDEO_TYPE_LIVE_CHAT || mVideoType == VIDEO_TYPE_TV_LIVE || mVideoType == VIDEO_TYPE_TV_REPLAY) {
                    btnPlayNext.setVisibility(View.GONE);
                } else {
                    btnPlayNext.setVisibility(View.VISIBLE);
                }
            } else {
                btnPlayNext.setVisibility(View.GONE);
            }
            if (btnVideoScale.isEnabled()) {
                btnVideoScale.setVisibility(View.VISIBLE);
                // Example: a ratio of 1.78 (1920x1080) reads "16:9", while 1.33 or 2.35 reads
                // "4:3".
                if (mAspectRatio >= 1.6 && mAspectRatio <= 2) {
                    btnVideoScale.setText("16:9");
                } else {
                    btnVideoScale.setText("4:3");
                }

            } else {
                btnVideoScale.setVisibility(View.GONE);
            }
        } else {
            btnVideoShowType.setVisibility(View.VISIBLE);
            btnEpisodeList.setVisibility(View.GONE);
            btnVideoRates.setVisibility(View.GONE);
            btnLockScreen.setVisibility(View.GONE);
            btnVideoScale.setVisibility(View.GONE);

            moreMenuLayout.setVisibility(View.GONE);
            if (mDlnaMenu != null) {
                mDlnaMenu.setVisibility(View.GONE);
            }

            if (ivFreeFlowFlag.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFreeFlowFlag.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // Before API 17, addRule with anchor 0 clears LEFT_OF, because removeRule is not
                // available there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    layoutParams.removeRule(RelativeLayout.LEFT_OF);
                } else {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                }
                ivFreeFlowFlag.setLayoutParams(layoutParams);
            }

            btnPlayNext.setVisibility(View.GONE);
        }
        showAnim();
    }

    /**
     * Returns the overlay to a blank state for the next video: polling stops, times read 0:00:00,
     * the rate list and position are dropped, the bars are shown, and error and play-status views
     * are hidden.
     */
    public void resetVideoViewUI() {
        mHandler.removeMessages(SHOW_PROGRESS);
        btnPlay.setImageResource(R.drawable.icon_play_pause);
        videoPlaySeek.setProgress(0);

        videoPlaySeek.setPadding(0, 0, 0, 0);
        videoPlaySeek.setThumbOffset(0);

        String defautTime = formateTime(0);
        tvVideoCurrentTime.setText(defautTime);
        tvVideoAllTime.setText(defautTime);
        mVideoStatus = VIDEO_STATUS_IDLE;

        mAvailableVideoRates = null;

        mCurrentPosition = 0;

        showAnim();
        errorTipLayout.setVisibility(View.GONE);
        btnPlayStatus.setVisibility(View.GONE);
        // In full screen the more-menu stays, since setScreenFull decides it there.
        if (!isFullScreen()) {
            moreMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resizes the shell for half screen, picks the video layout mode and ratio, and shows the
     * duration. It does nothing when the shell is missing or stopped.
     */
    public void setPreparedUI(long duration, int vWidth, int vHeight) {
        if (mVideoViewShell == null || mVideoViewShell.IsStop()) {
            return;
        }
        if (vWidth > 0 && vHeight > 0) {
            mVideoWidth = vWidth;
            mVideoHeight = vHeight;
        }
        // In half screen the shell is resized to mVideoViewHalfHeight, which onPrepared has just
        // derived from the video shape.
        if (!isFullScreen()) {
            ViewGroup.LayoutParams layoutParams = mVideoViewShell.getLayoutParams();
            layoutParams.height = mVideoViewHalfHeight;
            layoutParams.width = mScreenW();
            mVideoViewShell.setLayoutParams(layoutParams);
            mVideoViewShell.reSetVideoViewHeight(mVideoViewHalfHeight);
        }
        // Live and replay types get a measured ratio and a user-changeable scale; other types get
        // ratio 0 and the layout depends only on the screen mode.
        if (mVideoType == VideoViewUI.VIDEO_TYPE_LIVE_CHAT
                || mVideoType == VideoViewUI.VIDEO_TYPE_TV_LIVE
                || mVideoType == VIDEO_TYPE_TV_REPLAY) {
            float actulSize = mVideoViewShell.getVideoHeight();
            // Example: 1920 / 1080 = 1.7777, rounded half up to 1.78; a zero height gives 0.
            float ar2 = actulSize > 0 ? (float) mVideoViewShell.getVideoWidth() / actulSize : 0;// 视频宽高比
            mAspectRatio = new BigDecimal(ar2).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            if (mVideoWidth > 0
                    && mVideoWidth > 0) {
                mVideoViewShell.SetVideoLayout(
                        1,
                        mAspectRatio);
            } else {
                mVideoViewShell
                        .SetVideoLayout(
                                isFullScreen() ? 1
                                        : 3,
                                mAspectRatio);
            }

            // Once setVideoLayout has stored "16:9" or "4:3", the colon makes isDigitsOnly false
            // and that choice is reapplied. Otherwise the measured ratio is snapped to 1.78 or
            // 1.33 for the label.
            if (TextUtils.isDigitsOnly(lastAspectratio)) {
                if (mAspectRatio >= 1.6 && mAspectRatio <= 2) {
                    mAspectRatio = new BigDecimal(16 / 9f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    btnVideoScale.setText("16:9");
                } else {
                    mAspectRatio = new BigDecimal(4 / 3f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    btnVideoScale.setText("4:3");
                }
            } else {
                setVideoLayout(lastAspectratio);
            }

        } else {
            mAspectRatio = 0;
            mVideoViewShell
                    .SetVideoLayout(

                            isFullScreen() ? 1
                                    : 3,
                            mAspectRatio);
        }

        // The int cast limits the shown duration to about 24.8 days.
        mDuration = duration;
        tvVideoAllTime.setText(formateTime((int) mDuration));

        videoPlaySeek.setPadding(0, 0, 0, 0);
        videoPlaySeek.setThumbOffset(0);


    }

    /**
     * Posted to the main Looper, so callers on any thread can report an error. The retry button
     * starts hidden, and only some codes show it again.
     */
    public void setErrorUI(final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mVideoStatus = VIDEO_STATUS_ERROR;
                errorTipLayout.setVisibility(View.VISIBLE);
                btnPlayStatus.setVisibility(View.GONE);
                btnRePlay.setVisibility(View.GONE);
                // For the listed business codes, and separately for ERROR_VIDEO_20084, the
                // listener shows its own UI with the same code and the built-in tip is hidden.
                // Without a listener the built-in layout stays.
                switch (errorCode) {// 对错误状态的进行分类
                    case ERROR_VIDEO_20030:
                    case ERROR_VIDEO_20082:
                    case ERROR_VIDEO_NEED_LOGIN:
                    case ERROR_VIDEO_NEED_VIP: {
                        if (mOnVideoViewUIListener != null) {
                            mOnVideoViewUIListener.setErrorUI(errorCode);
                            errorTipLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case ERROR_VIDEO_20084: {
                        if (mOnVideoViewUIListener != null) {
                            mOnVideoViewUIListener.setErrorUI(ERROR_VIDEO_20084);
                            errorTipLayout.setVisibility(View.GONE);
                        }
                        break;
                    }
                    // 2002 hides the tip text, shows the retry button, and passes 1 to the
                    // listener; every other code passes 0.
                    case 2002: {
                        tvErrorTip.setVisibility(View.GONE);
                        btnRePlay.setVisibility(View.VISIBLE);
                        if (mOnVideoViewUIListener != null)
                            mOnVideoViewUIListener.setErrorUI(1);
                        break;
                    }
                    case 2001: {
                        tvErrorTip
                                .setText(getResources()
                                        .getString(
                                                R.string.nopermit_tip3));
                        if (mOnVideoViewUIListener != null)
                            mOnVideoViewUIListener.setErrorUI(0);
                        break;
                    }
                    case 1001: {
                        if (mOnVideoViewUIListener != null)
                            mOnVideoViewUIListener.setErrorUI(0);
                        break;
                    }
                    // Any code not listed gets the generic tip string and the default listener
                    // code 0.
                    default: {
                        tvErrorTip
                                .setText(getResources()
                                        .getString(
                                                R.string.nopermit_tip2));
                        tvErrorTip.setVisibility(View.VISIBLE);
                        if (mOnVideoViewUIListener != null)
                            mOnVideoViewUIListener.setErrorUI(0);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While locked, every key, Back included, is consumed and does nothing.
        if (isLockScreen) {
            return true;
        }
        // Back leaves full screen when half screen is allowed; otherwise it finishes a hosting
        // Activity. In either case it is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen() && isHalfScreenEnable) {// 如果全屏
                zoomHalf();// 退出全屏模式
            } else {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hand-made tap and drag recognition: a drag beyond 10 px becomes a slide in one
        // direction, and a tap becomes a play/pause toggle on double tap or a delayed SINGLE_UP
        // action on single tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mStartX = mOldX = event.getX();
                mStartY = mOldY = event.getY();

                // Example: first lift at t = 0 and next press at t = 400 is over 300 ms, so the
                // pending first tap is forgotten and this press starts afresh.
                if (System.currentTimeMillis() - mInterval > MAX_INTERVAL) {
                    mInterval = 0;
                }
                // A press that starts on a visible bar returns false, which declines the gesture
                // here.
                return isClickAssignArea((int) mOldX, (int) mOldY);
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mOldX = 0;
                mOldY = 0;

                mStartX = 0;
                mStartY = 0;
                // A finished drag commits its result (seek or end of volume/brightness) and is not
                // treated as a tap.
                if (orientationSliding != NO_SLIDING) {
                    onSlidingEnd(orientationSliding);
                    if (orientationSliding > 0) {
                        orientationSliding = NO_SLIDING;
                    }

                    break;
                }

                // Any pending single-tap action is cancelled, so a second lift within 300 ms
                // becomes a double tap instead of two single taps.
                mHandler.removeMessages(SINGLE_UP);
                // Example: lifts at t = 0 and t = 200 give 200 < 300, so play() toggles playback.
                // A first lift only records its time.
                if (0 == mInterval) {
                    mInterval = System.currentTimeMillis();
                } else {
                    long mIntervalTemp = System.currentTimeMillis()
                            - mInterval;
                    mInterval = 0;
                    if (mIntervalTemp < MAX_INTERVAL) {
                        if (isClickAssignArea((int) event.getX(),
                                (int) event.getY())
                                && btnPlay.isEnabled()
                                && mVideoViewShell != null
                                && !mVideoViewShell.IsStop()
                                && !mVideoViewShell.IsComplete()
                                && !isLockScreen) {
                            play();
                            return true;
                        }
                    }
                }
                // A lone tap outside the bars runs SINGLE_UP after 300 ms unless a second tap
                // cancels it.
                if (isClickAssignArea((int) event.getX(), (int) event.getY())) {
                    mHandler.sendEmptyMessageDelayed(SINGLE_UP, MAX_INTERVAL);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Offsets are previous minus current, so moving the finger right gives a negative
                // X (seek forward) and moving it up gives a positive Y (volume or brightness up).
                float mOffsetX = mOldX - event.getX();// 偏移量X
                float mOffsetY = mOldY - event.getY();// 偏移量Y

                mOldX = event.getX();
                mOldY = event.getY();

                // Movement is ignored until the finger is more than 10 px from where it went down,
                // so jitter during a tap does not start a slide.
                if (Math.abs(mStartX - mOldX) > 10
                        || Math.abs(mStartY - mOldY) > 10) {
                    if (mOffsetX == 0 && mOffsetY == 0) {
                        break;
                    }
                    // Example on a 1080 px wide view: a mostly-vertical drag at x < 515 controls
                    // brightness and at x > 565 controls volume; the 50 px middle band picks
                    // nothing and waits for the next move.
                    if (orientationSliding == NO_SLIDING) {
                        if (Math.abs(mOffsetX) >= Math.abs(mOffsetY)) {
                            orientationSliding = LANDSCAPE_SLIDING;
                        } else if (mOldX < getWidth() * 1 / 2 - 25) {// 左边
                            orientationSliding = PORTRAIT_SLIDING_LEFT;
                        } else if (mOldX > getWidth() * 1 / 2 + 25) {
                            orientationSliding = PORTRAIT_SLIDING_RIGHT;
                        } else {
                            break;
                        }
                    }

                    if (orientationSliding == LANDSCAPE_SLIDING) {
                        onSliding(LANDSCAPE_SLIDING, (int) mOffsetX);
                    } else if (orientationSliding == PORTRAIT_SLIDING_LEFT) {
                        onSliding(PORTRAIT_SLIDING_LEFT, (int) mOffsetY);
                    } else if (orientationSliding == PORTRAIT_SLIDING_RIGHT) {
                        onSliding(PORTRAIT_SLIDING_RIGHT, (int) mOffsetY);
                    }

                }

            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows or hides per-type controls: VOD gets download (when enabled) and seek; the live types
     * get the live flag, the scale button and no seek; replay gets seek and scale; BUFFER_VOD
     * hides most buttons.
     */
    private void setView() {
        btnVideoScale.setEnabled(false);
        videoTimeLayout.setVisibility(View.VISIBLE);
        llLiveFlag.setVisibility(View.GONE);
        switch (mVideoType) {
            case VIDEO_TYPE_VOD: {
                // A VOD flagged as live chat by setPlayFlag still hides download.
                if (isLiveChat) {
                    btnDownload.setVisibility(View.GONE);
                } else {
                    if (btnDownload.isEnabled()) {
                        btnDownload.setVisibility(View.VISIBLE);
                    } else {
                        btnDownload.setVisibility(View.GONE);

                    }
                }
                btnShare.setVisibility(View.VISIBLE);

                btnVideoScale.setEnabled(false);

                videoPlaySeek.setEnabled(true);
                videoPlaySeek.setProgress(0);

                tvVideoCurrentTime.setVisibility(View.VISIBLE);
                tvVideoAllTime.setVisibility(View.VISIBLE);

                break;
            }

            // The live flag replaces the time labels and the seek bar is disabled, which matches
            // onSliding refusing horizontal seeks for live types.
            case VIDEO_TYPE_TV_LIVE: {

                videoTimeLayout.setVisibility(View.GONE);
                llLiveFlag.setVisibility(View.VISIBLE);

                btnShare.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.GONE);

                btnVideoScale.setEnabled(true);

                videoPlaySeek.setEnabled(false);
                videoPlaySeek.setProgress(0);

                tvVideoCurrentTime.setVisibility(View.GONE);
                tvVideoAllTime.setVisibility(View.GONE);

                break;
            }
            case VIDEO_TYPE_TV_REPLAY: {

                videoPlaySeek.setEnabled(true);
                videoPlaySeek.setProgress(0);

                tvVideoCurrentTime.setVisibility(View.VISIBLE);
                tvVideoAllTime.setVisibility(View.VISIBLE);

                btnDownload.setVisibility(View.GONE);
                btnShare.setVisibility(View.VISIBLE);
                btnVideoScale.setEnabled(true);
                break;
            }
            case VIDEO_TYPE_LIVE_CHAT: {

                videoTimeLayout.setVisibility(View.GONE);
                llLiveFlag.setVisibility(View.VISIBLE);

                btnShare.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.GONE);

                btnVideoScale.setEnabled(true);

                videoPlaySeek.setEnabled(false);
                videoPlaySeek.setProgress(0);

                tvVideoCurrentTime.setVisibility(View.GONE);
                tvVideoAllTime.setVisibility(View.GONE);

                break;
            }

            // Buffered VOD hides rates, full-screen toggle, next, DLNA, download, share and scale,
            // leaving only playback and seek.
            case VIDEO_TYPE_BUFFER_VOD: {

                videoPlaySeek.setEnabled(true);
                videoPlaySeek.setProgress(0);

                btnVideoRates.setVisibility(View.GONE);
                btnVideoShowType.setVisibility(View.GONE);
                btnPlayNext.setVisibility(View.GONE);
                btnDlnaPlay.setVisibility(View.GONE);
                btnDownload.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                btnVideoScale.setEnabled(false);
                btnVideoScale.setVisibility(View.GONE);

                tvVideoCurrentTime.setVisibility(View.VISIBLE);
                tvVideoAllTime.setVisibility(View.VISIBLE);

                break;
            }

            default: {

                break;
            }
        }
    }

    /**
     * Sets the type from the live and replay flags and isLiveChat, starts position polling after
     * one second for non-live types, and shows a disabled loading icon. The play button stays
     * disabled until onPrepared or onAdBegin enables it.
     */
    public void initVideoViewUI(boolean isLive, boolean isReplay) {
        mVideoStatus = VIDEO_STATUS_PREPARED;

        // With half screen disabled, replay is checked only when isLive is false; a live replay
        // with isLive true becomes a live type with no polling.
        if (!isHalfScreenEnable) {
            if (isLive && !isReplay) {
                if (isLiveChat) {
                    mVideoType = VIDEO_TYPE_LIVE_CHAT;
                } else {
                    mVideoType = VIDEO_TYPE_TV_LIVE;
                }
            } else {
                if (isReplay) {
                    mVideoType = VIDEO_TYPE_TV_REPLAY;
                } else {
                    mVideoType = VIDEO_TYPE_VOD;
                }

                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            }
            isVideoShowFull = true;
            zoomFull();
        } else {
            // With half screen enabled, only pure live (no replay) skips progress polling.
            if (isLive) {
                if (isReplay) {
                    mVideoType = VIDEO_TYPE_TV_REPLAY;
                    mHandler.removeMessages(SHOW_PROGRESS);
                    mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                } else {
                    if (isLiveChat) {
                        mVideoType = VIDEO_TYPE_LIVE_CHAT;
                    } else {
                        mVideoType = VIDEO_TYPE_TV_LIVE;
                    }
                }
            } else {
                mVideoType = VIDEO_TYPE_VOD;
                mHandler.removeMessages(SHOW_PROGRESS);
                mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            }
        }

        // Progress and the current time start from zero for each new video.
        videoPlaySeek.setProgress(0);
        tvVideoCurrentTime.setText(formateTime(0));

        errorTipLayout.setVisibility(View.GONE);
        btnPlay.setImageResource(R.drawable.icon_play_start);
        btnPlay.setEnabled(false);
        btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
        btnPlayStatus.setEnabled(false);
        btnPlayStatus.setVisibility(View.VISIBLE);

        setView();

        if (mOnVideoViewUIListener != null) {
            // Any mobile-data tip left from the previous video is hidden.
            mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);// 隐藏提示UI
        }
    }

    /**
     * BUFFER_VOD also turns off half screen, which sends the player to full screen. LIVE_CHAT only
     * sets isLiveChat and leaves mVideoType for initVideoViewUI to choose. Other values are stored
     * directly.
     */
    public void setPlayFlag(int playFlag) {
        if (playFlag == VIDEO_TYPE_BUFFER_VOD) {
            mVideoType = playFlag;
            setHalfScreenEnable(false);
        } else if (playFlag == VIDEO_TYPE_LIVE_CHAT) {
            isLiveChat = true;
        } else {
            mVideoType = playFlag;
        }
    }

    /**
     * Turning half screen off immediately requests full screen.
     */
    public void setHalfScreenEnable(boolean val) {
        isHalfScreenEnable = val;
        if (!isHalfScreenEnable) {
            zoomFull();// 关闭半屏时直接全屏
        }
    }

    /**
     * Toggles playback. During the ad state it pauses or resumes the pre-roll ad; otherwise it
     * pauses or resumes the video. Starting playback on a mobile network counts as consent to use
     * mobile data.
     */
    public void play() {
        if (null == mVideoViewShell) return;
        // GetAdState() == 3 means the pre-roll ad is what gets paused or started here, not the
        // video.
        if (mVideoViewShell.GetAdState() == 3) {// 播放预置广告
            if(mVideoViewShell.isPreAdPlaying()){
                mVideoStatus = VIDEO_STATUS_PAUSE;
                mVideoViewShell.pausePreAd();
                setPauseUI();
                btnPlayStatus.setVisibility(View.GONE);
                btnPlayStatus.setEnabled(false);
            }else {
                mVideoViewShell.startPreAd();
                btnPlay.setImageResource(R.drawable.icon_play_start);
                btnPlayStatus.setVisibility(View.GONE);
                btnPlayStatus.setImageResource(0);
                if (mVideoType != VIDEO_TYPE_TV_LIVE) {
                    // Polling restarts on resume for all types except TV live. The pause path
                    // stops it through setPauseUI.
                    mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                }
                if (isMobileNet()) {
                    isAllowMobileNetPlay = true;
                }
                mVideoStatus = VIDEO_STATUS_PLAYING;
            }

        } else {
            // Pausing without consent shows the listener's tip UI instead of the overlay's pause
            // icon.
            if (!mVideoViewShell.IsPaused()) {// 如果正在播放
                mVideoStatus = VIDEO_STATUS_PAUSE;
                mVideoViewShell.pause();
                if ((mOnVideoViewUIListener != null) && !isAllowMobileNetPlay) {
                    mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);// 移动网络未开启继续播放的中间暂停没有UI
                }
            } else {
                mVideoViewShell.play();
                btnPlay.setImageResource(R.drawable.icon_play_start);
                btnPlayStatus.setVisibility(View.GONE);
                btnPlayStatus.setImageResource(0);
                if (mVideoType != VIDEO_TYPE_TV_LIVE) {
                    mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                }
                // Resuming on mobile data hides the consent tip. For FREE_FLOW_OTHER it then asks
                // the listener to check whether the current rate exceeds its limit.
                if (isMobileNet()) {
                    isAllowMobileNetPlay = true;
                    if (mOnVideoViewUIListener != null) {
                        mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);// 开启继续播放时隐藏UI
                    }
                    if (getFreeFlowType() == FREE_FLOW_OTHER && mOnVideoViewUIListener != null) {
                        mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.CHECK_OVER_STEP);// 检测当前分辨率是否超过阀值,超过显示进入超出步长流程,否则隐藏UI
                    }
                }
                mVideoStatus = VIDEO_STATUS_PLAYING;
            }
        }
    }

    /**
     * Requires a non-null shell. It does nothing after stop or completion.
     */
    public void setPlayUI() {
        if (mVideoViewShell.IsStop()
                || mVideoViewShell.IsComplete()) {
            return;
        }

        // A PAUSE status keeps the pause icon visible, since a resume must go through play().
        if (mVideoStatus != VIDEO_STATUS_PAUSE) {
            btnPlay.setImageResource(R.drawable.icon_play_start);
            btnPlayStatus.setVisibility(View.GONE);
            btnPlayStatus.setImageResource(0);
        }
        btnPlay.setImageResource(R.drawable.icon_play_start);
        if (mVideoType != VIDEO_TYPE_TV_LIVE) {
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
        // Reaching the playing UI on mobile data with no free flow counts as consent.
        if (isMobileNet() && getFreeFlowType() == FREE_FLOW_NO) {
            isAllowMobileNetPlay = true;
        }
    }

    /**
     * The large pause icon appears only when the status is PAUSE and mobile consent is not
     * pending; otherwise the consent tip owns the centre of the screen.
     */
    public void setPauseUI() {
        // 如果暂停状态
        if (((isAllowMobileNetPlay || !isMobileNet())) && mVideoStatus == VIDEO_STATUS_PAUSE) {// 移动网络未开启继续播放中间暂停没有UI
            if (getFreeFlowType() == FREE_FLOW_NO) {
                btnPlayStatus
                        .setImageResource(R.drawable.icon_play_pause);
            } else {
                btnPlayStatus.setImageResource(R.drawable.icon_ml_pause);
            }
            btnPlayStatus.setVisibility(View.VISIBLE);
            btnPlayStatus.setEnabled(true);
        }

        btnPlay.setImageResource(R.drawable.icon_play_pause);
        btnPlay.setEnabled(true);

        // Polling stops while paused and the bars are shown; they stay up because hideAnim refuses
        // while not playing.
        mHandler.removeMessages(SHOW_PROGRESS);
        showAnim();
    }

    /**
     * 获取高宽比
     *
     * @return
     */
    public double getVideoScale() {
        // Height over width of the half-screen player. Example: 607 / 1080 ≈ 0.562; 0 when either
        // size is unknown.
        if (mVideoViewHalfHeight > 0 && mVideoScreenWidth > 0) {
            return (mVideoViewHalfHeight * 1.0) / mVideoScreenWidth;
        }
        return 0;
    }

    /**
     * Requires an Activity Context and a shell. It turns to landscape, hides system navigation,
     * stretches the shell to the real screen size, then updates controls and window flags.
     */
    private void zoomFull() {
        if (isVideoShowFull) {
            return;
        }
        topBarLayout.setPadding(0, 0, 0, 0);
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 目前是横屏
        ScreenUtil.hideBottomUIMenu((Activity) mContext);
        ViewGroup.LayoutParams layoutParams = mVideoViewShell.getLayoutParams();
        layoutParams.height = mScreenH();
        layoutParams.width = mScreenW();
        mVideoViewShell.setLayoutParams(layoutParams);
        mVideoViewShell.reSetVideoViewHeight(layoutParams.height);
        setScreenFull(true);// 设定为全屏模式
        fullScreen((Activity) mContext, true);
    }

    /**
     * The reverse of zoomFull. It also refuses when half screen is disabled, so a locked
     * full-screen player stays full.
     */
    private void zoomHalf() {
        if (!isVideoShowFull || !isHalfScreenEnable) {
            return;
        }
        topBarLayout.setPadding(0, ScreenUtil.getStatusBarHeight(getContext()), 0, 0);
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 目前是竖屏
        ScreenUtil.showBottomUIMenu((Activity) mContext);

        ViewGroup.LayoutParams layoutParams = mVideoViewShell.getLayoutParams();
        layoutParams.height = mVideoViewHalfHeight;
        layoutParams.width = mScreenW();
        mVideoViewShell.setLayoutParams(layoutParams);
        mVideoViewShell.reSetVideoViewHeight(mVideoViewHalfHeight);
        setScreenFull(false);//恢复小屏模式
        fullScreen((Activity) mContext, false);//显示状态栏
    }

    /**
     * Sets or clears FLAG_FULLSCREEN on the window attributes and FLAG_LAYOUT_NO_LIMITS so the
     * full-screen player can draw under the system bars.
     */
    private void fullScreen(Activity ctx, boolean fullScreen) {

        if (fullScreen) {
            WindowManager.LayoutParams attrs = ctx.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ctx.getWindow().setAttributes(attrs);
            ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = ctx.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ctx.getWindow().setAttributes(attrs);
            ctx.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Example: height 600 and bar height 120 reject y in (0, 120) and (480, 600) while the bars
     * show. With the bars hidden, every point counts.
     */
    private boolean isClickAssignArea(int x, int y) {
        if (topBarLayout.getVisibility() == View.VISIBLE) {
            int h = getHeight();
            if ((y > 0 && y < mControllerBarHeight)
                    || (y > h - mControllerBarHeight && y < h)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gestures are allowed only for a prepared, non-error, ad-free and unlocked player with the
     * rates popup closed. A refusal also closes an open rates popup.
     */
    private boolean isCanControl() {
        if (mVideoViewShell != null && !mVideoViewShell.IsShowAd()
                && mVideoStatus != VIDEO_STATUS_PREPARED
                && mVideoStatus != VIDEO_STATUS_ERROR
                && videoRatesLayout.getVisibility() != View.VISIBLE
                && !isLockScreen) {
            return true;
        }
        if (videoRatesLayout.getVisibility() == View.VISIBLE) {
            videoRatesLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Example: 3725000 ms gives 3725 s, 62 minutes, 1 hour, 5 seconds and 2 remaining minutes, so
     * "1:02:05". Negative input gives negative parts.
     */
    private String formateTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;

        return String.format("%d:%02d:%02d", hour, minute, second);
    }

    /**
     * Gesture callbacks with the same tap and slide rules as onTouch. They share
     * orientationSliding and the handler, but keep their own start point.
     */
    private class MyOnGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        private float containerWidth;

        private float containerHeight;

        private float mOldX;
        private float mOldY;

        /**
         * Records the press point and container size so onScroll can tell which half a vertical
         * slide started in.
         */
        public boolean onDown(MotionEvent e) {
            mOldX = e.getX();
            mOldY = e.getY();

            containerWidth = getWidth();
            containerHeight = getHeight();

            return false;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on a bar returns true and does nothing else here.
            if (isClickAssignArea((int) e.getX(), (int) e.getY())) {
                if (mVideoViewShell != null && mVideoViewShell.IsPaused()
                        && !mVideoViewShell.IsComplete() && !mVideoViewShell.IsStop()) {// 如果是暂停点播放按钮
                    // While paused, a tap inside the enabled play-status icon's bounds resumes.
                    // Any other tap just brings in the bars.
                    if (btnPlayStatus.getVisibility() == View.VISIBLE && btnPlayStatus.isEnabled()) {
                        int x = (int) btnPlayStatus.getX();
                        int y = (int) btnPlayStatus.getY();
                        int w = btnPlayStatus.getWidth();
                        int h = btnPlayStatus.getHeight();
                        if (e.getX() > x && e.getX() < x + w && e.getY() > y
                                && e.getY() < y + h) {
                            play();
                            return false;
                        }
                    }
                    mHandler.sendEmptyMessage(SHOW_BAR);
                } else if (mVideoViewShell != null && !mVideoViewShell.IsStop()
                        && !mVideoViewShell.IsComplete()) {
                    // During playback a tap toggles the bars.
                    showOrHideBar(topBarLayout.getVisibility() == View.VISIBLE ? false : true);
                } else {
                    mHandler.sendEmptyMessage(SHOW_BAR);
                }
            } else {
                return true;
            }
            return false;
        }

        public boolean onDoubleTap(MotionEvent e) {
            // A double tap outside the bars toggles playback only when the play button is enabled
            // and the shell is neither stopped nor complete.
            if (isClickAssignArea((int) e.getX(), (int) e.getY())
                    && btnPlay.isEnabled()
                    && mVideoViewShell != null
                    && !mVideoViewShell.IsStop()
                    && !mVideoViewShell.IsComplete()) {
                play();// 双击屏幕播放、暂停
                return false;
            }
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The direction is fixed on the first scroll: horizontal wins when |dx| > |dy|.
            // Otherwise the start x, compared with the container's half width, chooses volume
            // (right) or brightness (left).
            boolean isLandscapeSliding = orientationSliding == NO_SLIDING && Math.abs(distanceX) > Math.abs(distanceY) ? true : false;
            boolean isPortraitSlidingLeft = orientationSliding == NO_SLIDING && mOldX < containerWidth * 1.0f / 2.0f ? true : false;
            boolean isPortraitSlidingRight = orientationSliding == NO_SLIDING && mOldX > containerWidth * 1.0f / 2.0f ? true : false;
            if (isLandscapeSliding || orientationSliding == LANDSCAPE_SLIDING) {// 横向滑动
                orientationSliding = LANDSCAPE_SLIDING;
                onSliding(LANDSCAPE_SLIDING, (int) distanceX);
                return false;
            }
            if (orientationSliding == PORTRAIT_SLIDING_RIGHT || isPortraitSlidingRight) {// 音量
                orientationSliding = PORTRAIT_SLIDING_RIGHT;
                onSliding(orientationSliding, (int) distanceY);
                return false;
            }
            if (orientationSliding == PORTRAIT_SLIDING_LEFT || isPortraitSlidingLeft) {// 屏幕亮度
                orientationSliding = PORTRAIT_SLIDING_LEFT;
                onSliding(orientationSliding, (int) distanceY);
                return false;
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    }

    /**
     * 描述：当手指在播放器上滑动
     *
     * @param type
     * @param distance 横向:根据滑动距离对进度条进度+1\-1 纵向:根据滑动距离-对音量大小进行调节
     *                 <p/>
     *                 注意:音量每八次回调调节一次
     */
    private void onSliding(int type, int distance) {
        // Gestures are refused while the shell is not prepared or is stopped.
        if (isLockScreen) { // 锁住屏幕,无手势操作
            return;
        }
        if (mVideoViewShell != null && (!mVideoViewShell.IsPrepared() || mVideoViewShell.IsStop())) {
            return;
        }
        switch (type) {
            case LANDSCAPE_SLIDING: {// 水平
                // Live types never seek by gesture; replay and VOD do.
                if (mVideoType != VIDEO_TYPE_TV_LIVE && mVideoType != VIDEO_TYPE_LIVE_CHAT) {
                    isUserControlSeek = true;
                    if (callBackAmount % 1 == 0) {
                        int progress = videoPlaySeek.getProgress();
                        // Example with max 600000: a forward step from 300000 gives 301000. Steps
                        // stop within 2000 ms of either end, and the real seek waits for
                        // onSlidingEnd.
                        if ((distance < 0) && (progress < videoPlaySeek.getMax() - 2000)) {
                            progress += 1000;

                            videoPlaySeek.setProgress(progress);// 设置当前进度
                            seekTo = progress;
                            controlTextTitle.setText("正在快进");
                        } else if ((distance > 0) && (progress > 2000)) {
                            progress -= 1000;
                            videoPlaySeek.setProgress(progress);
                            seekTo = progress;
                            controlTextTitle.setText("正在后退");
                        }

                        // The overlay shows "position/duration" and the seek icon and slider are
                        // hidden while seeking.
                        tvVideoCurrentTime.setText(formateTime(progress));
                        controlShowText.setText(formateTime(progress) + "/" + formateTime((int) mVideoViewShell.getDuration()));
                        if (controlVideoLayout.getVisibility() == View.GONE) {
                            controlVideoLayout.setVisibility(View.VISIBLE);
                            controlTextTitle.setVisibility(View.VISIBLE);
                            controlShowText.setVisibility(View.VISIBLE);
                            controlImageTitle.setVisibility(View.GONE);
                            settingSeekBar.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            case PORTRAIT_SLIDING_RIGHT: {// 音量
                if (mAudioManager == null) {
                    mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                }

                // Example: current volume 7 of 15; every 8th callback moves it by 1, to 8 when
                // sliding up, and the slider shows 8 / 15 × 100 = 53.
                int c_voiceProgress = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量
                if (callBackAmount % 8 == 0) {// 每8次回调调节一次

                    if ((distance < 0) && (c_voiceProgress > 0)) {
                        c_voiceProgress -= 1;

                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, c_voiceProgress, 0);
                    } else if ((distance > 0) && (c_voiceProgress < maxVolume)) {
                        c_voiceProgress += 1;
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, c_voiceProgress, 0);
                    }
                    int voiceProgress = (int) ((float) c_voiceProgress / (float) maxVolume * 100);
                    // At 0 the muted icon is shown.
                    if (voiceProgress < 1) {
                        controlImageTitle.setImageResource(R.drawable.icon_sound_off);
                    } else {
                        controlImageTitle.setImageResource(R.drawable.icon_sound_volume);
                    }
                    settingSeekBar.setSelectPostion(voiceProgress);
                }
                if (controlVideoLayout.getVisibility() == View.GONE) {
                    controlVideoLayout.setVisibility(View.VISIBLE);
                    controlTextTitle.setVisibility(View.GONE);
                    controlShowText.setVisibility(View.GONE);
                    controlImageTitle.setVisibility(View.VISIBLE);
                    settingSeekBar.setVisibility(View.VISIBLE);
                }
                break;
            }
            case PORTRAIT_SLIDING_LEFT: {// 屏幕亮度
                try {
                    if (callBackAmount % 1 == 0) {
                        // Reads the system brightness (0 to 255) and moves it by 2 per callback,
                        // clamped at both ends.
                        float brightness = Settings.System.getInt(mContext.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS);

                        if ((distance < 0)) {
                            brightness -= 2;
                            if (brightness < 0) {
                                brightness = 0;
                            }
                        } else if ((distance > 0)) {
                            brightness += 2;
                            if (brightness > 255) {
                                brightness = 255;
                            }
                        }

                        // Example: 128 / 255 ≈ 0.50 becomes the window brightness, and the slider
                        // shows 50.
                        final float fbrightness = brightness / 255;

                        mBrightAttributes.screenBrightness = fbrightness;

                        // The new value is written both to the system setting and to this window.
                        // Any failure to read or write is printed and skips the update.
                        Settings.System.putInt(mContext.getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS, (int) brightness);// 利用系统来设置亮度，系统可以记录上次亮度
                        ((Activity) mContext).getWindow().setAttributes(
                                mBrightAttributes);

                        settingSeekBar.setSelectPostion((int) (fbrightness * 100));
                    }
                    if (controlVideoLayout.getVisibility() == View.GONE) {
                        controlImageTitle
                                .setImageResource(R.drawable.icon_screen_bright);
                        controlVideoLayout.setVisibility(View.VISIBLE);
                        controlImageTitle.setVisibility(View.VISIBLE);
                        settingSeekBar.setVisibility(View.VISIBLE);

                        controlTextTitle.setVisibility(View.GONE);
                        controlShowText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            }
            default:
                break;
        }
        callBackAmount += 1;
    }

    private void onSlidingEnd(int type) {
        // The overlay is hidden and the counter reset even while locked.
        callBackAmount = 0;
        controlVideoLayout.setVisibility(View.GONE);
        if (isLockScreen) {  // 锁住屏幕,无手势操作
            return;
        }
        switch (type) {
            case LANDSCAPE_SLIDING:
                if(mVideoType ==VIDEO_TYPE_TV_LIVE || mVideoType ==VIDEO_TYPE_LIVE_CHAT)
                    return;
                isUserControlSeek = false;
                // A horizontal drag ends with a single seek, and only when the shell is playing or
                // paused and the bar has a max.
                if (seekTo < 0) {
                    seekTo = 0;
                }
                if ((mVideoViewShell != null) && (videoPlaySeek.getMax() > 0) && (mVideoViewShell.IsPlaying() || mVideoViewShell.IsPaused())) {
                    // 定位到所选位置前5秒
                    long progress = videoPlaySeek.getProgress();
                    // Example with max = duration = 600000 and progress 120000: seek to 115000,
                    // five seconds before the chosen point, and never below 0.
                    long seekTime = progress * mVideoViewShell.getDuration() / videoPlaySeek.getMax() - 5000;
                    mVideoViewShell.seekTo((int) Math.max(0, seekTime));
                }
                break;
            case PORTRAIT_SLIDING_RIGHT:
                // The audio manager is dropped after a volume slide; the next volume slide fetches
                // it again.
                mAudioManager = null;
                break;
            default:
                break;
        }
    }

    /**
     * Hiding cancels the pending hide Runnable; showing brings the bars in and schedules a hide,
     * which happens only while playing.
     */
    private void showOrHideBar(boolean show) {
        if (!show) {
            mHandler.removeCallbacks(delayHideRun);
            hideAnim();
        } else {
            showAnim();
            delayedHideAnim();
        }
    }

    /**
     * Keeps the bars on screen while a popup is open by cancelling the pending hide and showing
     * them if hidden.
     */
    private void stopAnim() {
        mHandler.removeCallbacks(delayHideRun);
        if (topBarLayout.getVisibility() == View.GONE) {
            showAnim();
        }
    }

    /**
     * After five seconds the Runnable toggles: it hides visible bars only while playing, and shows
     * hidden ones.
     */
    private void startAnim() {
        delayHideRun = new Runnable() {
            @Override
            public void run() {
                if (topBarLayout.getVisibility() == View.VISIBLE) {
                    if (mVideoViewShell.IsPlaying()) {
                        hideAnim();
                    }
                } else {
                    showAnim();
                }
            }
        };

        mHandler.postDelayed(delayHideRun, 5000);

    }

    private void delayedHideAnim() {
        delayedHideAnim(5000, false);
    }

    /**
     * Does nothing while the bars are hidden. Otherwise the hide is scheduled only when playing,
     * or when guide forces it. Example: delayedHideAnim(5000, true) after ad end hides the bars
     * five seconds later even before playback.
     */
    private void delayedHideAnim(long delayTime, boolean guide) {
        if (topBarLayout.getVisibility() == View.GONE) {
            return;
        }
        if (mVideoViewShell.IsPlaying() || guide) {
            if (delayHideRun != null) {
                mHandler.removeCallbacks(delayHideRun);
            }

            delayHideRun = new Runnable() {
                @Override
                public void run() {
                    if (topBarLayout.getVisibility() == View.VISIBLE) {
                        hideAnim();
                    }
                }
            };

            mHandler.postDelayed(delayHideRun, delayTime);
        }
    }

    /**
     * While locked, showing turns into hiding, so only the lock button can appear. Each bar slides
     * in only if hidden, and popups close.
     */
    private void showAnim() {
        if (isLockScreen) {
            hideAnim();
            return;
        }
        if (topBarLayout.getVisibility() != View.VISIBLE) {
            topBarLayout.setVisibility(View.VISIBLE);
            Animation tothetop = AnimationUtils.loadAnimation(mContext, R.anim.player_up_control_bar_in);
            tothetop.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (btnLockScreen.getVisibility() == View.GONE) {
                        screenLockBtnShowOrHide(true);
                    }
                }
            });
            topBarLayout.startAnimation(tothetop);
        } else {
            if (btnLockScreen.getVisibility() == View.GONE) {
                screenLockBtnShowOrHide(true);
            }
        }

        // In full screen the system navigation is hidden again before the bottom bar appears;
        // failures are ignored.
        if (bottomBarlayout.getVisibility() != View.VISIBLE) {
            if (isFullScreen()) {
                try {
                    ScreenUtil.hideBottomUIMenu((Activity) mContext);
                } catch (Exception e) {
                }
            }
            bottomBarlayout.setVisibility(View.VISIBLE);
            Animation tothebottom = AnimationUtils.loadAnimation(mContext,
                    R.anim.player_down_control_bar_in);

            tothebottom.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (btnLockScreen.getVisibility() == View.GONE) {
                        screenLockBtnShowOrHide(true);
                    }
                }
            });
            bottomBarlayout.startAnimation(tothebottom);
        } else {
            if (btnLockScreen.getVisibility() == View.GONE) {
                screenLockBtnShowOrHide(true);
            }
        }
        // Showing the bars always closes the episode list and rates popup; the episode button
        // returns only in full screen when enabled.
        episodeListContainer.setVisibility(View.GONE);
        videoRatesLayout.setVisibility(View.GONE);
        if (btnEpisodeList.isEnabled()) {
            if (isFullScreen()) {
                btnEpisodeList.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * A non-playing, unlocked player keeps its bars, so paused and error states stay controllable.
     * Locked or playing bars slide out and are set GONE when the animation ends.
     */
    private void hideAnim() {
        if ((mVideoViewShell != null && !mVideoViewShell.IsPlaying())
                && !isLockScreen) {
            return;
        }
        episodeListContainer.setVisibility(View.GONE);
        videoRatesLayout.setVisibility(View.GONE);
        if (topBarLayout.getVisibility() == View.VISIBLE
                && mContext != null) {
            Animation tothetop = AnimationUtils.loadAnimation(mContext,
                    R.anim.player_up_control_bar_out);
            tothetop.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The lock button hides with the top bar only while playing, so a paused,
                    // locked player keeps its unlock button.
                    topBarLayout.setVisibility(View.GONE);
                    if ((btnLockScreen.getVisibility() == View.VISIBLE)
                            && (mVideoViewShell.IsPlaying())) {
                        btnLockScreen.setVisibility(View.GONE);
                    }
                }
            });
            topBarLayout.startAnimation(tothetop);
        }
        if (bottomBarlayout.getVisibility() == View.VISIBLE) {
            Animation tothebottom = AnimationUtils.loadAnimation(mContext,
                    R.anim.player_down_control_bar_out);

            tothebottom.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isFullScreen()) {
                        try {
                            ScreenUtil.hideBottomUIMenu((Activity) mContext);
                        } catch (Exception e) {
                        }
                    }
                    bottomBarlayout.setVisibility(View.GONE);
                }
            });
            bottomBarlayout.startAnimation(tothebottom);
        }

        if (mDlnaMenu != null) {
            mDlnaMenu.setVisibility(View.GONE);
        }

        // The lock button hides with the bars; SINGLE_UP brings it back while locked.
        btnEpisodeList.setVisibility(View.GONE);
        screenLockBtnShowOrHide(false);
    }

    /**
     * Builds the rate list, asks the listener for VIP status through onSwitchRate(true) to grey
     * out VIP-only rates, and clamps the selection. An empty list disables the rates button.
     */
    private void initVideorateView() {
        if (mAvailableVideoRates != null && mAvailableVideoRates.size() > 0) {
            mRatesAdapter = new RatesAdapter(mAvailableVideoRates);
            if (mOnFastSwitchPlayListener != null) {
                mRatesAdapter.isVipUser = mOnFastSwitchPlayListener.onSwitchRate(true);
            }
            videoRatesListView.setAdapter(mRatesAdapter);
            mRatesAdapter.notifyDataSetChanged();
            videoRatesListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            if (videoRatesLayout.getVisibility() == View.VISIBLE) {
                                videoRatesLayout.setVisibility(View.GONE);
                                return;
                            }
                            VideorateInfo rateInfo = mRatesAdapter.getItem(position);
                            if (rateInfo != null) {
                                boolean isVipUser = true;
                                if (mOnFastSwitchPlayListener != null)
                                    isVipUser = mOnFastSwitchPlayListener.onSwitchRate(rateInfo.needVip);

                                if (isVipUser) {
                                    // The free-flow type is read before and after SetVideorate,
                                    // because a new rate means a new URL, and that URL decides
                                    // whether mobile data is free.
                                    int lastFreeFlowType = getFreeFlowType();
                                    mCurrentRatesIndex = rateInfo.index;
                                    btnVideoRates.setText(rateInfo.name);
                                    Log.d("VideoRates", "1切换前地址：" + mVideoViewShell.GetCurrentPlayUrl());
                                    mVideoViewShell.SetVideorate(mCurrentRatesIndex);
                                    Log.d("VideoRates", "2切换后地址：" + mVideoViewShell.GetCurrentPlayUrl());
                                    // A rate switched after completion only closes the popup and
                                    // starts nothing.
                                    if (mVideoViewShell.IsComplete()) {
                                        videoRatesLayout.setVisibility(View.GONE);
                                        return;
                                    }
                                    int newFreeFlowType = getFreeFlowType();
                                    setFreeFlowFlag(newFreeFlowType);
                                    // The switch pauses and asks for consent on paid mobile data
                                    // when there is no consent, or when the previous stream had a
                                    // free flow.
                                    if (isMobileNet() && newFreeFlowType == FREE_FLOW_NO
                                            && (!isAllowMobileNetPlay || (isAllowMobileNetPlay && lastFreeFlowType != FREE_FLOW_NO))) {
                                        if (mOnVideoViewUIListener != null) {
                                            mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);
                                        }
                                        mVideoViewShell.onPause();
                                        btnPlayStatus.setVisibility(View.GONE);
                                        setPauseUI();
                                        return;
                                    } else {
                                        if (mOnVideoViewUIListener != null) {
                                            mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);// 切换后隐藏UI
                                        }
                                    }

                                } else {
                                    // A non-VIP pick leaves the rate unchanged and shows a toast.
                                    Toast.makeText(mContext, "请开通VIP观看!", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                            videoRatesLayout.setVisibility(View.GONE);
                        }
                    });
            // Example: a stored index 5 with three rates becomes 2, so the get() below stays in
            // range.
            if (mCurrentRatesIndex >= mAvailableVideoRates.size()) {
                mCurrentRatesIndex = mAvailableVideoRates.size() - 1;
            }
            VideorateInfo rateinfo = mAvailableVideoRates.get(mCurrentRatesIndex);
            if (rateinfo != null) {
                btnVideoRates.setText(rateinfo.name);
            }
            btnVideoRates.setEnabled(true);
        } else {
            btnVideoRates.setEnabled(false);
        }
    }

    /**
     * Runs every 800 ms from SHOW_PROGRESS. It skips stopped or unprepared shells and active
     * drags, and ignores a reported position of 0 so the saved restart point is kept.
     */
    private void handlProgressShow() {
        if (mVideoViewShell == null || mVideoViewShell.IsStop()) {
            return;
        }
        if (!mVideoViewShell.IsPrepared() || isUserControlSeek) {
            return;
        }
        long currentPosition = 0;
        currentPosition = mVideoViewShell.getCurrentPosition();
        if (currentPosition == 0)
            return;
        mCurrentPosition = currentPosition;
        // The position is capped at the duration so the time label never runs past the end.
        if (currentPosition > mVideoViewShell.getDuration()) {
            currentPosition = mVideoViewShell.getDuration();
        }

        tvVideoCurrentTime.setText(formateTime((int) currentPosition));
        // 18,000,000 ms is five hours; longer durations update only the time label, not the bar.
        if (mVideoViewShell.getDuration() < 18000000) { // 时长小于5小时才更新进度条
            long durationTime = mVideoViewShell.getDuration();
            if (durationTime > 0) {
                // Example with max = duration = 600000 and position 90000: progress 90000. With a
                // different max the position is scaled.
                long pos = currentPosition * videoPlaySeek.getMax() / durationTime;
                videoPlaySeek.setProgress((int) pos);
            }
        }
    }


    /**
     * Real screen size from ScreenUtil, including system bars, used to size the shell.
     */
    public int mScreenW() {
        int w = ScreenUtil.getRealWidth(mContext);
        return w;
    }

    public int mScreenH() {
        int h = ScreenUtil.getRealHeight(mContext);
        Log.d("mVideoViewShell", "mScreenH:" + h);
        return h;
    }

    /**
     * Holds the view weakly, but its cases other than SHOW_PROGRESS call the outer instance
     * directly.
     */
    private class VideoPlayerHandler extends Handler {
        private final WeakReference<VideoViewUI> mVideoView;

        public VideoPlayerHandler(VideoViewUI activity) {
            mVideoView = new WeakReference<VideoViewUI>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mVideoView.get() == null) {
                return;
            }
            switch (msg.what) {
                // Each poll queues the next one in 800 ms, and this loop runs until
                // removeMessages(SHOW_PROGRESS) stops it.
                case SHOW_PROGRESS:
                    mVideoView.get().handlProgressShow();
                    mVideoView.get().mHandler.sendEmptyMessageDelayed(
                            SHOW_PROGRESS, 800);
                    break;
                case SET_ERROR:
                    // The pause UI is set first so the player looks paused behind the error
                    // layout.
                    setPauseUI();
                    setErrorUI((Integer) msg.obj);
                    break;
                case SHOW_BAR:
                    showAnim();
                    break;
                case HIDE_BAR:
                    hideAnim();
                    break;
                case SINGLE_UP:
                    // While locked, a single tap only toggles the lock button. Otherwise paused
                    // players show the bars and playing ones toggle them.
                    if (isLockScreen) {
                        if (btnLockScreen.getVisibility() == View.GONE) {
                            btnLockScreen.setVisibility(View.VISIBLE);
                        } else {
                            btnLockScreen.setVisibility(View.GONE);
                        }
                    } else {
                        if (mVideoViewShell != null && mVideoViewShell.IsPaused()
                                && !mVideoViewShell.IsComplete() && !mVideoViewShell.IsStop()) {
                            mHandler.sendEmptyMessage(SHOW_BAR);
                        } else if (mVideoViewShell != null && !mVideoViewShell.IsStop()
                                && !mVideoViewShell.IsComplete()) {
                            showOrHideBar(topBarLayout.getVisibility() == View.VISIBLE ? false : true);
                        } else {
                            mHandler.sendEmptyMessage(SHOW_BAR);
                        }
                    }
                    break;
            }
        }
    }

    // 如果当前屏幕显示是屏幕锁，则要多显示一个锁屏按钮供用户点击
    private void screenLockBtnShowOrHide(boolean show) {
        // Outside full screen the lock button is always hidden, whatever show asks.
        if (isFullScreen()) { // 只有全屏播放模式才有屏幕锁功能
            if (show) {
                btnLockScreen.setVisibility(View.VISIBLE);
            } else {
                btnLockScreen.setVisibility(View.GONE);
            }
        } else {
            btnLockScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the rate list. isVipUser is filled by initVideorateView and greys out VIP-only
     * rates for other users.
     */
    private class RatesAdapter extends BaseAdapter {

        private List<VideorateInfo> mVideoRates;
        private boolean isVipUser = false;

        public RatesAdapter(List<VideorateInfo> list) {
            // Copies the list, so later changes to the shell's list do not change the adapter's
            // rows.
            mVideoRates = new ArrayList<VideorateInfo>(list.size());
            mVideoRates.addAll(list);
        }

        @Override
        public int getCount() {
            return mVideoRates.size();
        }

        @Override
        public VideorateInfo getItem(int position) {
            // A position beyond the list gives null; getView then dereferences it.
            if (position >= mVideoRates.size()) {
                return null;
            }
            return mVideoRates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Recycled rows are reused, so each field below is set on every call; this is why the
            // background is cleared explicitly.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.rates_item_layout, arg2, false);
            }
            TextView tvRatesName = (TextView) convertView.findViewById(R.id.tv_rates_name);
            TextView tvDetailTip = (TextView) convertView.findViewById(R.id.tv_detail_tip);
            VideorateInfo info = getItem(position);
            tvRatesName.setText(info.name);

            // A VIP-only rate for a non-VIP user is greyed with no highlight. Otherwise the
            // current rate is highlighted.
            if (!isVipUser && info.needVip) {
                tvRatesName.setBackgroundResource(0);
                tvRatesName.setTextColor(getResources().getColor(R.color.color_A3A3A3));
            } else if (info.index == mCurrentRatesIndex) {
                tvRatesName.setBackgroundResource(R.drawable.bg_rates_item);
            } else {
                tvRatesName.setBackgroundResource(0);
            }

            // Bitrate labels exist for 400, 700, 1200/1300 (shared), 2300 and 4000. Other bitrates
            // keep whatever tip a recycled row had.
            switch (info.bitrate) {
                case 400:
                    tvDetailTip.setText(mContext.getResources().getString(R.string.bitrate_400));
                    break;
                case 700:
                    tvDetailTip.setText(mContext.getResources().getString(R.string.bitrate_700));
                    break;
                case 1300:
                case 1200:
                    tvDetailTip.setText(mContext.getResources().getString(R.string.bitrate_1300));
                    break;
                case 2300:
                    tvDetailTip.setText(mContext.getResources().getString(R.string.bitrate_2300));
                    break;
                case 4000:
                    tvDetailTip.setText(mContext.getResources().getString(R.string.bitrate_4000));
                    break;
                default:
                    break;
            }

            // Clicks on the name text switch the rate directly, with the same VIP and free-flow
            // checks as the list's item listener.
            tvRatesName.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {

                    VideorateInfo rateInfo = mRatesAdapter.getItem(position);
                    if (rateInfo != null) {
                        boolean isVipUser = true;
                        if (mOnFastSwitchPlayListener != null)
                            isVipUser = mOnFastSwitchPlayListener.onSwitchRate(rateInfo.needVip);

                        if (isVipUser) {
                            int lastFreeFlowType = getFreeFlowType();
                            mCurrentRatesIndex = rateInfo.index;
                            btnVideoRates.setText(rateInfo.name);
                            Log.d("VideoRates", "1切换前地址：" + mVideoViewShell.GetCurrentPlayUrl());
                            mVideoViewShell.SetVideorate(mCurrentRatesIndex);
                            Log.d("VideoRates", "2切换后地址：" + mVideoViewShell.GetCurrentPlayUrl());
                            if (mVideoViewShell.IsComplete()) {
                                videoRatesLayout.setVisibility(View.GONE);
                                return;
                            }
                            int newFreeFlowType = getFreeFlowType();
                            setFreeFlowFlag(newFreeFlowType);
                            // On paid mobile data with no consent, the switch pauses and shows the
                            // consent tip.
                            if (isMobileNet() && newFreeFlowType == FREE_FLOW_NO) {
                                if (!isAllowMobileNetPlay) {
                                    if (mOnVideoViewUIListener != null) {
                                        mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);
                                    }
                                    mVideoViewShell.onPause();
                                    btnPlayStatus.setVisibility(View.GONE);
                                    setPauseUI();
                                    return;
                                } else {
                                    // With consent given for a free-flow stream, switching to a
                                    // paid rate withdraws consent and asks the listener for
                                    // SHOW_ML_UI.
                                    if (isAllowMobileNetPlay && lastFreeFlowType != FREE_FLOW_NO) {
                                        isAllowMobileNetPlay = false;
                                        mVideoViewShell.onPause();
                                        btnPlayStatus.setVisibility(View.GONE);
                                        setPauseUI();
                                        if (mOnVideoViewUIListener != null) {
                                            mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_ML_UI);
                                        }
                                        return;
                                    }
                                }
                            }

                            if (mOnVideoViewUIListener != null) {
                                mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);// 切换后隐藏UI
                            }
                        } else {
                            Toast.makeText(mContext, "您还不是VIP会员", Toast.LENGTH_SHORT).show();
                        }
                    }
                    videoRatesLayout.setVisibility(View.GONE);
                }
            });
            return convertView;
        }

    }

    /**
     * Host callbacks: rePlay receives the position to resume from, setPlayUI receives one of the
     * constants below, and setErrorUI receives either a business code or 0/1 from the built-in
     * cases.
     */
    public interface OnVideoViewUIListener {
        void rePlay(long currentPos);

        void setPlayUI(int status);

        void setErrorUI(final int errorCode);

        void showShare();

        public final static int HIDE_TIP_UI = 0;//隐藏UI
        public final static int SHOW_TIP_UI = 1; // 显示提示UI
        public final static int SHOW_ML_UI = 2; // 显示免流量播放UI
        public final static int SHOW_OVER_STEP_UI = 3; //显示电信免流量超出步长提示UI
        public final static int CHECK_OVER_STEP = 4; //检测是否超出步长,超出显示提示UI,否则隐藏UI

    }

    /**
     * onPlayNext's result tells onCompletion whether the host took over. onSwitchRate receives
     * whether the rate needs VIP and returns whether the switch may go ahead.
     */
    public interface OnFastSwitchPlayListener {
        public boolean onPlayPrevious(); // 点击上一集按钮是否由用户自己控制播放逻辑

        public boolean onPlayNext(); // 播放完当前节目检测是否由用户自己控制播放逻辑

        public boolean onSwitchRate(boolean isVip);// 切换码率时判断是否为Vip用户

    }

    public interface OnDownloadActionListner {
        public void onDonwload();

    }

    public void setOnPlayNextListener(OnFastSwitchPlayListener l) {
        mOnFastSwitchPlayListener = l;
    }

    public void setOnDownloadActionListner(OnDownloadActionListner l) {
        mOnDownloadActionListner = l;
    }

    public void setOnVideoViewUIListener(OnVideoViewUIListener l) {
        mOnVideoViewUIListener = l;
    }

    /**
     * True only when an active, available network is of TYPE_MOBILE; a released view (null
     * Context) counts as not mobile.
     */
    private boolean isMobileNet() {
        if (mContext == null)
            return false;

        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            int netType = activeNetInfo.getType();
            return netType == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }

    /**
     * The loading state disables both play controls until buffering ends.
     */
    public void setBufferUI(boolean display) {
        if (display) {
            btnPlayStatus.setVisibility(View.VISIBLE);
            btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
            btnPlayStatus.setEnabled(false);
            btnPlay.setEnabled(false);
            mVideoStatus = VIDEO_STATUS_LOADING;
        } else {
            btnPlayStatus.setVisibility(View.GONE);
            btnPlay.setEnabled(true);
            mVideoStatus = VIDEO_STATUS_PLAYING;
        }
    }

    public boolean isAllowMoblieNetPlay() {
        return isAllowMobileNetPlay;
    }

    public void setAllowMobileNetPlay(boolean isAllowMobileNetPlay) {
        this.isAllowMobileNetPlay = isAllowMobileNetPlay;
    }

    /**
     * Off a mobile network the flag is always hidden, and the type is not recorded. A free-flow
     * type shows the icon next to the menu if it is open, or against the right edge otherwise.
     */
    public void setFreeFlowFlag(int freeFlowType) {
        if (!isMobileNet()) {
            ivFreeFlowFlag.setVisibility(View.GONE);
            return;
        }
        if (freeFlowType == FREE_FLOW_NO) {
            ivFreeFlowFlag.setVisibility(View.GONE);
        } else if (freeFlowType != FREE_FLOW_NO && ivFreeFlowFlag.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivFreeFlowFlag
                    .getLayoutParams();
            if (moreMenuLayout.getVisibility() == View.GONE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    lp.removeRule(RelativeLayout.LEFT_OF);
                }
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                lp.addRule(RelativeLayout.LEFT_OF, R.id.ll_menu_layout);
            }
            ivFreeFlowFlag.setLayoutParams(lp);
            ivFreeFlowFlag.setVisibility(View.VISIBLE);
            ivFreeFlowFlag.setImageResource(R.drawable.icon_sichuan_unicom_free);
        }
        mFreeFlowType = freeFlowType;
    }

    /**
     * A URL containing "scbu" gives FREE_FLOW_SC_UNICOM. Otherwise the shell's URL-mode check with
     * a non-empty URL gives FREE_FLOW_OTHER. Without a shell the result is FREE_FLOW_NO.
     */
    public int getFreeFlowType() {
        if (mVideoViewShell != null) {
            String url = mVideoViewShell.GetCurrentPlayUrl();
            if (url != null) {
                if (url.contains("scbu")) {
                    return FREE_FLOW_SC_UNICOM;
                }
            }
            if (mVideoViewShell.IsUnicomPlayUrlModel() && !TextUtils.isEmpty(url)) {
                return FREE_FLOW_OTHER;
            }
        }
        return FREE_FLOW_NO;
    }

    public boolean isVisableToUser() {
        return isVisableToUser;
    }

    public void setVisableToUser(boolean isVisableToUser) {
        this.isVisableToUser = isVisableToUser;
    }

    /**
     * Example on a 1080 px wide screen: "16:9" stores ratio 1.78 and a half height of 607, and
     * "4:3" stores 1.33 and 810. Other strings change nothing but still reapply the layout.
     */
    private void setVideoLayout(String aspectratio) {
        if ("16:9".equals(aspectratio)) {
            lastAspectratio = aspectratio;
            mAspectRatio = new BigDecimal(16 / 9f).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            btnVideoScale.setText("16:9");
            mVideoViewHalfHeight = (int) (mVideoScreenWidth * 9.0 / 16.0);
        } else if ("4:3".equals(aspectratio)) {
            lastAspectratio = aspectratio;
            mAspectRatio = new BigDecimal(4 / 3f).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            btnVideoScale.setText("4:3");
            mVideoViewHalfHeight = (int) (mVideoScreenWidth * 3.0 / 4.0);
        }
        // Once the video size is known, layout mode 1 is used in both screen modes; before that,
        // full screen uses 1 and half screen 3.
        if (mVideoWidth > 0
                && mVideoWidth > 0) {
            mVideoViewShell.SetVideoLayout(
                    1,
                    mAspectRatio);
        } else {
            mVideoViewShell
                    .SetVideoLayout(
                            isFullScreen() ? 1
                                    : 3,
                            mAspectRatio);
        }
    }

    /**
     * Returns the menu it showed, or null; a non-null menu keeps the bars up.
     */
    public interface DlnaClickCallback {
        View dlnaClick(View anchor);
    }

    public void setDRM(boolean isDRM) {
        this.isDRM = isDRM;
    }

    /**
     * The same retry as the play button after an error or completion, but always at
     * mCurrentPosition. It goes straight to the shell and returns silently when offline with
     * nothing downloaded.
     */
    public void rePlayVideo() {
        if (mVideoViewShell != null && (mVideoStatus == VIDEO_STATUS_ERROR || mVideoViewShell.IsComplete())) {
            if (!NetWorkUtil.isNetWorkEnable(mContext) && !mVideoViewShell.hasDownloaded()) {
                return;
            }
            mVideoStatus = VIDEO_STATUS_IDLE;
            mVideoViewShell.RestartPlay((int) mCurrentPosition);

            btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
            btnPlayStatus.setEnabled(false);
            btnPlayStatus.setVisibility(View.VISIBLE);

            errorTipLayout.setVisibility(View.GONE);
            setPlayUI();
        }
    }


}
