/*
 * Compound view for a search result that shows an episode with a preview video. It inflates
 * search_episode_view into itself and keeps its child views in public fields for callers to fill.
 * Every constructor goes through initViews, so the children exist as soon as the view is built.
 * onClick keeps the muted flag, the mute button's icon and the player's mute state in step,
 * starting from muted. seekOnStart, set by callers, makes the player jump ahead once rendering
 * begins.
 */
package com.lanvezo.app.ui.search;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvezo.app.R;
import com.lanvezo.app.view.CustomRecyclerView;
import com.lanvezo.media.player.AndroidVideoView;

import app.player.gesture.ProgressPlayerListener;

public class SearchEpisodeView extends LinearLayout implements View.OnClickListener {
    public RelativeLayout videoContainer;
    public AndroidVideoView videoView;
    public ImageView muteButton;

    public LinearLayout programLayout;
    public ImageView photoView;
    public TextView tipText;
    public TextView nameText;
    public TextView tagText;
    public TextView descText;
    public ImageView confirmView;
    public LinearLayout detailLayout;
    public CustomRecyclerView tvRecycler;
    public RelativeLayout otherLayout;
    public CustomRecyclerView otherRecycler;
    public LinearLayout moreLayout;
    public TextView allText;
    public CustomRecyclerView allVideoRecycler;

    /**
     * muted starts true to match the setMute(true) call in initViews. seekOnStart defaults to
     * false, so no jump happens unless a caller sets it.
     */
    public boolean muted = true, seekOnStart;

    public SearchEpisodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchEpisodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SearchEpisodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public SearchEpisodeView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout's views as children of this
        // LinearLayout, so findViewById on the returned view finds them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_episode_view, this);
        videoContainer = view.findViewById(R.id.rl_video);
        videoView = view.findViewById(R.id.videoView);
        muteButton = view.findViewById(R.id.iv_mute);
        // The mute button, program row, more row and all-text view all send clicks to onClick,
        // which switches on the view id.
        muteButton.setOnClickListener(this);
        programLayout = view.findViewById(R.id.ll_program);
        photoView = view.findViewById(R.id.iv_photo);
        tipText = view.findViewById(R.id.tv_tip);
        nameText = view.findViewById(R.id.tv_name);
        tagText = view.findViewById(R.id.tv_tag);
        descText = view.findViewById(R.id.tv_desc);
        confirmView = view.findViewById(R.id.iv_confirm);
        programLayout.setOnClickListener(this);
        detailLayout = view.findViewById(R.id.ll_detail);
        tvRecycler = view.findViewById(R.id.rv_tv);
        otherLayout = view.findViewById(R.id.rl_other);
        otherRecycler = view.findViewById(R.id.rv_other);
        moreLayout = view.findViewById(R.id.ll_more);
        allText = view.findViewById(R.id.tv_all);
        allVideoRecycler = view.findViewById(R.id.rv_all_video);
        moreLayout.setOnClickListener(this);
        allText.setOnClickListener(this);

        // The player starts muted, matching the initial value of muted, so the first tap on the
        // mute button unmutes it.
        videoView.setMute(true);
        videoView.setVideoListener(new ProgressPlayerListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onProgress(int percent, long position, long duration) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onErrorRefresh() {

            }

            @Override
            public void onInfo(int what, int extra) {
                // The jump waits for the video-rendering-start event rather than onPrepared, so it
                // runs once frames are being drawn. 3 * 60 * 1000 is 180000 ms, which is three
                // minutes into the video.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && seekOnStart) {
                    videoView.seekTo(3 * 60 * 1000);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStarted() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mute:
                // The flag is flipped first and then applied. After the toggle, true shows
                // ic_video_mute_ok and silences the player, and false shows ic_video_mute and
                // restores sound. Starting from muted = true, the first tap unmutes.
                muted = !muted;
                if (muted) {
                    muteButton.setImageResource(R.mipmap.ic_video_mute_ok);
                    videoView.setMute(true);
                } else {
                    muteButton.setImageResource(R.mipmap.ic_video_mute);
                    videoView.setMute(false);
                }
                break;
        }
    }
}
