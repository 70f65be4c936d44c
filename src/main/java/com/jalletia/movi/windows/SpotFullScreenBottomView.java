package com.jalletia.movi.windows;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvezo.app.model.databean.SpotBean;

/**
 * Full-screen bottom bar of the short-video player: a play/pause button, the progress bar with the
 * played and total time, and the speed button. Like the top bar it hides itself 3000 ms after it
 * was shown, unless a drag or a pause keeps it up.
 */
public class SpotFullScreenBottomView extends LinearLayout implements View.OnClickListener {

    public interface SpotBottomViewListener {
        void onPlayStateChanged(boolean isPlay);

        void onSpeedClick();

        void onSeekStop(SeekBar seekBar);

        void onDoubleTap();

        void onSeekStart(SeekBar seekBar);
    }

    public LinearLayout bottomLayout;
    public TextView playButton;
    public SeekBar seekBar;
    public TextView timeView;
    public TextView speedView;

    public SpotBottomViewListener listener;
    public boolean spotMode;
    public boolean dlna;
    public boolean playing = true;
    /** Total length of the spot in seconds; 0 until the data is known. */
    public int durationSeconds;
    public int playedSeconds;
    public long lastTapTime;

    public Handler handler = new Handler();
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideBottomBar();
        }
    };

    public SpotFullScreenBottomView(Context context) {
        super(context);
        initViews();
    }

    public SpotFullScreenBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SpotFullScreenBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setBackgroundColor(0x80000000);
        bottomLayout.setOnClickListener(this);

        playButton = new TextView(getContext());
        playButton.setTextColor(Color.WHITE);
        playButton.setPadding(24, 16, 24, 16);
        playButton.setOnClickListener(this);
        bottomLayout.addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && durationSeconds > 0) {
                    updateTime(progress * durationSeconds / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                handler.removeCallbacks(hideTask);
                if (listener != null) listener.onSeekStart(bar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) listener.onSeekStop(bar);
            }
        });
        bottomLayout.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        timeView = new TextView(getContext());
        timeView.setTextColor(Color.WHITE);
        timeView.setPadding(8, 16, 8, 16);
        bottomLayout.addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        speedView = new TextView(getContext());
        speedView.setTextColor(Color.WHITE);
        speedView.setPadding(24, 16, 24, 16);
        speedView.setText("倍速");
        speedView.setOnClickListener(this);
        bottomLayout.addView(speedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateBottomView();
    }

    public void setSpotBottomViewListening(SpotBottomViewListener listener) {
        this.listener = listener;
    }

    public void setSpotMode(boolean spotMode) {
        this.spotMode = spotMode;
    }

    public void setVideoData(SpotBean spotBean) {
        durationSeconds = spotBean == null ? 0 : spotBean.getDuration();
        playedSeconds = 0;
        seekBar.setProgress(0);
        updateTime(0);
    }

    /**
     * Starts the bar at the beginning of the spot with its time label.
     */
    public void setupProgressPosition() {
        seekBar.setProgress(0);
        updateTime(0);
    }

    public void updateProgress(int percent, int second) {
        playedSeconds = second;
        seekBar.setProgress(percent);
        updateTime(second);
    }

    /**
     * Shows the stored progress again after a seek ended.
     */
    public void refreshProgress() {
        updateTime(playedSeconds);
    }

    public void setDlna(boolean dlna) {
        this.dlna = dlna;
        // While casting the speed belongs to the device, so the button is hidden.
        speedView.setVisibility(dlna ? GONE : VISIBLE);
    }

    /**
     * Applies the cast and play state to the buttons.
     */
    public void updateBottomView() {
        speedView.setVisibility(dlna ? GONE : VISIBLE);
        playButton.setText(playing ? "暂停" : "播放");
    }

    public void setPlayState(boolean playing) {
        setPlaying(playing);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? "暂停" : "播放");
    }

    /**
     * A pause keeps the bar up; playing again lets it hide after the delay.
     */
    public void setPlayingState(boolean playing) {
        setPlaying(playing);
        if (playing) {
            resetHideTimer();
        } else {
            handler.removeCallbacks(hideTask);
        }
    }

    public void setSpeedText(String text) {
        speedView.setText(text);
    }

    public void toggle() {
        if (bottomLayout.getVisibility() == VISIBLE) {
            hideBottomBar();
        } else {
            revealBottomBar();
        }
    }

    public void hideBottomBar() {
        handler.removeCallbacks(hideTask);
        bottomLayout.setVisibility(GONE);
    }

    /**
     * Shows the bar and starts the hide delay again.
     */
    public void revealBottomBar() {
        bottomLayout.setVisibility(VISIBLE);
        resetHideTimer();
    }

    /**
     * Shows the bar without a hide delay, for example while the user drags.
     */
    public void showBottomBar() {
        bottomLayout.setVisibility(VISIBLE);
        handler.removeCallbacks(hideTask);
    }

    public void showControls() {
        showBottomBar();
    }

    public void resetHideTimer() {
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, 3000);
    }

    @Override
    public void onClick(View v) {
        if (v == bottomLayout) {
            long now = System.currentTimeMillis();
            // Two taps on the bar within 300 ms count as the double tap that praises the spot.
            if (now - lastTapTime < 300) {
                lastTapTime = 0;
                if (listener != null) listener.onDoubleTap();
            } else {
                lastTapTime = now;
                resetHideTimer();
            }
        } else if (v == playButton) {
            setPlaying(!playing);
            if (listener != null) listener.onPlayStateChanged(playing);
            setPlayingState(playing);
        } else if (v == speedView) {
            if (listener != null) listener.onSpeedClick();
        }
    }

    private void updateTime(int second) {
        timeView.setText(format(second) + "/" + format(durationSeconds));
    }

    private static String format(int seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
