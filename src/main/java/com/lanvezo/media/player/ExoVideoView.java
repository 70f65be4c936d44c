/*
 * Plays one URL at a time with android.media.MediaPlayer. It draws into a TextureView inside a
 * black container, with an optional controller view layered above. Each start that is not a resume
 * builds a fresh MediaPlayer in startPrepare, whose listeners move mCurrentPlayState and forward
 * events to the ProgressPlayerListener. Every state change goes through setPlayState, which also
 * starts or stops a once-a-second progress loop on the main looper. The Surface comes separately
 * from the TextureView callbacks and is attached to whichever player exists at that moment.
 * Requests made too early are kept in fields and applied once a player exists or is prepared.
 */
package com.lanvezo.media.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.player.gesture.ProgressPlayerListener;

/**
 * The app's video view: a TextureView over android.media.MediaPlayer. It reports its state as the
 * controls expect it (0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed,
 * 6 buffering, 7 buffered, -1 error) and sends progress ticks once a second to its listener.
 */
public class ExoVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /** Screen scales for setScreenScale: 0 default (fit), 1 16:9, 2 4:3, 3 match parent, 4 original, 5 center crop. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    private static final long PROGRESS_INTERVAL_MS = 1000L;

    public MediaPlayer mMediaPlayer;
    public TextureView mTextureView;
    /**
     * Wraps the TextureView's SurfaceTexture; it is null until onSurfaceTextureAvailable, and null
     * again after the texture is destroyed or release runs.
     */
    public Surface mSurface;
    public FrameLayout playerContainer;
    public View mVideoController;
    public String mCurrentUrl;
    public Map<String, String> mHeaders;
    public ProgressPlayerListener videoListener;
    public int mCurrentPlayState = STATE_IDLE;
    /**
     * Only stored for callers; nothing in this class reads it or changes it apart from
     * setPlayerState.
     */
    public int mCurrentPlayerState;
    public int screenScale = SCREEN_SCALE_DEFAULT;
    public int videoWidth;
    public int videoHeight;
    public boolean isMute;
    public boolean isLooping;
    public boolean isDlanModel;
    public boolean isStopTouch;
    public float speed = 1.0F;
    /**
     * -1 means no seek is waiting; seekTo stores a position here while the player is not in a
     * playback state, and onPrepared applies it only when it is above 0.
     */
    public long pendingSeekMs = -1L;
    /**
     * Tells onPrepared whether to begin playback: startPrepare sets it, pause and releasePlayer
     * clear it, and resume sets it again while preparation is still running.
     */
    public boolean startWhenPrepared;
    /**
     * Bound to the main looper, so progress ticks and the listener's onProgress run on the UI
     * thread.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            // The loop reschedules itself only while the position moves or may soon move; in any
            // other state this tick is the last.
            if (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING
                    || mCurrentPlayState == STATE_BUFFERED) {
                progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public ExoVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TextureView goes into this container at index 0, while the controller is added to
        // this view itself, so the controller always sits above the video.
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(0xFF000000);
        addView(playerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- source ----

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        mCurrentUrl = url;
        // The copy means later changes to the caller's map do not alter what the next start sends.
        mHeaders = headers == null ? null : new HashMap<>(headers);
    }

    public void setVideoListener(ProgressPlayerListener listener) {
        this.videoListener = listener;
    }

    /** Puts a controller view (or none, with null) over the video. */
    public void setVideoController(View controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            // A view can have only one parent, and addView throws IllegalStateException if the
            // controller is still attached elsewhere.
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // ---- playback ----

    /** Starts the current URL from the beginning, or resumes a paused player. */
    public void start() {
        // Only PAUSED and PREPARED resume. In any other state, including PLAYING,
        // PLAYBACK_COMPLETED and ERROR, a non-empty URL is prepared again from the start; calling
        // start after completion, for example, builds a new player.
        if (mMediaPlayer != null && (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PREPARED)) {
            resume();
            return;
        }
        if (mCurrentUrl == null || mCurrentUrl.isEmpty()) {
            return;
        }
        startPrepare();
    }

    private void startPrepare() {
        // Releasing first keeps at most one MediaPlayer per view and removes the old progress loop
        // before the new listeners are set.
        releasePlayer();
        // Registers this view as the one playing now, replacing whichever view was registered
        // before.
        VideoViewManager.instance().setExoVideoView(this);
        // Reuses an existing TextureView; if its surface is not yet available,
        // onSurfaceTextureAvailable attaches it later.
        addTextureView();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setPlayState(STATE_PREPARED);
                if (videoListener != null) {
                    videoListener.onPrepared();
                }
                // A seek requested before preparation runs before start, so playback begins at
                // that point; 0 and -1 are skipped, since 0 is the start anyway.
                if (pendingSeekMs > 0) {
                    mp.seekTo((int) pendingSeekMs);
                    pendingSeekMs = -1L;
                }
                if (startWhenPrepared) {
                    // Speed can only be set once prepared: applySpeed sees PREPARED and not
                    // playing, so it pauses again after setting the params, and mp.start then
                    // begins playback at that speed.
                    applySpeed();
                    mp.start();
                    setPlayState(STATE_PLAYING);
                    if (videoListener != null) {
                        videoListener.onStarted();
                    }
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // While looping, neither the state nor the listener is changed.
                if (isLooping) {
                    return;
                }
                setPlayState(STATE_PLAYBACK_COMPLETED);
                // The final tick is sent after the state becomes COMPLETED, which still counts as
                // a playback state, so the listener sees the end position.
                reportProgress();
                if (videoListener != null) {
                    videoListener.onComplete();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                if (videoListener != null) {
                    videoListener.onError("play error " + what + "/" + extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not then call the
                // completion listener.
                return true;
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering events never overwrite a paused state, but the listener still receives
                // onInfo in every case.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentPlayState != STATE_PAUSED) {
                    setPlayState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && mCurrentPlayState != STATE_PAUSED) {
                    // If buffering ends while the player is not playing, the state becomes
                    // BUFFERED, which keeps the progress loop running.
                    setPlayState(mp.isPlaying() ? STATE_PLAYING : STATE_BUFFERED);
                }
                if (videoListener != null) {
                    videoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                // This does nothing until both the video and this view have non-zero sizes.
                applyScreenScale();
            }
        });
        try {
            // An empty header map is treated like no headers.
            if (mHeaders != null && !mHeaders.isEmpty()) {
                mMediaPlayer.setDataSource(getContext(), Uri.parse(mCurrentUrl), mHeaders);
            } else {
                mMediaPlayer.setDataSource(getContext(), Uri.parse(mCurrentUrl));
            }
            // Looping, mute and the surface chosen before start are copied onto the new player
            // here.
            mMediaPlayer.setLooping(isLooping);
            applyVolume();
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            // Set just before prepareAsync, so the prepared callback starts playback unless pause
            // runs first.
            startWhenPrepared = true;
            setPlayState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
            if (videoListener != null) {
                videoListener.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    public void pause() {
        // Only a player that is actually playing is paused. In other states the call just clears
        // startWhenPrepared, which keeps a running preparation from starting playback.
        if (mMediaPlayer != null && isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
        startWhenPrepared = false;
    }

    public void resume() {
        if (mMediaPlayer != null && isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            applySpeed();
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else if (mMediaPlayer != null && mCurrentPlayState == STATE_PREPARING) {
            startWhenPrepared = true;
        }
    }

    /** Stops and drops the player; the view stays and can play a new URL. */
    public void stopPlayback() {
        // The TextureView and Surface are kept, so a later start can draw into them at once.
        releasePlayer();
        setPlayState(STATE_IDLE);
    }

    public void release() {
        stopPlayback();
        // The manager's entry is cleared only while it still points at this view, so releasing an
        // older view does not drop a newer one.
        if (VideoViewManager.instance().getExoVideoView() == this) {
            VideoViewManager.instance().setExoVideoView(null);
        }
        // Removing the TextureView makes the next start create a new one and wait for its surface.
        if (mTextureView != null) {
            playerContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    /** The page pauses the lesson itself when background play is off, and plays it on itself when it comes back. */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        release();
    }

    public void seekTo(long positionMs) {
        if (mMediaPlayer != null && isInPlaybackState()) {
            // Negative positions are clamped to 0; MediaPlayer takes the position as an int count
            // of milliseconds.
            mMediaPlayer.seekTo((int) Math.max(0L, positionMs));
        } else {
            // The value is stored unclamped, and one of 0 or below is then ignored by onPrepared.
            pendingSeekMs = positionMs;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /** Position in milliseconds. */
    public int getCurrentPosition() {
        if (mMediaPlayer != null && isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /** Duration in milliseconds, 0 while unknown. */
    public int getDuration() {
        if (mMediaPlayer != null && isInPlaybackState()) {
            // MediaPlayer returns -1 when no duration is known, as on a live stream; the max turns
            // that into 0.
            return Math.max(0, mMediaPlayer.getDuration());
        }
        return 0;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    // ---- settings ----

    public void setLooping(boolean looping) {
        isLooping = looping;
        // The field also carries the setting to the next player, which startPrepare sets up.
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setMute(boolean mute) {
        isMute = mute;
        // Muting only sets the player's own gain to 0 or 1; the device stream volume is not
        // touched.
        applyVolume();
    }

    public boolean getMute() {
        return isMute;
    }

    /** Sets the music stream volume, clamped to the device range. */
    public void setVolume(int volume) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // With a device maximum of 15, for example, 20 becomes 15 and -3 becomes 0; flags of 0
        // show no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
    }

    public void setSpeed(float speed) {
        // the controls keep 0 for a speed never picked: that plays at normal speed
        this.speed = speed > 0 ? speed : 1.0F;
        // Below Android M the speed is only stored; before preparation it is applied later by
        // onPrepared or resume.
        applySpeed();
    }

    public float getSpeed() {
        return speed;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        applyScreenScale();
    }

    public boolean isDlanModel() {
        return isDlanModel;
    }

    public void setDlanModel(boolean dlanModel) {
        isDlanModel = dlanModel;
    }

    public boolean isStopTouch() {
        return isStopTouch;
    }

    public void setStopTouch(boolean stopTouch) {
        isStopTouch = stopTouch;
    }

    // ---- internals ----

    private boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED, BUFFERING and BUFFERED pass; only these
        // allow position, duration, seek and speed calls on the player.
        return mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_PREPARING;
    }

    private void setPlayState(int state) {
        mCurrentPlayState = state;
        // Removing first keeps a single tick chain. Posting without delay gives an immediate tick
        // on entering a moving state, then one every second.
        progressHandler.removeCallbacks(progressTask);
        if (state == STATE_PLAYING || state == STATE_BUFFERING || state == STATE_BUFFERED) {
            progressHandler.post(progressTask);
        }
    }

    private void reportProgress() {
        if (videoListener == null || mMediaPlayer == null || !isInPlaybackState()) {
            return;
        }
        // For example, 30000 ms into a 120000 ms video gives 30000 * 100 / 120000 = 25 percent.
        // Multiplying as a long before dividing keeps precision, and a 0 duration reports 0
        // percent instead of dividing by zero.
        long total = getDuration();
        long position = getCurrentPosition();
        // Its listeners read (percent played, position in ms, length in ms): the controls' seek
        // bars take the percent, their times and trial check the position.
        videoListener.onProgress(total > 0 ? (int) (position * 100L / total) : 0, position, total);
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float v = isMute ? 0.0F : 1.0F;
            mMediaPlayer.setVolume(v, v);
        }
    }

    private void applySpeed() {
        // PlaybackParams need API 23; below that level, and before preparation, the stored speed
        // stays unapplied.
        if (mMediaPlayer == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isInPlaybackState()) {
            return;
        }
        try {
            boolean wasPlaying = mMediaPlayer.isPlaying();
            // Starting from the player's current params keeps its other settings, such as pitch,
            // and changes only the speed.
            PlaybackParams params = mMediaPlayer.getPlaybackParams().setSpeed(speed);
            mMediaPlayer.setPlaybackParams(params);
            // setPlaybackParams with a non-zero speed starts a player that was not playing, so a
            // paused, just prepared or completed player is paused again to match its state; in
            // BUFFERING or BUFFERED it is left running.
            if (!wasPlaying && (mCurrentPlayState == STATE_PAUSED || mCurrentPlayState == STATE_PREPARED
                    || mCurrentPlayState == STATE_PLAYBACK_COMPLETED)) {
                mMediaPlayer.pause();
            }
        } catch (Exception ignored) {
            // Some sources don't allow a speed change; they keep playing at normal speed.
        }
    }

    private void addTextureView() {
        if (mTextureView != null) {
            return;
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        // Index 0 keeps the video beneath anything else in the container.
        playerContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void applyScreenScale() {
        // Both the video size and this view's size are needed; onVideoSizeChanged and
        // onSizeChanged call again when either one arrives.
        if (mTextureView == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float videoRatio = (float) videoWidth / videoHeight;
        int w = width;
        int h = height;
        // 16:9 and 4:3 replace the video's own ratio, then fit or crop the way the default does.
        if (screenScale == SCREEN_SCALE_16_9) {
            videoRatio = 16F / 9F;
        } else if (screenScale == SCREEN_SCALE_4_3) {
            videoRatio = 4F / 3F;
        }
        // True when the view is wider than the picture, so fitting limits the width and cropping
        // limits the height.
        boolean wider = (float) width / height > videoRatio;
        // Original uses the video's pixel size whatever the view's size.
        if (screenScale == SCREEN_SCALE_ORIGINAL) {
            w = videoWidth;
            h = videoHeight;
        } else if (screenScale == SCREEN_SCALE_CENTER_CROP) {
            if (wider) {
                h = (int) (width / videoRatio);
            } else {
                w = (int) (height * videoRatio);
            }
        } else if (screenScale != SCREEN_SCALE_MATCH_PARENT) {
            if (wider) {
                w = (int) (height * videoRatio);
            } else {
                h = (int) (width / videoRatio);
            }
        }
        // CENTER keeps a texture that is smaller or larger than the view centred in the container.
        LayoutParams lp = new LayoutParams(w, h, Gravity.CENTER);
        mTextureView.setLayoutParams(lp);
    }

    private void releasePlayer() {
        // Removing the ticks first leaves none queued for the old player.
        progressHandler.removeCallbacks(progressTask);
        if (mMediaPlayer != null) {
            try {
                // Any exception from reset or release is swallowed, so the reference is still
                // cleared below.
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mMediaPlayer = null;
        }
        startWhenPrepared = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fit and crop depend on this view's size, so a resize or rotation recomputes the texture
        // size.
        applyScreenScale();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // A player that already exists gets the surface now; one created later picks it up in
        // startPrepare.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        if (mMediaPlayer != null) {
            // The surface is detached from the player before it is released, so the player never
            // holds a released Surface.
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    // ---- extras the controls use ----

    public boolean enableScale = true;

    /** The frame on screen now, or null before the first frame. */
    public android.graphics.Bitmap getNetVideoBitmap() {
        // isAvailable is false until the SurfaceTexture exists; getBitmap copies the current frame
        // at the TextureView's size.
        return mTextureView != null && mTextureView.isAvailable() ? mTextureView.getBitmap() : null;
    }

    public void setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
    }

    /** The music stream volume. */
    public int getVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the volume reads as 0.
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Asks for a smaller buffer (live streams). MediaPlayer sizes its buffer itself, so this is
     * only remembered.
     */
    public boolean smallBuffer;

    public void setPlayerBuffSizeEnable(boolean enable) {
        smallBuffer = enable;
    }
}
