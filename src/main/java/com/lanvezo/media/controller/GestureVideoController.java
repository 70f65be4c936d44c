package com.lanvezo.media.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the controllers laid over a video view: it inflates the controller layout, keeps the
 * play state, shows the controls on a tap and hides them after hideDelay ms, and reports a double
 * tap.
 */
public abstract class GestureVideoController extends FrameLayout {
    /** Default time the controls stay up after a tap. */
    public static final int DEFAULT_HIDE_DELAY = 4000;

    public View rootView;
    public int playState;
    public int playerState;
    public boolean controlsVisible;
    public int hideDelay = DEFAULT_HIDE_DELAY;
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };
    public GestureDetector gestureDetector;

    public GestureVideoController(@NonNull Context context) {
        this(context, null);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** The controller layout. */
    public abstract int getLayoutId();

    /** Inflates the layout into rootView and sets up the tap gestures. */
    public void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapChange();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector != null && gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** The play state of the video view (0 idle ... 3 playing, 4 paused, 5 completed, 6 buffering). */
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    /** The player window state (normal, full screen, tiny window). */
    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public void showControls() {
        controlsVisible = true;
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, hideDelay);
    }

    public void hideControls() {
        controlsVisible = false;
        removeCallbacks(hideRunnable);
    }

    /** Called on a double tap. */
    public void onDoubleTapChange() {
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
