/*
 * Shows a content card with cover, play button, title, subtitle and either a popularity count or a
 * coloured corner tip, and plays its video muted and looping in place. Playback starts from the
 * play button or from playIfAllowed. Both ask AdultCustomerSmallVideoHolder to release its current
 * view, store this one in it, then call setupPlayer and start. setModel and setVideoInterface must
 * be called first, because these paths read model, videoUrl and callback without null checks.
 */
package com.lanvezo.app.view.banner.popular;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.AdultData;
import com.lanvezo.app.model.ygbean.VideoOpenBean;
import com.lanvezo.app.ui.fragment.adultfragment.AdultHomeFragment;
import com.lanvezo.media.player.ExoVideoView;
import com.github.fastshape.MyImageView;

import app.util.ImageLoader;
import app.util.AppConfig;
import app.util.CastManager;
import app.util.EventTracker;
import app.util.GradientUtil;
import app.video.popular.AdultCustomerSmallVideoHolder;
import app.player.gesture.ProgressPlayerListener;

public class AdultCustomerSmallVideoView extends RelativeLayout {
    public ExoVideoView videoView;
    public MyImageView coverImage, backgroundImage;
    public ImageView playIcon, cornerIcon;
    public View backgroundView;
    public TextView descView, nameView, popularityView, tipView;
    public String videoUrl;
    /**
     * Replaced by the model's content id in setupPlayer when that id is non-empty; otherwise the
     * initial value stays, and title below follows the same rule.
     */
    public String contentId = "Sintel01";
    public String title = "Sintel";
    public AdultData model;
    public PlayCallback callback;
    /**
     * Copied into open events by reportVideoOpen; stays null until setRefer_module is called.
     */
    public String referModule;

    public AdultCustomerSmallVideoView(Context context) {
        this(context, null);
    }

    public AdultCustomerSmallVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdultCustomerSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.customer_video_view, this);
        initViews();
    }

    public String getRefer_module() {
        return referModule;
    }

    private void initViews() {
        videoView = findViewById(R.id.mv);
        coverImage = findViewById(R.id.iv_video);
        playIcon = findViewById(R.id.iv_play);
        backgroundView = findViewById(R.id.h_bg_s);
        backgroundImage = findViewById(R.id.h_bg);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_dec);
        tipView = findViewById(R.id.tv_tip);
        cornerIcon = findViewById(R.id.iv_smg);
        popularityView = findViewById(R.id.tv_look);
        nameView.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        descView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        tipView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        popularityView.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        if (AppConfig.isModeOne())
            playIcon.setImageResource(R.mipmap.home_video_adult);
        else playIcon.setImageResource(R.mipmap.home_video);
        // The click path repeats the playing branch of playIfAllowed without its URL and
        // visibility checks; playIfAllowed and pauseVideo hide the button whenever videoUrl is
        // empty.
        playIcon.setOnClickListener((view) -> {
            coverImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            // The holder is asked to release its current view before this view is stored in it, so
            // the order of these two calls matters.
            AdultCustomerSmallVideoHolder.getInstance().release();
            AdultCustomerSmallVideoHolder.getInstance().setVideoView(this);
            setupPlayer();
            callback.onPlay();
            videoView.start();
            videoView.setMute(true);
            videoView.setLooping(true);
        });
    }
    /**
     * Refreshes contentId and title from the model, keeping earlier values for empty fields, then
     * points the player at videoUrl and installs a listener that remutes on each progress tick and
     * restores the cover on completion. The try covers only the model reads, so a null model
     * leaves contentId and title unchanged and the URL is still set.
     */
    private void setupPlayer() {
        try {
            if (!TextUtils.isEmpty(model.getContentId())) {
                contentId = model.getContentId();
            }
            if (!TextUtils.isEmpty(model.getTitle())) {
                title = model.getTitle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setUrl(videoUrl);
        videoView.setVideoListener(new ProgressPlayerListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(int k, long position, long duration) {
                videoView.setMute(true);
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onComplete() {
                try {
                    // Shows the cover and stops playback; the play icon is not touched, so after a
                    // start it stays GONE.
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

            }
        });
    }
    /**
     * Builds the same kind of open event as the banner view but takes the refer module from
     * referModule; a null titleUrlVo throws inside the try, so nothing is tracked and the model is
     * not marked open.
     */
    private void reportVideoOpen() {
        try {
            VideoOpenBean bean = new VideoOpenBean();
            bean.setRefer_module(referModule);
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
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Calls release only when a URL is set; cover, icon and callback are left unchanged.
     */
    public void releasePlayer() {
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.release();
        }
    }
    /**
     * Without a URL it shows the cover and hides the play button, since there is nothing to play.
     * With a URL it plays only when AdultHomeFragment reports the screen visible with login;
     * otherwise the cover and play button stay for a manual start. Each path calls the callback.
     */
    public void playIfAllowed() {
        if (TextUtils.isEmpty(videoUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            callback.onStop();
            return;
        }
        if (AdultHomeFragment.isAdultActivityVisibleWithLogin()) {
            coverImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            AdultCustomerSmallVideoHolder.getInstance().release();
            AdultCustomerSmallVideoHolder.getInstance().setVideoView(this);
            setupPlayer();
            callback.onPlay();
            videoView.start();
            videoView.setMute(true);
            videoView.setLooping(true);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            callback.onStop();
        }
    }
    /**
     * Shows the cover and the play button for a later restart and calls onStop either way; with no
     * URL the button stays hidden and the player is not touched.
     */
    public void pauseVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
            callback.onStop();
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        videoView.pause();
        callback.onStop();
    }
    /**
     * Sets each text and badge from obj, with empty strings for a missing title or subtitle; obj
     * must be non-null, since nothing here is guarded.
     */
    public void setModel(AdultData obj) {
        this.model = obj;
        // Mode one shows the image background and hides the plain view; the other mode swaps the
        // two.
        if (AppConfig.isModeOne()) {
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundView.setVisibility(View.INVISIBLE);
        } else {
            backgroundImage.setVisibility(View.INVISIBLE);
            backgroundView.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadTransversalNoAnimate(getContext(), coverImage, obj.getLandscapePost());
        // videoUrl is cleared when the model has no titleUrlVo.
        if (model.getTitleUrlVo() != null) {    //判断连接
            videoUrl = obj.getTitleUrlVo().getQualityUrl();
        } else {
            videoUrl = null;
        }
        nameView.setText(TextUtils.isEmpty(obj.getTitle()) ? "" : obj.getTitle());
        descView.setText(TextUtils.isEmpty(obj.getSubTitle()) ? "" : obj.getSubTitle());

        // Popularity takes priority. When it is set, tipView is hidden. When it is empty, the tip
        // shows only if all three corner-mark colours are set. With no CornerMarkVo, tipView is
        // hidden.
        if (TextUtils.isEmpty(obj.getPopularity())) {
            popularityView.setVisibility(View.GONE);
            if (obj.getCornerMarkVo() != null) {
                if (!TextUtils.isEmpty(obj.getCornerMarkVo().getBackgroundLeftColor()) && !TextUtils.isEmpty(obj.getCornerMarkVo().getBackgroundRightColor()) && !TextUtils.isEmpty(obj.getCornerMarkVo().getNameColor())) {
                    GradientUtil.applyTopCornerGradient(
                            obj.getCornerMarkVo().getBackgroundLeftColor(), obj.getCornerMarkVo().getBackgroundRightColor(), obj.getCornerMarkVo().getNameColor(), obj.getCornerMarkVo().getCornerMarkName(), 8.0f, tipView);
                    tipView.setVisibility(View.VISIBLE);
                } else
                    tipView.setVisibility(View.GONE);
            } else
                tipView.setVisibility(View.GONE);
        } else {
            popularityView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            popularityView.setText(obj.getPopularity());
        }

    }
    public void setRefer_module(String refer_module) {
        referModule = refer_module;
    }
    public void setVideoInterface(PlayCallback callback) {
        this.callback = callback;
    }
    /**
     * onPlay fires just before start; onStop fires on pause, on completion and whenever
     * playIfAllowed does not play.
     */
    public interface PlayCallback {
        void onStop();
        void onPlay();
    }
}
