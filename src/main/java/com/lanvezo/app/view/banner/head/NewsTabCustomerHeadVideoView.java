/*
 * A news-tab banner item that fades a cover image out over a muted AndroidVideoView and starts
 * playback at once when the interest page's visibility check passes. Unlike the landscape banner,
 * it has no delayed start and no generation check. When playback completes, the listener restores
 * the cover, stops the player and resets the callback. setModel only hides the bottom bar and
 * loads the cover; it leaves videoUrl unchanged, so play starts a video only after that public
 * field has been assigned directly. Call setVideoInterface before play, because play calls the
 * callback.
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

import com.lanvezo.app.R;
import com.lanvezo.app.model.Entity;
import com.lanvezo.app.model.NewsImageBean;
import com.lanvezo.app.model.databean.LiveInfoBean;
import com.lanvezo.app.ui.fragment.adultfragment.InterestFragment;
import com.lanvezo.app.video.TestFullScreenActivity;
import com.lanvezo.media.player.AndroidVideoView;

import app.http.ApiRequest;
import app.http.ApiCallback;
import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.ToastUtil;
import app.util.AppUtils;
import app.player.gesture.ProgressPlayerListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻tab页轮播video自定义view
 */

public class NewsTabCustomerHeadVideoView extends RelativeLayout {
    public String videoUrl;
    public AndroidVideoView videoView;
    public ImageView coverImage;
    public LinearLayout bottomLayout;
    public TextView titleView, subTitleView, toastView;
    public TextView markerView;
    public NewsImageBean model;
    public String contentId = "Sintel01";
    public String contentName = "Sintel";
    public ObjectAnimator fadeAnimator;
    public VideoStateCallback callback;

    public NewsTabCustomerHeadVideoView(Context context) {
        this(context, null);
    }

    public NewsTabCustomerHeadVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsTabCustomerHeadVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.adultcustomer_big_video_view, this);
        initViews();
    }

    private void initViews() {
        // Replaces the constructing thread's StrictMode policy with one that permits everything,
        // for that whole thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        videoView = findViewById(R.id.mv);
        coverImage = findViewById(R.id.iv_video);

        bottomLayout = findViewById(R.id.ll);
        toastView = findViewById(R.id.tv_toast);
        titleView = findViewById(R.id.tv_name);
        subTitleView = findViewById(R.id.tv_dec);
        markerView = findViewById(R.id.tv_marker);
    }

    private void prepareVideo() {
        videoView.setUrl(videoUrl);

        // A new listener replaces the previous one on every play. Only completion, info and
        // progress events do any work.
        videoView.setVideoListener(new ProgressPlayerListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onErrorRefresh() {

            }

            @Override
            public void onComplete() {
                // On completion the cover returns at full opacity, the player stops and the
                // callback resets. Any exception is printed and swallowed.
                try {
                    showCoverImage();
                    if (videoView != null) {
                        videoView.stopPlayback();
                    }
                    callback.onReset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onInfo(int what, int extra) {
                // Each info event is logged with its code, and mute is applied again.
                Log.e("tab", "what=" + what);
                videoView.setMute(true);
            }

            @Override
            public void onProgress(int progress, long mills, long duration) {
                videoView.setMute(true);
            }
        });
    }

    private void fetchLiveInfo(String id) {
        // Requests are skipped when the click-interval check fails. On success, the parsed dt
        // field is cast to LiveInfoBean and opened in the full-screen live player.
        if (!AppUtils.passesClickInterval()) {
            return;
        }
        String url = "https://api.example/cms/api/live/info/id/v3";
        final Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        ApiRequest.postJsonFiltered(true, url, map, new ApiCallback() {
            @Override
            public void onFail(String errMsg) {
                ToastUtil.showSmallToastCentered(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                Entity entity = LiveInfoBean.parse(result);
                TestFullScreenActivity.launchLive(getContext(), (LiveInfoBean) entity.dt, true);

            }
        });

    }

    public void pause() {
        // Pauses only when a URL is set. The cover and the callback are left untouched.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.pause();
        }
    }

    public void play() {
        try {
            // Cancels any fade still running from an earlier play before deciding whether to play
            // again.
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }

            if (TextUtils.isEmpty(videoUrl)) {
                showCoverImage();
                callback.onReset();
                return;
            }

            // If this visibility check fails, the cover is shown and the callback resets instead
            // of playing.
            if (InterestFragment.adultActivityVisibly()) {
                fadeOut(coverImage);
                prepareVideo();
                callback.onPlay();
                videoView.setScreenScale(3);
                videoView.setMute(true);
                videoView.setLooping(false);
                videoView.setSpeed(1);
                // In play states 0 and 5 the player is started fresh, and in state 5 it is stopped
                // first. In any other state it is resumed and rewound to the beginning.
                if (videoView.getCurrentPlayState() == 0 || videoView.getCurrentPlayState() == 5) {
                    if (videoView.getCurrentPlayState() == 5) {
                        videoView.stopPlayback();
                    }
                    videoView.start();
                } else {
                    videoView.resume();
                    videoView.seekTo(0);
                }

                onAttached();
            } else {
                showCoverImage();
                callback.onReset();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            showCoverImage();
            callback.onReset();
        }
    }

    public void fadeOut(View v) {
        // Animates the cover's alpha from 1 to 0 over 2000 ms and keeps the animator so
        // showCoverImage can cancel it.
        fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f);
        fadeAnimator.setDuration(2000);
        fadeAnimator.start();
    }

    private void showCoverImage() {
        // Cancelling first stops a running fade from lowering the alpha again after it is set to
        // 1.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        coverImage.setAlpha(1.0f);
        coverImage.setVisibility(VISIBLE);
    }

    public void showCover() {
        // Both branches show the cover. The player is paused, not stopped, when a URL exists, and
        // the callback is not notified.
        if (TextUtils.isEmpty(videoUrl)) {
            showCoverImage();
        } else {
            showCoverImage();
            videoView.pause();
        }
    }

    public void setModel(NewsImageBean data) {
        this.model = data;
        // The bottom bar is INVISIBLE in both modes, so it keeps its layout space.
        if (AppConfig.isModeOne()) {
            bottomLayout.setVisibility(INVISIBLE);
        } else {
            bottomLayout.setVisibility(INVISIBLE);
        }
        // The app mode selects which loader draws the cover image.
        if (AppConfig.isModeOne()) {
            ImageLoader.loadTransversalNoAnimate(this.getContext(), coverImage, data.getCover());
        } else {
            ImageLoader.loadBitmapWithBackground(this.getContext(), coverImage, data.getCover());
        }
    }

    public void setVideoInterface(VideoStateCallback callback) {
        this.callback = callback;
    }

    private void onAttached() {

    }

    public interface VideoStateCallback {
        void onPlay();

        void onReset();
    }
}
