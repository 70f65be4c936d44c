/*
 * Renders one content item as a card with a cover image, title and subtitle, and plays its first
 * video URL muted and looping in place of the cover. setModel fills the texts, cover and videoUrl,
 * and play, pause and the play button then switch between the cover and the player. Before
 * starting, a card releases the video that VideoPlayManager currently tracks and registers itself,
 * so one card at a time holds the player. Each start or stop is reported through VideoInterface,
 * which must be set before play, pause or a tap on the play button, since those call it without a
 * null check.
 */
package com.lanvezo.app.ui.fragment.edu.eduview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.eduBean.EduhomeContentVosBean;
import com.lanvezo.media.player.ExoVideoView;
import com.github.fastshape.MyImageView;

import app.util.AppConfig;
import app.util.ImageLoader;
import app.util.time.VideoPlayManager;

import java.util.List;

public class EduCustomerSmallVideoView extends RelativeLayout {

    /**
     * Fallback values kept when the content lacks an id or name; prepareVideo overwrites them only
     * with non-empty values, so a later item without them keeps the previous item's values.
     */
    public String contentId = "Sintel01", contentName = "Sintel";
    public ExoVideoView player;
    public MyImageView cover, background;
    public ImageView playButton;
    public View shadowBackground;
    public TextView titleText, descText, tipText, lookCount;
    public ImageView badge;
    public String videoUrl;
    public EduhomeContentVosBean content;
    /**
     * Receives onPlay when playback starts and onStop when the cover is shown again.
     */
    public VideoInterface videoInterface;

    public interface VideoInterface {
        void onStop();
        void onPlay();
    }

    public void setVideoInterface(VideoInterface videoInterface) {
        this.videoInterface = videoInterface;
    }

    public EduCustomerSmallVideoView(Context context) {
        this(context, null);
    }

    public EduCustomerSmallVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EduCustomerSmallVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.customer_video_view, this);
        initViews();
    }

    private void initViews() {
        player = findViewById(R.id.mv);
        cover = findViewById(R.id.iv_video);
        playButton = findViewById(R.id.iv_play);
        shadowBackground = findViewById(R.id.h_bg_s);
        background = findViewById(R.id.h_bg);
        titleText = findViewById(R.id.tv_name);
        descText = findViewById(R.id.tv_dec);
        tipText = findViewById(R.id.tv_tip);
        badge = findViewById(R.id.iv_smg);
        lookCount = findViewById(R.id.tv_look);
        titleText.setTypeface(BesApplication.getInstance().getTypefaceRegular());
        descText.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        tipText.setTypeface(BesApplication.getInstance().getTypefaceMedium());
        lookCount.setTypeface(BesApplication.getInstance().getTypefaceMedium());

        // The play icon depends only on the app mode as read here, once, at construction.
        if (AppConfig.isModeOne()){
            playButton.setImageResource(R.mipmap.home_video_adult);
        }else {
            playButton.setImageResource(R.mipmap.home_video);
        }

        playButton.setOnClickListener(
                v -> {
                    cover.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    VideoPlayManager.getInstance().releaseCurrent();
                    VideoPlayManager.getInstance().setCurrent(this);
                    prepareVideo();
                    videoInterface.onPlay();
                    player.start();
                    player.setMute(true);
                    player.setLooping(true);
                });
    }

    private void prepareVideo() {
        try {
            // Any exception while reading content is only printed, so setUrl below still runs.
            if (!TextUtils.isEmpty(content.contentId)) {
                contentId = content.contentId;
            }
            if (!TextUtils.isEmpty(content.topicContentName)) {
                contentName = content.topicContentName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.setUrl(videoUrl);
    }

    public void releaseVideo() {
        // Without a URL, play never prepared the player, so there is nothing to release.
        if (!TextUtils.isEmpty(videoUrl)) {
            player.release();
        }
    }

    public void play() {
        // With no URL the card shows its cover, hides the play button so it cannot be tapped, and
        // reports onStop so the host can resume its own rotation.
        if (TextUtils.isEmpty(videoUrl)) {
            cover.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            videoInterface.onStop();
            return;
        }
        cover.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        // The release comes before setCurrent, so the previously tracked card stops before this
        // one is recorded.
        VideoPlayManager.getInstance().releaseCurrent();

        VideoPlayManager.getInstance().setCurrent(this);
        prepareVideo();
        videoInterface.onPlay();

        player.start();
        player.setMute(true);
        player.setLooping(true);
    }

    public void pause() {
        if (TextUtils.isEmpty(videoUrl)) {
            cover.setVisibility(VISIBLE);
            playButton.setVisibility(GONE);
            videoInterface.onStop();
            return;
        }
        cover.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        // The player is released rather than paused, and play sets the URL again through
        // prepareVideo before starting.
        player.release();
        videoInterface.onStop();
    }

    /**
     * Only the first entry's qualityUrl is used. With no entries, videoUrl is cleared.
     */
    public void setModel(EduhomeContentVosBean model) {
        content = model;
        // Mode one shows the plain background and hides the shadowed one; every other mode does
        // the reverse.
        if (AppConfig.isModeOne()){
            background.setVisibility(VISIBLE);
            shadowBackground.setVisibility(View.INVISIBLE);
        }else {
            background.setVisibility(View.INVISIBLE);
            shadowBackground.setVisibility(VISIBLE);
        }
        ImageLoader.loadTransversalNoAnimate(getContext(), cover, model.topicContentCover);
        List<EduhomeContentVosBean.TitleUrlVosBean> titleUrlVos = model.titleUrlVos;
        if (titleUrlVos != null && titleUrlVos.size() > 0) {
            videoUrl = model.titleUrlVos.get(0).qualityUrl;
        } else {
            videoUrl = null;
        }

        // Empty or null names become an empty string, so a reused card never keeps the previous
        // item's text.
        titleText.setText(TextUtils.isEmpty(model.topicContentName) ? "" : model.topicContentName);
        descText.setText(TextUtils.isEmpty(model.topicContentSubName) ? "" : model.topicContentSubName);
    }
}
