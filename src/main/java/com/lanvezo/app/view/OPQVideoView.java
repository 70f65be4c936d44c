/*
 * Wraps an OPQMediaPlayer in a SurfaceView and serves it through IVideoView. A client sets the
 * container size and listeners, then a URI. setVideoURI stores the source, and openVideo builds a
 * new player, attaches the holder's surface and the internal listeners, and prepares the player
 * asynchronously. The internal listeners record size and duration, apply any seek queued before
 * preparation, toggle keep-screen-on and forward events to the client's listeners. The
 * SurfaceHolder callback gives the surface to, or takes it from, a player that already exists, and
 * setVideoLayout sizes the view inside the container from the video's or a given aspect ratio.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;

import java.util.Map;

public class OPQVideoView extends SurfaceView implements IVideoView {
    private final String TAG = "OPQVideoView";

    private Context mContext;

    // settable by the client
    private Uri mUri;
    private String mDtk;
    private String mVideoFilePath;
    private Map<String, String> mHeaders;

    // all possible internal states
    private SurfaceHolder mSurfaceHolder;
    private OPQMediaPlayer mMediaPlayer;
    private long mDuration;

    public static final int RESERVED_MSG = 0;

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Set only through setContainerSize; setVideoLayout divides by the height, so both values must
     * be nonzero before a layout is applied.
     */
    private int mContainerWidth;
    private int mContainerHeight;

    /**
     * Milliseconds requested by seekTo while no player is in playback state; onPrepared applies
     * the value and then zeroes it, and 0 means no seek is pending.
     */
    private long mSeekWhenPrepared; // recording the seek position while
    // preparing
    private boolean mPauseWhenPrepared = false;

    /**
     * Mode read by setVideoLayout: 3 fills the container and lets one side overflow, 1 fits the
     * whole picture inside it, and any other value stretches to the container.
     */
    private int mVideoLayout = 1;
    private float mAspectRatio = 0.0f;

    private IVideoViewOnPreparedListener mOnPreparedListener = null;
    private IVideoViewOnSeekCompleteListener mOnSeekCompleteListener = null;
    private IVideoViewOnCompletionListener mOnCompletionListener = null;
    private IVideoViewOnErrorListener mOnErrorListener = null;
    private IVideoViewOnInfoListener mOnInfoListener = null;

    private long last_retry_tick = 0;
    private boolean isBufferingCheckStarted = false;

    public OPQVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    public OPQVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public OPQVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    /**
     * Its handler holds the view only weakly, so pending messages do not keep a detached view
     * alive.
     */
    OPQVideoViewHandler mHandler = new OPQVideoViewHandler(this);

    private class OPQVideoViewHandler extends WeakHandler<OPQVideoView> {
        public OPQVideoViewHandler(OPQVideoView owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            OPQVideoView theVideoView = (OPQVideoView) getOwner();
            // Ignores the message once the view has been collected or release has cleared
            // mContext.
            if (theVideoView == null || mContext == null)
                return;
            int action = msg.what;
            switch (action) {

                // The reserved message is the only case, and it does nothing.
                case RESERVED_MSG:
                    break;
            }
        }
    }


    private void initVideoView(Context context) {
        mContext = context;
        mSurfaceHolder = getHolder();
        // From here on, mSHCallback receives surface lifetime events, so a player can gain or lose
        // the surface as it comes and goes.
        mSurfaceHolder.addCallback(mSHCallback);
    }

    private OPQMediaPlayer.OnPreparedListener onPreparedListener = new OPQMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(long ret, int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
           mDuration = ret;

            // A position queued by seekTo before preparation is applied now and then cleared, so a
            // later prepare does not repeat it.
            long seekToPosition = mSeekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            mSeekWhenPrepared = 0;

            // Keeps the screen awake once media is ready; pause, stopPlayback and info code 700
            // turn this off again.
            setKeepScreenOn(true);

            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(ret, width, height);
            }

        }
    };

    private OPQMediaPlayer.OnCompletionListener onCompletionListener = new OPQMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }

        }
    };

    private OPQMediaPlayer.OnErrorListener onErrorListener = new OPQMediaPlayer.OnErrorListener() {
        @Override
        public void onError(int why, int arg1) {

            if (mOnErrorListener != null) {
                mOnErrorListener.onError(why, arg1);
            }
        }
    };


    // Maps the player's info codes onto the view's listener codes
    private OPQMediaPlayer.OnInfoListener onInfoListener = new OPQMediaPlayer.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Player code 700 is passed on as 701 and turns keep-screen-on off, 701 is passed on
            // as 702 and turns it back on, and 703 reports a finished seek; all other codes are
            // dropped.
            switch (what) {
                case 700:
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(701, 0);
                    }
                    setKeepScreenOn(false);
                    break;
                case 701:
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(702, 0);
                    }
                    setKeepScreenOn(true);
                    break;
                case 703:
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Check that the surface is created
    private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG,"surfaceCreated");

            // A player opened before the surface existed receives it here; openVideo handles the
            // opposite order by reading mSurfaceHolder.
            if(mMediaPlayer != null){
                mMediaPlayer.setSurface( holder.getSurface());
            }
            mSurfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            Log.e(TAG,"surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG,"surfaceDestroyed");
            // Detaches the surface so the player does not keep drawing into one that is gone;
            // surfaceCreated attaches the next one.
            if(mMediaPlayer != null){
                mMediaPlayer.setSurface( null);
            }
        }
    };

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
        // Without a player in playback state, a 320x240 size is assumed, which gives a 4:3 ratio.
        if(mMediaPlayer == null || !mMediaPlayer.isInPlaybackState()){
             mVideoHeight = 240;
             mVideoWidth = 320;
        }

        ViewGroup.LayoutParams lp = getLayoutParams();

        float windowRatio = mContainerWidth / (float) mContainerHeight;
        float videoRatio = mVideoWidth / (float) mVideoHeight;

        mVideoLayout = layout;
        // A ratio of 0.01 or less, such as the 0 passed by the one-argument overload, means the
        // video's own ratio is used.
        if (aspectRatio > 0.01f) {
            mAspectRatio = aspectRatio;
        } else {
            mAspectRatio = videoRatio;
        }

        // Example: with a 1920x1080 container (ratio about 1.78) and a 4:3 ratio, width becomes
        // 1920 and height 1920/1.333 = 1440, so the picture overflows vertically.
        if (mVideoLayout == 3) {
            // windowRatio > videoRatio ,使第二个条件成立,
            // 同理windowRatio < videoRatio时第一个条件为真
            // 当视频分辨率等于屏幕分辨率时上下左右都占满。
            lp.width = (windowRatio > mAspectRatio) ? mContainerWidth
                    : (int) (mAspectRatio * mContainerHeight);
            lp.height = (windowRatio < mAspectRatio) ? mContainerHeight
                    : (int) (mContainerWidth / mAspectRatio);
        } else if (mVideoLayout == 1) {
            // windowRatio < videoRatio 左右超出屏幕宽，
            // 由于按视频高进行缩放，会出现视频高高度占满屏幕，不加win<vid会变的不正常
            // 同理windowRatio > videoRatio 上下超出屏幕高，限定符号改变比正常比例大
            lp.width = (windowRatio < mAspectRatio) ? mContainerWidth
                    : (int) (mAspectRatio * mContainerHeight);
            // Example: with the same 1920x1080 container and 4:3 ratio, width becomes 1.333*1080 =
            // 1440 and height 1080, so the whole picture fits inside with bars at the sides.
            lp.height = (windowRatio > mAspectRatio) ? mContainerHeight
                    : (int) (mContainerWidth / mAspectRatio);
        } else {
            lp.width = mContainerWidth;
            lp.height = mContainerHeight;
        }
        setLayoutParams(lp);
        SurfaceHolder surfaceHolder = getHolder();
        // Fixes the surface buffer at the video's pixel size, which is separate from the on-screen
        // size set through the layout params above.
        surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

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
    public void setOnPreparedListener(IVideoViewOnPreparedListener l) {
        mOnPreparedListener = l;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }
    @Override
    public void setOnCompletionListener(IVideoViewOnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public void setOnErrorListener(IVideoViewOnErrorListener l) {
        mOnErrorListener = l;
    }


    @Override
    public void setOnInfoListener(IVideoViewOnInfoListener l) {
        mOnInfoListener = l;
    }



    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers,
                            long seekTime) {
        mUri = uri;
        mHeaders = headers;
        // Opens a new player immediately; seekTime goes to prepareAsync as the start position.
        openVideo(seekTime);
    }

    @Override
    public void setVideoURI(Uri uri , Map<String, String> headers) {
        // Starts from position 0.
        setVideoURI(uri, headers, 0);
    }

    @Override
    public void setVideoDtk(String dtk) {
        mDtk = dtk;
    }

    @Override
    public void setVideoFilePath(String path,
                                 long seekTime) {
        mVideoFilePath = path;
    }

    @Override
    public void setVideoFilePath(String path) {
        setVideoFilePath(path, 0);
    }

    @Override
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        setKeepScreenOn(false);

        // Resets the cached state so that getDuration and getVideoWidth/Height report 0 until the
        // next preparation.
        mDuration = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mUri = null;
        mDtk = null;
        mHeaders = null;
    }

    private void openVideo(long seekTime) {
        // A source is needed: either a URI or a file path.
        if (mVideoFilePath == null && mUri == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        if (mSurfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
        }

        // Broadcasts a pause command to a music service before playback begins.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        mContext.sendBroadcast(i);

        try {
            mMediaPlayer = new OPQMediaPlayer( mContext
                    .getApplicationContext());

            if (mSurfaceHolder != null) {
                mMediaPlayer.setSurface(mSurfaceHolder.getSurface());
            }
            mMediaPlayer.setOnPreparedListener(onPreparedListener);

            mMediaPlayer.setOnCompletionListener(onCompletionListener);

            mMediaPlayer.setOnErrorListener(onErrorListener);

            mMediaPlayer.setOnInfoListener(onInfoListener);

            // A URI wins over a file path when both are set.
            mMediaPlayer.setVideoSource(mUri != null ? mUri.toString() : mVideoFilePath);

            // The mDtk value is passed to the player only when it is non-empty.
            if(mDtk != null && mDtk.length() >0){
                mMediaPlayer.setVideoDtk(mDtk);
            }

            mMediaPlayer.prepareAsync(seekTime);

        } catch (Exception ex) {
            // On any failure, the partly built player is released and the client hears
            // MEDIA_ERROR_UNKNOWN with extra 0.
            ex.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

    }

    @Override
    public void pause() {
        // Both branches do the same thing, so pause acts whenever a player exists, whether or not
        // it reports a playback state.
        if (isInPlaybackState()) {
            mMediaPlayer.pause();
            setKeepScreenOn(false);
        }else
        if(mMediaPlayer != null){
            mMediaPlayer.pause();
            setKeepScreenOn(false);
        }
    }

    @Override
    public void start() {
        // Has no effect until the player reaches playback state; a start issued earlier is not
        // queued.
        if (isInPlaybackState()) {
            mMediaPlayer.play();
            setKeepScreenOn(true);
        }
    }

    @Override
    public long getDuration() {
        // A positive duration from preparation is cached; otherwise the player is asked, and the
        // answer is stored.
        if (isInPlaybackState()) {
            if (mDuration > 0) {
                return mDuration;
            }
            mDuration = mMediaPlayer.getDuration();
            return mDuration;
        }


        // Outside playback state, the cached value is returned, which is 0 after stopPlayback.
        return mDuration;
    }

    @Override
    public long getCurrentPosition() {
        // With no player, 0 is reported.
        if(mMediaPlayer != null){
            return mMediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public void seekTo(long msec) {
        // Seeks at once when possible; otherwise the position waits for onPrepared.
        if (isInPlaybackState()) {
            mMediaPlayer.seek( msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }



    /**
     * check The underlying player is a vaild player state
     *
     */
    @Override
    public boolean isInPlaybackState() {

        return (mMediaPlayer != null && mMediaPlayer.isInPlaybackState());
    }

    @Override
    public void clearPicture() {
    }

    @Override
    public View getView() {
        return this;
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
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Clearing mContext also makes the handler ignore any later messages.
        mContext = null;
    }
    @Override
    public void setViewRotation(int mode) {

    }

    @Override
    public void setContainerSize(int width, int height) {
        mContainerWidth = width;
        mContainerHeight = height;
    }

    @Override
    public  int getVideoLayout(){
        return mVideoLayout ;
    }


    @Override
    public void setVideoLayout(int videoLayout) {
        // Passing 0 makes setVideoLayout use the video's own aspect ratio.
        setVideoLayout(videoLayout, 0.f);
    }

}
