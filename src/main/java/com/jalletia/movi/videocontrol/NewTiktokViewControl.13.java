package com.jalletia.movi.videocontrol;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.dialogfragment.ScreenprojectionDialogFragment;
import com.lanvezo.app.model.bean.Live_typeBean;
import com.lanvezo.app.model.databean.FoodVo;
import com.lanvezo.app.model.databean.SpotBean;
import com.lanvezo.media.player.ExoVideoView;
import com.jalletia.movi.adapter.DeviceAdapter;
import com.jalletia.movi.windows.PortraitCenterControlView;
import com.jalletia.movi.windows.SpotFullScreenBottomView;
import com.jalletia.movi.windows.SpotFullScreenTopView;

import app.dlna.TimeFormatter;
import app.player.gesture.ProgressPlayerListener;
import app.player.config.ScreenUtil;
import app.player.config.VolumeUtils;
import app.util.AppUtils;
import g.l.a.c.x0;
import java.util.Timer;

public class NewTiktokViewControl extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ProgressPlayerListener {
    public static final int DEFAULT_TYPE = 1;
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_CODE = 1002;

    public ObjectAnimator rotateAnimator;
    
    public boolean dlnaActive;
    public double durationSeconds = -1.0;
    @BindView(com.lanvezo.app.R.id.ll_full_top_view)
    public SpotFullScreenTopView fullScreenTopView;
    @BindView(com.lanvezo.app.R.id.rl_full_bottom_view)
    public SpotFullScreenBottomView fullScreenBottomView;
    public FoodVo foodInfo;
    public double duration;
    public boolean describeVisible = true;
    public long playLength;
    public float bufferProgress;
    public long lastClickTime;

    public boolean paused;

    public Live_typeBean live_type;
    public ScreenprojectionDialogFragment screenprojectionDialogFragment;

    public String albumId;


    public String albumName;

    public SpotBean spotBean;

    
    
    public InterceptTouchListener interceptTouchListener;
    public int collectCount;

    public DeviceAdapter deviceAdapter;

    public boolean isLoading;
    public final String[] PERMISSIONS_LOCATION = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    @BindView(com.lanvezo.app.R.id.portrait_center_control_view)
    public PortraitCenterControlView portraitCenterControlView;
    @BindView(com.lanvezo.app.R.id.tv_progress)
    public TextView tvProgress;
    public GestureDetector gestureDetector;

    
    public int castStatus;

    @BindView(com.lanvezo.app.R.id.rl_tp_bg)
    public RelativeLayout rlTpBg;
    @BindView(com.lanvezo.app.R.id.rl_tp_start)
    public RelativeLayout rlTpStart;
    @BindView(com.lanvezo.app.R.id.video_view)
    public ExoVideoView videoView;
    public Timer timer;
    public Context context;

    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        public TouchGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Touches on the system edge are left to the default handling, so the gesture is not
            // claimed here.
            if (ScreenUtil.isSystemEdgeTouch(getHostContext(NewTiktokViewControl.this), e)) {
                return super.onDown(e);
            }
            Log.e("touch1", "touch=" + e);
            // Volume and brightness are captured once per gesture, because scroll adjustments are
            // applied relative to these starting values.
            mCurrentVolume = VolumeUtils.getCurrentVolume(getHostContext(NewTiktokViewControl.this));
            mMaxVolume = VolumeUtils.getMaxVolume(getHostContext(NewTiktokViewControl.this));
            mBrightness = ScreenUtil.getActivity(getHostContext(NewTiktokViewControl.this)).getWindow().getAttributes().screenBrightness;
            // Resets the per-gesture classification so the next first scroll decides it again.
            mFirstScroll = true;
            mIsSeek = false;
            mIsLeftControl = false;
            mIsRightControl = false;
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!isMuted(NewTiktokViewControl.this) && rlTpBg.getVisibility() != View.VISIBLE) {
                if (BesApplication.getInstance().isUserLogin()) {
                    onDoubleTapPraise((int) e.getX(), (int) e.getY());
                } else {
                    // A logged-out user can like directly while paused. While playing, the login
                    // prompt appears first and the like follows only on success, at the original
                    // tap position.
                    if(isPaused(NewTiktokViewControl.this)) {
                        onDoubleTapPraise((int) e.getX(), (int) e.getY());
                    }else{
                        AppUtils.checkLoginOrShow(((FragmentActivity) getContext()).getSupportFragmentManager(), new LoginDialogFragment.LoginResultListener() {
                            @Override
                            public void onSuccess() {
                                onDoubleTapPraise((int) e.getX(), (int) e.getY());
                            }

                            @Override
                            public void onDisappear() {

                            }
                        });
                    }
                }

            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Long press is rejected within dp_100 of the top. It is also rejected while overlays
            // are showing, while casting, or when muted.
            if (!ScreenUtil.isSystemEdgeTouch(getHostContext(NewTiktokViewControl.this), e)
                    && !isMuted(NewTiktokViewControl.this)
                    && rlTpBg.getVisibility() != View.VISIBLE
                    && !isDlnaActive(NewTiktokViewControl.this)
                    && rlTpStart.getVisibility() != View.VISIBLE
                    && isLongPressEnabled(NewTiktokViewControl.this)
                    && e.getY() > getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_100)) {
                // ignore presses on the bottom strip of the screen
                if (isPaused(NewTiktokViewControl.this)
                        && e.getY() > x0.c() - getResources().getDimensionPixelOffset(com.jalletia.movi.R.dimen.dp_100)) {
                    return;
                }
                setLongPressing(NewTiktokViewControl.this, true);
                // Passes true when the press is on the right half of the display.
                handleLongPress(NewTiktokViewControl.this,
                        e.getX() >= ScreenUtil.getDisplayWidth(getHostContext(NewTiktokViewControl.this)) / 2);
            }
        }

        public boolean mIsSeek, mFirstScroll, mIsLeftControl, mIsRightControl;
        public int mCurrentVolume;
        public int mMaxVolume;
        public float mBrightness;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getHostContext(NewTiktokViewControl.this) == null) {
                return false;
            }
            if (ScreenUtil.isSystemEdgeTouch(getHostContext(NewTiktokViewControl.this), e1)) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            Log.e("touch2", "touch=" + e1);
            e1.getX();
            e2.getX();
            // This is the total distance since the finger went down, not a per-event delta.
            // Positive means the finger moved up. The values captured in onDown are the base it is
            // added to.
            float y = e1.getY() - e2.getY();

            boolean seek = true;
            // the first scroll event decides between seeking and the left/right side controls
            if (mFirstScroll) {
                // Horizontal motion must exceed vertical motion by more than 10 px to count as a
                // seek. Otherwise only the outer thirds of the display act as controls, and the
                // middle third does nothing.
                if (Math.abs(distanceX) - Math.abs(distanceY) > 10.0f) {
                    mIsSeek = seek;
                }
                mFirstScroll = false;
                if (!mIsSeek) {
                    if (e2.getX() < ScreenUtil.getDisplayWidth(getHostContext(NewTiktokViewControl.this)) / 3) {
                        mIsLeftControl = true;
                    } else if (e2.getX() > ScreenUtil.getDisplayWidth(getHostContext(NewTiktokViewControl.this)) * 2 / 3) {
                        mIsRightControl = true;
                    }
                }
            }
            // These checks run after classification, so a blocked gesture stays blocked for its
            // whole duration.
            if (isMuted(NewTiktokViewControl.this)) {
                return true;
            }
            if (rlTpBg.getVisibility() != View.GONE) {
                return true;
            }
            if (mIsSeek) {
                seekByScroll(distanceX);
                return true;
            }
            // While casting, the left side controls volume instead of screen brightness.
            if (mIsLeftControl) {
                if (isDlnaActive(NewTiktokViewControl.this)) {
                    adjustVolume(y);
                } else {
                    adjustBrightness(y);
                }
                return true;
            }
            if (mIsRightControl) {
                adjustVolume(y);
                return true;
            }
            return true;
        }


        public void adjustBrightness(float vertical) {
            setJumpPending(NewTiktokViewControl.this, true);
            int  width =  ScreenUtil.getScreenWidth(getHostContext(NewTiktokViewControl.this));
            // -1 stands for no window brightness override, so adjustment starts from the midpoint.
            if (mBrightness == -1.0f) {
                mBrightness = 0.5f;
            }
            // Swiping a full half screen width changes brightness by 1.0. For example, 270 px on a
            // 1080 px width adds 0.5, and the result is clamped to the range 0 to 1.
            float screenVolume = (vertical * 2 / width *1.0f + mBrightness);
            if (screenVolume < 0) {
                screenVolume = 0;
            } else if (screenVolume > 1.0f) {
                screenVolume = 1.0f;
            }
            VolumeUtils.setBrightness(getHostContext(NewTiktokViewControl.this), screenVolume);
            setPortraitProgress(screenVolume);
        }



        public void adjustVolume(float vertical) {
            setPaid(NewTiktokViewControl.this, true);
            int  width =  ScreenUtil.getScreenWidth(getHostContext(NewTiktokViewControl.this));

            vertical = vertical / width;
            // For example, with max 15 and current 6, a 540 px upward swipe on a 1080 px width
            // gives 0.5 + 0.4 = 0.9. That sets (int)(15 * 0.9) = 13.
            float realVolume = (vertical + mCurrentVolume * 1.0f / mMaxVolume);
            if (realVolume < 0) {
                realVolume = 0;
            } else if (realVolume > 1.0f) {
                realVolume = 1.0f;
            }
            VolumeUtils.setVolume(getHostContext(NewTiktokViewControl.this), (int) (mMaxVolume * realVolume));
            // The flag is true when the swipe goes upward.
            updateProgressAndPlay(realVolume, vertical > 0 ? true : false);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // While paused, taps inside the top or bottom bars go to those views and do not toggle
            // playback.
            if (isPaused(NewTiktokViewControl.this)) {
                if (onTouchAtPosition(NewTiktokViewControl.this, fullScreenTopView, (int) e.getX(), (int) e.getY())) {
                    return true;
                }
                if (onTouchAtPosition(NewTiktokViewControl.this, fullScreenBottomView, (int) e.getX(), (int) e.getY())) {
                    return true;
                }
            }
            // This callback fires only once a double tap has been ruled out, so a double tap never
            // toggles play and pause.
            togglePlayPause();
            return true;
        }

        public void seekByScroll(float distanceX) {
            if (isPaused(NewTiktokViewControl.this)) {
                setSharing(NewTiktokViewControl.this, true);
                playLength = videoView.getCurrentPosition();
                int totalTimeDuration = videoView.getDuration();
                // -1 means no drag offset exists yet, so the first drag event starts from the
                // current playback position.
                if (getSeekOffset(NewTiktokViewControl.this) == -1) {
                    setSeekOffset(NewTiktokViewControl.this, videoView.getCurrentPosition());
                }

                // Small horizontal jitter under 3 px per event is dropped. It would otherwise
                // round to a zero step.
                if (distanceX > -3 && distanceX < 3) {
                    return;
                }

                // With integer division, distanceX -9 gives 3 steps, so a total of 120000 yields 3
                // * 120000 / 60 = 6000. distanceX is the previous position minus the current one,
                // so dragging right gives a negative value and seeks forward.
                float percent = (float) (-(int) distanceX /3) * totalTimeDuration / 60.0f;
                
                int toPosition;
                // Durations of 180 or less use the finer divisor. In the example, 6000 / 5 moves
                // 1200 ms per event, while a longer clip would move 6000 / 60 = 100.
                if (getDuration(NewTiktokViewControl.this) <= 180) {
                    toPosition = (int) (percent / 5);
                } else {
                    toPosition = (int) (percent / 60);
                }
                setSeekOffset(NewTiktokViewControl.this, getSeekOffset(NewTiktokViewControl.this) + toPosition);
                // Keeps the offset within 0 to the player's total duration.
                if (getSeekOffset(NewTiktokViewControl.this) < 0) {
                    setSeekOffset(NewTiktokViewControl.this, 0.0);
                } else if (getSeekOffset(NewTiktokViewControl.this) > totalTimeDuration) {
                    setSeekOffset(NewTiktokViewControl.this, totalTimeDuration);
                }

                if (portraitCenterControlView!=null){
                    portraitCenterControlView.refresh();
                    // The offset is in milliseconds. It is divided by 1000 before being shown as
                    // time and compared with getDuration, which is in seconds.
                    String  forwardTime = TimeFormatter.formatDuration((int) (getSeekOffset(NewTiktokViewControl.this) / 1000));
                    tvProgress.setText(forwardTime);
                    int progress = (int) (getSeekOffset(NewTiktokViewControl.this) / 1000 *1.0 /getDuration(NewTiktokViewControl.this) *100);
                    fullScreenBottomView.updateProgress(progress, (int) (getSeekOffset(NewTiktokViewControl.this) / 1000));
                }
                fullScreenTopView.showTopBar();
                fullScreenBottomView.showControls();
            } else {
                // While playing, horizontal drags are handed off instead of seeking.
                onSwipeLeft(distanceX);
            }
        }

    }


    public interface InterceptTouchListener {
        void onInterceptTouch(boolean intercept);
    }

    public interface SpotActionListener {
        void onSpotSelected(boolean share, NewTiktokViewControl control, SpotBean spot);
        void onAdClosed(boolean pause);
        void onFinish();
    }

    public interface PausedCallback {
        void onPlayPause();
        void onBack();
        void onAlbumClick();
        void onSpotChanged(SpotBean spotBean);
        void onTitleChanged(String title);
        void onCommentClick();
        void onFollowRequest(SpotBean spotBean);
        void onBuyRequest(SpotBean spotBean, ActionCallback callback);
        void onDlnaChanged(boolean connected, String id, String name);
        void onToggled(boolean enabled);
        void onFullScreenChanged(boolean fullscreen);
    }

    public interface ActionCallback {
        void onDone();
    }
}
