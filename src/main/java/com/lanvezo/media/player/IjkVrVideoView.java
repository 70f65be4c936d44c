/*
 * Hosts VR playback in a black FrameLayout container that holds a GLTextureView at index 0, which
 * the engine draws into. initPlayer() lets the base class set up the engine, then addTextureView()
 * swaps in a new texture view, so mMediaPlayer must exist before that step. onError() retries up
 * to three times: each retry resets the engine and, after 800 ms, attaches a fresh texture view
 * and calls startPrepare(true); after that the count is cleared and the error goes to the base
 * class. setUrl() also clears the count, and onDestroy() and release() cancel a retry that is
 * still waiting.
 */
package com.lanvezo.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.ijkplayer.vr.render.GLTextureView;

public class IjkVrVideoView extends BaseIjkVideoView {
    public static final String TAG = "IjkVrVideoView";
    public Context mContext;
    public GestureDetector mGestureDetector;
    public GLTextureView mTextureView;
    public ViewGroup mVideoViewParent;
    public FrameLayout playerContainer;
    public boolean isDlanModel = false;
    public boolean isFullScreen;
    public boolean isLocked;
    public boolean isStopTouch = false;
    public boolean isEnableScale = true;
    /**
     * Retries made for the current URL; it runs from 0 to 3 and goes back to 0 on a new URL or
     * once an error is reported.
     */
    public int isResetCount = 0;
    /**
     * Created on the first retry; new Handler() binds to the calling thread's Looper, so onError
     * must run on a thread that has one.
     */
    private Handler mRetryHandler;

    public IjkVrVideoView(@NonNull Context context) {
        this(context, null);
    }

    public Bitmap getNetVideoBitmap() {
        // Reads from the current texture view, so addTextureView must already have run.
        return mTextureView.getBitmap();
    }

    public float getPinScale() {
        return mMediaPlayer.getPinchScale();
    }

    public void handleTouch(MotionEvent motionEvent) {
        BaseMediaEngine baseMediaEngine = mMediaPlayer;
        if (baseMediaEngine != null) {
            baseMediaEngine.handlerTouch(motionEvent);
        }
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        addTextureView();
    }

    public boolean isDlanModel() {
        return isDlanModel;
    }

    public boolean isEnableScale() {
        return isEnableScale;
    }

    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isStopTouch() {
        return isStopTouch;
    }

    public void onDestroy() {
        // Cancelled first so a queued retry cannot re-prepare the engine after it is destroyed.
        cancelRetry();
        BaseMediaEngine baseMediaEngine = mMediaPlayer;
        if (baseMediaEngine != null) {
            baseMediaEngine.onDestroy();
        }
    }

    @Override
    public void onError() {
        try {
            // Retry playback a few times with a fresh texture view before reporting the error
            if (isResetCount <= 2 && mMediaPlayer != null) {
                mMediaPlayer.reset();
                if (mRetryHandler == null) {
                    mRetryHandler = new Handler();
                }
                // The count is raised when the retry is scheduled, and a retry still waiting is
                // replaced, so errors within those 800 ms neither pass the limit nor prepare twice.
                isResetCount++;
                mRetryHandler.removeCallbacksAndMessages(null);
                mRetryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IjkVrVideoView.this.addTextureView();
                        IjkVrVideoView.this.startPrepare(true);
                    }
                }, 800L);
                return;
            }
            // Reached when retries are used up or there is no engine; clearing the count lets a
            // later error start a new round of retries.
            isResetCount = 0;
            super.onError();
        } catch (Exception e) {
            // Exceptions from the reset or the base error handling are only printed, never
            // rethrown.
            e.printStackTrace();
        }
    }

    /** Drops a retry that onError scheduled and that has not run yet. */
    private void cancelRetry() {
        if (mRetryHandler != null) {
            mRetryHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    public void onPause() {
        BaseMediaEngine baseMediaEngine = mMediaPlayer;
        if (baseMediaEngine != null) {
            baseMediaEngine.onPause();
        }
    }

    public void onResume() {
        BaseMediaEngine baseMediaEngine = mMediaPlayer;
        if (baseMediaEngine != null) {
            baseMediaEngine.onResume();
        }
    }

    @Override
    public void release() {
        // A waiting retry would call addTextureView and startPrepare on the released engine, so it
        // is dropped before release.
        cancelRetry();
        super.release();
        // Only the texture view is removed; the container stays, ready for addTextureView on the
        // next initPlayer.
        playerContainer.removeView(mTextureView);
    }

    public void setDlanModel(boolean isDlanModel) {
        this.isDlanModel = isDlanModel;
    }

    public void setEnableScale(boolean isEnableScale) {
        this.isEnableScale = isEnableScale;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setPlayerBuffSizeEnable(boolean enable) {
        BaseMediaEngine baseMediaEngine = mMediaPlayer;
        if (baseMediaEngine != null) {
            baseMediaEngine.decreaseBuffSize(enable);
        }
    }

    @Override
    public void setPlayState(int i) {
    }

    @Override
    public void setPlayerState(int i) {
    }

    @Override
    public void setScreenScale(int i) {
    }

    public void setStopTouch(boolean isStopTouch) {
        this.isStopTouch = isStopTouch;
    }

    public void setUrl(String str) {
        // Only stores the URL and restarts the retry budget; playback is not started here.
        mCurrentUrl = str;
        isResetCount = 0;
    }

    @Override
    public void startFullScreen() {
    }

    @Override
    public void stopFullScreen() {
    }

    public IjkVrVideoView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void addTextureView() {
        // Removing the old view first keeps one texture view in the container across retries and
        // re-initialisations.
        playerContainer.removeView(mTextureView);
        mTextureView = new GLTextureView(mContext);
        mTextureView.setKeepGLThreadOnDetach(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 puts the video beneath any other children of the container.
        playerContainer.addView(mTextureView, 0, layoutParams);
        mMediaPlayer.setDisplay(mTextureView);
        // Touches on the view are not handled here; handleTouch is the path that passes them to
        // the engine.
        mTextureView.setOnTouchListener(null);
    }

    public IjkVrVideoView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
        initView();
    }

    private void initView() {
        // The config flags are set before the container is built, as the first step after the base
        // constructor.
        mPlayerConfig.usingVrMediaPlayer = true;
        mPlayerConfig.addToPlayerManager = true;
        FrameLayout frameLayout = new FrameLayout(getContext());
        playerContainer = frameLayout;
        frameLayout.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(playerContainer, layoutParams);
    }
}
