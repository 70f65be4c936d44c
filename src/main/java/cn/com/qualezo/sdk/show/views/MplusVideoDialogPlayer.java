/*
 * Shows a full-window dialog that plays one video URL with MediaPlayer on a SurfaceView. The video
 * sits centred in a 4:3 box, with a buffering label over it and a close image in the top-right
 * corner. onCreate builds the views, creates the player and registers a surface callback. When the
 * surface exists, the callback resets the player and prepares it asynchronously, and the prepared
 * listener starts playback and hides the label. The playback position is kept in mSeek across
 * surface loss and pause, while completion, errors and the close image all end in dismiss, and
 * detaching stops the orientation listener and releases the player.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.util.MLogUtil;

public class MplusVideoDialogPlayer extends Dialog
{
    /**
     * The one player for this dialog; created in initMediaPlayer, reset and reused by play, and
     * released on detach.
     */
    private MediaPlayer mediaPlayer;

    private Context mContext;
    private SurfaceHolder surfaceHolder;
    private String mUrl;
    private SurfaceView surfaceView;
    private RelativeLayout mLayout;
    private RelativeLayout mainLayout;
    private TextView cacheView;
    private SurfaceHolder.Callback callBack;
    /**
     * Copy of the window attributes taken before dimming is turned off; dismiss writes it back.
     */
    private WindowManager.LayoutParams oldWinLayoutParam;
    /**
     * Playback position in milliseconds, saved when the surface is destroyed or the video is
     * paused; onPrepared seeks to it when it is above zero.
     */
    private int mSeek = 0;
    private DisplayMetrics mDisplay;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Minimum close image size before scaling; onCreate multiplies both values by the truncated
     * density, so afterwards they hold pixels.
     */
    private int mCloseButtonMinWidth = 50;
    private int mCloseButtonMinHeight = 50;
    /**
     * Size of the centred video box, written by initLayout and read when sizing the surface and
     * label.
     */
    private int layoutWidth;
    private int layoutHeight;

    /**
     * Last configuration orientation seen; the sensor listener compares against it so the layout
     * is redone only when this value changes, not on every degree reading.
     */
    private int lastOrientation = -1;

    public MplusVideoDialogPlayer(Context context, String videoUrl)
    {
        super(context);
        this.mContext = context;
        this.mUrl = videoUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dcd = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(dcd);

        // Seeded here so the listener does not treat the starting orientation as a change.
        lastOrientation = mContext.getResources().getConfiguration().orientation;


        mDisplay = mContext.getResources().getDisplayMetrics();
        Rect outRect1 = new Rect();
        // 获取屏幕信息
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        mScreenWidth = mDisplay.widthPixels;
        // The top of the visible frame, such as a status bar, is taken off the height: 2400 pixels
        // with a frame top of 80 gives 2320.
        mScreenHeight = mDisplay.heightPixels - outRect1.top;

        // The cast truncates, so a density of 2.75 gives 2 and the 50 unit close size becomes 100
        // pixels; a density of 0.75 gives 0.
        int displayID = (int) mDisplay.density;

        mCloseButtonMinWidth = mCloseButtonMinWidth * displayID;
        mCloseButtonMinHeight = mCloseButtonMinHeight * displayID;

        mainLayout = new RelativeLayout(mContext);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight));
        mainLayout.setBackgroundColor(Color.BLACK);
        getWindow().setLayout(mScreenWidth, mScreenHeight);

        setContentView(mainLayout);

        Window localWindow = getWindow();
        android.view.WindowManager.LayoutParams attributes = localWindow.getAttributes();
        oldWinLayoutParam = new WindowManager.LayoutParams();
        oldWinLayoutParam.copyFrom(attributes);
        attributes.dimAmount = 0.0F;
        localWindow.setAttributes(attributes);

        this.mLayout = new RelativeLayout(mContext);
        this.mLayout.setLayoutParams(new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight));
        mainLayout.addView(this.mLayout);

        if (this.mContext instanceof Activity)
            setOwnerActivity((Activity) this.mContext);


        this.surfaceView = new SurfaceView(mContext);
        initLayout();

        // The surface and the buffering label are both handed this one params object, so they
        // overlap exactly in the centre, and a resize made through surfaceView.getLayoutParams()
        // reaches the label too.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.surfaceView.setLayoutParams(params);

        this.cacheView = new TextView(mContext);
        this.cacheView.setVisibility(View.VISIBLE);
        this.cacheView.setLayoutParams(params);
        this.cacheView.setGravity(Gravity.CENTER);
        // The label stays shown until onPrepared starts playback; if the video reports zero width
        // or height, it is never hidden.
        this.cacheView.setText("正在缓冲...");
        this.cacheView.setTextSize(20);
        this.cacheView.setBackgroundColor(Color.BLACK);
        this.cacheView.setTextColor(Color.WHITE);


        this.mLayout.addView(this.surfaceView);
        this.mLayout.addView(this.cacheView);

        // The player exists before the surface callback is added, so surfaceCreated finds it
        // non-null; mLayout is also already set in case a data source failure calls dismiss here.
        initMediaPlayer();
        surfaceHolder = surfaceView.getHolder();
        this.callBack = new SurfaceHolder.Callback()
        {
            // On surface loss the position is saved and the player stopped; a stopped player must
            // be prepared again, which surfaceCreated does through play.
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                if (mediaPlayer != null)
                {
                    if (mediaPlayer.isPlaying())
                    {
                        mSeek = mediaPlayer.getCurrentPosition();
                        mediaPlayer.stop();
                    }
                }
            }

            // Runs when the surface first appears and again when it is recreated; both cases go
            // through play, which resets the player before preparing.
            public void surfaceCreated(SurfaceHolder holder)
            {
                if (mediaPlayer != null)
                {
                    if (!mediaPlayer.isPlaying())
                    {
                        play(holder);
                    }
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {

            }
        };
        surfaceHolder.addCallback(callBack);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        ImageView imageView = new ImageView(mContext);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which switches the rule on.
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        imageView.setLayoutParams(p);

        Bitmap bitmap = MplusAssetsManager.loadAssetsBitmap(mContext, "mplus_mraid_close.png");
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageView.setMinimumHeight(mCloseButtonMinWidth);
        imageView.setMinimumWidth(mCloseButtonMinHeight);
        imageView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The check stops a tap that arrives while the dialog is closing from dismissing
                // it again.
                if (isShowing())
                    dismiss();
            }
        });

        mLayout.addView(imageView);

    }

    private OrientationEventListener adOrientationEventListener;

    /**
     * Creates the listener once and re-enables it on each attach; the degree readings are ignored,
     * and only the configuration orientation decides.
     */
    private void enableOrientationListener()
    {
        if (adOrientationEventListener == null)
        {
            adOrientationEventListener = new OrientationEventListener(mContext)
            {

                @Override
                public void onOrientationChanged(int degrees)
                {

                    int temp = mContext.getResources().getConfiguration().orientation;
                    if (temp != lastOrientation)
                    {
                        // The lock is the listener object itself, so it only serialises calls made
                        // on this listener.
                        synchronized (this)
                        {
                            lastOrientation = temp;
                            onOrientationChange(temp);
                        }
                    }
                }
            };
        }
        adOrientationEventListener.enable();
    }

    private void disableOrientationListener()
    {
        if (adOrientationEventListener != null)
        {
            adOrientationEventListener.disable();
        }
    }

    /**
     * Refits the window, both layouts and the video box to the current display size; the null
     * checks skip this before onCreate has built the views or after detach has cleared
     * surfaceView.
     */
    public void onOrientationChange(int orientation)
    {
        if (mainLayout != null && mLayout != null && surfaceView != null)
        {
            // 屏幕方向变化后重新设置位置
            Rect outRect = new Rect();
            // 获取activity隐藏状态栏高度，否则高度会包含状态栏高度
            if (mContext instanceof Activity)
            {
                ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            }
            // When the context is not an Activity, outRect keeps zero edges, so the full
            // heightPixels is used.
            mScreenWidth = mDisplay.widthPixels;
            mScreenHeight = mDisplay.heightPixels - outRect.top;

            mainLayout.getLayoutParams().width = mScreenWidth;
            mainLayout.getLayoutParams().height = mScreenHeight;

            mLayout.getLayoutParams().width = mScreenWidth;
            mLayout.getLayoutParams().height = mScreenHeight;

            // initLayout reads mScreenWidth and mScreenHeight, so it must run after the
            // assignments above.
            initLayout();

            surfaceView.getLayoutParams().width = layoutWidth;
            surfaceView.getLayoutParams().height = layoutHeight;
            getWindow().setLayout(mScreenWidth, mScreenHeight);
        }
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The orientation listener is active only while the dialog is attached to a window.
        enableOrientationListener();
    }

    @Override
    public void onDetachedFromWindow()
    {
        // The listener goes first, then the player is stopped if playing and its resources are
        // released.
        disableOrientationListener();

        if (this.mediaPlayer != null)
        {
            if (this.mediaPlayer.isPlaying())
                this.mediaPlayer.stop();
            this.mediaPlayer.release();
        }
        if (this.surfaceView != null)
        {
            if ((this.surfaceView != null) && (this.callBack != null))
            {
                this.surfaceHolder.removeCallback(this.callBack);
            }
            this.callBack = null;
            this.surfaceView = null;
            // The saved position is cleared along with the surface.
            this.mSeek = 0;
        }

        super.onDetachedFromWindow();
    }

    // 计算4:3比例且不超出屏幕的视频区域尺寸
    public void initLayout()
    {
        // With a 1080 x 1800 screen, the height of 810 fits, and 1080*3/4 = 810 is not below 810,
        // so the width becomes 810*4/3 = 1080, giving 1080 x 810. With 1920 x 1000, the height of
        // 1440 is clamped to 1000 and the width becomes 1333.
        int screenWidth = mScreenWidth;
        int screenHeight = screenWidth * 3 / 4;

        if (screenWidth > mScreenWidth)
        {
            screenWidth = mScreenWidth;
        }
        if (screenHeight > mScreenHeight)
        {
            screenHeight = mScreenHeight;
        }

        layoutWidth = screenWidth;
        layoutHeight = screenHeight;

        // Integer division truncates, so the box can be a pixel short of exact 4:3.
        int width = screenWidth * 3 / 4;
        if (width < screenHeight)
        {
            layoutHeight = width;
        } else
        {
            layoutWidth = screenHeight * 4 / 3;
        }
    }


    @Override
    public void dismiss()
    {
        // The original window attributes, including the dim amount, are restored before closing;
        // removing mLayout's views takes the surface, label and close image off the dialog.
        if (oldWinLayoutParam != null)
            getWindow().setAttributes(oldWinLayoutParam);
        this.mLayout.removeAllViews();
        super.dismiss();
    }

    public void initMediaPlayer()
    {
        // A new player on every call; play calls this only when the field is null.
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            public void onPrepared(MediaPlayer mediaplayer)
            {
                if (mediaPlayer != null)
                {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    // Zero dimensions, as for a stream with no video track, leave playback
                    // unstarted and the buffering label visible.
                    if ((mediaPlayer.getVideoHeight() != 0) && (videoWidth != 0))
                    {
                        MLogUtil.addLog("开始播放 mSeek = " + mSeek);
                        mediaplayer.start();
                        cacheView.setVisibility(View.GONE);

                        // Seeking after start resumes from the position saved when the surface was
                        // destroyed.
                        if (mSeek > 0)
                        {
                            mediaplayer.seekTo(mSeek);
                        }
                    }
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                MLogUtil.addLog("onCompletion");
                dismiss();
            }
        });

        this.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
        {
            public void onBufferingUpdate(MediaPlayer mp, int percent)
            {
            }
        });
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            public boolean onError(MediaPlayer mediaplayer, int what, int extra)
            {
                MLogUtil.addLog("AdVideoDialogPlayer onError");
                dismiss();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener; the dialog is closed here instead.
                return true;
            }
        });
        // This keeps the screen on only while playback runs and a display holder is set.
        this.mediaPlayer.setScreenOnWhilePlaying(true);
        Uri uri = Uri.parse(this.mUrl);
        try
        {
            // The source is set here, but play resets the player back to the idle state before
            // preparing, so play sets the source again.
            this.mediaPlayer.setDataSource(mContext, uri);
        } catch (Exception e)
        {
            String errMsg = "init AdVideoDialogPlayer Error,error=";
            MLogUtil.addErrorLog(errMsg + e.getMessage());
            dismiss();
        }
    }

    private void play(SurfaceHolder holder)
    {
        try
        {
            Uri uri = Uri.parse(this.mUrl);
            if (this.mediaPlayer == null)
                initMediaPlayer();

            // reset brings the player to idle from any state, whether stopped after surface loss
            // or freshly created; the source, the display and then prepareAsync must follow in
            // this order, and onPrepared carries on from there.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(mContext, uri);
            this.mediaPlayer.setDisplay(holder);
            this.mediaPlayer.prepareAsync();
        } catch (Exception localException)
        {
            String errMsg = "media play Error,error=";
            MLogUtil.addErrorLog(errMsg + localException.getMessage());
            dismiss();
        }
    }

    public void parseVideo()
    {
        // Pausing keeps the player prepared, so resumeVideo can start it again without preparing;
        // the saved mSeek is used only if the surface is rebuilt.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mSeek = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    public void resumeVideo()
    {
        if (mediaPlayer != null && !mediaPlayer.isPlaying())
        {
            // start on a paused player continues from the point where it was paused.
            mediaPlayer.start();
        }
    }

}
