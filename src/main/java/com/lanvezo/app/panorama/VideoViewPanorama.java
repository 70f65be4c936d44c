/*
 * Plays a video URL with MediaPlayer and sends its frames to a PanoramaRenderer built over this
 * TextureView, which also takes the flip, mute, yaw, pitch and roll settings. The renderer and the
 * player's Surface are created in onSurfaceTextureAvailable, and play() starts nothing until a
 * renderer exists. state goes from idle to preparing in play(), and to STATE_PLAYING once
 * PreparedHandler runs; start, pause and immediate seeks act only in that last state. When the
 * texture is destroyed, the player and renderer are released and the resume point is kept, so the
 * next onSurfaceTextureAvailable calls play() again from there. Four internal handlers update this
 * state and then pass each event to the listener the caller registered.
 */
package com.lanvezo.app.panorama;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class VideoViewPanorama extends TextureView implements TextureView.SurfaceTextureListener {

	private int width;

	private int height;

	/**
	 * Read only when a renderer is created, so a change applies from the next
	 * onSurfaceTextureAvailable. It is shared by every instance.
	 */
	public static boolean flipped = false;

	private Context context;

	private RendererControl renderer;

	private Surface surface;

    /**
     * Overwritten from the display metrics by each instance's init.
     */
    public static double xdpi = 0; //horizontal dpi
    public static double ydpi = 0; //vertical dpi
    public static double maxDistance = 64;
    /** Distance between the two eye images in glass mode, in mm (read by the sphere renderer). */
    public static double lr_distance_mm = 10;

    private String url;
    /**
     * seekPosition is a pending seek in milliseconds. It is set by play() or by seekTo() before
     * the player is ready, applied in PreparedHandler, and 0 when no seek is pending.
     */
    long position, seekPosition;
    MediaPlayer player;
    public static String dataSource = "";
    int videoWidth, videoHeight;

	private GestureDetector gestureDetector;

	/**
	 * STATE_PLAYING is set as soon as preparation ends, before start() is called, so it means
	 * prepared and ready to play.
	 */
	private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_PLAYING = 2;

    int state = STATE_IDLE;
    /**
     * Set when the texture is destroyed during preparation or playback. The next
     * onSurfaceTextureAvailable then calls play() again with url and seekPosition.
     */
    private boolean pendingPlay = false;

    /**
     * Caller listeners, called by the internal handlers after they update this view. Each may be
     * null.
     */
    MediaPlayer.OnPreparedListener preparedListener = null;
    MediaPlayer.OnSeekCompleteListener seekCompleteListener = null;
    MediaPlayer.OnCompletionListener completionListener = null;
    MediaPlayer.OnErrorListener errorListener = null;

    /**
     * These handlers are the listeners set on every player created in play().
     */
    private MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedHandler(this);
    private MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new SeekCompleteHandler(this);
    private MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionHandler(this);
    private MediaPlayer.OnErrorListener internalErrorListener = new ErrorHandler(this);

	public VideoViewPanorama(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public VideoViewPanorama(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VideoViewPanorama(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.setSurfaceTextureListener(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		xdpi = metrics.xdpi;
        ydpi = metrics.ydpi;
	}

	// Marks the player as prepared and ready to play
	static void markPrepared(VideoViewPanorama view) {
		// Makes isInPlaybackState true, which lets start, pause and seekTo act on the player.
		view.state = view.STATE_PLAYING;
	}

	public void play(String url, long time) {
		this.url = url;
        seekPosition = time;

        // Without a renderer there is no Surface to draw into, so only url and time are stored.
        // They are replayed only if pendingPlay is set.
        if (this.url == null || renderer == null)
            return;

        // Broadcasts a pause command to the system music service, so other audio stops before the
        // video plays.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);

		// stop playback if already playing
		if (player != null) {
			// The previous player is reset and released first, so only one player exists at a
			// time.
			player.reset();
			player.release();
			player = null;
		}
		try {
			// create the media player

            player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // surface wraps the renderer's texture, so decoded frames go to the renderer rather
            // than straight to the screen.
            player.setSurface(surface);

            player.setOnPreparedListener(internalPreparedListener);
			player.setOnSeekCompleteListener(internalSeekCompleteListener);
            player.setOnCompletionListener(internalCompletionListener);

            player.setOnErrorListener(internalErrorListener);

			player.setDataSource(url);

			// PREPARING keeps isInPlaybackState false until PreparedHandler runs.
			state = STATE_PREPARING;

            player.setScreenOnWhilePlaying(true);
            player.setLooping(true);

			player.prepareAsync(); // prepare the movie. Will call onPrepared()
									// when finished.
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
            // Setup failures take the same path as player errors: the player is released, state
            // returns to idle, and the caller's error listener gets what 0 and extra 0.
            internalErrorListener.onError(player, 0, 0);
		} catch (SecurityException e) {
			e.printStackTrace();
            internalErrorListener.onError(player, 0, 0);
		} catch (IllegalStateException e) {
			e.printStackTrace();
            internalErrorListener.onError(player, 0, 0);
		} catch (IOException e) {
			e.printStackTrace();
            internalErrorListener.onError(player, 0, 0);
		} catch (Exception e) {
			// Any other exception is only printed. No listener is told, and state may stay
			// PREPARING.
			e.printStackTrace();
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw,
			int oldh) {

		// Does nothing to the renderer when none exists yet; the renderer gets its size from the
		// texture dimensions when it is created.
		if (renderer != null)
			renderer.setSize(w, h);

        super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		this.width = width;
		this.height = height;

		// A new renderer is built for each available texture. The one before it was released in
		// onSurfaceTextureDestroyed.
		renderer = new PanoramaRenderer(context, getSurfaceTexture(), this.width, this.height);
	    renderer.setFlipped(flipped);
        // Any Surface from an earlier texture is released before the new one is created.
        if (this.surface != null)
            this.surface.release();
        this.surface = new Surface(renderer.getSurfaceTexture());

        // When the renderer is not muted, the orientation is reset to zero. Because setPitch
        // subtracts 90, the renderer gets a pitch of -90.
        if (!isMuted()) {
            setYaw(0.0);
            setPitch(0.0);
            setRoll(0.0);
        }

        // Replays a video that was stopped when the texture was last destroyed.
        if (pendingPlay) {
            pendingPlay = false;

            play(url, seekPosition);
        }
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Keeps the resume point. A prepared player gives its current position, while during
        // preparation the seekPosition stored by play() is kept.
        if (!pendingPlay && state != STATE_IDLE) {
            if (state == STATE_PLAYING)
                seekPosition = player.getCurrentPosition();
            pendingPlay = true;
        }

        if (state != STATE_IDLE) {

            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }

            // After this reset, any start, pause or seek call is ignored until play() runs again.
            position = 0;

            videoWidth = 0;
            videoHeight = 0;

            state = STATE_IDLE;
        }

		// Later play() calls return early until a texture is available again.
		if (renderer != null) {
			renderer.release();
			renderer = null;
		}

        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

    public static void setYaw(double yaw) {
        PanoramaRenderer.setYaw(yaw);
    }

    public static void setPitch(double pitch) {
        // The renderer's pitch is offset by 90 degrees: for example, setPitch(90.0) sends 0.0.
        PanoramaRenderer.setPitch(pitch - 90.0);
    }

    public static void setRoll(double roll) {
        PanoramaRenderer.setRoll(roll);
    }

    public final boolean isMuted() {
        // Reports false while no renderer exists.
        return renderer != null ? renderer.isMuted() : false;
    }

    public final void setMuted(boolean muted) {
		if (renderer != null) {
			renderer.setMuted(muted);
		}
	}

    // 是否启动mediaplayer
    private boolean isInPlaybackState() {
        return player != null && state != STATE_IDLE && state != STATE_PREPARING;
    }

	public final void start() {
		if (isInPlaybackState()) {
			// PreparedHandler does not start playback, so a start() made while preparing has no
			// effect.
			player.start();
		}
	}

    public final void seekTo(long position) {
        if (isInPlaybackState()) {
            // For example, seekTo(5000) after prepare seeks at once and clears the pending seek.
            player.seekTo((int)position);
            seekPosition = 0;
        } else {
            // Before prepare the position is stored, and PreparedHandler applies it.
            seekPosition = position;
        }
    }

    public final void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }



    public final void setErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public final void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public final void pause() {
        // Acts only when prepared and actually playing.
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
        }
    }

	public final void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
		// Each call replaces the detector, so only the last listener receives gestures.
		gestureDetector = new GestureDetector(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(e);
		}

		// Every touch event is consumed, even when no detector is set.
		return true;
	}

    /** Moves the view to playing, seeks to a pending position and tells the caller's listener. */
    static final class PreparedHandler implements MediaPlayer.OnPreparedListener {
        private final VideoViewPanorama view;

        PreparedHandler(VideoViewPanorama view) {
            this.view = view;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            markPrepared(view);
            view.videoWidth = mp.getVideoWidth();
            view.videoHeight = mp.getVideoHeight();
            // For example, after play(url, 5000) this calls seekTo(5000), which now seeks because
            // the state is playing, and resets seekPosition to 0. A pending position of 0 is
            // skipped.
            if (view.seekPosition > 0) {
                view.seekTo(view.seekPosition);
            }
            if (view.preparedListener != null) {
                view.preparedListener.onPrepared(mp);
            }
        }
    }

    static final class SeekCompleteHandler implements MediaPlayer.OnSeekCompleteListener {
        private final VideoViewPanorama view;

        SeekCompleteHandler(VideoViewPanorama view) {
            this.view = view;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Forwards only; seekCompleteListener may be null.
            if (view.seekCompleteListener != null) {
                view.seekCompleteListener.onSeekComplete(mp);
            }
        }
    }

    static final class CompletionHandler implements MediaPlayer.OnCompletionListener {
        private final VideoViewPanorama view;

        CompletionHandler(VideoViewPanorama view) {
            this.view = view;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Resets position and then forwards the event to the caller.
            view.position = 0;
            if (view.completionListener != null) {
                view.completionListener.onCompletion(mp);
            }
        }
    }

    /** Drops the broken player, goes back to idle and passes the error on. */
    static final class ErrorHandler implements MediaPlayer.OnErrorListener {
        private final VideoViewPanorama view;

        ErrorHandler(VideoViewPanorama view) {
            this.view = view;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Releases the player that play() set on this view, and clears the field so later
            // calls see no player.
            if (view.player != null) {
                view.player.release();
                view.player = null;
            }
            view.state = view.STATE_IDLE;
            if (view.errorListener != null) {
                return view.errorListener.onError(mp, what, extra);
            }
            // Returning true reports the error as handled, so MediaPlayer does not go on to call
            // the completion listener. When the caller set a listener, its answer is returned
            // instead.
            return true;
        }
    }
}
