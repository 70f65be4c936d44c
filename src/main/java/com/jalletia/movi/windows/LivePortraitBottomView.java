/*
 * Bottom control bar for portrait live playback: it inflates a layout holding a play button,
 * elapsed and total time labels and a custom seek bar, and reports user actions through
 * BottomViewListener. setTotalDuration must be given a positive length in seconds before dragging
 * updates the elapsed label or produces seeks, while updateProgress pushes the player's position
 * back in. The playing flag is shared by the click handler, the end of a drag and updatePlayState,
 * and it decides both the icon shown and the state a click reports. Touches anywhere in the layout
 * around the seek bar are forwarded to the bar itself.
 */
package com.jalletia.movi.windows;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanvezo.app.R;
import com.jalletia.movi.widget.CustomSeekBar;

import com.blankj.utilcode.util.LogUtils;
import app.dlna.TimeFormatter;

/**
 * 竖屏直播控制UI
 * 用于底部位置使用
 */
public class LivePortraitBottomView extends RelativeLayout implements View.OnClickListener {
    /**
     * Receives drag start, seek and play/pause events; every call site checks it for null, so the
     * view still works with no listener set.
     */
    public BottomViewListener listener;
    public RelativeLayout seekBarLayout;
    public CustomSeekBar seekBar;
    public ImageView playButton;
    public TextView totalTimeText;
    public TextView progressTimeText;
    /**
     * Stream length in seconds, set by setTotalDuration; while it is 0 or below, dragging changes
     * neither the elapsed label nor the playback position.
     */
    public double totalDuration;
    /**
     * Mirrors the button icon: true shows the pause icon. Each click flips it and reports the new
     * value.
     */
    public boolean playing = true;
    public boolean liveTry;


    public LivePortraitBottomView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.portrait_live_seek_layout, this);
        playButton = view.findViewById(R.id.portrait_iv_play);
        playButton.setOnClickListener(this);
        progressTimeText = view.findViewById(R.id.portrait_tv_progress_time);
        totalTimeText = view.findViewById(R.id.portrait_tv_total_time);
        seekBarLayout = view.findViewById(R.id.portrait_rl_seekbar);
        seekBar = view.findViewById(R.id.portrait_seekbar);
        initSeekBar();
    }

    private void initSeekBar() {
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), com.jalletia.movi.R.drawable.seekbar_shape));
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), com.jalletia.movi.R.drawable.shape_seekbar_btn));
        // Lets a touch anywhere in the surrounding layout drive the seek bar. Events within 1500
        // px above or below the bar's hit rectangle are redirected to it; others are not consumed.
        // The copy keeps the action and times but pins y to the bar's vertical centre and makes x
        // relative to the bar's left edge, clamped to its width. A touch 20 px left of the bar
        // becomes x = 0, the start of the track.
        seekBarLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekRect = new Rect();
                seekBar.getHitRect(seekRect);

                if (event.getY() >= (seekRect.top - 1500) && event.getY() <= (seekRect.bottom + 1500)) {
                    float y = seekRect.top + (seekRect.height() / 2);
                    float x = event.getX() - seekRect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }

                    MotionEvent ev2 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                            x, y, event.getMetaState());
                    return seekBar.onTouchEvent(ev2);
                }

                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (totalDuration > 0) {
                    String str;
                    // Shows the time under the thumb, reading progress as a percentage of the
                    // duration: progress 25 on a 200 s stream formats 50 s.
                    str = TimeFormatter.formatDuration((int) (progress / 100f * totalDuration));
                    progressTimeText.setText(str);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch2();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.e("拖动停止");
                if (totalDuration > 0) {
                    // seekbarPer reads progress on a 0 to 100 scale, so it equals exactly 1 only
                    // at progress 100.
                    float seekbarPer = seekBar.getProgress() / 100f;
                    // The time is converted to milliseconds before it is cut to a whole number.
                    // Progress 50 of 100 on 125.7 s gives 62.85 s, then 62850 ms.
                    int currentTime = (int) (seekBar.getProgress() * totalDuration / seekBar.getMax() * 1000);
                    // At the very end the position passed is 10 less than currentTime, while the
                    // first argument stays the full duration; every other position passes both
                    // values as computed.
                    if (seekbarPer == 1) { // 表示移动到底了
                        if (listener != null) {
                            listener.onSeekTo(seekbarPer * totalDuration, currentTime - 10);
                        }
                    } else {
                        if (listener != null) {
                            listener.onSeekTo(seekbarPer * totalDuration, currentTime);
                        }
                    }
                    // A finished drag resumes playback: the listener is told to play and the icon
                    // and flag switch to playing, but only when a listener is set.
                    if (listener != null) {
                        listener.onPlayStateChanged(true);
                        playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
                        playing = true;
                    }

                }
            }
        });
    }


    public boolean isLiveTry() {
        return liveTry;
    }

    /**
     * Sets both the flag and the icon, unlike setPlayIcon, which changes only the icon and so
     * leaves the direction of the next click's toggle unchanged.
     */
    public void updatePlayState(boolean isPlaying) {
        playing = isPlaying;
        if (playing){
            playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
        }else{
            playButton.setImageResource(R.mipmap.ic_video_portrait_play);
        }
    }

    public interface BottomViewListener {
        void onStartTrackingTouch2();

        /**
         * @param duration 时间
         * @param progress 进度
         */
        void onSeekTo(double duration, int progress);

        void onPlayStateChanged(boolean isPlay);
    }


    /**
     * Also makes the whole view visible. The total label shows the duration cut to whole seconds.
     */
    public void setTotalDuration(double totalDuration) {
        setVisibility(View.VISIBLE);
        this.totalDuration = totalDuration;
        totalTimeText.setText(TimeFormatter.formatDuration((int) totalDuration));
    }


    public void setPlayIcon(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
        } else {
            playButton.setImageResource(R.mipmap.ic_video_portrait_play);
        }
    }

    /**
     * Forces the pause icon without touching the playing flag.
     */
    public void setProgressText(String text) {
        progressTimeText.setText(text);
        playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
    }


    /**
     * progress goes straight to the seek bar. position is in milliseconds and is shown in seconds,
     * clamped to totalDuration: position 130000 with totalDuration 125.7 shows 125 s, not 130.
     * Only play states 3 and 7 change the icon here, and the playing flag is never updated.
     */
    public void updateProgress(int progress, long position, int playState) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        if (progressTimeText != null) {
            float v = position / 1000f;
            if (v >= totalDuration) {
                progressTimeText.setText(TimeFormatter.formatDuration((int) (totalDuration)));
            } else {
                progressTimeText.setText(TimeFormatter.formatDuration((int) (v)));
            }
        }
        // 状态 3 和 7 显示暂停图标
        if (playState == 3 || playState == 7) {
            playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
        }
    }

    public BottomViewListener getBottomViewListening() {
        return listener;
    }


    /**
     * Only the play button is registered with this listener. Each click flips playing, swaps the
     * icon and reports the new state.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.portrait_iv_play) {
            if (playing) {
                playing = false;
                playButton.setImageResource(R.mipmap.ic_video_portrait_play);
                if (listener != null) listener.onPlayStateChanged(playing);
            } else {
                playing = true;
                playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
                if (listener != null) listener.onPlayStateChanged(playing);
            }
        }
    }


    public void setBottomViewListening(BottomViewListener bottomViewListening) {
        listener = bottomViewListening;
    }

    /**
     * Stores the flag and hands it to the custom seek bar through setHasScorll.
     */
    public void setShowLiveTry(boolean isLiveTry) {
        liveTry = isLiveTry;
        seekBar.setHasScorll(liveTry);
    }

    public LivePortraitBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LivePortraitBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LivePortraitBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
