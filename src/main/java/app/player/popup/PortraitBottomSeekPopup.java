/*
 * Shows the bottom control bar for the portrait video player: a play/pause button, a fullscreen
 * button, and a seek bar with current and total time. The host calls show, which reads the
 * duration, and then feeds updateProgress or setTimeText as playback runs. User seeks go to the
 * player directly and are also reported to eventHandler as message 16; the fullscreen button sends
 * message 15. One hideHandler/hideRunnable pair hides the inner bar after 5 s. Starting a drag
 * cancels the timer and ending it restarts it. destroy clears pending hides before dismissing.
 */
package app.player.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.media.player.IjkVrVideoView;
import com.jalletia.movi.widget.CustomSeekBar;

import app.dlna.TimeFormatter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class PortraitBottomSeekPopup extends PopupWindow implements View.OnClickListener {
    public Context context;
    public IjkVrVideoView player;
    public Handler eventHandler;
    public ImageView playButton;
    public TextView progressTimeText;
    public TextView totalTimeText;
    public ImageView enlargeButton;
    public CustomSeekBar seekBar;
    public LinearLayout bottomLayout;
    public RelativeLayout seekbarLayout;
    /**
     * Tracks which icon the play button shows. It starts true and is flipped by the button and by
     * updateProgress.
     */
    public boolean isPlaying = true;
    public LayoutInflater inflater;
    /**
     * The total length in seconds, computed in show from the player's milliseconds. It stays 0
     * until show runs, so both seek handlers skip their time math until then.
     */
    public double durationSeconds;

    // 自动隐藏控制
    public Handler hideHandler = new Handler();
    /**
     * Hides only the inner bar. The popup window stays showing, so toggleVisibility can bring the
     * bar back.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            bottomLayout.setVisibility(View.GONE);
        }
    };

    public PortraitBottomSeekPopup(Context context, IjkVrVideoView player, Handler eventHandler) {
        super(context);
        this.context = context;
        this.player = player;
        this.eventHandler = eventHandler;
        this.inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_portrait_bottom_seek_view, null);
        initViews(view);
        setContentView(view);
    }

    public static LinearLayout getBottomLayout(PortraitBottomSeekPopup popup) {
        return popup.bottomLayout;
    }

    public static CustomSeekBar getSeekBar(PortraitBottomSeekPopup popup) {
        return popup.seekBar;
    }

    public static double getDuration(PortraitBottomSeekPopup popup) {
        return popup.durationSeconds;
    }

    public static TextView getProgressTimeText(PortraitBottomSeekPopup popup) {
        return popup.progressTimeText;
    }

    public static Runnable getHideRunnable(PortraitBottomSeekPopup popup) {
        return popup.hideRunnable;
    }

    public static Handler getHideHandler(PortraitBottomSeekPopup popup) {
        return popup.hideHandler;
    }

    public static IjkVrVideoView getPlayer(PortraitBottomSeekPopup popup) {
        return popup.player;
    }

    public static Handler getEventHandler(PortraitBottomSeekPopup popup) {
        return popup.eventHandler;
    }

    private void initViews(View view) {
        playButton = view.findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        enlargeButton = view.findViewById(R.id.iv_enlarge);
        enlargeButton.setOnClickListener(this);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        progressTimeText = view.findViewById(R.id.tv_progress_time);
        totalTimeText = view.findViewById(R.id.tv_total_time);
        seekbarLayout = view.findViewById(R.id.rl_seekbar);
        seekBar = view.findViewById(R.id.seekbar);
        setupTouchAndSeek();
    }

    // 触摸和拖动配置
    private void setupTouchAndSeek() {
        // Widens the seek bar's touch band to 500 px above and below its hit rect. The x offset
        // from the rect's left edge is clamped to the bar width, and y is pinned to the bar's
        // vertical centre, so a drag anywhere in the band moves the thumb. For example, with left
        // 40 and width 1000, a touch at x 20 gives dx 0, and a touch at x 1100 gives dx 1000.
        seekbarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 扩大 SeekBar 的触摸区域
                Rect rect = new Rect();
                seekBar.getHitRect(rect);
                // 判断触摸点 Y 是否在 SeekBar 的触摸区域+-500
                if (event.getY() < rect.top-500 || event.getY() > rect.bottom+500) {
                    return false;
                }
                // 让 SeekBar 内部逻辑执行事件 先得到他的中心点
                float y = rect.top + rect.height() / 2;

                float dx = event.getX()-rect.left;
                if (dx < 0) {
                    dx = 0;
                } else if (dx > rect.width()) {
                    dx = rect.width();
                }

                // 使用 SeekBar 的内部方法来同步位置
                MotionEvent  event1 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), dx, y, event.getMetaState());
                return seekBar.onTouchEvent(event1);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // 进度变化时更新 UI
                if (getDuration(PortraitBottomSeekPopup.this) > 0) {
                    // 计算拖动后的时间
                    int newTime = (int) ((progress / 100f) * getDuration(PortraitBottomSeekPopup.this));
                    // 格式化时间字符串
                    String timeStr = TimeFormatter.formatDuration(newTime);
                    // 更新进度文本
                    getProgressTimeText(PortraitBottomSeekPopup.this).setText(timeStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 拖动时取消自动隐藏
                getHideHandler(PortraitBottomSeekPopup.this).removeCallbacks(getHideRunnable(PortraitBottomSeekPopup.this));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 拖动结束后跳转到指定进度
                getHideHandler(PortraitBottomSeekPopup.this).postDelayed(getHideRunnable(PortraitBottomSeekPopup.this), 5000);
                if (getPlayer(PortraitBottomSeekPopup.this) != null) {
                    // When the player reports state 3, it is resumed before the seek.
                    if (getPlayer(PortraitBottomSeekPopup.this).getCurrentPlayState() == 3) {
                        getPlayer(PortraitBottomSeekPopup.this).resume();
                    }
                    LogUtils.e("拖动停止");

                    // 以下内容要加下判断
                    if (getDuration(PortraitBottomSeekPopup.this) > 0) {
                        // 使用精确进度计算（progress/100）
                        float preciseProgress = seekBar.getProgress() / 100f;
                        // 计算实际时间（毫秒）
                        int newTime = (int) (((seekBar.getProgress()) * getDuration(PortraitBottomSeekPopup.this) / seekBar.getMax()) * 1000);
                        // 进度为 100% 时少跳 10 毫秒
                        if (preciseProgress == 1.0f) {
                            getPlayer(PortraitBottomSeekPopup.this).seekTo(newTime - 10);
                        } else {
                            // 跳转到指定时间
                            getPlayer(PortraitBottomSeekPopup.this).seekTo(newTime);
                        }
                        // 发送跳转消息
                        Message msg = getEventHandler(PortraitBottomSeekPopup.this).obtainMessage();
                        msg.what = 16;
                        double key = getDuration(PortraitBottomSeekPopup.this) * preciseProgress;
                        msg.obj = key;
                        getEventHandler(PortraitBottomSeekPopup.this).sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * Removes every pending hide before dismissing, so hideRunnable cannot touch the bar
     * afterwards.
     */
    public void destroy(){
        hideHandler.removeCallbacksAndMessages(null);
        dismiss();
    }

    //切换显示隐藏
    public void toggleVisibility() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            hideHandler.removeCallbacks(hideRunnable);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            hideHandler.postDelayed(hideRunnable, 5000);
        }
    }

    //是否自动隐藏
    public void setAutoHide(boolean autoHide) {
        if (autoHide) {
            hideHandler.postDelayed(hideRunnable, 5000);
        } else {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    public void scheduleHide() {
        hideHandler.postDelayed(hideRunnable, 5000);
    }

    public void show(int x,int y) {
        // 获取视频总时长
        durationSeconds = player.getDuration() / 1000f;
        // 设置总时长文本
        totalTimeText.setText(TimeFormatter.formatDuration((int) durationSeconds));
        // 根据屏幕宽度计算竖屏播放器的高度
        int height = (int) (ScreenUtils.getScreenWidth() * 0.56f);
        // 设置Popup窗口的宽度和高度
        setWidth(ScreenUtils.getScreenWidth());
        setHeight(context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_40));
        // 设置透明背景
        setBackgroundDrawable(context.getResources().getDrawable(com.jalletia.movi.R.color.transparent));
        // 允许超出屏幕边界
        setClippingEnabled(false);
        // 计算Popup窗口的 y 坐标
        int y1 = ScreenUtils.getScreenHeight() - height - context.getResources().getDimensionPixelSize(com.jalletia.movi.R.dimen.dp_50);
        // 在指定位置显示Popup窗口
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, y1);
        // 初始可见
        bottomLayout.setVisibility(View.VISIBLE);
        // 启动自动隐藏计时器
        hideHandler.postDelayed(hideRunnable, 5000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                // Pausing cancels the auto-hide, so the bar stays visible while paused. Resuming
                // does not restart the timer.
                if (isPlaying) {
                    isPlaying = false;
                    playButton.setImageResource(R.mipmap.ic_video_portrait_play);
                    // 暂停
                    player.pause();
                    hideHandler.removeCallbacks(hideRunnable);
                } else {
                    isPlaying = true;
                    playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
                    // 播放
                    player.resume();
                }

                break;
            case R.id.iv_enlarge:
                // 全屏
                eventHandler.sendEmptyMessage(15);
                break;
        }
    }

    /**
     * Shows the bar if it is hidden and cancels the pending hide. The icon is set to pause, but
     * isPlaying is left unchanged.
     */
    public void setTimeText(String text) {
        if (bottomLayout.getVisibility() == View.GONE) {
            bottomLayout.setVisibility(View.VISIBLE);
            hideHandler.removeCallbacks(hideRunnable);
        }
        progressTimeText.setText(text);//播放时间
        playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
    }

    // 更新进度和播放状态
    public void updateProgress(int progress, int currentPlayTime) {
        if (seekBar != null) {
            // 更新滑动条进度
            seekBar.setProgress(progress);
        }
        if (progressTimeText != null) {
            // 获取当前播放时间（秒）
            float currentSeconds = currentPlayTime / 1000f;
            // 如果当前时间大于等于总时长，显示总时长
            if (currentSeconds >= durationSeconds) {
                progressTimeText.setText(TimeFormatter.formatDuration((int) durationSeconds));
            } else {
                // 否则显示当前时间
                progressTimeText.setText(TimeFormatter.formatDuration((int) currentSeconds));
            }

        }
        // 检查播放状态
        if (player != null) {
            // In state 4 the play icon is shown, the bar is revealed and the hide is cancelled.
            // This happens only once, because isPlaying guards it. In state 3 the pause icon is
            // restored.
            if (player.getCurrentPlayState() == 4) {
                // 切换为播放按钮
                if (isPlaying) {
                    playButton.setImageResource(R.mipmap.ic_video_portrait_play);
                    isPlaying = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                    hideHandler.removeCallbacks(hideRunnable);
                }
            } else if (player.getCurrentPlayState() == 3) {
                // 切换为暂停按钮
                if (!isPlaying) {
                    playButton.setImageResource(R.mipmap.ic_video_portrait_pause);
                    isPlaying = true;
                }
            }
        }
    }
}
