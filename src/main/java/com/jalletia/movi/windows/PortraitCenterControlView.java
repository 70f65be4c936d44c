/*
 * Builds a frame in code with two centred panels (seek and level), a speed hint at the top and a
 * lock icon at the start side, all hidden at first; the player switches them through method calls.
 * The seek and level panels exclude each other: showing one hides the other. seeking tracks the
 * seek panel, and locked flips on each tap of the lock icon and is reported to the LockListener.
 * fullScreen together with controlsVisible decides whether the lock icon shows. refresh and
 * setupSpotProgressOrVolume return the overlay to its idle look.
 */
package com.jalletia.movi.windows;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The centre overlay of the portrait player: the seek panel while dragging ("01:05 / 10:00"),
 * the volume or brightness level while sliding, the 2x speed hint during a long press, and a
 * lock button.
 */
public class PortraitCenterControlView extends FrameLayout {
    public LinearLayout seekPanel;
    public TextView seekTimeText;
    public ProgressBar seekProgress;
    public LinearLayout levelPanel;
    public TextView levelTitle;
    public ProgressBar levelProgress;
    public TextView speedHint;
    public ImageView lockIcon;
    /**
     * True from showSeekPanel or showSimpleSeekPanel until hideSeekView, setupSpotProgressOrVolume
     * or hideControls runs; isSeeking reads it.
     */
    public boolean seeking;
    public boolean simpleSeek;
    public boolean locked;
    public boolean fullScreen;
    public boolean dlna;
    public boolean playing;
    /**
     * Starts true, so a setupView(true) before any setControlsVisible call already shows the lock
     * icon.
     */
    public boolean controlsVisible = true;
    public LockListener lockListener;

    public PortraitCenterControlView(Context context) {
        this(context, null);
    }

    public PortraitCenterControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitCenterControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        seekPanel = panel();
        seekTimeText = text(seekPanel, 16);
        seekProgress = bar(seekPanel);
        levelPanel = panel();
        levelTitle = text(levelPanel, 14);
        levelProgress = bar(levelPanel);
        speedHint = new TextView(context);
        speedHint.setTextColor(Color.WHITE);
        speedHint.setText("2.0X \u500d\u901f\u64ad\u653e\u4e2d");
        speedHint.setVisibility(GONE);
        addView(speedHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        lockIcon = new ImageView(context);
        lockIcon.setVisibility(GONE);
        lockIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock state lives in this field and is mirrored in the icon's selected state;
                // the listener receives the new value.
                locked = !locked;
                lockIcon.setSelected(locked);
                if (lockListener != null) {
                    lockListener.onLockChanged(locked);
                }
            }
        });
        lockIcon.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (lockListener != null) {
                    lockListener.onLongPress();
                }
                // Returning true consumes the long press, so no click, and no lock toggle, follows
                // it.
                return true;
            }
        });
        addView(lockIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.START));
    }

    private LinearLayout panel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0x99000000);
        // The padding is in raw pixels, not dp.
        panel.setPadding(24, 16, 24, 16);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return panel;
    }

    private TextView text(LinearLayout parent, int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        parent.addView(tv);
        return tv;
    }

    private ProgressBar bar(LinearLayout parent) {
        ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        // Both bars are a fixed 300 px wide with max 100, so their progress values are percents.
        parent.addView(bar, new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /**
     * The hour field appears only from one hour up: 65 gives 01:05 and 3725 gives 01:02:05;
     * negative values show as zero.
     */
    private static String format(int seconds) {
        seconds = Math.max(0, seconds);
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- seek ----

    public boolean isSeeking() {
        return seeking;
    }

    /** The seek panel with the time text and a progress bar. */
    public void showSeekPanel() {
        seeking = true;
        simpleSeek = false;
        levelPanel.setVisibility(GONE);
        seekPanel.setVisibility(VISIBLE);
        seekProgress.setVisibility(VISIBLE);
    }

    /** The seek panel with the time text only. */
    public void showSimpleSeekPanel() {
        seeking = true;
        simpleSeek = true;
        levelPanel.setVisibility(GONE);
        seekPanel.setVisibility(VISIBLE);
        seekProgress.setVisibility(GONE);
    }

    /** Shows "position / duration" (seconds); forward tells the seek direction. */
    public void updateSeekProgress(int positionSeconds, int durationSeconds, boolean forward) {
        // The text is a direction mark chosen by forward, then position and duration; 65 and 600
        // give 01:05 / 10:00 after the mark.
        seekTimeText.setText((forward ? "\u00bb " : "\u00ab ") + format(positionSeconds) + " / " + format(durationSeconds));
        if (durationSeconds > 0) {
            // The long multiply keeps long durations from overflowing int, and a duration of zero
            // or less leaves the bar where it was instead of dividing by zero; 65 of 600 gives 10.
            seekProgress.setProgress((int) (100L * positionSeconds / durationSeconds));
        }
    }

    /**
     * Clears seeking but leaves the level panel and the speed hint as they are.
     */
    public void hideSeekView() {
        seeking = false;
        seekPanel.setVisibility(GONE);
    }

    // ---- volume and brightness: a fraction 0..1 or a percent 1..100 ----

    public void setVolumeProgress(float percent) {
        // setVolumeProgress and showVolume pass the same title, as do showBrightness and
        // updateBrightness, so each pair behaves the same.
        showLevel("\u97f3\u91cf", percent);
    }

    public void showVolume(float percent) {
        showLevel("\u97f3\u91cf", percent);
    }

    public void showBrightness(float percent) {
        showLevel("\u4eae\u5ea6", percent);
    }

    public void updateBrightness(float percent) {
        showLevel("\u4eae\u5ea6", percent);
    }

    private void showLevel(String title, float level) {
        // Values up to 1 are read as fractions and larger ones as percents, so 0.45 and 45 both
        // show 45%, and exactly 1 means 100%. The result is clamped to 0 to 100 for both the text
        // and the bar.
        int percent = Math.round(level <= 1F ? level * 100F : level);
        seekPanel.setVisibility(GONE);
        levelPanel.setVisibility(VISIBLE);
        levelTitle.setText(title + " " + Math.max(0, Math.min(100, percent)) + "%");
        levelProgress.setProgress(Math.max(0, Math.min(100, percent)));
    }

    // ---- speed ----

    public void onDoubleSpeed() {
        speedHint.setVisibility(VISIBLE);
    }

    public void onNormalSpeed() {
        speedHint.setVisibility(GONE);
    }

    // ---- state ----

    public void setupView(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // The lock icon shows only in full screen while the controls are visible;
        // setControlsVisible applies the same rule.
        lockIcon.setVisibility(fullScreen && controlsVisible ? VISIBLE : GONE);
    }

    /** Resets to the idle look: panels closed, hint hidden. */
    public void setupSpotProgressOrVolume() {
        seeking = false;
        seekPanel.setVisibility(GONE);
        levelPanel.setVisibility(GONE);
        speedHint.setVisibility(GONE);
    }

    public void refresh() {
        setupSpotProgressOrVolume();
        // After resetting the panels, the lock-icon rule is applied again from the stored
        // fullScreen.
        setupView(fullScreen);
    }

    public void setPlayState(boolean playing) {
        this.playing = playing;
    }

    public void setDlna(boolean dlna) {
        this.dlna = dlna;
        // Entering cast mode resets the overlay to idle; leaving it changes nothing visible.
        if (dlna) {
            setupSpotProgressOrVolume();
        }
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        lockIcon.setVisibility(visible && fullScreen ? VISIBLE : GONE);
        // Hiding the controls also closes the level panel; the seek panel stays open unless
        // hideSeekView runs, as it does in hideControls.
        if (!visible) {
            levelPanel.setVisibility(GONE);
        }
    }

    public void hideControls() {
        setControlsVisible(false);
        hideSeekView();
    }

    /**
     * Does the same as setControlsVisible, and so does showCenterControls below.
     */
    public void showCenterControl(boolean show) {
        setControlsVisible(show);
    }

    public void showCenterControls(boolean show) {
        setControlsVisible(show);
    }

    public void setLockListening(LockListener listener) {
        this.lockListener = listener;
    }

    public interface LockListener {
        void onLongPress();

        void onLockChanged(boolean isOpen);
    }
}
