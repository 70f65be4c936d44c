/*
 * Shows a banner item as a cover image with title, subtitle and corner-marker text, and can play
 * its video muted over that cover. setModel must run before startPlay because it fills model and
 * videoUrl. setVideoInterface must also run first, since startPlay, its error path and the
 * completion listener call callback without a null check. startPlay fades the cover out over two
 * seconds, installs a progress listener, starts or rewinds the player and reports an open event,
 * while resetVideo and the completion listener bring the cover back at full alpha.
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
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.model.databean.NavigationBarItemVosBean;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.fragment.adultfragment.InterestFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.media.player.AndroidVideoView;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.player.gesture.ProgressPlayerListener;

import java.util.HashMap;
import java.util.Map;

public class TabCustomerHeadVideoView extends RelativeLayout {
    public AndroidVideoView videoView;
    public ImageView coverImage;
    public LinearLayout bottomLayout;
    public TextView toastView, nameView, descView, markerView;
    /**
     * Set only by setModel from the model's titleUrlVo; when null or empty, startPlay and
     * resetVideo just show the cover and pauseVideo does nothing.
     */
    public String videoUrl;
    public String defaultVideoId = "Sintel01";
    public String defaultVideoName = "Sintel";
    /**
     * Holds the latest fade created by fadeOut so resetCoverAlpha can cancel it; null until the
     * first fade.
     */
    public ObjectAnimator animator;
    /**
     * onProgress writes position and duration into this bean and reportAutoPlayOpen sets its open
     * flag, so whoever holds the same bean sees that playback state.
     */
    public NavigationBarItemVosBean model;
    public VideoStateListener callback;

    public TabCustomerHeadVideoView(Context context) {
        this(context, null);
    }

    public TabCustomerHeadVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabCustomerHeadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must hold every id looked up in initViews; findViewById returns null for a
        // missing one and the later calls on that view would throw.
        inflate(context, R.layout.adultcustomer_big_video_view, this);
        initViews();
    }

    private void initViews() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        videoView = findViewById(R.id.mv);
        coverImage = findViewById(R.id.iv_video);
        bottomLayout = findViewById(R.id.ll);
        toastView = findViewById(R.id.tv_toast);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_dec);
        markerView = findViewById(R.id.tv_marker);
    }
    /**
     * Without a URL the player is never touched; the cover's visibility and the callback are left
     * as they are in either case.
     */
    public void pauseVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.pause();
        }
    }
    /**
     * Plays muted from the start only when a URL exists and
     * InterestFragment.adultActivityVisibly() is true. In every other case, including any thrown
     * error, the cover stays visible and callback.onStop() runs.
     */
    public void startPlay() {
        //重置播放
        try {
            // Cancels a fade left over from an earlier call, otherwise its remaining frames would
            // keep lowering the cover's alpha after it is shown again.
            resetCoverAlpha();
            if (TextUtils.isEmpty(videoUrl)) {
                coverImage.setVisibility(View.VISIBLE);
                callback.onStop();
                return;
            }
            if (InterestFragment.adultActivityVisibly()) {
                // The fade runs while prepareVideo and start proceed, so the video shows through
                // over 2000 ms; the cover stays VISIBLE and only its alpha drops to 0.
                fadeOut(coverImage);
                // Must come before start or resume, because it sets the URL and the listener that
                // the playback below reports to.
                prepareVideo();
                callback.onPlay();
                videoView.setScreenScale(3);
                videoView.setMute(true);
                videoView.setLooping(false);
                videoView.setSpeed(1.0f);
                // 0 = idle, 5 = playback completed
                if (videoView.getCurrentPlayState() == 0 || videoView.getCurrentPlayState() == 5) {
                    // A completed player is stopped before start is called; an idle one is started
                    // directly.
                    if (videoView.getCurrentPlayState() == 5) {
                        videoView.stopPlayback();
                    }
                    videoView.start();
                } else {
                    // In any other state the existing playback is resumed and moved back to 0, so
                    // every successful call plays from the beginning.
                    videoView.resume();
                    videoView.seekTo(0);
                }

                // Reached only after playback began; it catches its own exceptions, so a missing
                // titleUrlVo there never reaches the catch below.
                reportAutoPlayOpen();
            } else {
                coverImage.setVisibility(View.VISIBLE);
                callback.onStop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The fade may already have begun before the failure, so alpha is restored along with
            // visibility.
            resetCoverAlpha();
            coverImage.setVisibility(View.VISIBLE);
            callback.onStop();
        }
    }
    //视屏渐现
    public void fadeOut(final View view) {
        // Each call replaces the animator field, so only the newest fade can be cancelled by
        // resetCoverAlpha; the view's visibility is not changed.
        animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(2000);
        animator.start();
    }
    /**
     * Cancels a running fade and makes the cover fully opaque again.
     */
    private void resetCoverAlpha() {
        if (animator != null) {
            animator.cancel();
        }
        coverImage.setAlpha(1f);
    }
    /**
     * Shows the cover at full alpha and pauses playback; unlike startPlay it never calls the
     * callback, and with no URL it skips the player entirely.
     */
    public void resetVideo() {
        //重置播放
        resetCoverAlpha();
        if (TextUtils.isEmpty(videoUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        videoView.pause();
    }
    /**
     * The listener reads the model and callback fields when each event fires, not when it was
     * created, so events after a new setModel write into the new bean.
     */
    private void prepareVideo() {
        videoView.setUrl(videoUrl);
        //视屏回调监听
        videoView.setVideoListener(new ProgressPlayerListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onProgress(int k, long position, long duration) {
                // Mute is reapplied on every progress tick and info event, so the banner stays
                // silent from each tick onward.
                videoView.setMute(true);
                // Durations of 0 or 1 are skipped so an unprepared player does not overwrite the
                // stored lengths; position 12000 with duration 60000 stores both values unchanged.
                if (duration > 1) {
                    model.setPlay_length(position);
                    model.setVideo_length(duration);
                }
            }

            @Override
            public void onComplete() {
                try {
                    // Looping is off, so the player stays on its last frame after completion; the
                    // cover is brought back over it before the player is stopped.
                    coverImage.setAlpha(1f);
                    coverImage.setVisibility(View.VISIBLE);
                    if (videoView != null) {
                        videoView.stopPlayback();
                    }

                    callback.onStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onErrorRefresh() {

            }

            @Override
            public void onInfo(int what, int extra) {
                Log.e("tab", "what=" + what);
                videoView.setMute(true);
            }
        });
    }

    //请求直播间数据并启动视频全屏
    private void requestLiveInfo(String liveId) {
        if (!AppUtils.passesClickInterval())
            return;
        Map<String, Object> map = new HashMap<>();
        map.put("id", liveId);
        ApiRequest.postJsonFiltered(true, "https://api.example/cms/api/live/info/id/v3", map, new ApiCallback() {
            @Override
            public void onFail(String error) {
                ToastUtil.showSmallToastCentered(error);
            }

            @Override
            public void onSuccess(String response) {
                Entity entity = LiveInfoBean.parse(response);
                TestFullScreenActivity.launchLive(TabCustomerHeadVideoView.this.getContext(), (LiveInfoBean) entity.dt, true);
            }
        });

    }
    /**
     * Builds an open event for an automatic start with fixed 0 and "0" values for length, series
     * and repertory, marks the model as opened and hands the bean to EventTracker. If titleUrlVo
     * is null the getter chain throws inside the try, so no event is sent and the model is not
     * marked.
     */
    private void reportAutoPlayOpen() {
        try {
            VideoOpenBean bean = new VideoOpenBean();
            bean.setRefer_module("兴趣_banner");
            bean.setPlay_module("点播");
            bean.setVideo_id(TextUtils.isEmpty(model.getTitleUrlVo().getTitleId()) ? "" : model.getTitleUrlVo().getTitleId());
            bean.setVideo_name(model.getTitle());
            bean.setVideo_length(0);
            bean.setSeries_id("0");
            bean.setSeries_name("0");
            bean.setStart_type("曝光自动播放");
            bean.setRefer_tab(CastManager.getInstance().getPhone());
            bean.setChildrenSong(false);
            bean.setRepertory_id("0");
            bean.setRepertory_name("0");
            bean.setStart_video_length(0);
            model.setVideoOpen(true);
            EventTracker.trackVideoOpeningDelayed(getContext(), bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The title goes to nameView and the subtitle to descView, but the subtitle moves into
     * nameView when the title is empty: title empty and subtitle "Live" shows only nameView with
     * "Live". Any exception, such as a null obj, is printed and leaves the views partly updated.
     */
    private void setBottomcontent(NavigationBarItemVosBean obj) {
        try {
            if (!TextUtils.isEmpty(obj.getTitle())) {
                nameView.setText(obj.getTitle());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(obj.getSubTitle())) {
                if (TextUtils.isEmpty(obj.getTitle())) {
                    nameView.setText(obj.getSubTitle());
                    nameView.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setText(obj.getSubTitle());
                    descView.setVisibility(View.VISIBLE);
                }
            } else {
                descView.setVisibility(View.GONE);
            }
            // The marker shows only when all three colours are set. With no CornerMarkVo, it is
            // hidden.
            if (obj.getCornerMarkVo() != null) {
                if (!TextUtils.isEmpty(obj.getCornerMarkVo().getBackgroundLeftColor()) && !TextUtils.isEmpty(obj.getCornerMarkVo().getBackgroundRightColor()) && !TextUtils.isEmpty(obj.getCornerMarkVo().getNameColor())) {
                    GradientUtil.applyTopCornerGradient(
                            obj.getCornerMarkVo().getBackgroundLeftColor(), obj.getCornerMarkVo().getBackgroundRightColor(), obj.getCornerMarkVo().getNameColor(), obj.getCornerMarkVo().getCornerMarkName(), 8.0f, markerView);
                    markerView.setVisibility(View.VISIBLE);
                } else
                    markerView.setVisibility(View.GONE);
            } else
                markerView.setVisibility(View.GONE);
            // Runs after every branch above, but is skipped if any of them throws.
            nameView.setTypeface(BesApplication.getInstance().getTypefaceSemibold());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Must run before startPlay, since it sets model and videoUrl, which the play path reads; obj
     * must be non-null because its getters are called here outside any try.
     */
    public void setModel(NavigationBarItemVosBean obj) {
        this.model = obj;
        setBottomcontent(model);   //底部内容
        // In mode one the bottom strip shows only when title or subtitle is set; in the other mode
        // it is INVISIBLE and still keeps its space.
        if (AppConfig.isModeOne()) {
            bottomLayout.setVisibility((TextUtils.isEmpty(obj.getTitle()) && TextUtils.isEmpty(obj.getSubTitle())) ? GONE : VISIBLE);
            bottomLayout.setBackgroundResource(R.drawable.shape_gradient_adult_bottom);
        } else
            bottomLayout.setVisibility(INVISIBLE);
        if (AppConfig.isModeOne()) {
            ImageLoader.loadTransversalNoAnimate(getContext(), coverImage, obj.getLandscapePost());
        } else
            ImageLoader.loadBitmapWithBackground(getContext(), coverImage, obj.getLandscapePost());
        // videoUrl is cleared when the model has no titleUrlVo.
        if (model.getTitleUrlVo() != null) {    //判断连接
            videoUrl = obj.getTitleUrlVo().getQualityUrl();
        } else {
            videoUrl = null;
        }

    }
    public void setVideoInterface(VideoStateListener callback) {
        this.callback = callback;
    }
    /**
     * onPlay fires when playback is started; onStop fires on an empty URL, when the screen check
     * fails, on any failure in startPlay and on completion.
     */
    public interface VideoStateListener {
        void onStop();
        void onPlay();
    }
}
