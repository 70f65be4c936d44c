/*
 * Wraps a VideoViewShell player in a touch-driven control layer: top and bottom bars, a seek bar,
 * volume and screen-lock buttons, a bitrate list and an error tip. Callers start on-demand content
 * with startPlay or live and replay content with startPlayLive, and the player reports back
 * through mVideoViewListener, whose buffering and error callbacks move mVideoStatus between its
 * states. That status, with the ad state, screen lock and open rate list, decides in isCanControl
 * whether gestures reach the GestureDetector, which maps drags to seek, volume or brightness. A
 * self-rescheduling handler message refreshes time and progress, a connectivity receiver
 * registered at construction pauses on mobile data, and detaching from the window stops the loop,
 * releases the player and unregisters the receiver.
 */
package com.lanvezo.app.pluginplayer.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.R;
import com.lanvezo.app.view.VideoViewListener;
import com.lanvezo.app.view.VideoViewShell;
import com.lanvezo.app.view.VideorateInfo;
import com.sensorsdata.analytics.android.runtime.SeekBarOnSeekBarChangeListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the click listener for every control button and as its own touch listener, so onClick
 * and onTouch dispatch on view id and gesture state respectively.
 */
public class UIVideoViewShell extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
	
	
	/**
	 * Callback contract for a DLNA action; nothing in this class invokes it.
	 */
	public interface DlnaClickCallback{
		void dlnaClick();
	}
	/**
	 * Gesture axis modes held in orientationSliding: NO_SLIDING until a drag picks an axis,
	 * LANDSCAPE_SLIDING for horizontal seeking, PORTRAIT_SLIDING_RIGHT for volume and
	 * PORTRAIT_SLIDING_LEFT for brightness.
	 */
	private static final int LANDSCAPE_SLIDING = 1;

	private static final int NO_SLIDING = 0;

	private static final int PORTRAIT_SLIDING_LEFT = 3;

	private static final int PORTRAIT_SLIDING_RIGHT = 2;

	/**
	 * Content kinds stored in mPlayVideoType; they decide whether the seek bar is usable, whether
	 * progress ticks run and whether the bitrate button shows.
	 */
	public static final int PLAY_FLAG_TV_LIVE = 1;

	public static final int PLAY_FLAG_TV_REPLAY = 2;

	public static final int PLAY_FLAG_VOD = 0;

	/**
	 * The only message code VideoPlayerHandler handles; its presence in the queue means the
	 * progress refresh loop is running.
	 */
	private static final int SHOW_PROGRESS = 1;

	/**
	 * Values for mVideoStatus; PREPARED covers the gap between a start request and the first
	 * onBufferEnd, which sets PLAYING.
	 */
	private static final int VIDEO_STATUS_ERROR = 5;

	private static final int VIDEO_STATUS_IDLE = 0;

	private static final int VIDEO_STATUS_LOADING = 3;

	private static final int VIDEO_STATUS_PAUSE = 2;

	private static final int VIDEO_STATUS_PLAYING = 1;

	private static final int VIDEO_STATUS_PREPARED = 4;

	private Context mContext;

	/**
	 * Holds the view through a WeakReference so a pending SHOW_PROGRESS message does not keep a
	 * detached view alive; once the view is collected, messages are dropped.
	 */
	private static class VideoPlayerHandler extends Handler {
		private final WeakReference<UIVideoViewShell> mVideoView;

		public VideoPlayerHandler(UIVideoViewShell mVideoView) {
			this.mVideoView = new WeakReference(mVideoView);
		}

		public void handleMessage(Message msg) {
			if (this.mVideoView.get() == null) {
				return;
			}
			switch (msg.what) {
			// Refreshes progress and then reposts itself 800 ms later, so the loop runs until
			// something calls removeMessages(SHOW_PROGRESS).
			case SHOW_PROGRESS:
				mVideoView.get().handlProgressShow();
				mVideoView.get().mHandler
						.sendEmptyMessageDelayed(SHOW_PROGRESS, 800);
			}
		}
	}

	private AudioManager mAudioManager;

	/**
	 * Window attributes of the host Activity, reused when setting brightness; left null when the
	 * context is not an Activity.
	 */
	private WindowManager.LayoutParams mBrightAttributes;

	/**
	 * Counts onSliding calls within one drag so seek and volume only step on every fourth
	 * callback; onSlidingEnd resets it to 0.
	 */
	private int callBackAmount = 0;

	/**
	 * Single runnable slot shared by the bar auto-hide, the 5 s show/hide toggle and the
	 * unlock-button hide; whichever was posted last is the one removeCallbacks can cancel.
	 */
	private Runnable delayHideRun;

	private GestureDetector mGestureDetector;

	private VideoPlayerHandler mHandler = new VideoPlayerHandler(this);

	/**
	 * Timestamp of the last accepted click, used by onClick to ignore clicks less than 500 ms
	 * apart.
	 */
	private long mLastClickTime = 0;

	private int mPlayVideoType = PLAY_FLAG_VOD;

	private RelativeLayout topBarLayout;

	private RelativeLayout bottomBarlayout;

	private VideoViewShell mVideoViewShell;

	private int mVideoWidth;

	private int mVideoHeight;

	private int maxVolume = 0;

	private RelativeLayout controlVideoLayout;

	private TextView controlTextTitle;

	private ImageView controlImageTitle;

	private TextView controlShowText;

	private ImageView btnBack;

	private TextView tvVideoTitle;

	private ImageView btnPlay;

	private LinearLayout videoTimeLayout;

	private TextView tvVideoCurrentTime;
	
	/**
	 * Height of one control bar in pixels, loaded from resources in init; isClickAssignArea treats
	 * bands of this height at the top and bottom as belonging to the bars.
	 */
	private int mControllerBarHeight = 0;

	private TextView tvVideoAllTime;

	private ImageView btnVideoShowType;

	private SeekBar videoPlaySeek;

	private ImageView btnVideoVolume;

	private OnSwitchPlayVodListener mOnSwitchPlayVodListener;

	private ImageView btnPlayStatus;

	private boolean isScreenLock = false;

	private boolean isVideoShowFull = false;

	private ImageView btnLockScreen;

	private RelativeLayout btnDeblockScreen;

	private ImageView btnPlayNext;

	private LinearLayout videoRatesLayout;

	private TextView btnVideoRates;

	private List<VideorateInfo> mAvailableVideoRates;

	/**
	 * Axis chosen by the first scroll of the current drag; it stays fixed until ACTION_UP or
	 * ACTION_CANCEL resets it, so a drag cannot switch from seeking to volume midway.
	 */
	private int orientationSliding = NO_SLIDING;

	private int mVideoStatus = VIDEO_STATUS_IDLE;

	private int seekTo = 0;

	/**
	 * True while a horizontal drag is seeking, which makes handlProgressShow leave the seek bar
	 * alone so the dragged position is not overwritten.
	 */
	private boolean isUserControlSeek = false;
	
	private RelativeLayout errorTipLayout;
	
	private ImageView btnErrorBack;

	/**
	 * Translates tap, double-tap and scroll gestures into play/pause, bar toggling and sliding
	 * actions; onDown caches the start point and container size that onScroll uses to pick the
	 * half of the screen.
	 */
	private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		private float containerHeight;

		private float containerWidth;

		private float mOldX;

		private float mOldY;

		private MyOnGestureListener() {
		}

		public boolean onDown(MotionEvent event) {
			this.mOldX = event.getX();
			this.mOldY = event.getY();
			this.containerWidth = (float) UIVideoViewShell.this.getWidth();
			this.containerHeight = (float) UIVideoViewShell.this.getHeight();
			return super.onDown(event);
		}

		/**
		 * Double-tap outside the bar bands toggles play/pause, but only while btnPlay is enabled
		 * (it is disabled during loading) and the player is not stopped.
		 */
		public boolean onDoubleTap(MotionEvent event) {
			if (UIVideoViewShell.this.isClickAssignArea((int) event.getX(),
					(int) event.getY()) && UIVideoViewShell.this.btnPlay.isEnabled()) {
				if (!UIVideoViewShell.this.mVideoViewShell.IsStop()) {
					UIVideoViewShell.this.play();
				}
				return true;
			}
			return false;
		}

		/**
		 * Example: a drag whose first step has distanceX 12 and distanceY 3 locks
		 * LANDSCAPE_SLIDING; one that starts mainly vertical at x 700 in a 1000-wide view locks
		 * PORTRAIT_SLIDING_RIGHT. The final branch is reached only for a vertical start exactly on
		 * the midline, and it consumes the event without acting.
		 */
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if ((UIVideoViewShell.this.orientationSliding == NO_SLIDING
					&& Math.abs(distanceX) > Math.abs(distanceY))
					|| UIVideoViewShell.this.orientationSliding == LANDSCAPE_SLIDING) {
				UIVideoViewShell.this.orientationSliding = LANDSCAPE_SLIDING;
				UIVideoViewShell.this.onSliding(LANDSCAPE_SLIDING, (int) distanceX);
				return true;
			} else if (UIVideoViewShell.this.orientationSliding == PORTRAIT_SLIDING_RIGHT
					|| (UIVideoViewShell.this.orientationSliding == NO_SLIDING && this.mOldX > (this.containerWidth * 1.0f) / 2.0f)) {
				UIVideoViewShell.this.orientationSliding = PORTRAIT_SLIDING_RIGHT;
				UIVideoViewShell.this.onSliding(UIVideoViewShell.this.orientationSliding, (int) distanceY);
				return true;
			} else if (UIVideoViewShell.this.orientationSliding == PORTRAIT_SLIDING_LEFT
					|| (UIVideoViewShell.this.orientationSliding == NO_SLIDING && this.mOldX < this.containerWidth / 2.0f)) {
				UIVideoViewShell.this.orientationSliding = PORTRAIT_SLIDING_LEFT;
				UIVideoViewShell.this.onSliding(UIVideoViewShell.this.orientationSliding, (int) distanceY);
				return true;
			} else {
				return true;
			}
		}

		/**
		 * Single tap outside the bar bands resumes when paused, otherwise shows or hides the bars.
		 */
		public boolean onSingleTapUp(MotionEvent event) {
			if (UIVideoViewShell.this.isClickAssignArea((int) event.getX(),
					(int) event.getY())) {
				if (UIVideoViewShell.this.mVideoViewShell.IsPaused()) {
					UIVideoViewShell.this.startPlay();
				} else {
					UIVideoViewShell.this.showOrHideBar();
				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Arguments of the last on-demand start, kept so startPlay() and StartPlay() can restart the
	 * same item after stop or completion.
	 */
	private int mStartPos = 0;

	private boolean isShowAD = true;

	private String mVid = null;

	private String mFdn = null;

	/**
	 * Last active network type from the receiver, -1 when none is available; startPlay and
	 * StartPlay refuse to start while it equals TYPE_MOBILE.
	 */
	private int mNetType = -1;

	private boolean isAllowMobileNetworkPlay = false;

	private String mTid = null;

	private String mTidDay = null;

	private String mTidTime = null;

	/**
	 * Reacts to connectivity broadcasts: Wi-Fi resumes playback unless the user paused it, mobile
	 * data pauses content or a playing pre-ad, and no usable network just records -1.
	 */
	private BroadcastReceiver mNetTypeReceiver = new BroadcastReceiver() {
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connMgr = (ConnectivityManager) UIVideoViewShell.this.mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					String netTypeName = networkInfo.getTypeName();
					switch (networkInfo.getType()) {
					case ConnectivityManager.TYPE_WIFI:
						UIVideoViewShell.this.mNetType = ConnectivityManager.TYPE_WIFI;
						Log.e("onReceive", UIVideoViewShell.this.mVideoViewShell
								.IsPaused()
								+ "");
						if (UIVideoViewShell.this.mVideoStatus != VIDEO_STATUS_PAUSE) {
							UIVideoViewShell.this.onResume();
						}
						break;
					case ConnectivityManager.TYPE_MOBILE:
						UIVideoViewShell.this.mNetType = ConnectivityManager.TYPE_MOBILE;
						if (UIVideoViewShell.this.mVideoViewShell
								.isPreAdPlaying()
								|| !UIVideoViewShell.this.mVideoViewShell
										.IsPaused()) {
							UIVideoViewShell.this.onPause();
						}
						break;
					}
				} else {
					UIVideoViewShell.this.mNetType = -1;
				}
			}

		}
	};

	/**
	 * Static join-point description for onClick, built once in initJoinPoints and passed with
	 * every click to the click-tracking aspect.
	 */
	private static JoinPoint.StaticPart onClickPoint;

	// SeekBar 监听
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		// Join-point descriptions built once per listener instance by the initializer block below
		// and handed to the seek-bar tracking aspect on each touch start and stop.
		private final JoinPoint.StaticPart startTrackingPoint;

		private final JoinPoint.StaticPart stopTrackingPoint;

		// Join points for the tracking callbacks of this listener
		{
			Factory factory = new Factory("UIVideoViewShell.java", getClass());
			startTrackingPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onStartTrackingTouch",
							"com.lanvezo.app.pluginplayer.widget.UIVideoViewShell$8",
							"android.widget.SeekBar", "arg0", "", "void"), 1180);
			stopTrackingPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onStopTrackingTouch",
							"com.lanvezo.app.pluginplayer.widget.UIVideoViewShell$8",
							"android.widget.SeekBar", "arg0", "", "void"), 1184);
		}

		// Left empty so the player seeks only on release, not on every progress step while
		// dragging.
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
			// Only reports the touch start to the tracking aspect; rethrow passes any throwable on
			// unchanged.
			try {
				JoinPoint point = Factory.makeJP(startTrackingPoint, this, this, arg0);
				SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStartTrackingTouchMethod(point);
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
			try {
				JoinPoint point = Factory.makeJP(stopTrackingPoint, this, this, arg0);
				try {
					// Maps the released position to milliseconds as progress * duration / max,
					// e.g. progress 50 of max 100 on a 600000 ms item seeks to 300000. Releasing
					// at max seeks to duration minus 5000 ms, and items of five hours (18000000
					// ms) or more are not seeked at all.
					if (mVideoViewShell.IsPrepared()) {
						if (mVideoViewShell.getDuration() < 5 * 60 * 60 * 1000) {
							long progressLong = videoPlaySeek.getProgress();
							if (progressLong >= videoPlaySeek.getMax()) {
								progressLong = mVideoViewShell.getDuration() - 5000;
							} else {
								progressLong = progressLong
										* mVideoViewShell.getDuration()
										/ videoPlaySeek.getMax();
							}
							mVideoViewShell.seekTo((int) progressLong);
						}
					}
				} finally {
					// Sits in finally so the aspect is told about the release even when seeking
					// throws.
					SeekBarOnSeekBarChangeListenerAspectj.aspectOf().onStopTrackingTouchMethod(point);
				}
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}

	};

	/**
	 * Player event callbacks; the buffering, prepared, error and completion handlers drive
	 * mVideoStatus and the controls, while most of the others only log.
	 */
	private VideoViewListener mVideoViewListener = new VideoViewListener() {
		private final String TAG="VideoViewListener";

		@Override
		public int onVideorateToStart(List<VideorateInfo> rates) {
			return 0;
		}

		@Override
		public void onPrepared(long duration, int width, int height) {
			// Fills the total time and records the video size so zoomHalf can size the view to the
			// video's aspect ratio; only on-demand content gets a bitrate list built.
			tvVideoAllTime.setText("/" + formateTime((int) duration));
			Log.d(TAG, "onPrepared:"+duration+"——"+width+"——"+height);
			mVideoWidth = width;
			mVideoHeight = height;
			if (!isVideoShowFull) {
				zoomHalf();
			}
			if (mPlayVideoType == PLAY_FLAG_VOD) {
				mAvailableVideoRates = mVideoViewShell
						.getAvailableVideorates();
				initVideorateView();
			}
		}

		@Override
		public void onBufferStart() {
			Log.d(TAG, "onBufferStart");
			btnPlayStatus.setVisibility(View.VISIBLE);
			btnPlayStatus.setImageResource(R.drawable.loading);
			btnPlayStatus.setEnabled(false);
			btnPlay.setEnabled(false);
			mVideoStatus = VIDEO_STATUS_LOADING;
		}

		@Override
		public void onBufferEnd() {
			Log.d(TAG, "onBufferEnd");
			btnPlayStatus.setVisibility(View.GONE);
			btnPlay.setEnabled(true);
			mVideoStatus = VIDEO_STATUS_PLAYING;
		}

		@Override
		public void onCompletion() {
			if (mOnSwitchPlayVodListener != null) {
				mOnSwitchPlayVodListener.onSwitchPlay(null, PLAY_FLAG_VOD);
			}
			Log.d(TAG, "onCompletion");
		}
		
		@Override
		public boolean onError(int eventFrom, int error) {
			Log.d(TAG, "onError:"+eventFrom+"——"+error);
			mVideoStatus = 5;
			showAnim();
			errorTipLayout.setVisibility(View.VISIBLE);
			return false;
		}

		@Override
		public boolean onNetStreamingReport(int param) {
			Log.d(TAG, "onNetStreamingReport:"+param);
			return false;
		}

		@Override
		public void onPaused() {
			mVideoViewShell.play2();
			Log.d(TAG, "onPaused");
		}

		@Override
		public void onSeekComplete() {
			Log.d(TAG, "onSeekComplete");
		}

		@Override
		public void onPlayerClick() {
			Log.d(TAG, "onPlayerClick");
		}


		@Override
		public void onAdBegin() {
			Toast.makeText(mContext, "onAdBegin", Toast.LENGTH_SHORT).show();
			Log.d(TAG, "onAdBegin");
			btnPlay.setEnabled(true);
		}

		@Override
		public void onAdEnd() {
			Log.d(TAG, "onAdEnd");
		}

		@Override
		public void onBufferingUpdate(int percent) {
			Log.d(TAG, "onBufferingUpdate:"+percent);
		}

		@Override
		public void onAdCountDown(int sec) {
			Log.d(TAG, "onAdCountDown:"+sec);
		}

		@Override
		public void onPausingAdShow(boolean close) {
			Log.d(TAG, "onPausingAdShow");
		}

		@Override
		public void onAdCancel() {
			Log.d(TAG, "onAdCancel");
		}

		@Override
		public void onPausingAdCloseButtonClick() {
			btnPlayStatus.setVisibility(View.VISIBLE);
			btnPlayStatus.setImageResource(R.drawable.player_pause_status);
			btnPlayStatus.setEnabled(true);
			Log.d(TAG, "onPausingAdCloseButtonClick");
		}

		@Override
		public void onPreAdClick(String clickUrl) {
			Log.d(TAG, "onPreAdClick");
		}

		@Override
		public void onPauseAdClick(String clickUrl) {
			Log.d(TAG, "onPauseAdClick");
		}
	};

	static {
		// Builds the onClick join point when the class loads, before any instance can receive a
		// click.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("UIVideoViewShell.java",
				UIVideoViewShell.class);
		onClickPoint = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("1", "onClick",
								"com.lanvezo.app.pluginplayer.widget.UIVideoViewShell",
								"android.view.View", "v", "", "void"), 241);
	}

	/**
	 * Views created from code inflate and bind their children here; views declared in XML take the
	 * other constructors and bind them later in onFinishInflate.
	 */
	public UIVideoViewShell(Context context) {
		super(context);
		init(context);
		initView();
	}

	public UIVideoViewShell(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UIVideoViewShell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public boolean isFullScreen() {
		return isVideoShowFull;
	}

	/**
	 * Inflates the layout into this view, caches the audio stream maximum and the window
	 * attributes, and registers the connectivity receiver that onDetachedFromWindow unregisters.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(
				R.layout.video_ui, this);
		mControllerBarHeight = (int) context.getResources().getDimension(R.dimen.control_bar_height);
		setOnTouchListener(this);
		mGestureDetector = new GestureDetector(mContext,
				new MyOnGestureListener());
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The cast fails when the context is not an Activity; brightness changes then have no
		// attributes to write and their exception is caught in onSliding.
		try {
			mBrightAttributes = ((Activity) mContext).getWindow()
					.getAttributes();
		} catch (Exception e) {
			mBrightAttributes = null;
		}

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mNetTypeReceiver, mFilter);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * Binds child views, attaches the player listener and seek-bar listener, and routes all
	 * buttons to onClick; lock, unlock and next stay hidden until zoomFull shows lock and next.
	 */
	private void initView() {
		mVideoViewShell = (VideoViewShell) findViewById(R.id.video_view);
		btnPlayStatus 	= (ImageView) findViewById(R.id.btn_play_status);
		btnBack 		= (ImageView) findViewById(R.id.btn_back);
		tvVideoTitle 	= (TextView) findViewById(R.id.tv_video_title);
		topBarLayout 	= (RelativeLayout) findViewById(R.id.top_bar_layout);
		bottomBarlayout = (RelativeLayout) findViewById(R.id.bottom_bar_layout);
		btnPlay 		= (ImageView) findViewById(R.id.btn_play);
		videoTimeLayout = (LinearLayout) findViewById(R.id.video_time_layout);
		tvVideoCurrentTime = (TextView) findViewById(R.id.tv_current_play_time);
		tvVideoAllTime = (TextView) findViewById(R.id.tv_video_all_time);
		btnVideoShowType = (ImageView) findViewById(R.id.btn_video_show_type);
		videoPlaySeek = (SeekBar) findViewById(R.id.video_play_seek);
		btnVideoVolume = (ImageView) findViewById(R.id.btn_video_volume);
		errorTipLayout = (RelativeLayout) findViewById(R.id.error_tip_layout);
		btnErrorBack = (ImageView) findViewById(R.id.btn_error_back);
		controlVideoLayout = (RelativeLayout) findViewById(R.id.control_video_layout);
		controlTextTitle = (TextView) findViewById(R.id.tv_control_show_title);
		controlImageTitle 	= (ImageView) findViewById(R.id.iv_control_show_title);
		controlShowText = (TextView) findViewById(R.id.tv_control_show_text);
		btnVideoRates = (TextView) findViewById(R.id.btn_video_rates);
		btnLockScreen 	= (ImageView) findViewById(R.id.btn_lock_screen);
		btnDeblockScreen = (RelativeLayout) findViewById(R.id.btn_deblock_screen);
		btnPlayNext = (ImageView) findViewById(R.id.btn_play_next);
		videoRatesLayout = (LinearLayout) findViewById(R.id.video_rates_layout);

		mVideoViewShell.setPlayerEventListner(mVideoViewListener);
		mVideoViewShell.SetAdCountDownCallbackEnable(true);

		videoPlaySeek.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

		btnBack.setOnClickListener(this);
		btnErrorBack.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnPlayNext.setOnClickListener(this);
		btnVideoRates.setOnClickListener(this);
		btnVideoVolume.setOnClickListener(this);
		btnVideoShowType.setOnClickListener(this);
		btnLockScreen.setOnClickListener(this);
		btnDeblockScreen.setOnClickListener(this);
		btnDeblockScreen.setVisibility(View.GONE);
		btnLockScreen.setVisibility(View.GONE);
		btnPlayNext.setVisibility(View.GONE);
	}

	/**
	 * Stops the refresh loop, releases the player, unregisters the receiver and drops the switch
	 * listener; this is the only place the receiver is unregistered.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(SHOW_PROGRESS);
		if (mVideoViewShell != null) {
			mVideoViewShell.release();
		}
		if (mContext != null) {
			mContext.unregisterReceiver(mNetTypeReceiver);
		}
		mOnSwitchPlayVodListener = null;
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint point = Factory.makeJP(onClickPoint, this, this, v);
			try {
				// Clicks within 500 ms of the last accepted one are skipped, but the finally block
				// still reports them to the aspect.
				if ((System.currentTimeMillis() - mLastClickTime) >= 500) {
					mLastClickTime = System.currentTimeMillis();

					switch (v.getId()) {
					case R.id.btn_play:
						// Ignored while loading or right after a start request, so a second tap
						// cannot restart or pause a stream that has not begun.
						if (mVideoStatus != VIDEO_STATUS_LOADING
								&& mVideoStatus != VIDEO_STATUS_PREPARED)
							startPlay();
						break;
					case R.id.btn_video_volume:
						if (mAudioManager == null)
							mAudioManager = (AudioManager) mContext
									.getSystemService(Context.AUDIO_SERVICE);

						// Acts as a mute toggle: muted goes to half the maximum, e.g. 7 for a
						// maximum of 15, anything else goes to 0.
						if (mAudioManager
								.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
							mAudioManager
									.setStreamVolume(
											AudioManager.STREAM_MUSIC,
											mAudioManager
													.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
											0);
							btnVideoVolume.setImageResource(R.drawable.icon_voice_on);
						} else {
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
									0, 0);
							btnVideoVolume.setImageResource(R.drawable.icon_voice_off);
						}
						break;
					case R.id.btn_back:
					case R.id.btn_error_back:
						// Back leaves full screen first; only from half screen does it finish the
						// hosting Activity.
						if (isVideoShowFull) {
							zoomHalf();
						} else {
							if (mContext instanceof Activity) {
								((Activity) mContext).finish();
							}
						}
						break;
					case R.id.btn_video_show_type:
						if (isVideoShowFull) {
							zoomHalf();
						} else {
							zoomFull();
						}
						break;
					case R.id.btn_lock_screen:
						// Locking hides the bars and clears delayHideRun so showDeblockBtn builds
						// a fresh runnable that hides the unlock button instead of reusing the bar
						// one.
						isScreenLock = true;
						if (topBarLayout.getVisibility() == View.VISIBLE) {
							getHandler().removeCallbacks(delayHideRun);
							hideAnim();
							delayHideRun = null;
						}
						if (videoRatesLayout.getVisibility() == View.VISIBLE) {
							videoRatesLayout.setVisibility(View.GONE);
						}
						showDeblockBtn();
						break;
					case R.id.btn_deblock_screen:
						isScreenLock = false;
						btnDeblockScreen.setVisibility(View.GONE);
						showOrHideBar();
						break;
					case R.id.btn_play_status:
						if (mVideoStatus == VIDEO_STATUS_PAUSE)
							play();
						break;
					case R.id.btn_play_next:
						if (mOnSwitchPlayVodListener != null) {
							mOnSwitchPlayVodListener.onSwitchPlay(null,
									PLAY_FLAG_VOD);
						}
						break;
					case R.id.btn_video_rates:
						// Opening the list keeps the bars up via stopAnim, aligns the list with
						// the button's screen x and highlights the current rate; closing it
						// restarts the 5 s toggle.
						if (videoRatesLayout.getVisibility() == View.GONE) {
							if (mAvailableVideoRates != null
									&& mAvailableVideoRates.size() > 0) {
								stopAnim();
								int[] location = new int[2];
								btnVideoRates.getLocationOnScreen(location);
								videoRatesLayout.setX(location[0]);
								videoRatesLayout.setVisibility(View.VISIBLE);
								VideorateInfo currentVideoRate = mVideoViewShell
										.getCurrentVideorate();
								if (currentVideoRate != null) {
									int count = videoRatesLayout.getChildCount();
									// The current rate's index is used as a child position, so it
									// is only applied when it falls inside the built list.
									if (currentVideoRate.index < count) {
										View view = videoRatesLayout
												.getChildAt(currentVideoRate.index);
										if (view instanceof TextView) {
											((TextView) view)
													.setTextColor(getResources()
															.getColor(R.color.red));
										}
									}

								}
							}
						} else {
							videoRatesLayout.setVisibility(View.GONE);
							startAnim();
						}
						break;
					}
				}
			} finally {
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Empty or null titles are ignored and the previous title stays.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			tvVideoTitle.setText(title);
		}
	}

	/**
	 * Records the mode and swaps the toggle icon; it does not resize the view, which zoomFull and
	 * zoomHalf do.
	 */
	public void setVideoShowFull(boolean isFullScreen) {
		this.isVideoShowFull = isFullScreen;
		if (isFullScreen) {
			btnVideoShowType.setImageResource(R.drawable.icon_btn_half_screen);
		} else {
			btnVideoShowType.setImageResource(R.drawable.icon_btn_full_screen);
		}
	}

	/**
	 * Resumes unless stopped or explicitly paused by the user, and restarts the progress loop only
	 * for content with a timeline.
	 */
	public void onResume() {
		if (mVideoViewShell.IsStop())
			return;
		if (mVideoStatus != VIDEO_STATUS_PAUSE) {
			mVideoViewShell.onResume();
			btnPlay.setImageResource(R.drawable.play_pause);
			btnPlayStatus.setVisibility(View.GONE);
			if (mPlayVideoType == PLAY_FLAG_VOD
					|| mPlayVideoType == PLAY_FLAG_TV_REPLAY)
				mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
		}
	}

	/**
	 * No-op when already stopped or paused; otherwise pauses, shows the tappable pause indicator
	 * and stops the progress loop.
	 */
	public void onPause() {
		if (mVideoViewShell.IsStop() || mVideoViewShell.IsPaused())
			return;
		mVideoViewShell.onPause();
		btnPlay.setImageResource(R.drawable.play_start);
		btnPlayStatus.setImageResource(R.drawable.player_pause_status);
		btnPlayStatus.setVisibility(View.VISIBLE);
		btnPlayStatus.setEnabled(true);
		mHandler.removeMessages(SHOW_PROGRESS);

	}

	/**
	 * Asked to switch content on completion and on the next button; the return value is not used
	 * here.
	 */
	public interface OnSwitchPlayVodListener {
		public boolean onSwitchPlay(Object data, int playVideoType);
	}

	/**
	 * Resets the player, then the controls back to the idle state.
	 */
	public void stop() {
		mVideoViewShell.reset();
		resetVideo();
	}

	/**
	 * Returns the UI to idle: progress and both times at 0:00:00, rate list emptied, half screen,
	 * bars shown and error tip hidden.
	 */
	private void resetVideo() {
		mHandler.removeMessages(SHOW_PROGRESS);
		btnPlay.setImageResource(R.drawable.play_start);
		videoPlaySeek.setProgress(0);
		String time = formateTime(0);
		tvVideoCurrentTime.setText(time);
		tvVideoAllTime.setText(time);

		mVideoStatus = VIDEO_STATUS_IDLE;
		mAvailableVideoRates = null;
		videoRatesLayout.removeAllViews();
		if (isVideoShowFull) {
			zoomHalf();
		}
		showAnim();
		errorTipLayout.setVisibility(View.GONE);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (mGestureDetector == null)
			return false;
		// Pointer events are masked so multi-touch actions compare by action type.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (isScreenLock) {
				showDeblockBtn();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// End of any drag applies its effect in onSlidingEnd and unlocks the axis for the next
			// gesture.
			onSlidingEnd(orientationSliding);
			if (orientationSliding > NO_SLIDING)
				orientationSliding = NO_SLIDING;
			break;
		default:
			break;
		}
		// When control is blocked the event is not consumed and the gesture detector never sees
		// it.
		if (!isCanControl())
			return false;

		// Events the detector does not consume are still claimed so the stream of one gesture
		// keeps arriving; consumed ones count only outside the bar bands.
		if (!mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		return isClickAssignArea((int) event.getX(), (int) event.getY());
	}

	/**
	 * Requires both vid and fdn; on mobile data the arguments are stored but playback is refused
	 * with a toast, so a later StartPlay() or startPlay() still knows what to play.
	 */
	public void startPlay(String vid, String fdn, int startPos, boolean isShowAD) {
		if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(fdn)) {
			this.mVid = vid;
			this.mFdn = fdn;
			this.mPlayVideoType = PLAY_FLAG_VOD;
			this.mStartPos = startPos;
			this.isShowAD = isShowAD;
			if (mNetType == ConnectivityManager.TYPE_MOBILE) {
				Toast.makeText(mContext, "当前为移动网络", Toast.LENGTH_LONG).show();
				return;
			}
			mHandler.removeMessages(SHOW_PROGRESS);
			// The loop is removed before reposting so repeated starts do not run two refresh
			// chains.
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 800);
			isAllowMobileNetworkPlay = false;
			mVideoViewShell.StartPlay(mVid, mFdn, startPos, isShowAD);
			setView();
			// PREPARED blocks gestures and btn_play until onBufferEnd moves the status to PLAYING.
			mVideoStatus = VIDEO_STATUS_PREPARED;
		}
	}

	/**
	 * A non-empty day and time selects replay with a 1 s progress loop; otherwise it is live,
	 * which runs no progress loop.
	 */
	public void startPlayLive(String tid, String tidDay, String tidTime) {
		if (!TextUtils.isEmpty(tid)) {
			this.mTid = tid;
			this.mTidDay = tidDay;
			this.mTidTime = tidTime;
			mVideoStatus = VIDEO_STATUS_PREPARED;
			if (!TextUtils.isEmpty(tidDay) && !TextUtils.isEmpty(tidTime)) {
				mPlayVideoType = PLAY_FLAG_TV_REPLAY;
				mVideoViewShell.StartPlayLive(mTid, tidDay, tidTime);
				mHandler.removeMessages(SHOW_PROGRESS);
				mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			} else {
				mPlayVideoType = PLAY_FLAG_TV_LIVE;
				mVideoViewShell.StartPlayLive(mTid);
			}
			setView();
		}
	}

	/**
	 * Puts the controls into the loading state, then sets the seek bar, time labels and rate
	 * button per content type; live pins the bar at max and disables it.
	 */
	private void setView() {
		errorTipLayout.setVisibility(View.GONE);
		btnPlay.setImageResource(R.drawable.play_pause);
		btnPlay.setEnabled(false);
		btnPlayStatus.setImageResource(R.drawable.loading);
		btnPlayStatus.setEnabled(false);
		btnPlayStatus.setVisibility(View.VISIBLE);
		switch (mPlayVideoType) {
		case PLAY_FLAG_VOD:
			videoPlaySeek.setEnabled(true);
			videoPlaySeek.setProgress(0);
			videoTimeLayout.setVisibility(View.VISIBLE);
			btnVideoRates.setVisibility(View.VISIBLE);
			break;
		case PLAY_FLAG_TV_LIVE:
			videoPlaySeek.setEnabled(false);
			videoPlaySeek.setProgress(videoPlaySeek.getMax());
			videoTimeLayout.setVisibility(View.GONE);
			btnVideoRates.setVisibility(View.GONE);
			break;
		case PLAY_FLAG_TV_REPLAY:
			videoPlaySeek.setEnabled(true);
			videoPlaySeek.setProgress(0);
			videoTimeLayout.setVisibility(View.VISIBLE);
			btnVideoRates.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * After stop or completion this restarts the stored item through startPlay, which repeats the
	 * mobile-network check; otherwise it toggles play and pause.
	 */
	private void startPlay() {
		if (mVideoViewShell.IsStop() || mVideoViewShell.IsComplete()) {
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 800);
			startPlay(mVid, mFdn, mStartPos, isShowAD);
		} else {
			play();
		}
	}

	/**
	 * Public start that also handles an ad state of 3 by toggling the pre-ad, restarts the stored
	 * item after stop or completion, and otherwise toggles play and pause.
	 */
	public void StartPlay() {
		if (mNetType == ConnectivityManager.TYPE_MOBILE) {
			Toast.makeText(mContext, "当前为移动网络", Toast.LENGTH_LONG).show();
			return;
		}
		if (mVideoViewShell.GetAdState() == 3) {
			if (mVideoViewShell.isPreAdPlaying()) {
				mVideoViewShell.pausePreAd();
				btnPlay.setImageResource(R.drawable.play_start);
			} else {
				mVideoViewShell.startPreAd();
				btnPlay.setImageResource(R.drawable.play_pause);
			}
		} else if (mVideoViewShell.IsStop() || mVideoViewShell.IsComplete()) {
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 800);
			isAllowMobileNetworkPlay = false;
			mVideoViewShell.StartPlay(mVid, mFdn, mStartPos, isShowAD);
			btnPlay.setImageResource(R.drawable.play_pause);
			btnPlay.setEnabled(false);
			btnPlayStatus.setImageResource(R.drawable.loading);
			btnPlayStatus.setEnabled(false);
			btnPlayStatus.setVisibility(View.VISIBLE);
			mVideoStatus = VIDEO_STATUS_PREPARED;
		} else {
			play();
		}
	}

	/**
	 * Toggles either the pre-ad, when GetAdState() is 3, or the content, updating icons, status
	 * and the progress loop to match.
	 */
	private void play() {
		if (mVideoViewShell.GetAdState() == 3) {
			if (mVideoViewShell.isPreAdPlaying()) {
				mVideoViewShell.pausePreAd();
				btnPlay.setImageResource(R.drawable.play_start);
				if (mPlayVideoType == PLAY_FLAG_VOD
						|| mPlayVideoType == PLAY_FLAG_TV_REPLAY)
					mHandler.removeMessages(SHOW_PROGRESS);
			} else {
				mVideoViewShell.startPreAd();
				btnPlay.setImageResource(R.drawable.play_pause);
				if (mPlayVideoType == PLAY_FLAG_VOD
						|| mPlayVideoType == PLAY_FLAG_TV_REPLAY)
					mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 800);
			}
		} else {
			if (mVideoViewShell.IsPaused()) {
				mVideoViewShell.play();
				btnPlay.setImageResource(R.drawable.play_pause);
				btnPlayStatus.setVisibility(View.GONE);
				btnPlayStatus.setImageResource(0);
				mVideoStatus = VIDEO_STATUS_PLAYING;
				if (mPlayVideoType == PLAY_FLAG_VOD
						|| mPlayVideoType == PLAY_FLAG_TV_REPLAY)
					mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 800);
			} else {
				mVideoViewShell.pause();
				btnPlay.setImageResource(R.drawable.play_start);
				btnPlayStatus
						.setImageResource(R.drawable.player_pause_status);
				btnPlayStatus.setEnabled(true);
				btnPlayStatus.setVisibility(View.VISIBLE);
				mVideoStatus = VIDEO_STATUS_PAUSE;
				if (mPlayVideoType == PLAY_FLAG_VOD
						|| mPlayVideoType == PLAY_FLAG_TV_REPLAY)
					mHandler.removeMessages(SHOW_PROGRESS);
			}
		}
	}

	/**
	 * Requires the context to be an Activity: forces landscape, sizes the view to the current
	 * display, hides the status bar and shows lock and next.
	 */
	private void zoomFull() {
		((Activity) mContext)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = screenWidth;
		params.height = screenHeight;
		setLayoutParams(params);
		Log.e("", "land   " + screenWidth + ", " + screenHeight);
		setVideoShowFull(true);
		fullScreen((Activity) mContext, true);
		btnLockScreen.setVisibility(View.VISIBLE);
		btnPlayNext.setVisibility(View.VISIBLE);
	}

	/**
	 * Forces portrait and sizes the view to the screen width at the video's ratio, e.g. width 1080
	 * with 1920x1080 video gives 1080*1080/1920 = 607; with no size yet it falls back to 4:3,
	 * giving 810.
	 */
	private void zoomHalf() {
		((Activity) mContext)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Display display = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = screenWidth;
		int height3in4 = (screenWidth * 3) / 4;
		height3in4 = (mVideoWidth == 0 || mVideoHeight == 0) ? height3in4
				: (screenWidth * mVideoHeight) / mVideoWidth;
		params.height = height3in4;
		setLayoutParams(params);
		Log.e("", "port   " + screenWidth + ", " + screenWidth * screenWidth
				/ screenHeight);
		setVideoShowFull(false);
		fullScreen((Activity) mContext, false);
		btnLockScreen.setVisibility(View.GONE);
		btnPlayNext.setVisibility(View.GONE);
	}

	// 全屏后状态栏隐藏
	private void fullScreen(Activity activity, boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(lp);
			activity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		} else {
			WindowManager.LayoutParams attr = activity.getWindow()
					.getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(attr);
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	/**
	 * While the bars are showing, touches in the top or bottom band of mControllerBarHeight pixels
	 * belong to the bars; with bars hidden the whole view counts.
	 */
	private boolean isClickAssignArea(int x, int y) {
		if (topBarLayout.getVisibility() == View.VISIBLE) {
			int height = getHeight();
			if ((y > 0 && y < mControllerBarHeight )
					|| (y > height - mControllerBarHeight && y < height)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Blocks gestures during ads, start-up, error, screen lock or with the rate list open; as a
	 * side effect any touch closes an open rate list.
	 */
	private boolean isCanControl() {
		if (mVideoViewShell == null || mVideoViewShell.IsShowAd()
				|| mVideoStatus == VIDEO_STATUS_PREPARED
				|| mVideoStatus == VIDEO_STATUS_ERROR
				|| videoRatesLayout.getVisibility() == View.VISIBLE
				|| isScreenLock) {
			if (videoRatesLayout.getVisibility() == View.VISIBLE) {
				videoRatesLayout.setVisibility(View.GONE);
			}
			return false;
		}
		return true;
	}

	/**
	 * Converts milliseconds to h:mm:ss, dropping the remainder, e.g. 3725000 gives 1:02:05.
	 */
	private String formateTime(int time) {
		time = time / 1000;
		int runHour = time / 3600;
		int runMintue = time % 3600 / 60;
		int runSecond = time % 60;
		return String.format("%d:%02d:%02d", runHour, runMintue, runSecond);
	}

	/**
	 * Does nothing until the player is prepared and running; the counter below is incremented for
	 * every call that gets past that check.
	 */
	private void onSliding(int orientationSliding, int distance) {
		if(mVideoViewShell!=null){
			if (!mVideoViewShell.IsPrepared() || mVideoViewShell.IsStop())
				return;
		}
		switch (orientationSliding) {
		case LANDSCAPE_SLIDING:
			if (mPlayVideoType == PLAY_FLAG_TV_LIVE) break;
			isUserControlSeek = true;
			controlVideoLayout.setVisibility(View.VISIBLE);
			controlTextTitle.setVisibility(View.VISIBLE);
			controlImageTitle.setVisibility(View.GONE);
			// Steps the seek bar by one unit per fourth callback and only previews the time; the
			// player seeks in onSlidingEnd. Dragging left (positive distance) moves back, and the
			// bar stays between 2 and max - 2.
			if (callBackAmount % 4 == 0) {
				int progressInt = videoPlaySeek.getProgress();
				int newProgress = progressInt;
				if (distance < 0
						&& progressInt < (videoPlaySeek.getMax() - 2)) {
					newProgress = progressInt + 1;
					videoPlaySeek.setProgress(newProgress);
					seekTo = newProgress;
				} else if (distance > 0 && progressInt > 2) {
					newProgress = progressInt - 1;
					videoPlaySeek.setProgress(newProgress);
					seekTo = newProgress;
				}
				int seekTime = (int) ((mVideoViewShell.getDuration() * newProgress) / videoPlaySeek.getMax());
				tvVideoCurrentTime.setText(formateTime(seekTime));
				Log.d("onSlidingX", progressInt + ":"
						+ distance);
				controlShowText.setText(formateTime(seekTime) + "/"
						+ formateTime((int) mVideoViewShell.getDuration()));
			}
			break;
		case PORTRAIT_SLIDING_RIGHT:
			if (mAudioManager == null)
				mAudioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Upward drags give positive distanceY and raise volume by one step per fourth
			// callback, bounded by 0 and maxVolume; e.g. 7 of 15 shows 46%.
			if (callBackAmount % 4 == 0) {
				if (distance < 0 && streamVolume > 0) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							--streamVolume, 0);
				} else if (distance > 0 && streamVolume < maxVolume) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							++streamVolume, 0);
				}
				int volume = ((int) (((float) streamVolume / maxVolume) * 100)
						);
				Log.d("onSlidingY", distance + ":" + volume);
				if (volume < 1) {
					btnVideoVolume.setImageResource(R.drawable.icon_voice_off);
					controlImageTitle
							.setImageResource(R.drawable.icon_voice_off);
				} else {

					btnVideoVolume.setImageResource(R.drawable.icon_voice_on);
					controlImageTitle
							.setImageResource(R.drawable.icon_voice_on);
				}
				controlShowText.setText(String.format(getResources()
						.getString(R.string.play_volume), String.valueOf(volume)
						+ "%"));
			}
			controlVideoLayout.setVisibility(View.VISIBLE);
			controlTextTitle.setVisibility(View.GONE);
			controlImageTitle.setVisibility(View.VISIBLE);
			break;
		case PORTRAIT_SLIDING_LEFT:
			// Reads the system brightness (0-255), moves it by 4 per callback within that range,
			// then writes it both to the system setting and the window; e.g. 128 dragged up
			// becomes 132, shown as 51%.
			try {
				float brightness = Settings.System.getInt(
						mContext.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
				if (distance < 0) {
					brightness -= 4;
					if (brightness < 0) {
						brightness = 0;
					}
				} else if (distance > 0) {
					brightness += 4;
					if (brightness > 255) {
						brightness = 255;
					}
				}
				mBrightAttributes.screenBrightness = brightness / 255;

				Settings.System.putInt(mContext.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, (int) brightness);
				((Activity) mContext).getWindow().setAttributes(
						mBrightAttributes);
				float lightNumber = mBrightAttributes.screenBrightness * 100;
				controlShowText.setText(String.format(getResources().getString(
						R.string.play_bright), String.valueOf((int) lightNumber)
						+ "%"));
				controlVideoLayout.setVisibility(View.VISIBLE);
				controlTextTitle.setVisibility(View.GONE);
				controlImageTitle.setVisibility(View.VISIBLE);
				controlImageTitle.setImageResource(R.drawable.icon_light_down);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case NO_SLIDING:
		default:
			break;
		}
		callBackAmount++;
	}

	/**
	 * Applies the drag result: the horizontal case seeks to progress * duration / max under the
	 * same five-hour limit as the seek bar, and the volume case drops mAudioManager so it is
	 * fetched again next time.
	 */
	private void onSlidingEnd(int orientationSliding) {
		callBackAmount = 0;
		controlVideoLayout.setVisibility(View.GONE);
		switch (orientationSliding) {
		case LANDSCAPE_SLIDING:
			if (mPlayVideoType == PLAY_FLAG_TV_LIVE) break;
			isUserControlSeek = false;
			if (seekTo < 0)
				seekTo = 0;
			if (mVideoViewShell.IsPrepared()) {
				if (mVideoViewShell.getDuration() < 5 * 60 * 60 * 1000) {
					long progressLong = videoPlaySeek.getProgress();
					progressLong = progressLong
							* mVideoViewShell.getDuration()
							/ videoPlaySeek.getMax();
					mVideoViewShell.seekTo((int) progressLong);
				}
			}
			break;
		case PORTRAIT_SLIDING_RIGHT:
			mAudioManager = null;
			break;
		case PORTRAIT_SLIDING_LEFT:
			break;
		default:
			break;

		}
	}

	/**
	 * Hiding cancels the pending auto-hide first; showing schedules a new one, which only happens
	 * while playing.
	 */
	private void showOrHideBar() {
		if (topBarLayout.getVisibility() == View.VISIBLE) {
			getHandler().removeCallbacks(delayHideRun);
			hideAnim();
		} else {
			showAnim();
			delayedHideAnim();
		}
	}

	/**
	 * Cancels the pending auto-hide and makes sure the bars are up, so they stay while the rate
	 * list is open.
	 */
	private void stopAnim() {
		getHandler().removeCallbacks(delayHideRun);
		if (topBarLayout.getVisibility() == View.GONE) {
			showAnim();
		}
	}

	/**
	 * Posts a 5 s toggle: visible bars hide only if still playing, hidden bars are shown.
	 */
	private void startAnim() {
		delayHideRun = new Runnable() {
			public void run() {
				if (topBarLayout.getVisibility() == View.VISIBLE) {
					if (mVideoViewShell.IsPlaying()) {
						hideAnim();
					}
				} else {
					showAnim();
				}
			}
		};
		getHandler().postDelayed(delayHideRun, 5000);
	}

	/**
	 * Schedules the 5 s hide only when the bars are up and content is playing, so paused content
	 * keeps its controls.
	 */
	private void delayedHideAnim() {
		if (topBarLayout.getVisibility() == View.GONE)
			return;
		if (mVideoViewShell.IsPlaying()) {
			delayHideRun = new Runnable() {
				public void run() {
					if (topBarLayout.getVisibility() == View.VISIBLE) {
						hideAnim();
					}
				}
			};
			getHandler().postDelayed(delayHideRun, 5000);
		}
	}

	/**
	 * Sets both bars visible before animating them in.
	 */
	private void showAnim() {
		Animation topMenuShow = AnimationUtils.loadAnimation(mContext,
				R.anim.player_up_control_bar_in);
		Animation bottomMenuShow = AnimationUtils.loadAnimation(mContext,
				R.anim.player_down_control_bar_in);
		topBarLayout.setVisibility(View.VISIBLE);
		bottomBarlayout.setVisibility(View.VISIBLE);
		topBarLayout.startAnimation(topMenuShow);
		bottomBarlayout.startAnimation(bottomMenuShow);
	}

	/**
	 * Visibility becomes GONE only in onAnimationEnd, so the bars still report VISIBLE while
	 * sliding out.
	 */
	private void hideAnim() {
		Animation topMenuHide = AnimationUtils.loadAnimation(mContext,
				R.anim.player_up_control_bar_out);
		topMenuHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				topBarLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		Animation bottomMenuHide = AnimationUtils.loadAnimation(mContext,
				R.anim.player_down_control_bar_out);
		bottomMenuHide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				bottomBarlayout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		topBarLayout.startAnimation(topMenuHide);
		bottomBarlayout.startAnimation(bottomMenuHide);
	}

	/**
	 * Static nested listener holding the shell explicitly; one instance is attached to each rate
	 * item built in initVideorateView.
	 */
	private static class VideoRateClick implements View.OnClickListener {
		private static JoinPoint.StaticPart videoRateClickPoint = null;

		static {
			initJoinPoints();
		}

		private static void initJoinPoints() {
			Factory factory = new Factory("UIVideoViewShell.java",
					VideoRateClick.class);
			videoRateClickPoint = factory
					.makeSJP(
							"method-execution",
							factory.makeMethodSig("1", "onClick",
									"com.lanvezo.app.pluginplayer.widget.UIVideoViewShell$5",
									"android.view.View", "v", "", "void"), 1000);
		}

		private final UIVideoViewShell shell;

		private VideoRateClick(UIVideoViewShell shell) {
			this.shell = shell;
		}

		@Override
		public void onClick(View v) {
			try {
				JoinPoint point = Factory.makeJP(videoRateClickPoint, this, this, v);
				try {
					// Acts only on views carrying a VideorateInfo tag: the previously current item
					// turns white, the clicked one red, and the player switches to the clicked
					// index.
					if (v.getTag() != null) {
						VideorateInfo currentVideoRate = shell.mVideoViewShell
								.getCurrentVideorate();
						if (currentVideoRate != null) {
							int count = shell.videoRatesLayout
									.getChildCount();
							if (currentVideoRate.index < count) {
								View view = shell.videoRatesLayout
										.getChildAt(currentVideoRate.index);
								if (view instanceof TextView) {
									((TextView) view)
											.setTextColor(shell
													.getResources().getColor(
															R.color.white));
								}
							}

						}
						((TextView) v).setTextColor(shell
								.getResources().getColor(R.color.red));

						VideorateInfo videoRate = (VideorateInfo) v.getTag();
						shell.mVideoViewShell
								.SetVideorate(videoRate.index);
					}
				} finally {
					ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
				}
			} catch (Throwable e) {
				throw rethrow(e);
			}
		}
	}

	/**
	 * Rebuilds the rate list from mAvailableVideoRates, labelling the button with the current rate
	 * and marking it red; an empty or null list disables the button.
	 */
	private void initVideorateView() {

		videoRatesLayout.removeAllViews();
		VideorateInfo curVideorateInfo = mVideoViewShell.getCurrentVideorate();
		if (curVideorateInfo != null) {
			btnVideoRates.setText(curVideorateInfo.name);
		}
		if (mAvailableVideoRates != null && mAvailableVideoRates.size() > 0) {

			for (VideorateInfo info : mAvailableVideoRates) {
				View videoView = LayoutInflater.from(mContext).inflate(
						R.layout.video_rate_item_view, null);
				TextView tv = (TextView) videoView
						.findViewById(R.id.video_rate_name);
				tv.setText(info.name);
				tv.setTag(info);
				if (curVideorateInfo != null
						&& curVideorateInfo.index == info.index) {
					tv.setTextColor(getResources().getColor(R.color.red));
				}
				videoView.setOnClickListener(new VideoRateClick(this));
				videoRatesLayout.addView(videoView);
			}
			btnVideoRates.setEnabled(true);
		} else {
			btnVideoRates.setEnabled(false);
		}

	}

	/**
	 * Skips while stopped, unprepared or being dragged, and skips a zero position for replay; the
	 * bar moves only for durations under five hours, e.g. 90000 of 600000 ms on max 100 gives 15,
	 * and a total of 0 or less is skipped to avoid dividing by it.
	 */
	private void handlProgressShow() {
		if (mVideoViewShell.IsStop() || !mVideoViewShell.IsPrepared()
				|| isUserControlSeek)
			return;
		long currentTime = mVideoViewShell.getCurrentPosition();
		if (currentTime == 0 && mPlayVideoType == PLAY_FLAG_TV_REPLAY)
			return;

		tvVideoCurrentTime.setText(formateTime((int) currentTime));
		if (mVideoViewShell.getDuration() >= 5 * 60 * 60 * 1000)
			return;
		long totalTime = mVideoViewShell.getDuration();
		if (totalTime <= 0)
			return;
		long progress = (currentTime * videoPlaySeek.getMax()) / totalTime;
		videoPlaySeek.setProgress((int) progress);
	}

	/**
	 * Shows the unlock button for 3 s; an existing delayHideRun is cancelled and reposted instead
	 * of being replaced, so its body is whatever runnable that slot holds.
	 */
	private void showDeblockBtn() {
		btnDeblockScreen.setVisibility(View.VISIBLE);
		if (delayHideRun == null) {
			delayHideRun = new Runnable() {
				public void run() {
					btnDeblockScreen.setVisibility(View.GONE);
				}
			};
		} else {
			getHandler().removeCallbacks(delayHideRun);
		}
		getHandler().postDelayed(delayHideRun, 3000);
	}

	public void setOnSwitchPlayVodListener(
			OnSwitchPlayVodListener onSwitchPlayVodListener) {
		this.mOnSwitchPlayVodListener = onSwitchPlayVodListener;
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable e)
			throws T {
		throw (T) e;
	}

}
