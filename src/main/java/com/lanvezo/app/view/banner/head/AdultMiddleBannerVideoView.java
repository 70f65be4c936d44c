/*
 * A landscape banner item that shows a cover image over a muted video. It fades the cover out,
 * starts playback about 500 ms later, and brings the cover back when playback completes, fails or
 * is stopped. Call setModel before play: it fills the title, subtitle and marker views and derives
 * videoUrl. Set the callback with setVideoInterface before play, because play and the player
 * listener call it. The stopped flag and playGeneration are shared by play, stop and the delayed
 * start, so a start that a later stop or play has superseded is dropped. Progress events write the
 * played and total lengths, in seconds, back into the model.
 */
package com.lanvezo.app.view.banner.head;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.media.player.AndroidVideoView;

import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.player.gesture.ProgressPlayerListener;

/**
 * 中间横版的banner轮播图
 */
public class AdultMiddleBannerVideoView extends RelativeLayout {
    public String videoUrl;
    public AndroidVideoView videoView;
    public ImageView coverImage;
    public LinearLayout bottomLayout;
    public TextView titleView, subTitleView, markerView;
    public String referModule;
    public AdultData model;
    /**
     * Holds the animator from the most recent fadeOut so that resetCoverAlpha can cancel it before
     * the cover is shown again.
     */
    public ObjectAnimator fadeAnimator;
    /**
     * Set by stop and cleared by play. The delayed start reads it so it does not begin playback
     * after a stop.
     */
    public boolean stopped;
    /**
     * Increases by one on each play call. The delayed start captures the value at scheduling time
     * and runs only if it still matches, so only the latest play call can start the video.
     */
    private int playGeneration;

    public VideoStateCallback callback;

    public AdultMiddleBannerVideoView(Context context) {
        this(context, null);
    }

    public AdultMiddleBannerVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdultMiddleBannerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.adult_middle_banner_video_view, this);
        initViews();
    }

    /**
     * 恢复封面并停止播放
     */
    private void resetView() {
        // Called by the player listener on error and on completion. Any exception is printed and
        // swallowed, including one thrown when no callback has been set.
        try {
            resetCoverAlpha();
            coverImage.setVisibility(VISIBLE);
            if (videoView != null) {
                videoView.stopPlayback();
            }
            callback.onReset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Replaces the StrictMode policy of the thread that constructs the view with one that
        // permits everything. The change applies to that whole thread, not only to this view.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        videoView = findViewById(R.id.mv);
        coverImage = findViewById(R.id.iv_video);

        bottomLayout = findViewById(R.id.ll);
        titleView = findViewById(R.id.tv_name);
        subTitleView = findViewById(R.id.tv_dec);
        markerView = findViewById(R.id.tv_marker);
    }

    private void prepareVideo() {
        // Runs on each play that passes the visibility check, so each play sets the URL again and
        // installs a new listener in place of the old one.
        videoView.setUrl(videoUrl);

        videoView.setVideoListener(new ProgressPlayerListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onError(String s) {
                resetView();
            }

            @Override
            public void onErrorRefresh() {

            }

            @Override
            public void onComplete() {
                resetView();
            }

            @Override
            public void onInfo(int what, int extra) {
                // Mute is applied again on every info and progress event, so the banner stays
                // silent even if the player changes its audio state.
                videoView.setMute(true);
            }

            @Override
            public void onProgress(int progress, long mills, long duration) {
                videoView.setMute(true);
                // Lengths are recorded only when the reported duration is above 1. For example,
                // mills 12345 and duration 60000 give a play length of 12 and a video length of
                // 60, because the long cast truncates 12.345.
                if (duration > 1) {
                    model.setPlay_length((long) (mills / 1000.0f));
                    model.setVideo_length((long) (duration / 1000.0f));
                }
            }
        });
    }

    /**
     * 上传打开点播埋点
     */
    private void reportVideoOpen() {
        try {
            VideoOpenBean videoOpenBean = new VideoOpenBean();
            // An empty referModule falls back to a fixed default label. An empty title id becomes
            // an empty video id.
            videoOpenBean.setRefer_module(TextUtils.isEmpty(referModule) ? "新站轮播banner" : referModule);
            videoOpenBean.setPlay_module("点播");
            videoOpenBean.setVideo_id(TextUtils.isEmpty(model.getTitleUrlVo().getTitleId()) ? "" : model.getTitleUrlVo().getTitleId());
            videoOpenBean.setVideo_name(model.getTitle());
            videoOpenBean.setVideo_length(0);
            videoOpenBean.setSeries_id("0");
            videoOpenBean.setSeries_name("0");
            videoOpenBean.setStart_type("曝光自动播放");
            // The refer tab is whatever CastManager.getInstance().getPhone() returns.
            String navitagerName = CastManager.getInstance().getPhone();
            videoOpenBean.setRefer_tab(navitagerName);
            videoOpenBean.setChildrenSong(false);
            videoOpenBean.setRepertory_id("0");
            videoOpenBean.setRepertory_name("0");
            videoOpenBean.setStart_video_length(0);
            // The model is flagged as opened before the event goes to the tracker. An exception
            // anywhere above skips both the flag and the event.
            model.setVideoOpen(true);
            EventTracker.trackVideoOpeningDelayed(getContext(), videoOpenBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBottomcontent(AdultData data) {
        try {
            //标题
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setText(data.getTitle());
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }

            //副标题
            if (!TextUtils.isEmpty(data.getSubTitle())) {
                // When the title is empty, the subtitle is moved into the title view and the
                // subtitle view is hidden. For example, title "" and subtitle "X" show "X" in
                // titleView and nothing in subTitleView.
                if (TextUtils.isEmpty(data.getTitle())) {
                    titleView.setText(data.getSubTitle());
                    titleView.setVisibility(VISIBLE);
                    subTitleView.setVisibility(GONE);
                } else {
                    subTitleView.setText(data.getSubTitle());
                    subTitleView.setVisibility(VISIBLE);
                }
            } else {
                subTitleView.setVisibility(GONE);
            }

            // The app mode selects which loader draws the landscape poster into the cover.
            if(AppConfig.isModeOne()){
                ImageLoader.loadTransversalNoAnimate(this.getContext(),coverImage,data.getLandscapePost());
            }else{
                ImageLoader.loadBitmapWithBackground(this.getContext(),coverImage,data.getLandscapePost());
            }

            if (data.getCornerMarkVo() != null) {
                // The corner marker is shown only when the left colour, the right colour and the
                // name colour are all non-empty. Otherwise it is hidden, even if a marker name
                // exists.
                if (TextUtils.isEmpty(data.getCornerMarkVo().getBackgroundLeftColor())
                        || TextUtils.isEmpty(data.getCornerMarkVo().getBackgroundRightColor())
                        || TextUtils.isEmpty(data.getCornerMarkVo().getNameColor())) {
                    markerView.setVisibility(GONE);
                } else {
                    GradientUtil.applyTopCornerGradient(data.getCornerMarkVo().getBackgroundLeftColor(),
                            data.getCornerMarkVo().getBackgroundRightColor(),
                            data.getCornerMarkVo().getNameColor(),
                            data.getCornerMarkVo().getCornerMarkName(), 8, markerView);
                    markerView.setVisibility(VISIBLE);
                }
            } else {
                markerView.setVisibility(GONE);
            }

            titleView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRefer_module() {
        return this.referModule;
    }

    public void play() {
        try {
            // Clearing stopped and bumping the generation first makes any start still pending from
            // an earlier play see a mismatch and return.
            stopped = false;
            final int generation = ++playGeneration;
            // Restores full opacity in case a fade from a previous play is still running.
            resetCoverAlpha();

            if (TextUtils.isEmpty(videoUrl)) {
                coverImage.setVisibility(VISIBLE);
                callback.onReset();
                return;
            }

            // Video starts only when this visibility check passes. Otherwise the cover stays and
            // the callback is told to reset.
            if (AdultHomeFragment.isAdultActivityVisibleWithLogin()) {
                // The 2000 ms fade overlaps the 500 ms delayed start, so the cover is still partly
                // visible when playback begins.
                fadeOut(coverImage);
                prepareVideo();
                callback.onPlay();
                videoView.setScreenScale(3);
                videoView.setMute(true);
                videoView.setLooping(false);
                videoView.setSpeed(1);
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A generation mismatch means a newer play call has scheduled its own
                        // start, so this one gives up.
                        if (stopped || generation != playGeneration) {
                            // stop() may have been called before this delayed start runs
                            return;
                        }
                        // In play states 0 and 5 the player is started fresh, and in state 5 it is
                        // stopped first. In any other state it is resumed and rewound to the
                        // beginning.
                        if (videoView.getCurrentPlayState() == 0 || videoView.getCurrentPlayState() == 5) {
                            if (videoView.getCurrentPlayState() == 5) {
                                videoView.stopPlayback();
                            }
                            videoView.start();
                        } else {
                            Log.e("mv", "----------mv=" + videoView);
                            videoView.resume();
                            videoView.seekTo(0);
                        }

                        // The open event is reported only after this delayed start actually runs,
                        // not when play is called.
                        reportVideoOpen();
                    }
                }, 500);
            } else {
                coverImage.setVisibility(VISIBLE);
                callback.onReset();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            coverImage.setVisibility(VISIBLE);
            callback.onReset();
        }
    }

    public void fadeOut(View v) {
        // Animates the view's alpha from 1 to 0 over 2000 ms and keeps the animator so a later
        // reset can cancel it.
        fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f);
        fadeAnimator.setDuration(2000);
        fadeAnimator.start();
    }

    /**
     * Cancels a running fade and puts alpha back to 1, because a cancelled fade can leave the
     * cover partly transparent.
     */
    private void resetCoverAlpha() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        coverImage.setAlpha(1.0f);
    }

    public void stop() {
        // Setting stopped makes a delayed start that is still pending return without playing. The
        // callback is not notified here.
        stopped = true;
        resetCoverAlpha();
        // Both branches show the cover. The player is stopped only when a URL exists.
        if (TextUtils.isEmpty(videoUrl)) {
            coverImage.setVisibility(VISIBLE);
        } else {
            coverImage.setVisibility(VISIBLE);
            videoView.stopPlayback();
        }
    }

    public void onPlayStateChanged(int playState) {
        // Only play state 0 is handled: the cover is restored at full opacity and the callback is
        // reset. Every other state is ignored.
        if (playState == 0) {
            coverImage.setAlpha(1.0f);
            coverImage.setVisibility(VISIBLE);
            callback.onReset();
        }
    }

    public void setModel(AdultData data) {
        this.model = data;
        setBottomcontent(data);
        // In mode one the bottom bar is shown only if a title or subtitle exists, and it gets a
        // gradient background. In other modes it is INVISIBLE, so it still takes up layout space.
        if (AppConfig.isModeOne()) {
            if (TextUtils.isEmpty(data.getTitle())
                    && TextUtils.isEmpty(data.getSubTitle())) {
                bottomLayout.setVisibility(GONE);
            } else {
                bottomLayout.setVisibility(VISIBLE);
            }

            bottomLayout.setBackgroundResource(R.drawable.shape_gradient_adult_bottom);
        }else{
            bottomLayout.setVisibility(INVISIBLE);
        }
        // videoUrl is taken from the title URL object. Without one, it is cleared.
        if (data.getTitleUrlVo() != null) {
            this.videoUrl = data.getTitleUrlVo().getQualityUrl();
        } else {
            this.videoUrl = null;
        }
    }

    public void setRefer_module(String title) {
        this.referModule = title;
    }

    public void setVideoInterface(VideoStateCallback callback) {
        this.callback = callback;
    }

    public interface VideoStateCallback {
        void onPlay();

        void onReset();
    }
}
