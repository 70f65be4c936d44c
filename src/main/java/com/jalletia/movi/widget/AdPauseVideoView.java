/*
 * Shows a pause ad as either a looping video or a still image, with mute and close controls.
 * setUpAdData binds the ad and listener and picks the video when a video address exists, otherwise
 * the image. showAd restarts the video and resizes the ad box for full-screen portrait or normal
 * mode. The muted flag holds the user's mute choice so it survives player restarts. Taps and
 * playback errors go out through AdPauseListener, and release frees the player.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.media.player.ExoVideoView;

import app.util.ImageLoader;
import app.player.gesture.ProgressPlayerListener;
import app.util2.DensityUtil2;

public class AdPauseVideoView extends LinearLayout implements View.OnClickListener {

    public Context context;
    public ExoVideoView videoView;
    public ImageView pauseImage;
    public ImageView muteIcon;
    public LinearLayout closeLayout;
    public LinearLayout muteLayout;
    public RelativeLayout pauseAdLayout;
    public ImageView closeIcon;
    public String classname;
    public AdPauseListener listener;
    public AdvertiseList advertise;
    public RelativeLayout controlLayout;
    public boolean showingAd;
    public TextView adPauseText;
    /**
     * The user's mute choice; it starts true and is reset to true by setUpAdData, and the player
     * callbacks reapply it on each start and restart.
     */
    public boolean muted = true;

    public AdPauseVideoView(Context context) {
        super(context);
        initViews();
    }

    public AdPauseVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdPauseVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.ad_view_pause, this);
        videoView = (ExoVideoView) view.findViewById(R.id.ad_pause_video);

        pauseImage = view.findViewById(R.id.iv_ad_pause);
        muteIcon = view.findViewById(R.id.iv_mute);
        closeLayout = view.findViewById(R.id.ll_pause_close);
        muteLayout = view.findViewById(R.id.ll_mute);
        pauseAdLayout = view.findViewById(R.id.rl_pause_ad);
        pauseAdLayout.setOnClickListener(this);

        // This must run after videoView is looked up, since it configures that player.
        setupVideoListener();

        muteLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        closeIcon = view.findViewById(R.id.iv_close);
        controlLayout = view.findViewById(R.id.rl_ad_control);
        adPauseText = view.findViewById(R.id.tv_ad_pause);
    }

    private void setupVideoListener() {
        // Any failure while configuring the player is printed and swallowed, so the rest of the
        // view still inflates.
        try {
            videoView.setMute(true);
            videoView.setLooping(true);
            videoView.setVideoListener(new ProgressPlayerListener() {
                @Override
                public void onStarted() {
                    // This applies the recorded mute choice on every start callback.
                    videoView.setMute(muted);
                }

                @Override
                public void onComplete() {
                    // restart the ad video and keep the user's mute choice
                    videoView.stopPlayback();
                    // A restart needs advertise to be set, because it reloads the ad's video
                    // address.
                    videoView.setUrl(advertise.getVideoAddress());
                    videoView.start();
                    if (muted) {
                        videoView.setMute(true);
                    } else {
                        videoView.setMute(false);
                    }
                }

                @Override
                public void onError(String err) {
                    // A playback error is treated like a close tap, so the host removes the ad the
                    // same way.
                    if (listener != null) {
                        listener.onCloseClicked();
                    }
                }

                @Override
                public void onErrorRefresh() {

                }

                @Override
                public void onInfo(int what, int extra) {

                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onProgress(int progressInMillis, long playedMillis, long all) {

                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private void setUpMuteCloseBtnSize(boolean isFullScreenPortrait) {
        LinearLayout.LayoutParams muteParams = (LinearLayout.LayoutParams) muteIcon.getLayoutParams();
        LinearLayout.LayoutParams closeParams = (LinearLayout.LayoutParams) closeIcon.getLayoutParams();
        RelativeLayout.LayoutParams adTextParams = (RelativeLayout.LayoutParams) adPauseText.getLayoutParams();
        MarginLayoutParams controlLayoutParams = (MarginLayoutParams) controlLayout.getLayoutParams();
        // Full-screen portrait uses 6 dp margins, 21 dp icons and a larger label; other modes use
        // 4 dp margins, 15 dp icons and a smaller label.
        if (isFullScreenPortrait) {
            controlLayoutParams.leftMargin = DensityUtil2.dp2px(6.0F);
            controlLayoutParams.topMargin = DensityUtil2.dp2px(6.0F);
            controlLayoutParams.rightMargin = DensityUtil2.dp2px(6.0F);
            muteParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_21);
            muteParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_21);
            closeParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_21);
            closeParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_21);
            adTextParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_34);
            adTextParams.height = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_17);
            // TextView.setTextSize with a single float is in scaled pixels, so the label follows
            // the user's font scale.
            adPauseText.setTextSize(11.0F);
            controlLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_34);
        } else {
            controlLayoutParams.leftMargin = DensityUtil2.dp2px(4.0F);
            controlLayoutParams.topMargin = DensityUtil2.dp2px(4.0F);
            controlLayoutParams.rightMargin = DensityUtil2.dp2px(4.0F);
            muteParams.width = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_15);
            muteParams.height = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_15);
            closeParams.width = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_15);
            closeParams.height = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_15);
            adTextParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_23);
            adTextParams.height = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_13);
            adPauseText.setTextSize(9.0F);
            controlLayoutParams.height = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_15);
        }
        adPauseText.setLayoutParams(adTextParams);
        closeIcon.setLayoutParams(closeParams);
        muteIcon.setLayoutParams(muteParams);
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    public String getClassname() {
        return classname;
    }

    public AdPauseListener getListener() {
        return listener;
    }

    public void hideAd() {
        // Playback is stopped only for a visible player; the layout's visibility is not changed
        // here.
        if (videoView != null && videoView.getVisibility() == VISIBLE) {
            videoView.stopPlayback();
        }
        showingAd = false;
    }

    public void showAd(boolean isFullScreenPortrait) {
        // Without an ad set up there is nothing to show, and the shown flag stays unchanged.
        if (advertise == null) return;
        showingAd = true;
        if (!TextUtils.isEmpty(advertise.getVideoAddress())) {
            // The video restarts only while the pause ad layout is visible; an image ad skips
            // straight to resizing.
            if (pauseAdLayout.getVisibility() == VISIBLE) {
                videoView.setUrl(advertise.getVideoAddress());
                videoView.start();
                // The icon follows the player's actual mute state rather than the muted field.
                if (!videoView.getMute()) {
                    muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_unmute));
                } else {
                    muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_mute));
                }
            }
        }
        // Sizing runs for both video and image ads.
        setUpPortraitFullScreen(isFullScreenPortrait);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pause_close:
                if (listener != null) {
                    listener.onCloseClicked();
                }
                break;
            case R.id.rl_pause_ad:
                if (listener != null) {
                    listener.onAdClicked(advertise);
                }
                break;
            case R.id.ll_mute:
                // The new state is read from the player and stored in muted, so later starts and
                // restarts keep what the user chose.
                if (videoView != null) {
                    if (!videoView.getMute()) {
                        muted = true;
                        muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_mute));
                        videoView.setMute(true);
                    } else {
                        muted = false;
                        muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_unmute));
                        videoView.setMute(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onPause() {
        // Pause and resume act only when both the player and the ad layout are visible, so a
        // hidden image ad never touches the player.
        if (videoView != null && videoView.getVisibility() == VISIBLE
                && pauseAdLayout.getVisibility() == VISIBLE) {
            videoView.pause();
        }
    }

    public void onResume() {
        if (videoView != null && videoView.getVisibility() == VISIBLE
                && pauseAdLayout.getVisibility() == VISIBLE) {
            videoView.resume();
        }
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setListener(AdPauseListener listener) {
        this.listener = listener;
    }

    public void setPauseAdWidthAndHeight(int w, float scale) {
        ViewGroup.LayoutParams adParams = pauseAdLayout.getLayoutParams();
        // Example: 306 dp at scale 1.7790698 gives a height worth 306 / 1.7790698 = 172 dp,
        // truncated to whole pixels.
        adParams.width = DensityUtil2.dp2px((float) w);
        adParams.height = (int) (DensityUtil2.dp2px((float) w) / scale);
        pauseAdLayout.setLayoutParams(adParams);
    }

    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    public void setUpAdData(AdvertiseList advertise, AdPauseListener listener) {
        this.advertise = advertise;
        // advertise must be non-null; the layout is made visible before the video or image is
        // chosen.
        pauseAdLayout.setVisibility(VISIBLE);
        this.listener = listener;
        showingAd = true;
        // Each new ad starts muted, with the icon in the matching state.
        muted = true;
        muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_mute));
        // A video address takes precedence over an image; if neither is set, the visibilities from
        // the previous ad stay as they were.
        if (!TextUtils.isEmpty(advertise.getVideoAddress())) {
            pauseImage.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            videoView.setUrl(advertise.getVideoAddress());
            videoView.start();
            muteLayout.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(advertise.getImage())) {
            muteLayout.setVisibility(GONE);
            videoView.setVisibility(GONE);
            pauseImage.setVisibility(VISIBLE);
            ImageLoader.loadAdultAwareImageFromApp(getContext(), pauseImage, advertise.getImage());
        }
    }

    public void setUpPortraitFullScreen(boolean isFullScreenPortrait) {
        // Nothing is resized until an ad is set up and its layout is visible.
        if (advertise != null && pauseAdLayout.getVisibility() == VISIBLE) {
            setUpMuteCloseBtnSize(isFullScreenPortrait);
            if (isFullScreenPortrait) {
                // A width of 0 falls back to a fixed ratio; otherwise full-screen portrait uses
                // the ad's own width-to-height ratio, e.g. 1280 by 720 gives 1.78 and a height
                // near 172 dp.
                if (advertise.getWidth() == 0) {
                    setPauseAdWidthAndHeight(306, 1.7790698F);
                } else {
                    setPauseAdWidthAndHeight(306, (float) (advertise.getWidth()) * 1.0F / (float) (advertise.getHeight()));
                }
            } else {
                if (advertise.getWidth() == 0) {
                    setPauseAdWidthAndHeight(187, 1.7790698F);
                } else {
                    // Outside full-screen portrait, a known ad width still uses a fixed ratio, so
                    // 187 dp gives a height worth about 105 dp.
                    setPauseAdWidthAndHeight(187, 1.7809523F);
                }
            }
        }
    }

    public interface AdPauseListener {
        void onAdClicked(AdvertiseList item);
        void onCloseClicked();
    }

    // ---- the names the video controls call ----

    public boolean isShowing() {
        return isShowingAd();
    }

    public void show(boolean isFullScreenPortrait) {
        showAd(isFullScreenPortrait);
    }

    public void setFullScreen(boolean fullScreen) {
        setUpPortraitFullScreen(fullScreen);
    }

    public void stop() {
        hideAd();
    }

    public void reset() {
        hideAd();
    }

    /**
     * After stopping, the player's resources are released, so this view should not play again
     * without being set up anew.
     */
    public void release() {
        hideAd();
        if (videoView != null) {
            videoView.release();
        }
    }
}
