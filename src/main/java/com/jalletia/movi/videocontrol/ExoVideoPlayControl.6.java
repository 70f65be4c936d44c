package com.jalletia.movi.videocontrol;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanvezo.app.adapter.VideoSelectionsMvAdapter;
import com.jalletia.movi.R;
import com.jalletia.movi.widget.CustomSeekBar;
import com.jalletia.movi.widget.SubsectionSeekBar;

import app.dlna.DlnaControlCenter;
import app.dlna.TimeFormatter;
import frame.animation.ViewEventAdapter;
import app.player.gesture.GestureCallback;
import app.player.gesture.ProgressPlayerListener;
import app.util.LogUtils;

/**
 * 视频播放UI控制层
 */
public class ExoVideoPlayControl extends BestvBaseVideoPlayControl
        implements View.OnClickListener,
        VideoSelectionsMvAdapter.MvSelectionsSelectListener,
        ProgressPlayerListener,
        GestureCallback {

    public TextView titleText;
    public TextView qualityText;
    public TextView feedbackText;
    public LinearLayout bottomBarLayout3;
    public SubsectionSeekBar subsectionSeekBar;
    public ImageView lockIcon;
    public ImageView shareIcon;
    public ImageView coverImage2;
    public ImageView bottomPlayIcon2;
    public LinearLayout fullCloseAnnouncementLayout;
    public CustomSeekBar progressSeekBar;
    public TextView bottomTimeText2;
    public ImageView audioPrevImage;
    public ImageView audioPlayIcon;
    public ImageView fullScreenIcon2;
    public ImageView audioNextImage;
    public ImageView audioEpisodeImage;
    public TextView audioProgressTimeText;
    public ImageView bgImageView;
    public LinearLayout tipLayout;
    public CustomSeekBar progressSeekBar2;
    public ImageView coverImage;
    public TextView statusText;
    public ImageView brightnessIcon2;
    public View dividerView;
    public CustomSeekBar bottomSeekBar;
    public View bottomSpacer;
    public TextView durationTextView;
    public RelativeLayout deviceLayout;
    public ConstraintLayout jumpHeadLayout;
    public ImageView backIcon2;
    public ImageView fullScreenIcon;
    public ImageView coverIcon;
    public ImageView posterImage;
    public View touchView;
    public RelativeLayout topLayout;
    public TextView tipText;
    public ImageView thumbImage;
    public RelativeLayout backButton;
    public ImageView hintIcon;
    public ImageView playIcon;
    public ImageView actionIcon;
    public ImageView controlImage;
    public CustomSeekBar progressSeekBar3;
    public RelativeLayout adLayout2;
    public ImageView collectIcon;
    public RelativeLayout chapterLayout;
    public ImageView nextIcon;
    public ImageView collectIcon2;
    public TextView speedText;
    public ImageView feedbackIcon;
    public ImageView castIcon3;
    public ImageView castButton;
    public RelativeLayout optionLayout;
    public TextView currentTimeText;
    public CustomSeekBar seekBar3;
    public LinearLayout gestureLayout;
    public RelativeLayout adOverlay;
    public ImageView menuIcon;
    public ImageView portraitPlayIcon;
    public ImageView backButton2;
    public ImageView castIcon4;
    public boolean needBindListeners = true;

    /**
     * Runs only once per instance: the flag is cleared before any listener is attached, so later
     * calls return at once and never stack duplicate listeners.
     */
    private void bindListeners() {
        if (!this.needBindListeners) {
            return;
        }
        this.needBindListeners = false;
        // Every clickable view shares this instance as its click listener, so onClick must tell
        // them apart by view.
        this.posterImage.setOnClickListener(this);
        this.adOverlay.setOnClickListener(this);
        this.nextIcon.setOnClickListener(this);
        this.collectIcon2.setOnClickListener(this);
        this.collectIcon.setOnClickListener(this);
        this.controlImage.setOnClickListener(this);
        this.fullScreenIcon.setOnClickListener(this);
        this.coverIcon.setOnClickListener(this);
        this.fullScreenIcon2.setOnClickListener(this);
        this.touchView.setOnClickListener(this);
        this.titleText.setOnClickListener(this);
        this.qualityText.setOnClickListener(this);
        this.feedbackText.setOnClickListener(this);
        this.backButton2.setOnClickListener(this);
        this.playIcon.setOnClickListener(this);
        this.actionIcon.setOnClickListener(this);
        this.lockIcon.setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
        this.bottomPlayIcon2.setOnClickListener(this);
        this.adLayout2.setOnClickListener(this);
        this.optionLayout.setOnClickListener(this);
        this.castIcon3.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.tipLayout.setOnClickListener(this);
        this.jumpHeadLayout.setOnClickListener(this);
        this.backIcon2.setOnClickListener(this);
        this.audioPrevImage.setOnClickListener(this);
        this.audioPlayIcon.setOnClickListener(this);
        this.audioNextImage.setOnClickListener(this);
        this.audioEpisodeImage.setOnClickListener(this);
        this.feedbackIcon.setOnClickListener(this);
        this.castButton.setOnClickListener(this);
        this.gestureLayout.setOnClickListener(this);
        this.menuIcon.setOnClickListener(this);
        this.castIcon4.setOnClickListener(this);
        this.portraitPlayIcon.setOnClickListener(this);
        this.brightnessIcon2.setOnClickListener(this);
        this.coverImage.setOnClickListener(this);
        this.bgImageView.setOnClickListener(this);
        this.speedText.setOnClickListener(this);
        this.bottomBarLayout3.setOnClickListener(this);
        this.fullCloseAnnouncementLayout.setOnClickListener(this);
        this.coverImage2.setOnClickListener(this);

        // SubsectionSeekBar goes through ViewEventAdapter. onViewAttached acts as drag start and
        // onViewDetached as drag release, matching the tracking callbacks of the plain SeekBars
        // below.
        this.subsectionSeekBar.setOnSeekBarChangeListener(new ViewEventAdapter() {
            @Override
            public void onProgressChanged(View view, int progress, boolean fromUser) {
                // Skipped while duration is zero or unknown, so the label is never computed
                // against a duration of 0.
                if (ExoVideoPlayControl.this.duration > 0.0) {
                    // Progress is read as a percentage of duration in seconds. For example,
                    // progress 40 with duration 200 gives 80 s, and the ad progress receives
                    // 80000.
                    double newTime = (progress / 100.0f) * ExoVideoPlayControl.this.duration;
                    String formattedTime = TimeFormatter.formatDuration((int) newTime);
                    currentTimeText.setText(formattedTime);
                    updateAdProgress(ExoVideoPlayControl.this, (long) (newTime * 1000.0));
                    // The elapsed-time view is refreshed only when chapters exist.
                    if (ExoVideoPlayControl.this.hasChapters()) {
                        getElapsedTimeView(ExoVideoPlayControl.this).setText(formattedTime);
                    }
                }
            }

            @Override
            public void onViewAttached(View view) {
                // Drag start. It drops every pending callback and message on the shared handler,
                // so nothing scheduled fires mid-drag. triggerScheduleHide on release is what
                // schedules again.
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                if (ExoVideoPlayControl.this.hasChapters()) {
                    getChapterTipText(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    getChapterTipLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
                applyControlsVisibility(ExoVideoPlayControl.this, true);
            }

            @Override
            public void onViewDetached(View view) {
                // Release undoes the drag-start visibility changes before seeking.
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                applyControlsVisibility(ExoVideoPlayControl.this, false);
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    // Resumes playback for any play state other than 3 and switches the play icons
                    // to match. The ad-pause view is then hidden whether or not playback was
                    // resumed.
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() != 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                        playIcon.setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        audioPlayIcon.setImageResource(R.mipmap.ic_audio_pause);
                        if (isSearching(ExoVideoPlayControl.this)) {
                            getSeekIcon(ExoVideoPlayControl.this).setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        }
                    }
                    if (ExoVideoPlayControl.this.adPauseVideoView != null) {
                        ExoVideoPlayControl.this.adPauseVideoView.hideAd();
                        ExoVideoPlayControl.this.adPauseVideoView.setVisibility(View.GONE);
                    }
                    LogUtils.log("拖动停止");
                    // No seek is sent while duration is not positive.
                    if (ExoVideoPlayControl.this.duration > 0.0) {
                        float value = getSubsectionSeekBar(ExoVideoPlayControl.this).getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(value);
                        // The target is truncated to whole seconds before scaling, so rr is always
                        // a multiple of 1000. For example, progress 50 of max 100 with duration
                        // 125.7 gives 62.85, then 62, then rr 62000.
                        double v = getSubsectionSeekBar(ExoVideoPlayControl.this).getProgress() * ExoVideoPlayControl.this.duration;
                        double x = getSubsectionSeekBar(ExoVideoPlayControl.this).getMax();
                        int rr = (int) (v / x) * 1000;
                        // When playback is not local and getSelectedSpeedIndex is above 0, a
                        // target beyond that many seconds is capped at exactly that many seconds.
                        // With index 30, rr 62000 becomes a seek to 30000, and the DLNA seek is
                        // sent with 30.
                        if (!isLocalPlayback(ExoVideoPlayControl.this) && getSelectedSpeedIndex(ExoVideoPlayControl.this) > 0 && rr > getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000);
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, getSelectedSpeedIndex(ExoVideoPlayControl.this));
                            }
                        } else {
                            // A release at the very end seeks 10 units short of the computed end,
                            // so the seek never targets the full-length value itself. For example,
                            // duration 125.7 at full progress gives rr 125000, so the seek is to
                            // 124990.
                            if (value == 1.0f) {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                            } else {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                            }
                            // The DLNA seek is sent only while isSearching is true. It takes
                            // seconds, hence rr / 1000.
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                            }
                        }
                    }
                }
            }

            // Left empty because value changes are handled in onProgressChanged.
            @Override
            public void onValueChanged(int progress, float offset) {
            }
        });

        // seekBar3 follows the same drag, cap and end rules as subsectionSeekBar above. The only
        // difference is the progress source: this SeekBar's own value.
        this.seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.duration > 0.0) {
                    // The label assumes progress is a 0..100 percentage. The seek on release
                    // divides by getMax instead.
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.duration));
                    currentTimeText.setText(formattedTime);
                    // Unlike subsectionSeekBar, this bar updates the elapsed-time view without
                    // checking hasChapters.
                    getElapsedTimeView(ExoVideoPlayControl.this).setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
                if (ExoVideoPlayControl.this.hasChapters()) {
                    getChapterTipText(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    getChapterTipLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
                applyControlsVisibility(ExoVideoPlayControl.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                applyControlsVisibility(ExoVideoPlayControl.this, false);
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() != 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                        playIcon.setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        audioPlayIcon.setImageResource(R.mipmap.ic_audio_pause);
                        if (isSearching(ExoVideoPlayControl.this)) {
                            getSeekIcon(ExoVideoPlayControl.this).setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        }
                    }
                    if (ExoVideoPlayControl.this.adPauseVideoView != null) {
                        ExoVideoPlayControl.this.adPauseVideoView.hideAd();
                        ExoVideoPlayControl.this.adPauseVideoView.setVisibility(View.GONE);
                    }
                    LogUtils.log("拖动停止");
                    if (ExoVideoPlayControl.this.duration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        // Same truncation as above: seconds are cut to a whole number first, then
                        // multiplied by 1000.
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.duration / seekBar.getMax()) * 1000;
                        if (!isLocalPlayback(ExoVideoPlayControl.this) && getSelectedSpeedIndex(ExoVideoPlayControl.this) > 0 && rr > getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(getSelectedSpeedIndex(ExoVideoPlayControl.this) * 1000);
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, getSelectedSpeedIndex(ExoVideoPlayControl.this));
                            }
                        } else {
                            if (progressValue == 1.0f) {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                            } else {
                                ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                            }
                            if (isSearching(ExoVideoPlayControl.this)) {
                                DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                            }
                        }
                    }
                }
            }
        });

        // This bar has no getSelectedSpeedIndex cap and no DLNA seek. It only seeks the local
        // player.
        this.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.duration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.duration));
                    bottomTimeText2.setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    // Here resume is called only when the play state equals 3, the opposite of the
                    // test used for subsectionSeekBar and seekBar3.
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() == 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                    }
                    LogUtils.log("拖动停止");
                    if (ExoVideoPlayControl.this.duration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.duration / seekBar.getMax()) * 1000;
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                    }
                }
            }
        });

        // bottomSeekBar repeats progressSeekBar's handling but writes its label to
        // durationTextView.
        this.bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.duration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.duration));
                    durationTextView.setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() == 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                    }
                    LogUtils.log("拖动停止");
                    if (ExoVideoPlayControl.this.duration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.duration / seekBar.getMax()) * 1000;
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                    }
                }
            }
        });

        // This audio bar resumes on any state other than 3 and updates only the audio play icon.
        // It sends the DLNA seek only while isSearching is true.
        this.progressSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.duration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.duration));
                    audioProgressTimeText.setText(formattedTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() != 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                        audioPlayIcon.setImageResource(R.mipmap.ic_audio_pause);
                        if (isSearching(ExoVideoPlayControl.this)) {
                            getSeekIcon(ExoVideoPlayControl.this).setImageResource(ExoVideoPlayControl.getRetryCount(ExoVideoPlayControl.this));
                        }
                    }
                    LogUtils.log("拖动停止");
                    if (ExoVideoPlayControl.this.duration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.duration / seekBar.getMax()) * 1000;
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                        if (isSearching(ExoVideoPlayControl.this)) {
                            DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                        }
                    }
                }
            }
        });

        // This bar shows the cast menu and chapter tip during a drag. It does not call
        // applyControlsVisibility.
        this.progressSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ExoVideoPlayControl.this.duration > 0.0) {
                    String formattedTime = TimeFormatter.formatDuration((int) ((progress / 100.0f) * ExoVideoPlayControl.this.duration));
                    getProgressText(ExoVideoPlayControl.this).setText(formattedTime);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                ExoVideoPlayControl.this.onSeekBarDragStart();
                getHandler(ExoVideoPlayControl.this).removeCallbacksAndMessages(null);
                if (ExoVideoPlayControl.this.hasChapters()) {
                    getChapterTipText(ExoVideoPlayControl.this).setVisibility(View.VISIBLE);
                    getChapterTipLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                getCastMenuLayout(ExoVideoPlayControl.this).setVisibility(View.GONE);
                triggerScheduleHide(ExoVideoPlayControl.this);
                if (ExoVideoPlayControl.this.exoVideoView != null) {
                    if (ExoVideoPlayControl.this.exoVideoView.getCurrentPlayState() == 3) {
                        ExoVideoPlayControl.this.exoVideoView.resume();
                    }
                    LogUtils.log("拖动停止");
                    if (ExoVideoPlayControl.this.duration > 0.0) {
                        float progressValue = seekBar.getProgress() / 100.0f;
                        ExoVideoPlayControl.this.onSeekBarDrag(progressValue);
                        int rr = (int) (seekBar.getProgress() * ExoVideoPlayControl.this.duration / seekBar.getMax()) * 1000;
                        if (progressValue == 1.0f) {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr - 10);
                        } else {
                            ExoVideoPlayControl.this.exoVideoView.seekTo(rr);
                        }
                        // Unlike the other bars, this one sends the DLNA seek on every release
                        // with a positive duration, without checking isSearching.
                        DlnaControlCenter.getInstance().delayedSeek(ExoVideoPlayControl.this.curTpDevice, rr / 1000);
                    }
                }
            }
        });

        // Touches near the bar are forwarded to it, with the y centered on the bar and x clamped to its width
        this.chapterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                getProgressSeekBar(ExoVideoPlayControl.this).getHitRect(rect);
                // Touches more than 500 px above or below the bar's hit rect are not consumed, so
                // the layout's other handling still sees them.
                if (event.getY() < rect.top - 500 || event.getY() > rect.bottom + 500) {
                    return false;
                }
                // The forwarded y is fixed to the vertical middle of the hit rect, so vertical
                // finger movement inside the band never moves the touch off the bar.
                float y = (float)(rect.top + rect.height() / 2);
                // x is made relative to the bar's left edge and clamped to 0..width. A touch 20 px
                // left of the bar maps to 0, and one past the right edge maps to the full width.
                float x = event.getX() - (float) rect.left;
                if (x < 0.0F) {
                    x = 0.0F;
                } else if (x > (float) rect.width()) {
                    x = (float) rect.width();
                }

                // A new event is built with the original times, action and meta state, so the bar
                // sees the same down/move/up sequence as the source view.
                return getProgressSeekBar(ExoVideoPlayControl.this).onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
            }
        });

        // Same forwarding as chapterLayout, but it targets progressSeekBar directly.
        this.bottomSpacer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                ExoVideoPlayControl.this.progressSeekBar.getHitRect(rect);
                if (event.getY() < rect.top - 500 || event.getY() > rect.bottom + 500) {
                    return false;
                }
                float y = (float)(rect.top + rect.height() / 2);
                float mx = event.getX();
                float rr = (float) rect.left;
                float x = mx - rr;
                if (x < 0.0F) {
                    x = 0.0F;
                } else if (x > (float) rect.width()) {
                    x = (float) rect.width();
                }

                return ExoVideoPlayControl.this.progressSeekBar.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
            }
        });

        // The target is seekBar3 when it is visible, otherwise subsectionSeekBar. The same choice
        // is repeated below, so the hit rect and the receiving bar always match.
        this.deviceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect hitRect = new Rect();
                if (ExoVideoPlayControl.this.seekBar3.getVisibility() == View.VISIBLE) {
                    ExoVideoPlayControl.this.seekBar3.getHitRect(hitRect);
                } else {
                    getSubsectionSeekBar(ExoVideoPlayControl.this).getHitRect(hitRect);
                }
                if (event.getY() < hitRect.top - 500 || event.getY() > hitRect.bottom + 500) {
                    return false;
                }
                // The centre is computed in int before the float conversion, so an odd height
                // rounds down. A top of 100 and height of 31 give 115.
                float y = hitRect.top + hitRect.height() / 2;
                float x;
                float mx = event.getX();
                float rr = hitRect.left;
                x = mx - rr;
                if (x < 0.0F) {
                    x = 0.0F;
                } else if (x > hitRect.width()) {
                    x = (float) hitRect.width();
                }

                if (ExoVideoPlayControl.this.seekBar3.getVisibility() == View.VISIBLE) {
                    return ExoVideoPlayControl.this.seekBar3.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
                }
                return getSubsectionSeekBar(ExoVideoPlayControl.this).onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), x, y, event.getMetaState()));
            }
        });
        // These run only after every listener is attached. Unlike the seek handlers,
        // setVideoListener does not check for null, so exoVideoView must already be set on the
        // first call.
        initPlayerIcons();
        initDeviceList();
        this.exoVideoView.setVideoListener(this);
    }
}
