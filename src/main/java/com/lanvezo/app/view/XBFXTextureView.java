/*
 * Wraps a TextureView around an XBFXAndroidMediaPlayer so callers can drive video playback through
 * IVideoView. A source set by path or URI goes through openVideo and playPath, which create the
 * player, attach the view's surface and start asynchronous preparation. The player callbacks
 * update the shared state (mCurrentState, sizes, duration, seek flags) and forward events to the
 * listeners the caller registered. When the surface texture is destroyed, the player is reset and
 * the position is saved. When the texture becomes available again, the same source is replayed and
 * onPrepared seeks back to the saved position.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.util.Properties;
import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

import java.io.IOException;
import java.util.Map;

public class XBFXTextureView extends TextureView implements IVideoView, TextureView.SurfaceTextureListener {
    private final String TAG = "XBFXVideoView";
    /**
     * Passed unchanged to the XBFXAndroidMediaPlayer constructor each time openVideo builds a new
     * player.
     */
    private int mXBFXPlayerType = 2;
    // all possible internal states
    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_PREPARED = 2;

    /**
     * Moves from STATE_IDLE to STATE_PREPARING in playPath and to STATE_PREPARED in onPrepared;
     * isInPlaybackState allows player calls only in the last state.
     */
    private int mCurrentState;
    private XBFXAndroidMediaPlayer mMediaPlayer;
    private Map<String, String> mHeaders;
    private String mVideoFilePath;
    private Uri mUri;
    private long mDuration;
    private long mLastPosition = 0;
    private boolean mSeeking = false;
    private boolean isPaused = false;
    /**
     * The only message what-code mHandler handles: a poll that checks whether playback has moved
     * since the last check.
     */
    private final static int CHECK_BUFFEREND = 10001;
    private int lastBufferingProgress = 0;
    /**
     * Player position in ms at the last poll; handleCheckBufferEnd compares against it and then
     * overwrites it.
     */
    private long lastBufferEndPosition = 0;
    private int mContainerWidth;//屏幕宽度
    private int mContainerHeight;//屏幕高度
    private int mVideoWidth;//视频宽度
    private int mVideoHeight;//视频高度
    private float mAspectRatio = 0.0f;//视频比例
    private int mVideoLayout;//视频布局类型
    private IVideoViewOnPreparedListener mOnPreparedListener = null;
    private IVideoViewOnSeekCompleteListener mOnSeekCompleteListener = null;
    private IVideoViewOnCompletionListener mOnCompletionListener = null;
    private IVideoViewOnErrorListener mOnErrorListener = null;
    private IVideoViewOnInfoListener mOnInfoListener = null;
    /**
     * Set when the surface is destroyed during playback, so the next onSurfaceTextureAvailable
     * replays the same source once.
     */
    private boolean bShouldRestore = false;
    private boolean mBeginingPaused = false;
    /**
     * Position saved at surface destruction; onPrepared seeks to it only when no explicit
     * mSeekWhenPrepared is pending, then zeroes it.
     */
    private long mBeginningPosition = 0L;
    private long mSeekWhenPrepared; // recording the seek position while preparing
    private Context mContext;
    private SurfaceTexture mSurfaceTexture;

    public XBFXTextureView(Context context) {
        super(context);
        initVideoView(context);
    }

    public XBFXTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public XBFXTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    /**
     * Returns true when the position has moved forward since the previous call, and always records
     * the new position. Example: a marker of 5000 and a current position of 5300 gives true; a
     * second call that still reads 5300 gives false. Without a player it returns false.
     */
    public boolean handleCheckBufferEnd() {
        if (mMediaPlayer != null) {
            long currentPos = mMediaPlayer.getCurrentPosition();
            boolean bEnd = (currentPos > lastBufferEndPosition);
            lastBufferEndPosition = currentPos;
            return bEnd;
        } else {
            return false;
        }
    }

    private void initVideoView(Context context) {
        Log.e(TAG, "initVideoView");
        mContext = context;
    }

    //	数据源加载已经完成
    @Override
    public void setOnPreparedListener(IVideoViewOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    //	完成定位
    @Override
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    //	媒体播放完成
    @Override
    public void setOnCompletionListener(IVideoViewOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    //	媒体播放错误
    @Override
    public void setOnErrorListener(IVideoViewOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(IVideoViewOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * Only clears the context; after this the handler drops every message, and the music-pause
     * broadcast in openVideo has no context to use.
     */
    @Override
    public void release() {
        mContext = null;
    }

    /**
     * Frees the native player and nulls the reference, so openVideo can create a new one; state
     * fields are left untouched.
     */
    public void releasePlayer() {
        Log.e(TAG, "release");
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            Log.e(TAG, "after release");
            mMediaPlayer = null;
        }
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers, long seekPos) {
        mUri = uri;
        mHeaders = headers;
        mSeekWhenPrepared = seekPos;
        openVideo();
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        setVideoURI(uri, headers, 0);
    }

    @Override
    public void setVideoFilePath(String filePath, long seekPos) {
        // The URI field is not cleared here, and openVideo gives mUri priority over this path when
        // both are set.
        mVideoFilePath = filePath;
        mHeaders = null;
        mSeekWhenPrepared = seekPos;
        openVideo();
    }

    @Override
    public void setVideoFilePath(String filePath) {
        setVideoFilePath(filePath, 0);
    }

    /**
     * Besides freeing the player, resets every playback field to its initial value and cancels
     * pending buffer polls, so no stale poll fires for the next source.
     */
    @Override
    public void stopPlayback() {
        Log.e(TAG, "stopPlayback");
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            Log.e(TAG, "after stop");
            mMediaPlayer.release();
            Log.e(TAG, "after release");
            mMediaPlayer = null;
        }
        mDuration = 0;
        mLastPosition = 0;
        mSeeking = false;
        isPaused = false;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mUri = null;
        mHeaders = null;
        bShouldRestore = false;
        mBeginingPaused = false;
        mBeginningPosition = 0;
        mCurrentState = STATE_IDLE;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void clearPicture() {
        // Needs an existing player: detaches the output surface so no further frames are drawn.
        mMediaPlayer.setSurface(null);
    }

    XBFXVideoViewHandler mHandler = new XBFXVideoViewHandler(this);

    /**
     * Runs on the handler's thread and drops a message once getOwner returns null or release has
     * cleared mContext.
     */
    private class XBFXVideoViewHandler extends WeakHandler<XBFXTextureView> {
        public XBFXVideoViewHandler(XBFXTextureView owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            XBFXTextureView xbfxVideoView = getOwner();
            if (xbfxVideoView == null) {
                return;
            }
            if (xbfxVideoView.mContext == null) {
                return;
            }
            switch (msg.what) {
                case CHECK_BUFFEREND:
                    // report buffering end once paused or the position has advanced, otherwise poll again
                    if (xbfxVideoView.isPaused || xbfxVideoView.handleCheckBufferEnd()) {
                        if (xbfxVideoView.mOnInfoListener != null) {
                            xbfxVideoView.mOnInfoListener.onInfo(702, 0);
                        }
                    } else {
                        // Polling repeats every 300 ms until the position moves or the view is
                        // paused, so a buffering-end event waits for visible progress.
                        xbfxVideoView.mHandler.sendEmptyMessageDelayed(CHECK_BUFFEREND, 300);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Needs at least one source. Any previous player is released first so each source gets a fresh
     * instance. If the surface texture is not yet available, the new player is kept without a
     * surface or data source.
     */
    private void openVideo() {
        Log.e(TAG, "openVideo");
        if (mVideoFilePath == null && mUri == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        // Tell the music playback service to pause
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);
        releasePlayer();
        if (mMediaPlayer == null) {
            mMediaPlayer = new XBFXAndroidMediaPlayer(mXBFXPlayerType);
        }

        if (mSurfaceTexture == null) {
            return;
        }

        mMediaPlayer.setSurface(new Surface(mSurfaceTexture));

        Log.e(TAG, "new XBFXAndroidMediaPlayer");
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
        mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnInfoListener(onInfoListener);

        if (mUri != null) {
            playPath(mUri.toString());
        } else {
            if (mVideoFilePath != null && mVideoFilePath.length() > 0) {
                playPath(mVideoFilePath);
            }
        }
    }

    /**
     * Headers are passed only when the map is non-empty. The state moves to PREPARING before
     * prepareAsync, so seeks and position reads queue or return defaults until onPrepared. Each
     * checked failure is reported to the client's error listener as error (0, 0).
     */
    public void playPath(String path) {
        try {
            if (Properties.debugFlag) {
                Log.e(TAG, "playPath:" + path);
            }
            if (mHeaders != null && mHeaders.size() > 0) {
                mMediaPlayer.setDataSource(path, mHeaders);
            } else {
                mMediaPlayer.setDataSource(path);
            }
            mCurrentState = STATE_PREPARING;
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            Log.e(TAG, "mMediaPlayer.prepareAsync");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onErrorListener.onError(0, 0);
        } catch (SecurityException e) {
            e.printStackTrace();
            onErrorListener.onError(0, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onErrorListener.onError(0, 0);
        } catch (IOException e) {
            e.printStackTrace();
            onErrorListener.onError(0, 0);
        }
    }

    private XBFXAndroidMediaPlayer.OnPreparedListener onPreparedListener = new XBFXAndroidMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.e(TAG, "mMediaPlayer.onPrepared");
            // From here isInPlaybackState is true, which lets the seekTo calls below reach the
            // player instead of being queued again.
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mDuration = mp.getDuration();
            // A caller's requested seek wins over the position saved when the surface was
            // destroyed; both are zeroed after use so they run once.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            } else {
                if (mBeginningPosition > 0) {
                    seekTo(mBeginningPosition);
                    mBeginningPosition = 0;
                    mBeginingPaused = false;
                }
            }
            mp.setLooping(false);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mDuration,
                        mVideoWidth, mVideoHeight);
            }
        }
    };

    private XBFXAndroidMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new XBFXAndroidMediaPlayer.
            OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
        }
    };

    private XBFXAndroidMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new XBFXAndroidMediaPlayer.
            OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            Log.e(TAG, "mMediaPlayer.onSeekComplete");
            mSeeking = false;
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete();
            }
        }
    };

    private XBFXAndroidMediaPlayer.OnCompletionListener onCompletionListener = new XBFXAndroidMediaPlayer.
            OnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.e(TAG, "mMediaPlayer.onCompletion");
            long currentPosition = mMediaPlayer.getCurrentPosition();
            long duration = mMediaPlayer.getDuration();
            // Accepts only durations between 0 and 28,800,000 ms (8 hours). Completion is reported
            // only when the position has reached the end or is within 500 ms of it. Example:
            // duration 600000 and position 599700 differ by 300, so completion is reported.
            // Position 300000 is reported as error (0, 0) instead.
            if (duration > 0 && duration < 8 * 60 * 60 * 1000) {
                if (currentPosition >= duration || (duration - currentPosition) < 500) {
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion();
                    }
                } else {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(0, 0);
                    }
                }
            } else {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(0, 0);
                }
            }
        }
    };

    /**
     * Returns false after forwarding the what and extra codes unchanged to the client.
     */
    private XBFXAndroidMediaPlayer.OnErrorListener onErrorListener = new XBFXAndroidMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            Log.e(TAG, "mMediaPlayer.onError" + what + "," + extra);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(what, extra);
            }
            return false;
        }
    };

    private XBFXAndroidMediaPlayer.OnInfoListener onInfoListener = new XBFXAndroidMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // Nothing is handled unless a client info listener is registered, so without one no
            // buffer polling starts.
            if (mOnInfoListener != null) {
                Log.e(TAG, "mMediaPlayer.onInfo" + what + "," + extra);
                switch (what) {
                    // Codes 3, 4 and 702 are not forwarded directly; they record the current
                    // position and start the poll, which sends 702 to the client only after the
                    // position moves or playback is paused.
                    case 3:
                    case 4:
                    case 702:
                        lastBufferEndPosition = mMediaPlayer.getCurrentPosition();
                        mHandler.sendEmptyMessageDelayed(CHECK_BUFFEREND, 300);
                        break;
                    case 701:
                        mOnInfoListener.onInfo(701, 0);
                        break;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            Log.e(TAG, String.format("mMediaPlayer.isPlaying()=%s", String.valueOf(mMediaPlayer.isPlaying())));
            mMediaPlayer.pause();
            Log.e(TAG, "mMediaPlayer.pause");
            // isPaused lets the buffer poll report 702 at once, since a paused player's position
            // never advances.
            isPaused = true;
        }
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            Log.e(TAG, "mMediaPlayer.start");
            isPaused = false;
        }
    }

    @Override
    public long getDuration() {
        // Caches the first positive duration from the player; outside playback it returns the last
        // cached value, or 0 after stopPlayback.
        if (isInPlaybackState()) {
            if (mDuration > 0) {
                return mDuration;
            }
            mDuration = mMediaPlayer.getDuration();
            return mDuration;
        }
        return mDuration;
    }

    @Override
    public long getCurrentPosition() {
        // A live read also refreshes mLastPosition. Outside playback, that value is returned only
        // while a seek is marked in progress; otherwise the result is 0.
        if (isInPlaybackState()) {
            mLastPosition = mMediaPlayer.getCurrentPosition();
            return mLastPosition;
        } else if (mSeeking) {
            return mLastPosition;
        }
        return 0;
    }

    @Override
    public void seekTo(long msec) {
        if (isInPlaybackState()) {
            // The position is narrowed to int for the player call. mSeeking stays true until
            // onSeekComplete, and a seek requested before preparation is kept for onPrepared.
            mMediaPlayer.seekTo((int) msec);
            mSeekWhenPrepared = 0;
            Log.e(TAG, "mMediaPlayer.seekTo" + msec);
            mSeeking = true;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public void setContainerSize(int containerWidth, int containerHeight) {
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
    }

    @Override
    public int getContainerWidth() {
        return mContainerWidth;
    }

    @Override
    public int getmContainerHeight() {
        return mContainerHeight;
    }

    @Override
    public void setViewRotation(int rotation) {

        setRotation(rotation);
    }

    @Override
    public int getVideoLayout() {
        return mVideoLayout;
    }

    @Override
    public void setVideoLayout(int layout) {
        setVideoLayout(layout, 0f);
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Both ratios are width over height. With an explicit aspectRatio of 0.01 or less, the
        // video's own ratio is used.
        float mContainerViewRatio = (float) mContainerWidth / mContainerHeight;
        float videoRatio = (float) mVideoWidth / mVideoHeight;
        mVideoLayout = layout;
        if (aspectRatio > 0.01f) {
            mAspectRatio = aspectRatio;
        } else {
            mAspectRatio = videoRatio;
        }
        // Layout 3 makes the view cover the container, overflowing on one side. Example: a
        // 1920x1080 container (ratio 1.78) and a 4:3 ratio (1.33) give 1920x1440.
        if (layout == 3) {
            lp.width = mContainerViewRatio > mAspectRatio ? mContainerWidth : (int) (mAspectRatio * mContainerHeight);
            lp.height = mContainerViewRatio < mAspectRatio ? mContainerHeight : (int) (mContainerWidth / mAspectRatio);
        } else if (layout == 1) {
            lp.width = mContainerViewRatio < mAspectRatio ? mContainerWidth : (int) (mAspectRatio * mContainerHeight);
            lp.height = mContainerViewRatio > mAspectRatio ? mContainerHeight : (int) (mContainerWidth / mAspectRatio);
        } else {
            lp.width = mContainerWidth;
            lp.height = mContainerHeight;
        }

        setLayoutParams(lp);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture is kept so that a later openVideo can attach it to a newly created player.
        mSurfaceTexture = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(new Surface(surface));
        }
        Log.e(TAG, "SurfaceHolder.surfaceCreated");
        if (mMediaPlayer != null) {
            // Replays only after a destroy during playback set the flag. onPrepared then seeks
            // back to mBeginningPosition.
            if (bShouldRestore) {
                bShouldRestore = false;
                if (mUri != null) {
                    playPath(mUri.toString());
                } else {
                    if (mVideoFilePath != null && mVideoFilePath.length() > 0) {
                        playPath(mVideoFilePath);
                    }
                }
            }
        } else {
            Log.e(TAG, "mMediaPlayer is null");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e(TAG, "SurfaceHolder.surfaceDestroyed");
        // Outside playback nothing is saved, so a surface lost while preparing is not restored on
        // the next onSurfaceTextureAvailable.
        if (isInPlaybackState()) {
            if (mMediaPlayer != null) {
                // The position is saved only when the stream reports a positive duration;
                // otherwise the restore starts from 0.
                if (mMediaPlayer.getDuration() > 0) {
                    mBeginningPosition = mMediaPlayer.getCurrentPosition();
                    Log.e(TAG, String.format("mBeginningPosition=%d", mBeginningPosition));
                } else {
                    mBeginningPosition = 0;
                }
                if (!mMediaPlayer.isPlaying()) {
                    mBeginingPaused = true;
                }
                bShouldRestore = true;
                // reset keeps the player instance, so onSurfaceTextureAvailable can call playPath
                // on it again without openVideo.
                mMediaPlayer.reset();
                Log.e(TAG, "mMediaPlayer.reset");
                mCurrentState = STATE_IDLE;
                mHandler.removeCallbacksAndMessages(null);
            }
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself after this
        // callback.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoDtk(String dtk) {
    }
}
