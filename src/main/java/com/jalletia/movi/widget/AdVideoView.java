/*
 * Plays a video ad in an inflated overlay, with a countdown that ticks once a second beside it.
 * setUpAdData starts the video when it has an address and posts the first tick of handler. Each
 * tick updates the skip and delay labels and posts the next one until delayTime seconds have
 * passed, then reports onAdFinished. The listener also hears onAdFinished when the video completes
 * or fails, and when the tip is tapped after the skip wait, so it can hear it more than once. The
 * host must forward onPause, onResume and release to keep the tick and the player in step.
 */
package com.jalletia.movi.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.lanvezo.app.model.databean.AdvertiseList;
import com.lanvezo.media.player.ExoVideoView;

import app.util.AppConfig;
import app.player.gesture.ProgressPlayerListener;

public class AdVideoView extends LinearLayout implements View.OnClickListener {
    public AdActionListener listener;
    public ExoVideoView videoView;
    public RelativeLayout adLayout;
    public LinearLayout muteButton;
    public LinearLayout backButton;
    public ImageView muteIcon;

    public LinearLayout tipLayout;
    public TextView detailView;

    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    public LinearLayout fullLayout;

    public AdvertiseList advertise;
    public boolean portrait;//是否竖向全屏

    public TextView delayTimeView;
    public TextView skipTimeView;
    public TextView tipView;

    /**
     * Seconds counted by handler since the ad began. Only release() sets it back to 0, so it
     * carries over into the next setUpAdData unless release() runs first.
     */
    public int elapsedSeconds = 0;
    /**
     * Seconds the countdown runs before it reports onAdFinished, taken from getDelayTime().
     */
    public int delayTime = 0;
    /**
     * Seconds before a tap on tipLayout is honoured as a skip, taken from getCanCloseTime().
     */
    public int canCloseTime = 0;

    public boolean showingAd;
    public boolean adActive;

    public Context context;
    public String classname;

    public boolean isShowingAd() {
        return showingAd;
    }

    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    public AdVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AdVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdVideoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates with this view as root, so the layout's children attach directly to it. The video
     * listener is wired before the remaining views are looked up.
     */
    private void initViews() {
        context = getContext();
        LayoutInflater mInflater = LayoutInflater.from(context);
        View mView = mInflater.inflate(R.layout.ad_view_player, this);

        videoView = mView.findViewById(R.id.ad_qiantie_video);
        adLayout = mView.findViewById(R.id.rl_ad);
        initVideoPlayer();

        muteButton = mView.findViewById(R.id.ll_ad_mute);
        backButton = mView.findViewById(R.id.ll_ad_back);
        muteIcon = mView.findViewById(R.id.iv_ad_mute);

        muteButton.setOnClickListener(this);
        tipLayout = mView.findViewById(R.id.ll_ad_tip);
        tipLayout.setOnClickListener(this);

        detailView = mView.findViewById(R.id.tv_detail);

        fullLayout = mView.findViewById(R.id.ll_ad_full);

        detailView.setOnClickListener(this);

        topLayout = mView.findViewById(R.id.rl_ad_top);
        bottomLayout = mView.findViewById(R.id.rl_ad_bottom);

        delayTimeView = mView.findViewById(R.id.tv_delay_time);
        skipTimeView = mView.findViewById(R.id.tv_skip_time);
        tipView = mView.findViewById(R.id.tv_tip_dec);
    }

    private void initVideoPlayer() {
        // Anything thrown while wiring the player is printed and swallowed. The view still builds,
        // but it may then get no completion, error or click callbacks from the video.
        try {
            videoView.setVideoListener(new ProgressPlayerListener() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onComplete() {
                    // Completion and error end the ad the same way. Neither one removes the
                    // pending tick, so the countdown keeps running until release() or until it
                    // reaches its own end.
                    if (listener != null) {
                        listener.onAdFinished();
                    }
                }

                @Override
                public void onError(String error) {
                    if (listener != null) {
                        listener.onAdFinished();
                    }
                }

                @Override
                public void onErrorRefresh() {

                }

                @Override
                public void onProgress(int i, long stopPosition, long totalTime) {

                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onInfo(int what, int extra) {

                }
            });
            videoView.setOnClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so ticks run
     * on that thread and can touch views. Every post and removal uses what=1.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Example with canCloseTime 3 and delayTime 5. Ticks 1 and 2 show 2 and 1 seconds to
            // skip, and tick 3 hides the number and switches the tip to the plain skip wording.
            // The delay label shows 4, 3, 2 and 1, and tick 5 reaches 0, reports onAdFinished and
            // posts nothing more.
            elapsedSeconds++;
            if (((canCloseTime - elapsedSeconds) > 0)) {
                // From the first tick on, the labels use this parsed colour instead of the white
                // set in setUpAdData.
                skipTimeView.setTextColor(Color.parseColor("#FFED0022"));
                skipTimeView.setText("" + (canCloseTime - elapsedSeconds));
                tipView.setText("秒跳过广告");
                skipTimeView.setVisibility(VISIBLE);
            } else {
                skipTimeView.setVisibility(GONE);
                tipView.setText("跳过广告");
            }
            if (((delayTime - elapsedSeconds) > 0)) {
                delayTimeView.setTextColor(Color.parseColor("#FFED0022"));
                delayTimeView.setText("" + (delayTime - elapsedSeconds));
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                if (listener != null) {
                    listener.onAdFinished();
                }
            }
        }
    };

    /**
     * The first tick is posted before delayTime, canCloseTime and listener are assigned, and this
     * works because it fires a second later on the same thread. skipTimeView is made visible here,
     * so the skip tap is blocked for at least the first second, even when canCloseTime is 0 or
     * less.
     */
    public void setUpAdData(AdvertiseList data, AdActionListener listener) {
        this.adLayout.setVisibility(VISIBLE);
        muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_unmute));
        showingAd = true;
        skipTimeView.setVisibility(VISIBLE);
        handler.sendEmptyMessageDelayed(1, 1000);
        this.advertise = data;
        delayTime = data.getDelayTime();
        canCloseTime = data.getCanCloseTime();
        skipTimeView.setText("" + canCloseTime);
        skipTimeView.setTextColor(ContextCompat.getColor(getContext(), com.jalletia.movi.R.color.white));
        tipView.setText("秒跳过广告");
        delayTimeView.setTextColor(ContextCompat.getColor(getContext(), com.jalletia.movi.R.color.white));
        delayTimeView.setText("" + delayTime);
        this.listener = listener;
        // With no video address only the countdown runs, and the ad still ends once delayTime is
        // reached.
        if (!TextUtils.isEmpty(data.getVideoAddress())) {
            videoView.setUrl(data.getVideoAddress());
            videoView.start();
        }
    }

    /**
     * Does nothing while the overlay is hidden. Portrait fills the screen, and swaps width and
     * height when wideScreen is false. Otherwise the width is the screen width and the height is
     * 0.56 of it, or 1.328 of it for wideScreen: 1080 gives 604 or 1434.
     */
    public void setUpPortraitFullScreen(boolean wideScreen, boolean portrait) {
        if (adLayout.getVisibility() != VISIBLE) {
            return;
        }
        this.portrait = portrait;
        if (portrait) {
            fullLayout.setVisibility(GONE);
            detailView.setVisibility(VISIBLE);
            if (wideScreen) {
                setQiantieAdWidthAndHeight(AppConfig.screenWidth, AppConfig.screenHeight);
            } else {
                setQiantieAdWidthAndHeight(AppConfig.screenHeight, AppConfig.screenWidth);
            }
            ((MarginLayoutParams) tipLayout.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_87);
            ((MarginLayoutParams) topLayout.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_25);
            ((MarginLayoutParams) bottomLayout.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_25);
        } else {
            detailView.setVisibility(GONE);
            int width = AppConfig.screenWidth;
            int height = (int) (AppConfig.screenWidth * 0.56f);
            if (wideScreen) {
                fullLayout.setVisibility(GONE);
                height = (int) (AppConfig.screenWidth * 1.328f);
            } else {
                fullLayout.setVisibility(VISIBLE);
            }
            setQiantieAdWidthAndHeight(width, height);
            ((MarginLayoutParams) tipLayout.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_10);
            ((MarginLayoutParams) topLayout.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_12);
            ((MarginLayoutParams) bottomLayout.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_12);
        }
    }

    /**
     * Writes into the existing LayoutParams and sets them back, so the overlay is laid out again
     * at the new size.
     */
    public void setQiantieAdWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        adLayout.setLayoutParams(layoutParams);
    }

    /**
     * Only a visible ad is paused. Its tick is removed so the countdown freezes, and onResume
     * posts it again.
     */
    public void onPause() {
        if (videoView != null) {
            if (adLayout.getVisibility() == VISIBLE) {
                videoView.pause();
                handler.removeMessages(1);
            }
        }
    }

    public void onResume() {
        if (videoView != null) {
            if (adLayout.getVisibility() == VISIBLE) {
                videoView.resume();
                // Removing the tick before posting keeps exactly one tick pending, so a resume
                // without a matching pause does not make the countdown run twice as fast.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Stops the player only when the overlay is visible. It always drops the pending tick and
     * resets the counter and showingAd, so the next setUpAdData counts from zero.
     */
    public void release() {
        if (videoView != null) {
            if (adLayout.getVisibility() == VISIBLE) {
                videoView.stopPlayback();
                videoView.release();
            }
        }
        handler.removeMessages(1);
        showingAd = false;
        elapsedSeconds = 0;
    }

    @Override
    public void onClick(View v) {
        // A tap on the video or the detail text reports the current advertise. Mute flips the
        // player and shows the icon for the new state. The tip ends the ad only after the
        // countdown has hidden the skip number.
        switch (v.getId()) {
            case R.id.ad_qiantie_video:
            case R.id.tv_detail:
                if (listener != null) {
                    listener.onAdClicked(advertise);
                }
                break;
            case R.id.ll_ad_mute:
                if (!videoView.getMute()) {
                    muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_mute));
                    videoView.setMute(true);
                } else {
                    muteIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ad_unmute));
                    videoView.setMute(false);
                }
                break;
            case R.id.ll_ad_tip:
                if (skipTimeView.getVisibility() == VISIBLE) {
                    return;
                }
                if (listener != null) {
                    listener.onAdFinished();
                }
                break;
        }
    }

    public interface AdActionListener {
        void onAdFinished();

        void onAdClosed();

        void onAdClicked(AdvertiseList advertise);
    }

    public AdActionListener getListener() {
        return listener;
    }

    public void setListener(AdActionListener listener) {
        this.listener = listener;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
