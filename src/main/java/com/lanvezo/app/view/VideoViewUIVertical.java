/*
 * Overlays playback controls on a player shell (VideoViewShellVertical): top and bottom bars that
 * slide in and auto-hide, a seek bar fed by a repeating handler message, a rate list, error and
 * loading indicators, and touch gestures that seek or change volume or screen brightness.
 * setVideoViewShell registers mVideoViewListener, so player events (prepared, buffering, ads,
 * completion, errors, pause) drive the UI state kept in mVideoStatus, mVideoType and
 * isAllowMobileNetPlay. Clicks and gestures call back into the shell to play, pause, seek or
 * switch rate, and report upward through the listener interfaces. Full-screen switching rotates
 * the activity and resizes the shell between its saved half height and the swapped screen size. On
 * a mobile network, playback is gated on isAllowMobileNetPlay and on the free-flow type derived
 * from the current play URL.
 */
package com.lanvezo.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvezo.app.interior.R;
import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * VideoView的UI层：进度条、AD、主控UI及手势控制
 */
public class VideoViewUIVertical extends FrameLayout implements
		View.OnClickListener, View.OnTouchListener {
	/**
	 * 播放错误处理
	 */
	private final static int SET_ERROR = 0x003;
	/**
	 * 显示播放进度条
	 */
	private final static int SHOW_PROGRESS = 1;
	/**
	 * 显示控制栏
	 */
	private final static int SHOW_BAR = 2;
	/**
	 * 隐藏控制栏
	 */
	private final static int HIDE_BAR = 4;
	//单击 事件
	private final static int SINGLE_UP = 5;
	/**
	 * 播放状态
	 */
	private final static int VIDEO_STATUS_PLAYING = 1;
	/**
	 * 暂停状态
	 */
	private final static int VIDEO_STATUS_PAUSE = 2;
	/**
	 * 加载状态
	 */
	private final static int VIDEO_STATUS_LOADING = 3;
	/**
	 * 准备 状态
	 */
	private final static int VIDEO_STATUS_PREPARED = 4;
	/**
	 * 错误状态
	 */
	private final static int VIDEO_STATUS_ERROR = 5;
	
	/**
	 * 播放器 闲置状态
	 */
	private final static int VIDEO_STATUS_IDLE = 0;
	/**
	 * 横屏滑动播放进度
	 */
	private final static int LANDSCAPE_SLIDING = 1;
	
	/**
	 * Gesture direction not yet chosen; orientationSliding returns to this after each sliding
	 * gesture ends.
	 */
	private final static int NO_SLIDING =0;
	/**
	 * 竖屏右侧上下滑动设置音量
	 */
	private final static int PORTRAIT_SLIDING_RIGHT = 2;
	/**
	 * 竖屏左侧上下滑动设置亮度
	 */
	private final static int PORTRAIT_SLIDING_LEFT = 3;
	
	/**
	 * Playback kinds held in mVideoType; setPlayFlag and initVideoViewUI set them, and setView,
	 * setScreenFull, onSliding and play branch on them. For example, the two live kinds hide the
	 * seek bar and ignore horizontal seeking.
	 */
	public final static int VIDEO_TYPE_VOD = 0;
	public final static int VIDEO_TYPE_TV_LIVE = 1;
	public final static int VIDEO_TYPE_TV_REPLAY = 2;
	public final static int VIDEO_TYPE_BUFFER_VOD = 3;
	public final static int VIDEO_TYPE_LIVE_CHAT = 4;

	/**
	 * Free-flow kinds returned by getFreeFlowType from the current play URL and shown by
	 * setFreeFlowFlag; in the mobile-network checks, any kind other than FREE_FLOW_NO counts as
	 * free flow.
	 */
	public final static int FREE_FLOW_NO = 0;
	public final static int FREE_FLOW_SC_UNICOM = 1;
	public final static int FREE_FLOW_OTHER = 2;

	/**
	 * Error codes that setErrorUI forwards unchanged to OnVideoViewUIListener.setErrorUI, hiding
	 * its own tip layout when a listener is set; other codes are reported to the listener as 0.
	 */
	public final static int ERROR_VIDEO_20030 = 20030;
	
	public final static int ERROR_VIDEO_20082 = 20082;
	public final static int ERROR_VIDEO_20084 = 20084;
	public final static int ERROR_VIDEO_NEED_LOGIN = 20013;
	public final static int ERROR_VIDEO_NEED_VIP = 40004;
	
	//是否允许 半屏播放
	private boolean 		isHalfScreenEnable = true;
	// 是否开始滑动了
	private int 			orientationSliding = NO_SLIDING;
	// 当前播放器的状态
	private int 			mVideoStatus = VIDEO_STATUS_IDLE;
	// 控制栏高度
	private int 			mControllerBarHeight = 0;
	/**
	 * Player shell that this UI drives; null until setVideoViewShell runs, and cleared again by
	 * release and onDetachedFromWindow, so most callers check it first.
	 */
	private VideoViewShellVertical 	mVideoViewShell;// 播放器
	// 此参数用于控制onSliding方法执行的频率
	private int 			callBackAmount = 0;// 回调次数计数
	/**
	 * Last progress value chosen by a horizontal slide in onSliding and clamped at 0 in
	 * onSlidingEnd; the seek itself is computed from the seek bar's progress, which holds the same
	 * value.
	 */
	private int 			seekTo = 0;// seeTo位置
	// 是否正在控制seek 用于控制自动刷新
	private boolean 		isUserControlSeek = false;
	/**
	 * One handler carries progress ticks, bar show/hide, delayed single taps and error handling;
	 * the delayed hide runnables are posted to it too, so removeCallbacks on it cancels them.
	 */
	private VideoPlayerHandler mHandler = new VideoPlayerHandler(this);
	/**
	 * Screen size read once in init from the default display; zoomFull uses the width as the
	 * full-screen height and the height as the full-screen width.
	 */
	private int 			mScreenH = 0;// 屏幕高
	private int 			mScreenW = 0;// 屏幕宽
	/**
	 * Upper bound for STREAM_MUSIC, read once in init; volume slides clamp to it and scale the
	 * 0–100 indicator by it.
	 */
	private int 			maxVolume = 0;// 系统最大音量
	/**
	 * 屏幕锁定标志
	 */
	private boolean 		isLockScreen = false;
	// 视频播放类型
	private int 			mVideoType = 0;// 播放类型
	// 视频是否全屏
	private boolean 		isVideoShowFull = false;
	private boolean 		isLiveChat = false;

	private GestureDetector mGestureDetector;
	/**
	 * Shared 500 ms debounce for onClick; back clicks and episode-list clicks are handled before
	 * the check.
	 */
	private long 			mLastClickTime = 0;// 上次点击的时间, 防止快速点击(500毫秒)
	private long 			mDuration = 0;// 播放时长:MS
	/**
	 * Time of the first ACTION_UP of a possible double tap, or 0 when none is pending; onTouch
	 * measures the next ACTION_UP against it using MAX_INTERVAL.
	 */
	private long 			mInterval = 0;// 双击间隔控制
	/**
	 * Window in ms used both to tell a double tap from two taps and to delay the SINGLE_UP
	 * message, so a second tap within it removes the pending single-tap handling.
	 */
	private long 			MAX_INTERVAL = 300;// 手指按下之后再抬起 且时间在此间隔内多为双击事件
	// 记录窗口原始尺寸
	private int 			mVideoViewHalfHeight = 0;
	private int 			mVideoWidth ;
	private int 			mVideoHeight ;
	//当前清晰度索引
	private int 			mCurrentRatesIndex = 0;
	//播放的进度
	private long 			mCurrentPosition = 0;
	private Context 		mContext;
	private RelativeLayout 	errorTipLayout;// 错误提示
	private ImageView 		btnPlayStatus;// 播放/暂停/loding图标
	private View 			mDlnaMenu;// dlna菜单
	private ImageView 		btnBack;// 返回按钮
	private TextView 		tvVideoTitle;// 标题
	private RelativeLayout 	topBarLayout;// 顶部控制区
	private LinearLayout 	bottomBarlayout;// 底部控制区
	private ImageView 		btnPlay;// 播放按钮
	private ImageView 		btnPlayNext;// 下一条
	private ImageView 		btnPlayPrevious;// / 上一条
	private ImageView 		btnRePlay;//重试
	private TextView 		tvVideoCurrentTime;// 当前播放位置，已播放时间
	private TextView 		tvVideoAllTime;// 总时长
	private ImageView 		btnVideoShowType;// 全屏切换
	private ImageView 		btnDownload;// 下载
	private SeekBar 		videoPlaySeek;// 进度条
	private RelativeLayout 	controlVideoLayout;// 滑动控制布局
	private TextView 		tvErrorTip;
	private ImageView 		btnErrorBack;
	private TextView 		controlTextTitle;// 滑动布局Title
	private ImageView 		controlImageTitle;// 滑动大图标
	private TextView 		controlShowText;// 滑动布局 进度time
	private PlaySetSeekBar	settingSeekBar;// 音量和亮度控制
	private ImageView 		btnBestvFav;// 收藏按钮
	// 清晰度切换
	private RelativeLayout 	videoRatesLayout;
	private ListView 		videoRatesListView;// 清晰度列表
	private TextView 		btnVideoRates;// 清晰度切换按钮
	/**
	 * Rates last reported by onVideorateToStart; mCurrentRatesIndex indexes into it, and
	 * resetVideoViewUI clears it.
	 */
	private List<VideorateInfo> mAvailableVideoRates;
	private LinearLayout 	llLiveFlag;// 直播标志
	private LinearLayout 	moreMenuLayout;// 清晰度 选集
	private FrameLayout 	episodeListContainer;// 选集
	private TextView 		btnEpisodeList;// 选集按钮
	private RelativeLayout 	videoShareLayout;//分享
	private ImageView 		btnShare;//分享按钮
	private ImageView 		btnLockScreen;// 屏幕锁定按钮
	private ImageView 		btnMoreMenu;// 更多菜单
	private ImageView 		btnDlnaPlay;// dlan按钮
	private ImageView 		ivFreeFlowFlag;
	private FrameLayout 	flDetail;//内容详情区
	private AudioManager 	mAudioManager;// 音量控制器
	/**
	 * Window attributes captured in init and reused for brightness changes; null if reading them
	 * threw, in which case brightness slides fail inside their try block and change nothing.
	 */
	private WindowManager.LayoutParams mBrightAttributes;

	private OnVideoViewUIListener mOnVideoViewUIListener;
	private OnDownloadActionListner mOnDownloadActionListner;
	private OnFavActionListner mOnFavActionListner;
	private OnFastSwitchPlayListener mOnFastSwitchPlayListener;

	private RatesAdapter mRatesAdapter = null;
	/**
	 * 移动网络下是否允许播放
	 */
	private boolean isAllowMobileNetPlay = false;

	/**
	 * Touch positions tracked by onTouch. mStartX/mStartY hold the ACTION_DOWN point used for the
	 * 10 px slide threshold, and mOldX/mOldY hold the previous event, used for per-move deltas.
	 * All four are reset to 0 on ACTION_UP or ACTION_CANCEL.
	 */
	private float mOldY, mStartX, mStartY;
	private float mOldX;
	
	/**
	 * When false, onPaused still shows the loading icon but does not call play2 to resume.
	 */
	private boolean isVisableToUser = true;

	//播放的免流类型
	private int mFreeFlowType = FREE_FLOW_NO;

	/**
	 * Both constructor paths end in init. init inflates the layout and needs an Activity context,
	 * because it casts the context to read the window and the display.
	 */
	public VideoViewUIVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public VideoViewUIVertical(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoViewUIVertical(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 视频是否全屏播放
	 */
	public boolean isFullScreen(){
		return isVideoShowFull;
	}
	
	/**
	 * Stops the progress loop and any pending auto-hide, then drops the shell, the audio manager,
	 * the rate listener and the context. Afterwards isMobileNet reports false because mContext is
	 * null, and isHalfScreenEnable is back at its default of true.
	 */
	public void release(){
		mHandler.removeMessages(SHOW_PROGRESS);
		if(delayHideRun != null){
			mHandler.removeCallbacks(delayHideRun);
			delayHideRun = null;
		}
		mVideoViewShell = null;
		mAudioManager = null;
		mOnFastSwitchPlayListener = null;
		mContext = null;
		isHalfScreenEnable = true;
	}
	
	/**
	 * Host hook for the cast button. The returned view is kept as mDlnaMenu; a non-null result
	 * stops the bars from auto-hiding, and the view is hidden again by hideAnim and by switching
	 * to half screen.
	 */
	public interface DlnaClickCallback {

		public View dlnaClick(View dlnaBtn);
	}

	private DlnaClickCallback mDlnaClickCallback = null;

	public void setDlnaClickCallback(DlnaClickCallback mDlnaClickCallback) {
		this.mDlnaClickCallback = mDlnaClickCallback;
	}

	// 上一条/下一条及清晰度切换回调
	public interface OnFastSwitchPlayListener {

		// 上一条
		public boolean onPlayPrevious();

		// 下一条
		public boolean onPlayNext();

		/**
		 * Called with needVip=true from initVideorateView to learn VIP status for greying rows,
		 * and with a rate's own needVip flag to decide whether a switch to that rate may proceed.
		 */
		public boolean onSwitchRate(boolean needVip);

	}

	/**
	 * Upward callbacks. The int constants are the flags passed to setPlayUI, and setErrorUI
	 * receives either a forwarded error code or 0.
	 */
	public interface OnVideoViewUIListener {
		public static final int HIDE_TIP_UI = 0;
		public static final int SHOW_TIP_UI = 1;
		public static final int SHOW_ML_UI = 2;
		public static final int SHOW_OVER_STEP_UI = 3;
		public static final int CHECK_OVER_STEP = 4;
		public void setPlayUI(int flag);

		public void setErrorUI(int errorCode);
		
		public void showShare();

	}

	// 下载
	public interface OnDownloadActionListner {
		public void onDonwload();
	}

	// 收藏
	public interface OnFavActionListner {
		public void onFav(View v);
	}

	/**
	 * Order matters here: the layout must be inflated before initView looks up its children.
	 * maxVolume and the screen size are read only once, here. The Activity casts throw if the
	 * context is not an Activity; only the window-attribute read is guarded.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.video_ui_vertical, this);
		mControllerBarHeight = (int) context.getResources().getDimension(
				R.dimen.control_bar_height);
		setOnTouchListener(this);
		mGestureDetector = new GestureDetector(mContext,
				new MyOnGestureListener());
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		try {
			mBrightAttributes = ((Activity) mContext).getWindow()
					.getAttributes();
		} catch (Exception e) {
			mBrightAttributes = null;
		}
		Display mDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		mScreenW = mDisplay.getWidth();
		mScreenH = mDisplay.getHeight();
		initView();
	}

	/**
	 * Registers mVideoViewListener on the shell, which is how player events reach this UI; passing
	 * null only clears the reference.
	 */
	public void setVideoViewShell(VideoViewShellVertical videoView) {
		mVideoViewShell = videoView;
		if (mVideoViewShell != null) {
			mVideoViewShell.setPlayerEventListner(mVideoViewListener);
		}
	}

	/**
	 * Looks up the children of the inflated layout and wires every button to onClick and the seek
	 * bar to mOnSeekBarChangeListener. It sets the start state: the share, lock, status and next
	 * buttons are hidden, the detail area is gone, and the episode button stays disabled until
	 * addEpisodeListView receives a list.
	 */
	private void initView() {
		btnPlayStatus = (ImageView) findViewById(R.id.btn_play_status);
		btnBack = (ImageView) findViewById(R.id.btn_back);
		tvVideoTitle = (TextView) findViewById(R.id.tv_video_title);
		topBarLayout = (RelativeLayout) findViewById(R.id.top_bar_layout);
		bottomBarlayout = (LinearLayout) findViewById(R.id.bottom_bar_layout);
		btnPlay = (ImageView) findViewById(R.id.btn_play);
		tvVideoCurrentTime = (TextView) findViewById(R.id.tv_current_play_time);
		tvVideoAllTime = (TextView) findViewById(R.id.tv_video_all_time);
		btnVideoShowType = (ImageView) findViewById(R.id.btn_video_show_type);
		// 进度条
		videoPlaySeek = (SeekBar) findViewById(R.id.video_play_seek);
		// 提示区域
		errorTipLayout = (RelativeLayout) findViewById(R.id.error_tip_layout);
		tvErrorTip = (TextView) findViewById(R.id.video_notpermit_tip2);
		btnErrorBack = (ImageView) findViewById(R.id.btn_error_back);
		btnRePlay = (ImageView) findViewById(R.id.btn_re_play);
		// 滑动控制
		controlVideoLayout = (RelativeLayout) findViewById(R.id.control_video_layout);
		controlTextTitle = (TextView) findViewById(R.id.tv_control_show_title);
		controlImageTitle = (ImageView) findViewById(R.id.iv_control_show_title);
		controlShowText = (TextView) findViewById(R.id.tv_control_show_text);
		settingSeekBar = (PlaySetSeekBar) findViewById(R.id.setting_seek_bar);
		btnVideoRates = (TextView) findViewById(R.id.btn_video_rates);
		btnLockScreen = (ImageView) findViewById(R.id.btn_deblock_screen);
		btnPlayPrevious = (ImageView) findViewById(R.id.btn_play_previous);
		btnPlayNext = (ImageView) findViewById(R.id.btn_play_next);
		btnDlnaPlay = (ImageView) findViewById(R.id.player_btn_dlna);
		btnMoreMenu = (ImageView) findViewById(R.id.btn_menu_more);
		episodeListContainer = (FrameLayout) findViewById(R.id.episode_list_container);
		btnDownload = (ImageView) findViewById(R.id.btn_download);
		btnBestvFav = (ImageView) findViewById(R.id.btn_bestv_fav);
		btnEpisodeList = (TextView) findViewById(R.id.btn_select_episode);
		videoRatesLayout = (RelativeLayout) findViewById(R.id.video_rates_layout);
		moreMenuLayout = (LinearLayout) findViewById(R.id.ll_menu_layout);
		moreMenuLayout.setVisibility(View.VISIBLE);

		videoRatesListView = (ListView) findViewById(R.id.lv_rates_list);
		
		videoShareLayout = (RelativeLayout) findViewById(R.id.video_share_layout);
		btnShare = (ImageView) findViewById(R.id.btn_share);
		btnShare.setEnabled(true);
		btnShare.setVisibility(View.GONE);
		
		videoPlaySeek.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		videoPlaySeek.setPadding(0, 0, 0, 0);
		videoPlaySeek.setThumbOffset(0);

		ivFreeFlowFlag = (ImageView) findViewById(R.id.iv_free_flow_flag);

		llLiveFlag = (LinearLayout) findViewById(R.id.ll_live_flag);

		flDetail = (FrameLayout) findViewById(R.id.fl_detail);
		flDetail.setVisibility(View.GONE);

		btnBack.setOnClickListener(this);
		btnErrorBack.setOnClickListener(this);
		btnRePlay.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnPlayPrevious.setOnClickListener(this);
		btnPlayNext.setOnClickListener(this);
		btnVideoRates.setOnClickListener(this);
		btnVideoShowType.setOnClickListener(this);
		btnLockScreen.setOnClickListener(this);
		btnDlnaPlay.setOnClickListener(this);
		btnEpisodeList.setOnClickListener(this);
		episodeListContainer.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		btnBestvFav.setOnClickListener(this);
		btnMoreMenu.setOnClickListener(this);
		videoShareLayout.setOnClickListener(this);
		btnShare.setOnClickListener(this);

		btnPlayStatus.setOnClickListener(this);
		btnLockScreen.setVisibility(GONE);
		btnPlayStatus.setVisibility(GONE);
		btnPlayNext.setVisibility(GONE);
		btnEpisodeList.setEnabled(false);
		setStreamVolume();

		// Focusable in touch mode so the view can receive the back key handled in onKeyDown.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Stops the repeating progress message and drops the shell when the view leaves its window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeMessages(SHOW_PROGRESS);
		if (mVideoViewShell != null) {
			mVideoViewShell = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back buttons are handled before the debounce so they always respond. In full screen with
		// half screen allowed, they return to half screen; otherwise they finish the hosting
		// activity.
		if (id == R.id.btn_error_back || id == R.id.btn_back) {
			if (isVideoShowFull && isHalfScreenEnable) {
				zoomHalf();
			} else {
				if (mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
			}
			return;
		}
		// The episode button toggles the list before the debounce check; no later branch handles
		// it, so the debounce does not affect it.
		if (id == R.id.btn_select_episode) {
			if (episodeListContainer.getVisibility() == View.GONE) {
				episodeListContainer.setVisibility(View.VISIBLE);
			} else {
				episodeListContainer.setVisibility(View.GONE);
			}
		}
		
		// Debounce: a click within 500 ms of the last accepted one is ignored. For example, clicks
		// at t=1000 and t=1400 ms run only the first.
		if (System.currentTimeMillis() - mLastClickTime < 500) {
			return;
		}
		mLastClickTime = System.currentTimeMillis();
		if(id == R.id.btn_play || id == R.id.btn_re_play ){
			// Restart path: after an error that did not stop the shell, or after completion,
			// playback restarts from mCurrentPosition (0 after onCompletion) with the loading icon
			// shown. This is skipped when there is no network and nothing has been downloaded.
			if (mVideoViewShell != null && ((mVideoStatus == VIDEO_STATUS_ERROR && !mVideoViewShell.IsStop()) || mVideoViewShell.IsComplete())) {
				//网络不通且无本地缓存
				if(!NetWorkUtil.isNetWorkEnable(mContext) && !mVideoViewShell.hasDownloaded()){
					return;
				}
				mVideoStatus =VIDEO_STATUS_IDLE;
				mVideoViewShell.RestartPlay((int)mCurrentPosition);
				btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
				btnPlayStatus.setEnabled(false);
				btnPlayStatus.setVisibility(View.VISIBLE);
				errorTipLayout.setVisibility(View.GONE);
				setPlayUI();
				return;
			}else if(mVideoViewShell != null && mVideoViewShell.IsStop()){
				return;
			}
			Log.d("VideoViewUI","=========play url:"+(mVideoViewShell != null ? mVideoViewShell.GetCurrentPlayUrl() : null));
			play();
		}else if(id == R.id.btn_play_status){
			play();
		}else if(id == R.id.btn_video_show_type){
			// Leaving full screen is always allowed; entering it needs a shell that is not
			// stopped.
			if(isVideoShowFull){
				zoomHalf();
			}else{				
				if (mVideoViewShell != null && !mVideoViewShell.IsStop()) {
					zoomFull();
				}
			}
		}else if(id == R.id.btn_video_rates){
			// Opening the list cancels auto-hide through stopAnim so the bars stay up while
			// choosing; the list opens only when rates are known, but the tip hide and paused-icon
			// refresh run either way. Closing the list starts a 5-second toggle through startAnim.
			if(videoRatesLayout.getVisibility() == View.GONE){
				if(mAvailableVideoRates != null && mAvailableVideoRates.size() > 0){			
					stopAnim();
					videoRatesLayout.setVisibility(View.VISIBLE);
					if(mRatesAdapter != null){
						mRatesAdapter.notifyDataSetChanged();
					}
				}
				if(mOnVideoViewUIListener != null && !mVideoViewShell.IsStop()){
					mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);
				}
				if(mVideoViewShell.IsPaused()){
					if(getFreeFlowType() == FREE_FLOW_NO){
						btnPlayStatus.setImageResource(R.drawable.icon_play_pause);
					}else{
						btnPlayStatus.setImageResource(R.drawable.icon_ml_pause);	
					}
					btnPlayStatus.setVisibility(View.VISIBLE);
					btnPlayStatus.setEnabled(true);
				}
			}else{
				videoRatesLayout.setVisibility(View.GONE);
				startAnim();
			}
		}else if(id ==R.id.btn_deblock_screen){
			// Locking cancels the pending hide and hides the bars (hideAnim proceeds because
			// isLockScreen is now true); unlocking shows the bars and schedules the usual hide.
			// The final screenLockBtnShowOrHide(true) shows the lock button again in full screen
			// after hideAnim has hidden it.
			isLockScreen = !isLockScreen;
			if(isLockScreen){
				mHandler.removeCallbacks(delayHideRun);
				hideAnim();
				delayHideRun = null;
				btnLockScreen.setImageResource(R.drawable.icon_btn_unlock_screen);
			}else{
				showAnim();
				delayedHideAnim();
				btnLockScreen.setImageResource(R.drawable.icon_btn_lock_screen);
			}
			if (videoRatesLayout.getVisibility() == View.VISIBLE) {
				videoRatesLayout.setVisibility(View.GONE);
			}
			screenLockBtnShowOrHide(true);
		}else if(id == R.id.btn_play_previous){
			if(mOnFastSwitchPlayListener != null){
				mOnFastSwitchPlayListener.onPlayPrevious();
			}
		}else if(id == R.id.btn_play_next){
			if(mOnFastSwitchPlayListener != null){
				mOnFastSwitchPlayListener.onPlayNext();
			}
		}else if(id ==R.id.player_btn_dlna){
			//展开dlna菜单时停止自动隐藏控制栏
			if(mDlnaClickCallback != null){
				// The callback returns the cast menu it opened, if any; keeping it lets hideAnim
				// and setScreenFull hide it later.
				mDlnaMenu = mDlnaClickCallback.dlnaClick(btnDlnaPlay);
				if(mDlnaMenu != null){
					stopAnim();
				}
			}
		}else if(id == R.id.episode_list_container){
			// A click that reaches the container itself closes the episode list.
			episodeListContainer.setVisibility(View.GONE);
		}else if(id == R.id.btn_menu_more){
		}else if(id == R.id.btn_download){
			if(mOnDownloadActionListner!=null){
				mOnDownloadActionListner.onDonwload();
			}
		}else if(id == R.id.btn_bestv_fav){
			if(mOnFavActionListner!=null){
				mOnFavActionListner.onFav(v);
			}
		}else if(id == R.id.video_share_layout){
			// A click that reaches the share layout itself closes it.
			videoShareLayout.setVisibility(View.GONE);
		}else if(id == R.id.btn_share){
			if(mOnVideoViewUIListener!=null){
				mOnVideoViewUIListener.showShare();
			}
		}
	}

	/**
	 * Re-creates mAudioManager if release or a volume slide cleared it. The ratio uses integer
	 * division, so it is 0 unless the stream is at maximum: 7/15 gives 0 and 15/15 gives 1.
	 */
	private void setStreamVolume() {
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
		}
		int rateVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Replaces any previous episode list. A null view disables both the episode and next buttons,
	 * and setScreenFull reads that enabled state to decide their visibility. The container is left
	 * hidden until the episode button is pressed.
	 */
	public void addEpisodeListView(View listView, FrameLayout.LayoutParams lp) {
		if (episodeListContainer.getChildCount() > 0) {
			episodeListContainer.removeAllViews();
		}
		if (listView != null) {
			if (lp != null) {
				listView.setLayoutParams(lp);
			}
			episodeListContainer.addView(listView);
			btnEpisodeList.setEnabled(true);
			btnPlayNext.setEnabled(true);
		} else {
			btnEpisodeList.setEnabled(false);
			btnPlayNext.setEnabled(false);
		}
		episodeListContainer.setVisibility(GONE);
	}
	/**
	 * Adds the given view to the share layout below the share anchor, centred horizontally and
	 * 17.5 dp down, and returns that layout. A null argument disables and hides the share button
	 * and returns null.
	 */
	public View setShareListView(View lp){
		if (lp == null) {
			btnShare.setEnabled(false);
			btnShare.setVisibility(View.GONE);
			return null;
		}else{
			btnShare.setEnabled(true);
			btnShare.setVisibility(View.VISIBLE);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW,R.id.share_anchor);
		layoutParams.setMargins(0, (int)ScreenUtil.dp2px(mContext, 17.5f), 0, 0);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		videoShareLayout.addView(lp);
		lp.setLayoutParams(layoutParams);
		return videoShareLayout;
	}
	/**
	 * Replaces the detail area's content; null leaves the area empty and hidden.
	 */
	public void addDetailView(View detail){
		flDetail.removeAllViews();
		if(detail==null){
			flDetail.setVisibility(GONE);
			return;
		}
		//用时请自己设置手机横屏竖屏大小
		flDetail.addView(detail);
		flDetail.setVisibility(VISIBLE);
	}

	public void setEpisodeListViewVisibility(int visibility) {
		episodeListContainer.setVisibility(visibility);
	}

	/**
	 * Empty or null titles keep the current text.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			tvVideoTitle.setText(title);
		}
	}

	public void setDownloadBtnEnable(boolean isEnable){
		btnDownload.setEnabled(isEnable);
	}
	
	/**
	 * Only rearranges controls for the given mode; zoomFull and zoomHalf handle orientation and
	 * sizing and call this. In full screen, the free-flow flag sits left of the menu, and the next
	 * button appears only when it is enabled and the type is VOD or buffered VOD. In half screen,
	 * the menu, episode and lock buttons are hidden and the flag is pinned to the right edge.
	 */
	public void setScreenFull(boolean boo) {
		isVideoShowFull= boo;
		if(isVideoShowFull){
			btnVideoShowType.setVisibility(View.GONE);
			if(btnEpisodeList.isEnabled()){
				btnEpisodeList.setVisibility(View.VISIBLE);
			}
			moreMenuLayout.setVisibility(View.VISIBLE);
			if(ivFreeFlowFlag.getVisibility() == View.VISIBLE){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivFreeFlowFlag.getLayoutParams();
				lp.addRule(RelativeLayout.LEFT_OF, R.id.ll_menu_layout);
				// RelativeLayout.removeRule exists only from API 17, so older versions skip the
				// removal.
				if(Build.VERSION.SDK_INT >= 17){
					lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
				ivFreeFlowFlag.setLayoutParams(lp);
			}
			if(btnPlayNext.isEnabled()){
				if(mVideoType!=VIDEO_TYPE_LIVE_CHAT&& mVideoType != VIDEO_TYPE_TV_LIVE &&mVideoType!=VIDEO_TYPE_TV_REPLAY){
					btnPlayNext.setVisibility(View.VISIBLE);
				}else{
					btnPlayNext.setVisibility(View.GONE);
				}
			}else{
				btnPlayNext.setVisibility(View.GONE);
			}
			
		}else{		
			btnVideoShowType.setVisibility(View.VISIBLE);
			btnEpisodeList.setVisibility(View.GONE);
			btnLockScreen.setVisibility(View.GONE);
			moreMenuLayout.setVisibility(View.GONE);
			if(mDlnaMenu != null){
				mDlnaMenu.setVisibility(View.GONE);
			}
			if(ivFreeFlowFlag.getVisibility() == View.VISIBLE){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivFreeFlowFlag.getLayoutParams();
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				if(Build.VERSION.SDK_INT >= 17){
					lp.removeRule(RelativeLayout.LEFT_OF);
				}else{
					// On older versions, setting the rule with anchor 0 clears LEFT_OF.
					lp.addRule(RelativeLayout.LEFT_OF, 0);					
				}
				ivFreeFlowFlag.setLayoutParams(lp);
			}
			btnPlayNext.setVisibility(View.GONE);
		}
		showAnim();
	}
	/**
	 * Returns the controls to the idle state between videos. It stops progress updates, zeroes the
	 * bar and both time labels, forgets the rates and the saved position, and shows the bars with
	 * no error overlay or status icon.
	 */
	public void resetVideoViewUI(){
		mHandler.removeMessages(SHOW_PROGRESS);
		btnPlay.setImageResource(R.drawable.icon_play_pause);
		videoPlaySeek.setProgress(0);
		String currentTime = formateTime(0);
		tvVideoCurrentTime.setText(currentTime);
		tvVideoAllTime.setText(currentTime);
		mVideoStatus = VIDEO_STATUS_IDLE;
		mAvailableVideoRates = null;
		mCurrentPosition = 0;
		showAnim();
		errorTipLayout.setVisibility(View.GONE);
		btnPlayStatus.setVisibility(View.GONE);
		if(!isFullScreen()){
			moreMenuLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Ignored while the shell is missing or stopped. A non-positive width or height keeps the
	 * previous video size. In half screen, the shell's own height is reapplied before
	 * SetVideoLayout, and the duration label is shown in milliseconds cast to int.
	 */
	public void setPreparedUI(long duration, int width, int height) {
		if(mVideoViewShell == null || mVideoViewShell.IsStop()){
			return;
		}
		if(width>0&&height>0){
			mVideoWidth = width;
			mVideoHeight = height;
		}
		if(!isFullScreen() ){
			mVideoViewShell.reSetVideoViewHeight(mVideoViewShell.getHeight());
		}
		mVideoViewShell.SetVideoLayout(1, 0);
		this.mDuration = duration;
		tvVideoAllTime.setText(formateTime((int)duration));
	}
	
	/**
	 * Posted to the main looper so it can be called from any thread; the error state and overlay
	 * are set before the switch. Codes handled by the listener return early, and the overlay is
	 * hidden only if a listener exists. 1001 reports 0 but keeps this overlay; 2002 swaps the tip
	 * text for the retry button; other codes set a tip text and report 0.
	 */
	public void setErrorUI(final int errorCode) {		
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			
			@Override
			public void run() {
				mVideoStatus =VIDEO_STATUS_ERROR;
				showAnim();
				errorTipLayout.setVisibility(View.VISIBLE);
				btnPlayStatus.setVisibility(View.GONE);
				btnRePlay.setVisibility(View.GONE);
				switch (errorCode) {
				case 1001:
					if(mOnVideoViewUIListener != null){
						mOnVideoViewUIListener.setErrorUI(0);
					}
					return;
				case ERROR_VIDEO_20030:
				case ERROR_VIDEO_20082:
				case ERROR_VIDEO_NEED_LOGIN:
				case ERROR_VIDEO_NEED_VIP:
				if(mOnVideoViewUIListener != null){
					mOnVideoViewUIListener.setErrorUI(errorCode);
					errorTipLayout.setVisibility(View.GONE);
				}
				return;
				case ERROR_VIDEO_20084:	
					if (mOnVideoViewUIListener != null) {
						mOnVideoViewUIListener.setErrorUI(ERROR_VIDEO_20084);
						errorTipLayout.setVisibility(View.GONE);
					}
					return;
				case 2001:
					tvErrorTip.setText(getResources().getString(R.string.nopermit_tip3));
					if(mOnVideoViewUIListener!=null){
						mOnVideoViewUIListener.setErrorUI(0);
					}

					break;
				case 2002:
					tvErrorTip.setVisibility(View.GONE);
					btnRePlay.setVisibility(View.VISIBLE);
					if(mOnVideoViewUIListener!=null){
						mOnVideoViewUIListener.setErrorUI(0);
					}
					break;
				default:
					tvErrorTip.setText(getResources().getString(R.string.nopermit_tip2));
					if(mOnVideoViewUIListener!=null){
						mOnVideoViewUIListener.setErrorUI(0);
					}
					break;
				}		
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isLockScreen) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen()&&isHalfScreenEnable) {
			zoomHalf();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = mOldX = event.getX();
			mStartY = mOldY = event.getY();
			// A pending first tap older than MAX_INTERVAL is dropped here, so a slow second tap
			// starts a new pair.
			if(System.currentTimeMillis()-mInterval > MAX_INTERVAL){
				mInterval = 0;
			}
			return isClickAssignArea((int) mOldX, (int) mOldY);
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mOldX = 0;
			mOldY = 0;
			mStartX = 0;
			mStartY = 0;
			// A finished slide never counts as a tap: onSlidingEnd applies it, and the direction
			// resets for the next gesture.
			if(orientationSliding !=NO_SLIDING ){
				onSlidingEnd(orientationSliding);
				if(orientationSliding > 0){
					orientationSliding = 0;
				}
				
			}else{
				mHandler.removeMessages(SINGLE_UP);
				// Tap timing: the first UP records its time, and a second UP within 300 ms inside
				// the allowed area toggles play and skips the single-tap path. For example, UPs at
				// t=0 and t=250 ms toggle play; at t=0 and t=400 ms they are two single taps.
				if(mInterval==0){
					mInterval = System.currentTimeMillis();
				}else{
					
					long interval =System.currentTimeMillis()-mInterval;
					mInterval = 0;
					if(interval < MAX_INTERVAL && isClickAssignArea((int)event.getX(),(int)event.getY()) && btnPlay.isEnabled() && mVideoViewShell!=null && !mVideoViewShell.IsStop()&&!mVideoViewShell.IsComplete()&&!isLockScreen){
						play();
						return true;
					}
				}
				
				if(isClickAssignArea((int)event.getX(),(int)event.getY())){
					// The single tap runs only after MAX_INTERVAL, and only if no second UP has
					// removed it first.
					mHandler.sendEmptyMessageDelayed(SINGLE_UP, MAX_INTERVAL);
				}
			}
			break;		
		case MotionEvent.ACTION_MOVE:
			final float disX = mOldX-event.getX();
			final float disY = mOldY-event.getY();
			mOldX = event.getX();
			mOldY = event.getY();
			
			// Movement under 10 px from the DOWN point on both axes is treated as jitter, not a
			// slide.
			if(Math.abs(mStartX - mOldX) > 10 || Math.abs(mStartY - mOldY) > 10){// 移动距离超过阈值才视为滑动
				if(disX == 0 && disY ==0){
					Log.e("VideoViewUI","2======disX:"+disX+",disY:"+disY);
					break;
				}
				// Direction is latched on the first qualifying move: horizontal if |disX| >=
				// |disY|, otherwise by the left or right half. A vertical move within 25 px of the
				// centre stays undecided and is retried on the next move. For example, with width
				// 1080, x < 515 is left and x > 565 is right.
				if(orientationSliding==0){
					if(Math.abs(disX)>=Math.abs(disY)){				
						orientationSliding = LANDSCAPE_SLIDING;			
					}else if(mOldX < getWidth() * 1 / 2 - 25) {
						orientationSliding = PORTRAIT_SLIDING_LEFT;			
					}else if(mOldX > getWidth() * 1 / 2 + 25) {	
						orientationSliding = PORTRAIT_SLIDING_RIGHT;				
					}
				}
				// disX and disY are previous minus current, so a rightward move gives a negative
				// value (forward seek) and an upward move a positive one (more volume or
				// brightness).
				if(orientationSliding==LANDSCAPE_SLIDING){
					onSliding(LANDSCAPE_SLIDING, (int)disX);
				}else if(orientationSliding == PORTRAIT_SLIDING_LEFT){
					onSliding(PORTRAIT_SLIDING_LEFT, (int)(disY));
				}else if(orientationSliding == PORTRAIT_SLIDING_RIGHT){
					onSliding(PORTRAIT_SLIDING_RIGHT, (int)(disY));
				}
			}else{
				Log.e("VideoViewUI","1======disX:"+(mStartX - mOldX)+",disY:"+(mStartY - mOldY));
			}
			
			break;

		default:
			break;
		}
		// MOVE, UP and CANCEL also pass through the view's own onTouchEvent, whose result is
		// returned.
		return super.onTouchEvent(event);
	}

	/**
	 * Configures the bars for mVideoType. VOD and TV replay keep the seek bar and time labels; the
	 * two live kinds swap the bar for the live flag and hide the time labels and download button.
	 * Buffered VOD hides the rate, cast, next, download, share and favourite buttons. In VOD,
	 * download shows only if it is enabled.
	 */
	private void setView(){
		videoPlaySeek.setVisibility(View.VISIBLE);
		llLiveFlag.setVisibility(View.GONE);
		switch (mVideoType) {
		case VIDEO_TYPE_VOD:
			videoPlaySeek.setEnabled(true);
			videoPlaySeek.setProgress(0);
			tvVideoCurrentTime.setVisibility(View.VISIBLE);
			tvVideoAllTime.setVisibility(View.VISIBLE);
			if(btnDownload.isEnabled()){
				btnDownload.setVisibility(View.VISIBLE);
			}else{
				btnDownload.setVisibility(View.GONE);
			}
			btnShare.setVisibility(View.VISIBLE);
			break;
		case VIDEO_TYPE_LIVE_CHAT:
		case VIDEO_TYPE_TV_LIVE:
			videoPlaySeek.setVisibility(View.GONE);
			llLiveFlag.setVisibility(View.VISIBLE);
			btnShare.setVisibility(View.VISIBLE);
			videoPlaySeek.setEnabled(false);
			videoPlaySeek.setProgress(0);
			tvVideoCurrentTime.setVisibility(View.GONE);
			tvVideoAllTime.setVisibility(View.GONE);
			btnDownload.setVisibility(View.GONE);
			break;
		case VIDEO_TYPE_TV_REPLAY:
			videoPlaySeek.setEnabled(true);
			videoPlaySeek.setProgress(0);
			tvVideoCurrentTime.setVisibility(View.VISIBLE);
			tvVideoAllTime.setVisibility(View.VISIBLE);
			btnDownload.setVisibility(View.GONE);
			btnShare.setVisibility(View.VISIBLE);
			break;
		case VIDEO_TYPE_BUFFER_VOD:
			videoPlaySeek.setEnabled(true);
			videoPlaySeek.setProgress(0);
			btnVideoRates.setVisibility(View.GONE);
			btnVideoShowType.setVisibility(View.GONE);
			btnPlayNext.setVisibility(View.GONE);
			btnDlnaPlay.setVisibility(View.GONE);
			btnDownload.setVisibility(View.GONE);
			btnShare.setVisibility(View.GONE);
			btnBestvFav.setVisibility(View.GONE);
			tvVideoCurrentTime.setVisibility(View.VISIBLE);
			tvVideoAllTime.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}		
	}
	/**
	 * 
	 * @param isTvLive 播放直播
	 * @param isReplay 是否有回看
	 */
	public void initVideoViewUI(boolean isTvLive, boolean isReplay) {

		// Derives mVideoType from the two flags and isLiveChat, and starts the progress loop after
		// 1 s for the non-live types. With half screen disabled it also enters full screen at
		// once, and any source with replay becomes TV_REPLAY; with half screen enabled, a non-live
		// source is always VOD. For example, isTvLive=true, isReplay=false, isLiveChat=false gives
		// TV_LIVE and no progress loop.
		mVideoStatus = VIDEO_STATUS_PREPARED;
		if (!isHalfScreenEnable) {

			if (isTvLive && !isReplay) {
				if (isLiveChat) {
					mVideoType = VIDEO_TYPE_LIVE_CHAT;
				} else {
					mVideoType = VIDEO_TYPE_TV_LIVE;
				}
			} else {
				if (isReplay) {
					mVideoType = VIDEO_TYPE_TV_REPLAY;
				} else {
					mVideoType = VIDEO_TYPE_VOD;
				}
				// Pending SHOW_PROGRESS messages are removed first, so only the newly scheduled
				// self-rescheduling loop starts from here.
				mHandler.removeMessages(SHOW_PROGRESS);
				mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			}
			isVideoShowFull = true;
			zoomFull();
		} else {
			if (isTvLive) {
				if (isReplay) {
					mVideoType = VIDEO_TYPE_TV_REPLAY;
					mHandler.removeMessages(SHOW_PROGRESS);
					mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
				} else {
					if (isLiveChat) {
						mVideoType = VIDEO_TYPE_LIVE_CHAT;
					} else {
						mVideoType = VIDEO_TYPE_TV_LIVE;
					}
				}
			} else {
				mVideoType = VIDEO_TYPE_VOD;
				mHandler.removeMessages(SHOW_PROGRESS);
				mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			}

		}
		videoPlaySeek.setProgress(0);
		tvVideoCurrentTime.setText(formateTime(0));
		errorTipLayout.setVisibility(View.GONE);
		// Both play controls stay disabled behind the loading icon until onPrepared or onAdBegin
		// re-enables the play button.
		btnPlay.setImageResource(R.drawable.icon_play_start);
		btnPlay.setEnabled(false);
		btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);// 显示loading
		btnPlayStatus.setEnabled(false);
		btnPlayStatus.setVisibility(View.VISIBLE);
		setView();
		if(mOnVideoViewUIListener != null){
			mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);
		}
	}
	/**
	 * initVideoViewUI reads isLiveChat, so this must run first for live chat to be chosen.
	 * Buffered VOD also disables half screen, so back finishes the activity instead of leaving
	 * full screen.
	 */
	public void setPlayFlag(int playFlag){
		mVideoType = playFlag;
		if(playFlag == VIDEO_TYPE_BUFFER_VOD){
			setHalfScreenEnable(false);
		}else{
			setHalfScreenEnable(true);
		}
		if(playFlag==VIDEO_TYPE_LIVE_CHAT){
			isLiveChat =true;
		}else{
			isLiveChat =false;
		}
	}
	public void setHalfScreenEnable(boolean is){
		isHalfScreenEnable = is;
	}
	/*
	 * 播放/暂停切换，前贴广告播放时控制广告
	 */
	public void play(){
		// Play/pause toggle. While the ad state is 3, the toggle applies to the pre-roll ad
		// instead of the video. Resuming on a mobile network sets isAllowMobileNetPlay, and a
		// FREE_FLOW_OTHER source also sends CHECK_OVER_STEP to the listener.
		if(mVideoViewShell == null){
			return;
		}
		if(mVideoViewShell.GetAdState() == 3){
			if(mVideoViewShell.isPreAdPlaying()){
				mVideoStatus = VIDEO_STATUS_PAUSE;
				mVideoViewShell.pausePreAd();
				setPauseUI();
				btnPlayStatus.setVisibility(View.GONE);
				btnPlayStatus.setEnabled(false);
			}else{
				mVideoViewShell.startPreAd();
				btnPlay.setImageResource(R.drawable.icon_play_start);
				btnPlayStatus.setVisibility(View.GONE);
				btnPlayStatus.setImageResource(0);
				if(mVideoType != VIDEO_TYPE_TV_LIVE){
					// Live TV has no progress to show, so the progress loop starts only for other
					// types.
					mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
				}
				if(isMobileNet()){
					isAllowMobileNetPlay = true;
				}
				mVideoStatus = VIDEO_STATUS_PLAYING;
			}
			return;
		}
		if(!mVideoViewShell.IsPaused()){	
			mVideoStatus = VIDEO_STATUS_PAUSE;	
			mVideoViewShell.pause();
			// Pausing shows the tip UI unless mobile playback was already allowed.
			if(mOnVideoViewUIListener != null && !isAllowMobileNetPlay){
				mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);
			}
		}else{
			mVideoViewShell.play();
			btnPlay.setImageResource(R.drawable.icon_play_start);
			btnPlayStatus.setVisibility(View.GONE);
			btnPlayStatus.setImageResource(0);
			if(mVideoType != VIDEO_TYPE_TV_LIVE){
				mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			}
			if(isMobileNet()){
				isAllowMobileNetPlay = true;
				if(mOnVideoViewUIListener != null){
					mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);
				}
				if(mOnVideoViewUIListener != null && getFreeFlowType()==FREE_FLOW_OTHER){
					mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.CHECK_OVER_STEP);

				}
			}
			mVideoStatus = VIDEO_STATUS_PLAYING;
		}
	}
	/**
	 * Shows the playing state and restarts the progress loop; a shell that is stopped or complete
	 * is left alone. The status icon is cleared only when not paused. On a mobile network without
	 * free flow, reaching here also marks mobile playback as allowed.
	 */
	public void setPlayUI(){
		if(mVideoViewShell.IsStop()||mVideoViewShell.IsComplete()){
			return;
		}
		if(mVideoStatus != VIDEO_STATUS_PAUSE){
			btnPlay.setImageResource(R.drawable.icon_play_start);
			btnPlayStatus.setVisibility(View.GONE);
			btnPlayStatus.setImageResource(0);
		}
		btnPlay.setImageResource(R.drawable.icon_play_start);
		if(mVideoType != VIDEO_TYPE_TV_LIVE){
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
		}
		if(isMobileNet()&&getFreeFlowType() == FREE_FLOW_NO){
			isAllowMobileNetPlay = true;
		}
	}
	/**
	 * Always switches the play button to its paused icon, enables it, stops progress updates and
	 * shows the bars. The status pause icon, styled by free-flow type, appears only in PAUSE
	 * state, and only when mobile playback is allowed or the network is not mobile.
	 */
	public void setPauseUI(){
		if((isAllowMobileNetPlay|| !isMobileNet())&& mVideoStatus == VIDEO_STATUS_PAUSE){
			if(getFreeFlowType() == FREE_FLOW_NO){
				btnPlayStatus.setImageResource(R.drawable.icon_play_pause);
			}else{
				btnPlayStatus.setImageResource(R.drawable.icon_ml_pause);	
			}
			btnPlayStatus.setVisibility(View.VISIBLE);
			btnPlayStatus.setEnabled(true);
		}
		btnPlay.setImageResource(R.drawable.icon_play_pause);
		btnPlay.setEnabled(true);
		mHandler.removeMessages(SHOW_PROGRESS);
		showAnim();
	}
	
	/**
	 * Forces landscape and saves the current shell height for zoomHalf. It then sizes the shell to
	 * the swapped screen dimensions, rearranges controls and sets the window full-screen flags.
	 * The height must be read before setLayoutParams, or the saved half height would be the
	 * full-screen one.
	 */
	private void zoomFull() {

		((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		ViewGroup.LayoutParams lp = mVideoViewShell.getLayoutParams();
		mVideoViewHalfHeight = mVideoViewShell.getHeight();
		lp.height = mScreenW;
		lp.width = mScreenH;
		mVideoViewShell.setLayoutParams(lp);
		mVideoViewShell.reSetVideoViewHeight(mScreenW);
		mVideoViewShell.SetVideoLayout(1, 0);
		setScreenFull(true);
		fullScreen((Activity) mContext, true);
	}

	/**
	 * Reverse of zoomFull: sets portrait, restores the shell to the saved half height and the
	 * screen width, rearranges controls and clears the full-screen flags. If zoomFull never ran,
	 * the restored height is 0.
	 */
	private void zoomHalf() {
		
		((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ViewGroup.LayoutParams lp = mVideoViewShell.getLayoutParams();
		lp.height = mVideoViewHalfHeight;
		lp.width = mScreenW;
		mVideoViewShell.setLayoutParams(lp);
		mVideoViewShell.reSetVideoViewHeight(mVideoViewHalfHeight);
		mVideoViewShell.SetVideoLayout(1, 0);
		setScreenFull(false);
		fullScreen((Activity) mContext, false);

	}
	/**
	 * Adds or clears FLAG_FULLSCREEN through the window attributes, and FLAG_LAYOUT_NO_LIMITS
	 * through the window flags.
	 */
	private void fullScreen(Activity paramActivity, boolean paramBoolean) {
		if (paramBoolean) {
			WindowManager.LayoutParams lp = paramActivity.getWindow()
					.getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			paramActivity.getWindow().setAttributes(lp);
			paramActivity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		} else {
			WindowManager.LayoutParams lp = paramActivity.getWindow()
					.getAttributes();
			// XOR with 0xFFFFFFFF inverts every bit, so this mask clears only FLAG_FULLSCREEN.
			lp.flags &= (WindowManager.LayoutParams.FLAG_FULLSCREEN ^ 0xFFFFFFFF);
			paramActivity.getWindow().setAttributes(lp);
			paramActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	/**
	 * 判断是否点击到指定区域（控制栏显示时排除顶部和底部控制栏区域）
	 */
	private boolean isClickAssignArea(int x, int y) {

		// The top and bottom bands are excluded only while the bars are visible. For example, with
		// height 600 and bar height 100, y in 1..99 or 501..599 is a bar hit and returns false,
		// while y of 0, 100 or 500 still counts as video area.
		if (topBarLayout.getVisibility() == View.VISIBLE) {
			int height = this.getHeight();
			// 判断是否在顶侧区域或者底侧区域内
			if ((y > 0 && y < mControllerBarHeight)
					|| (y > height - mControllerBarHeight && y < height)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否可以进行控制（全屏时菜单可操作，视频覆层显示时不可控制）
	 */
	private boolean isCanControl() {

		// True only with a shell that shows no ad, is neither freshly prepared nor in error, has
		// the rate list closed and is not locked. When false, it also closes the rate list if it
		// is open.
		if (mVideoViewShell != null && !mVideoViewShell.IsShowAd()
				&& mVideoStatus != VIDEO_STATUS_PREPARED
				&& mVideoStatus != VIDEO_STATUS_ERROR
				&& videoRatesLayout.getVisibility() != View.VISIBLE
				&& !isLockScreen) {
			return true;
		}
		if (videoRatesLayout.getVisibility() == View.VISIBLE) {
			videoRatesLayout.setVisibility(View.GONE);
		}
		return false;
	}
	/**
	 * 将播放器的当前位置的时间标准化成 “0:00:00”格式的String类型的时间
	 * 
	 * @param milltime 毫秒
	 * @return "0:00:00"格式的String类型的时间
	 */
	private String formateTime(int milltime) {

		// Truncates to whole seconds and does not wrap hours. For example, 3725000 ms is 3725 s,
		// giving 1 h, 2 min and 5 s, "1:02:05"; 999 ms gives "0:00:00".
		int cM = milltime / 1000;
		int hour = cM / 3600;// 计算时
		int minute = (cM % 3600) / 60;// 计算分
		int second = cM % 60;// 计算秒
		return String.format("%d:%02d:%02d", hour, minute, second);
	}

	/**
	 * 根据滑动 控制进度、音量、亮度
	 * @param orientation
	 *            判断滑动方向
	 * @param Value
	 *            滑动距离
	 */

	private void onSliding(int orientation, int Value) {
		// Ignored while locked, or when a shell exists but is not prepared or is stopped.
		// callBackAmount counts calls so a branch can act on every nth one.
		if (isLockScreen) {
			return;
		}
		
		if (mVideoViewShell != null && (!mVideoViewShell.IsPrepared() || mVideoViewShell.IsStop())) {
			return;
		}
		int i;
		switch (orientation) {
		case LANDSCAPE_SLIDING:
			if (mVideoType == VIDEO_TYPE_TV_LIVE || mVideoType == VIDEO_TYPE_LIVE_CHAT) {
				break;
			}
			isUserControlSeek = true;
			// x % 1 is always 0, so every horizontal callback steps the progress.
			if (callBackAmount % 1 == 0) {
				// 获取当前进度
				i = videoPlaySeek.getProgress();
				// Each step moves 1000 progress units, which is one second once onPrepared has set
				// the max to the duration in ms. Steps stop within 2000 units of either end. For
				// example, with max 600000, progress 598500 gets no forward step because it is not
				// below 598000.
				if (Value < 0 && i < videoPlaySeek.getMax() - 2000) {// 前进
					videoPlaySeek.setProgress(i += 1000);
					seekTo = i;
					controlTextTitle.setText("正在快进");
				} else if (Value > 0 && i > 2000) {// 回退
					videoPlaySeek.setProgress(i -= 1000);
					seekTo = i;
					controlTextTitle.setText("正在后退");
				}
				// 修改显示时间
				tvVideoCurrentTime.setText(formateTime(i));
				controlShowText.setText(formateTime(i) + "/"
						+ formateTime((int) mVideoViewShell.getDuration()));
				if (controlVideoLayout.getVisibility() == View.GONE) {
					controlVideoLayout.setVisibility(View.VISIBLE);
					controlTextTitle.setVisibility(View.VISIBLE);
					controlShowText.setVisibility(View.VISIBLE);
					controlImageTitle.setVisibility(View.GONE);
					settingSeekBar.setVisibility(View.GONE);
				}
			}
			break;
		case PORTRAIT_SLIDING_RIGHT:// 滑动右侧区域控制音量
			if (mAudioManager == null) {
				mAudioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
			}
			// 获取系统音量
			int currentVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			
			
			// Volume changes only on every eighth callback, so a long drag moves one system volume
			// unit per eight move events, clamped to 0..maxVolume. For example, volume 7 of 15
			// shows (7/15)*100 = 46 on the indicator.
			if (callBackAmount % 8 == 0) {
				if (Value < 0 && currentVolume > 0) {// 下移  减小音量
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							--currentVolume, 0);
				} else if (Value > 0 && currentVolume < maxVolume) {// 上移  增大音量
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							++currentVolume, 0);
				}
				int value = (int)((float)currentVolume/(float)maxVolume*100);
				// Below 1 percent, which here means volume 0, the muted icon is shown.
				if(value<1){
					controlImageTitle.setImageResource(R.drawable.icon_sound_off);
				}else{
					controlImageTitle.setImageResource(R.drawable.icon_sound_volume);
				}
				settingSeekBar.setSelectPostion(value);
				Log.d("VideoViewUI", "currentVoice:" + value);
			}
			if (controlVideoLayout.getVisibility() == View.GONE) {
				controlVideoLayout.setVisibility(View.VISIBLE);
				controlTextTitle.setVisibility(View.GONE);
				controlShowText.setVisibility(View.GONE);
				controlImageTitle.setVisibility(View.VISIBLE);
				settingSeekBar.setVisibility(View.VISIBLE);
			}
			break;
		case PORTRAIT_SLIDING_LEFT:// 滑动左侧区域控制播放亮度
			// Any exception from reading the system brightness, or from a null
			// mBrightAttributes, lands in the catch below and only drops this update.
			try {
				// Reads the system brightness (0..255), moves it by 2 per callback and clamps it.
				// It then applies the value to this window as a 0..1 fraction and tries to write
				// it back to system settings. For example, 128 moving up gives 130, 130/255 ≈
				// 0.51, and the indicator shows 50.
				if (callBackAmount % 1 == 0) {
					float currentBrightness = Settings.System.getInt(
							mContext.getContentResolver(),
							"screen_brightness");
					if (Value < 0) {// 下移 减小亮度
						currentBrightness -= 2;
						if (currentBrightness < 0) {
							currentBrightness = 0f;
						}
					} else if (Value > 0) {// 上移 增加亮度
						currentBrightness += 2;
						if (currentBrightness > 255) {
							currentBrightness = 255f;
						}
					}
					float brightness = currentBrightness / 255;
					mBrightAttributes.screenBrightness = brightness;
					// Writing system settings can throw, for example without the write-settings
					// permission; the window brightness below is still applied.
					try {
						Settings.System.putInt(mContext.getContentResolver(),
								"screen_brightness", (int) currentBrightness);
					} catch (Exception e) {
						e.printStackTrace();
					}
					((Activity) mContext).getWindow().setAttributes(
							mBrightAttributes);
					settingSeekBar
							.setSelectPostion((int) (brightness * 100));
				}
				if (controlVideoLayout.getVisibility() == View.GONE) {
					controlImageTitle
							.setImageResource(R.drawable.icon_screen_bright);
					controlVideoLayout.setVisibility(View.VISIBLE);
					controlImageTitle.setVisibility(View.VISIBLE);
					settingSeekBar.setVisibility(View.VISIBLE);
					controlTextTitle.setVisibility(View.GONE);
					controlShowText.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// The counter grows across the whole slide and is reset only by onSlidingEnd.
		callBackAmount += 1;
	}

	/**
	 * 根据滑动 进行seek索引
	 * @param orientation
	 */

	private void onSlidingEnd(int orientation) {
		// Always hides the slide overlay and resets the counter, even when locked. A horizontal
		// slide on a non-live type re-enables progress refresh and seeks to duration * progress /
		// max when the shell is playing or paused. For example, duration 600000, progress 150000
		// and max 600000 seek to 150000 ms. A right-side slide drops mAudioManager so the next use
		// fetches it again.
		callBackAmount = 0;
		controlVideoLayout.setVisibility(View.GONE);
		if (isLockScreen) {
			return;
		}
		switch (orientation) {
		case LANDSCAPE_SLIDING:
			if (mVideoType == VIDEO_TYPE_TV_LIVE
					|| mVideoType == VIDEO_TYPE_LIVE_CHAT) {
				break;
			}
			isUserControlSeek = false;
			if (seekTo < 0) {
				seekTo = 0;
			}
			if (mVideoViewShell != null && videoPlaySeek.getMax() > 0
					&& (mVideoViewShell.IsPlaying() || mVideoViewShell.IsPaused())) {
				long progress = videoPlaySeek.getProgress();
				long duration = mVideoViewShell.getDuration();
				long position = (duration * progress / videoPlaySeek.getMax());
				mVideoViewShell.seekTo((int) position);
			}
			break;
		case PORTRAIT_SLIDING_RIGHT:
			mAudioManager = null;
			break;
		}

	}

	/*
	 * 动画统一管理
	 */
	private void showOrHideBar(boolean isShow) {
		// Hiding cancels any pending hide first; showing schedules a new 5-second hide.
		if (!isShow) {
			mHandler.removeCallbacks(delayHideRun);
			hideAnim();
		} else {
			showAnim();
			delayedHideAnim();
		}

	}
	/**
	 * Cancels the pending auto-hide and makes sure the bars are shown, so they stay until
	 * something schedules a new hide.
	 */
	private void stopAnim(){
		// 取消动画
		mHandler.removeCallbacks(delayHideRun);

		if (topBarLayout.getVisibility() == View.GONE) {
			showAnim();
		}
	}
	/**
	 * Replaces any pending runnable with a toggle 5 s later: visible bars hide only if the shell
	 * is still playing, and hidden bars are shown.
	 */
	private void startAnim(){
		if (delayHideRun != null) {
			mHandler.removeCallbacks(delayHideRun);
		}
		delayHideRun = new Runnable() {

			@Override
			public void run() {

				if (topBarLayout.getVisibility() == View.VISIBLE) {
					if(mVideoViewShell != null && mVideoViewShell.IsPlaying()){
						hideAnim();
					}
				} else {
					showAnim();
				}
			}
		};
		// 延迟5秒隐藏
		mHandler.postDelayed(delayHideRun, 5000);
	}
	private void delayedHideAnim(){
		delayedHideAnim(5000, false);
	}
	
	/**
	 * Schedules a hide only when the bars are showing and the shell is playing, unless
	 * ignoreAnimState forces it, as onPrepared and the ad-end and ad-cancel callbacks do. Any
	 * earlier pending hide is cancelled first, so only the newest delay counts.
	 */
	private void delayedHideAnim(long delay, boolean ignoreAnimState) {
		if(topBarLayout.getVisibility() == View.GONE ){
			return;
		}
		if(mVideoViewShell.IsPlaying()||ignoreAnimState){
			if (delayHideRun != null) {
				mHandler.removeCallbacks(delayHideRun);
			}
			delayHideRun = new Runnable() {
				
				@Override
				public void run() {
					if (topBarLayout.getVisibility() == View.VISIBLE) {
						hideAnim();
					} 
				}
			};
			// 延迟隐藏
			mHandler.postDelayed(delayHideRun, delay);
		}
	}

	/**
	 * The pending auto-hide runnable, shared by startAnim, delayedHideAnim, the lock button and
	 * release; it is kept so it can be removed from mHandler before being replaced.
	 */
	private Runnable delayHideRun;

	/**
	 * While locked, this hides the bars instead. Hidden bars become visible and slide in, and the
	 * lock button is shown (in full screen only) when the animation ends, or at once if the bar
	 * was already up. Showing the bars always closes the episode and rate lists.
	 */
	private void showAnim() {

		if (isLockScreen) {
			hideAnim();
			return;
		}
		if (topBarLayout.getVisibility() != View.VISIBLE) {
			topBarLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.player_up_control_bar_in);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (btnLockScreen.getVisibility() == View.GONE) {
						screenLockBtnShowOrHide(true);
					}
				}
			});
			topBarLayout.startAnimation(animation);
		} else {
			if (btnLockScreen.getVisibility() == View.GONE) {
				screenLockBtnShowOrHide(true);
			}
		}
		if (bottomBarlayout.getVisibility() != View.VISIBLE) {
			bottomBarlayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.player_down_control_bar_in);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (btnLockScreen.getVisibility() == View.GONE) {
						screenLockBtnShowOrHide(true);
					}
				}
			});
			bottomBarlayout.startAnimation(animation);
		} else {
			if (btnLockScreen.getVisibility() == View.GONE) {
				screenLockBtnShowOrHide(true);
			}
		}
		episodeListContainer.setVisibility(View.GONE);
		videoRatesLayout.setVisibility(GONE);
	}
	
	/**
	 * The bars stay up while a shell exists and is not playing, unless the screen is locked, so a
	 * paused video keeps its controls. Otherwise this closes the lists, starts slide-out
	 * animations that set the bars to GONE when they end, and hides the cast menu and the lock
	 * button.
	 */
	private void hideAnim() {
		if(mVideoViewShell!=null&&!mVideoViewShell.IsPlaying()&&!isLockScreen){
			return;
		}
		episodeListContainer.setVisibility(View.GONE);
		videoRatesLayout.setVisibility(GONE);
		if (topBarLayout.getVisibility() == View.VISIBLE&& mContext!=null) {
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.player_up_control_bar_out);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					topBarLayout.setVisibility(View.GONE);
					// When the top bar's animation ends, the lock button is hidden again only if
					// the shell is still playing.
					if (btnLockScreen.getVisibility() == View.VISIBLE&&mVideoViewShell.IsPlaying()) {
						btnLockScreen.setVisibility(View.GONE);
					}
				}
			});
			topBarLayout.startAnimation(animation);
		} 
		if (bottomBarlayout.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.player_down_control_bar_out);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottomBarlayout.setVisibility(View.GONE);
				}
			});
			bottomBarlayout.startAnimation(animation);
		}
		if(mDlnaMenu != null){
			mDlnaMenu.setVisibility(View.GONE);
		}
		screenLockBtnShowOrHide(false);
	
	}

	/**
	 * Builds a new adapter over a copy of the rates and asks the listener, with needVip=true,
	 * whether the user counts as VIP, so VIP-only rows are greyed. The button label comes from
	 * mCurrentRatesIndex after clamping it to the last rate; for example, index 4 with 3 rates
	 * becomes 2. With no rates, the rate button is disabled.
	 */
	private void initVideorateView() {

		if (mAvailableVideoRates != null && mAvailableVideoRates.size() > 0) {
			mRatesAdapter = new RatesAdapter(mAvailableVideoRates);
			if(mOnFastSwitchPlayListener != null){
				mRatesAdapter.isVipUser = mOnFastSwitchPlayListener.onSwitchRate(true);
			}
			videoRatesListView.setAdapter(mRatesAdapter);

			mRatesAdapter.notifyDataSetChanged();
			videoRatesListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View view, int position, long id) {
							// A row click while the list is showing only closes it; the switching
							// logic also runs from the click listener that getView sets on each
							// row's name view.
							if (videoRatesLayout.getVisibility() == View.VISIBLE) {
								videoRatesLayout.setVisibility(View.GONE);
								return;
							}
							VideorateInfo currentVideoRate = mRatesAdapter
									.getItem(position);
							if (currentVideoRate != null) {
								//是否允许切码率
								boolean isAllow = mOnFastSwitchPlayListener != null ? mOnFastSwitchPlayListener
										.onSwitchRate(currentVideoRate.needVip)
										: true;
								if (isAllow) {
									//获取当前的免流状态
									int freeFlowType = getFreeFlowType();
									mCurrentRatesIndex = currentVideoRate.index;
									btnVideoRates
											.setText(currentVideoRate.name);
									Log.d("VideoRates", "1切换前地址："+mVideoViewShell.GetCurrentPlayUrl());
									mVideoViewShell
											.SetVideorate(mCurrentRatesIndex);
									Log.d("VideoRates", "2切换后地址："+mVideoViewShell.GetCurrentPlayUrl());
									if (mVideoViewShell.IsComplete()) {
										videoRatesLayout
												.setVisibility(View.GONE);
										return;
									}
									//获取切换后的免流状态
									int newFreeFlowType = getFreeFlowType();
									setFreeFlowFlag(newFreeFlowType);
									// On a mobile network where the new rate has no free flow:
									// without prior consent, playback pauses behind the tip UI. If
									// consent was given while the old rate had free flow, the
									// consent is revoked, playback pauses and SHOW_ML_UI is sent.
									if(isMobileNet()&&newFreeFlowType == FREE_FLOW_NO){
										if(!isAllowMobileNetPlay){
											if(mOnVideoViewUIListener != null){
												mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);
											}
											mVideoViewShell.onPause();
											btnPlayStatus.setVisibility(View.GONE);
											setPauseUI();
											return;
										}else if(isAllowMobileNetPlay && freeFlowType!=FREE_FLOW_NO){
											isAllowMobileNetPlay = false;
											mVideoViewShell.onPause();
											btnPlayStatus.setVisibility(View.GONE);
											setPauseUI();
											if(mOnVideoViewUIListener != null){
												mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_ML_UI);
											}
											return;
										}
									}
									if (mOnVideoViewUIListener != null) {
										mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);
									}
								}else{
									Toast.makeText(mContext, "请开通VIP观看!", Toast.LENGTH_SHORT).show();
								}
							}
							videoRatesLayout.setVisibility(View.GONE);
						}
					});
			if (mCurrentRatesIndex >= mAvailableVideoRates.size()) {
				mCurrentRatesIndex = mAvailableVideoRates.size() - 1;
			}
			VideorateInfo currentvrate = mAvailableVideoRates
					.get(mCurrentRatesIndex);
			if (currentvrate != null) {
				btnVideoRates.setText(currentvrate.name);
			}
			btnVideoRates.setEnabled(true);
		} else {
			btnVideoRates.setEnabled(false);
		}
	}

	/**
	 * Adapter over its own copy of the rate list; initVideorateView sets isVipUser after
	 * construction.
	 */
	private class RatesAdapter extends BaseAdapter {
		private List<VideorateInfo> mVideoRates;
		private boolean isVipUser = false;
		public RatesAdapter(List<VideorateInfo> rateList) {
			mVideoRates = new ArrayList<VideorateInfo>(rateList.size());
			mVideoRates.addAll(rateList);
		}

		@Override
		public int getCount() {

			return mVideoRates.size();
		}

		@Override
		public VideorateInfo getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (position >= mVideoRates.size()) {
				return null;
			}
			return mVideoRates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.rates_item_layout, parent, false);
			}
			TextView tvRatesName = (TextView) convertView
					.findViewById(R.id.tv_rates_name);
			TextView tvDetailTip = (TextView) convertView
					.findViewById(R.id.tv_detail_tip);
			VideorateInfo videoRateItem = getItem(position);
			tvRatesName.setText(videoRateItem.name);
			// VIP-only rows are greyed for non-VIP users and never highlighted; otherwise the row
			// whose index equals mCurrentRatesIndex is highlighted. Rows match on the rate's own
			// index field, not on the list position.
			if(!isVipUser && videoRateItem.needVip){
				tvRatesName.setBackgroundResource(0);
				tvRatesName.setTextColor(getResources().getColor(R.color.color_A3A3A3));
			}else if (videoRateItem.index == mCurrentRatesIndex) {
				tvRatesName.setBackgroundResource(R.drawable.bg_rates_item);
			}else{
				tvRatesName.setBackgroundResource(0);
			}
			// Bitrates 1200 and 1300 share one label; an unknown bitrate leaves whatever text the
			// reused row view already had.
			switch (videoRateItem.bitrate) {
				case 400:
					tvDetailTip.setText(mContext.getResources().getString(
							R.string.bitrate_400));
					break;
				case 700:
					tvDetailTip.setText(mContext.getResources().getString(
							R.string.bitrate_700));
					break;
				case 1200:
				case 1300:
					tvDetailTip.setText(mContext.getResources().getString(
							R.string.bitrate_1300));
					break;
				case 2300:
					tvDetailTip.setText(mContext.getResources().getString(
							R.string.bitrate_2300));
					break;
				case 4000:
					tvDetailTip.setText(mContext.getResources().getString(
							R.string.bitrate_4000));
					break;

				default:
					break;
			}
			// Same switching logic as the row listener in initVideorateView; it rereads the item
			// by position through mRatesAdapter and pauses or hides the tip UI by the same
			// mobile-network rules.
			tvRatesName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					VideorateInfo videoRateItem = mRatesAdapter
							.getItem(position);
					if (videoRateItem != null) {
						boolean isAllow = mOnFastSwitchPlayListener != null ? mOnFastSwitchPlayListener
								.onSwitchRate(videoRateItem.needVip) : true;
						if (isAllow) {
							int freeFlowType = getFreeFlowType();
							mCurrentRatesIndex = videoRateItem.index;
							btnVideoRates.setText(videoRateItem.name);
							Log.d("VideoRates", "1切换前地址："+mVideoViewShell.GetCurrentPlayUrl());
							mVideoViewShell.SetVideorate(mCurrentRatesIndex);
							Log.d("VideoRates", "2切换后地址："+mVideoViewShell.GetCurrentPlayUrl());
							if (mVideoViewShell.IsComplete()) {
								videoRatesLayout.setVisibility(View.GONE);
								return;
							}
							int newFreeFlowType = getFreeFlowType();
							setFreeFlowFlag(newFreeFlowType);
							if(isMobileNet()&&newFreeFlowType == FREE_FLOW_NO){
								if(!isAllowMobileNetPlay){
									if(mOnVideoViewUIListener != null){
										mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);
									}
									mVideoViewShell.onPause();
									btnPlayStatus.setVisibility(View.GONE);
									setPauseUI();
									return;
								}else if(isAllowMobileNetPlay && freeFlowType!=FREE_FLOW_NO){
									isAllowMobileNetPlay = false;
									mVideoViewShell.onPause();
									btnPlayStatus.setVisibility(View.GONE);
									setPauseUI();
									if(mOnVideoViewUIListener != null){
										mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_ML_UI);
									}
									return;
								}
							}
							if (mOnVideoViewUIListener != null) {
								mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.HIDE_TIP_UI);
							}
						}else{
							Toast.makeText(mContext, "您还不是VIP会员", Toast.LENGTH_SHORT).show();
						}
					}
					videoRatesLayout.setVisibility(View.GONE);
				}
			});
			return convertView;
		}

	}

	/**
	 * Gesture callbacks that mirror onTouch: single taps toggle the bars or hit the status icon,
	 * double taps toggle play, and scrolls drive onSliding. onDown records the start point and
	 * container size.
	 */
	private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		private float containerWidth;
		private float containerHeight;
		private float mOldY;
		private float mOldX;
	

		@Override
		public boolean onDown(MotionEvent e) {

			mOldX = e.getX();
			mOldY = e.getY();
			containerWidth = VideoViewUIVertical.this.getWidth();
			containerHeight = VideoViewUIVertical.this.getHeight();
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Log.d("VideoViewUI", "=========onSingleTapUp");
			// A tap on the visible, enabled status icon of a paused video resumes it, and other
			// paused taps show the bars. While playing, a tap toggles the bars; a stopped or
			// finished video just shows them. Taps on the bar bands return true without acting.
			if (isClickAssignArea((int) e.getX(), (int) e.getY())) {
				// 播放/暂停控制
				if (mVideoViewShell != null && mVideoViewShell.IsPaused() && !mVideoViewShell.IsComplete()
						&& !mVideoViewShell.IsStop()) {
					if (btnPlayStatus.getVisibility() == View.VISIBLE
							&& btnPlayStatus.isEnabled()) {
						int x = (int) btnPlayStatus.getX();
						int y = (int) btnPlayStatus.getY();
						int width = btnPlayStatus.getWidth();
						int height = btnPlayStatus.getHeight();
						if (e.getX() > x && e.getX() < (x + width)
								&& e.getY() > y && e.getY() < (y + height)) {
							play();
							return false;
						}
					}
					mHandler.sendEmptyMessage(SHOW_BAR);
					Log.d("VideoViewUI", "======onSingleTapUp:1");
				} else if (mVideoViewShell != null && !mVideoViewShell.IsStop()
						&& !mVideoViewShell.IsComplete()) {
					Log.d("VideoViewUI", "======onSingleTapUp:3");
					showOrHideBar(topBarLayout.getVisibility() == View.VISIBLE ? false
							: true);
				} else {
					Log.d("VideoViewUI", "======onSingleTapUp:2");
					mHandler.sendEmptyMessage(SHOW_BAR);
				}
				return false;
			}
			return true;
		}
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.d("VideoViewUI", "=========onDoubleTap");
			if (isClickAssignArea((int) e.getX(), (int) e.getY())
					&& btnPlay.isEnabled() && mVideoViewShell!=null && !mVideoViewShell.IsStop()&&!mVideoViewShell.IsComplete()) {
				play();
				return false;
			}
			return true;
		}

	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			Log.d("VideoViewUI", "=========onScroll");
			// distanceX and distanceY are previous minus current positions, the same signs as disX
			// and disY in onTouch. Direction latches on the first scroll: horizontal if it
			// dominates, otherwise by the DOWN x against half the width, with no centre band here.
			if ((orientationSliding == NO_SLIDING &&Math.abs(distanceX) > Math.abs(distanceY))||(orientationSliding == LANDSCAPE_SLIDING)) {
				// 横向滑动时 纵向微小偏移忽略
				orientationSliding = LANDSCAPE_SLIDING;
				onSliding(LANDSCAPE_SLIDING, (int) (distanceX));

				return false;
			} else if (orientationSliding == PORTRAIT_SLIDING_RIGHT
					|| (orientationSliding == NO_SLIDING && (mOldX > containerWidth * 1.0f / 2))) {
				orientationSliding = PORTRAIT_SLIDING_RIGHT;
				onSliding(orientationSliding, (int) (distanceY));
				return false;
			} else if (orientationSliding == PORTRAIT_SLIDING_LEFT||(orientationSliding == NO_SLIDING && mOldX < containerWidth / 2.0f)) {
				orientationSliding = PORTRAIT_SLIDING_LEFT;
				onSliding(orientationSliding, (int) (distanceY));
				return false;
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
							   float velocityX, float velocityY) {
			Log.d("VideoViewUI", "=======onFling");
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * Created during construction, so it uses the looper of the thread that built the view. The
	 * weak reference lets handleMessage stop once the view is gone.
	 */
	private class VideoPlayerHandler extends Handler {
		private final WeakReference<VideoViewUIVertical> mVideoView;

		public VideoPlayerHandler(VideoViewUIVertical videoViewUI) {
			mVideoView = new WeakReference<VideoViewUIVertical>(videoViewUI);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mVideoView.get() == null) {
				return;
			}
			switch (msg.what) {
				case SHOW_PROGRESS:
					mVideoView.get().handlProgressShow();
					// Each update reschedules itself after 800 ms, so the loop stops only when
					// removeMessages(SHOW_PROGRESS) runs, as in release, resetVideoViewUI and
					// setPauseUI.
					mVideoView.get().mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS,800);
					break;
				case SHOW_BAR:
					showAnim();
					break;
				case HIDE_BAR:
					hideAnim();
					break;
				case SINGLE_UP:
					// While locked, a single tap only toggles the lock button, which stays
					// reachable for unlocking.
					if(isLockScreen){
						if(btnLockScreen.getVisibility() == View.GONE){
							btnLockScreen.setVisibility(View.VISIBLE);
						}else{
							btnLockScreen.setVisibility(View.GONE);
						}
						return;
					}
					//点击暂停之后只显示 不隐藏
					if (mVideoViewShell != null && mVideoViewShell.IsPaused()  && !mVideoViewShell.IsComplete() && !mVideoViewShell.IsStop()) {
						mHandler.sendEmptyMessage(SHOW_BAR);
					}else if(mVideoViewShell != null && !mVideoViewShell.IsStop()&&!mVideoViewShell.IsComplete()){
						showOrHideBar(topBarLayout.getVisibility() == View.VISIBLE	? false : true);
					}else{
						mHandler.sendEmptyMessage(SHOW_BAR);
					}
					break;

				case SET_ERROR:
					// With a network, the shell and its pre-roll ad are stopped; without one, the
					// UI goes to the paused state with the play button enabled.
					if (mVideoViewShell != null && NetWorkUtil.isNetWorkEnable(mContext)) {// 网络可用时停止播放
						Log.d("VideoViewListener","stopPreAd");
						mVideoViewShell.stop();
						mVideoViewShell.stopPreAd();
					}else{// 网络不可用
						setPauseUI();
						btnPlay.setEnabled(true);
					}
			}
		}
	}
	/**
	 * Seeks only when the shell is playing or paused. Dragging to the end seeks 2000 ms before the
	 * duration; otherwise the position is duration * progress / max. For example, duration
	 * 3600000, max 3600000 and progress 900000 give 900000 ms.
	 */
	private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar bar) {
			if (mVideoViewShell == null
					|| (!mVideoViewShell.IsPlaying() && !mVideoViewShell.IsPaused())) {
				return;
			}
			int max = videoPlaySeek.getMax();
			if (max > 0) {
				long progress = videoPlaySeek.getProgress();
				long position;
				if(progress>=max){
					position = mVideoViewShell.getDuration()-2000;
				}else{
					long duration = mVideoViewShell.getDuration();
					position = (duration * progress / max);
				}
				mVideoViewShell.seekTo((int) position);
			}
		}

		public void onStartTrackingTouch(SeekBar bar) {

		}

		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Progress set by code while playing shows that playback is moving, so a leftover
			// status icon is cleared.
			if (fromuser == false && btnPlayStatus.getVisibility() ==View.VISIBLE&&mVideoViewShell!=null && mVideoViewShell.IsPlaying()) {
				btnPlayStatus.setVisibility(View.GONE);
				btnPlayStatus.setImageResource(0);
				
			}
		}
	};

	/**
	 * Receives the shell's player events once setVideoViewShell registers it. isPreAdBegin stays
	 * true after the first onAdBegin and decides whether the mobile-network checks in onPrepared
	 * also pause a playing pre-roll ad.
	 */
	private VideoViewListener mVideoViewListener = new VideoViewListener() {
		private final String TAG = "mVideoViewShell";
		private boolean isPreAdBegin = false;
		@Override
		public void onPrepared(long duration, int width, int height) {
			Log.d(TAG, "onPrepared");
			
			// Setting the max to the duration makes progress units milliseconds, which the
			// 1000-unit steps in onSliding and the seek arithmetic rely on.
			setPreparedUI(duration,width, height);
			if (videoPlaySeek != null) {
				int max = videoPlaySeek.getMax();
				if (max != duration) {
					videoPlaySeek.setMax((int)duration);
				}
			}
			// On a mobile network (buffered VOD excluded), three cases apply. A non-free-flow
			// source in isUnicomPlayUrlMode shows the over-step UI. No free flow without consent
			// pauses playback, and any playing pre-roll ad, behind the tip UI. Free flow shows the
			// flag, but is downgraded to no free flow with the over-step UI when the current
			// FREE_FLOW_OTHER rate has overstep == 1.
			if(isMobileNet() && mVideoType!=VIDEO_TYPE_BUFFER_VOD){
				int currentFeetype = getFreeFlowType();
				if(currentFeetype == FREE_FLOW_NO && mVideoViewShell.isUnicomPlayUrlMode()){
					if (mOnVideoViewUIListener != null) {
						mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_OVER_STEP_UI);
					}
					
				}else if(currentFeetype == FREE_FLOW_NO && !isAllowMobileNetPlay){
					mVideoViewShell.onPause();
					btnPlayStatus.setVisibility(View.GONE);
					setPauseUI();
					if (mOnVideoViewUIListener != null) {
						if (isPreAdBegin) {
							try {
								if (mVideoViewShell != null
										&& mVideoViewShell
												.GetAdState() == 3) {
									if (mVideoViewShell.isPreAdPlaying()) {
										mVideoViewShell.pausePreAd();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						mOnVideoViewUIListener.setPlayUI(OnVideoViewUIListener.SHOW_TIP_UI);
					}
				}else if(currentFeetype != FREE_FLOW_NO){
					int playUiFlag = OnVideoViewUIListener.SHOW_TIP_UI;
					// 当前码率超出免流范围时按非免流处理
					if(currentFeetype == FREE_FLOW_OTHER && mAvailableVideoRates != null 
							&& mAvailableVideoRates.size() > mCurrentRatesIndex
							&& mAvailableVideoRates.get(mCurrentRatesIndex).overstep == 1){
						currentFeetype = FREE_FLOW_NO;
						playUiFlag = OnVideoViewUIListener.SHOW_OVER_STEP_UI;
					}
					VideoViewUIVertical.this.setFreeFlowFlag(currentFeetype);
					
					if (mOnVideoViewUIListener != null && !isAllowMobileNetPlay) {
						if (isPreAdBegin) {
							try {
								if (mVideoViewShell != null
										&& mVideoViewShell
												.GetAdState() == 3) {
									if (mVideoViewShell.isPreAdPlaying()) {
										mVideoViewShell.pausePreAd();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						btnPlayStatus.setVisibility(View.GONE);
						mOnVideoViewUIListener.setPlayUI(playUiFlag);
					}
				}
			}else{
				VideoViewUIVertical.this.setFreeFlowFlag(FREE_FLOW_NO);
			}
			// The play button is enabled and a 5-second hide is forced even if the shell does not
			// report playing.
			if(mVideoViewShell != null){
				btnPlay.setEnabled(true);
			}
			delayedHideAnim(5000, true);
		}

		@Override
		public void onBufferStart() {
			Log.d(TAG, "onBufferStart");
			// The loading state is shown only while playing; onBufferEnd clears it and restores
			// the playing UI.
			if (mVideoViewShell != null && mVideoViewShell.IsPlaying()) {
				setBufferUI(true);
			}
		}

		@Override
		public void onBufferingUpdate(int percent) {
			Log.d(TAG, "onBufferingUpdate:" + percent);
		}

		@Override
		public void onBufferEnd() {
			Log.d(TAG, "onBufferEnd");
			if (mVideoViewShell != null && mVideoViewShell.IsPlaying()) {
				setBufferUI(false);
				setPlayUI();
			}
		}

		@Override
		public void onCompletion() {
			// If onPlayNext returns true, the host has taken the next item and the paused UI is
			// skipped. Either way, the state goes idle and mCurrentPosition goes to 0, so a later
			// replay restarts from the beginning.
			boolean isUserControl = false;
			Log.d(TAG,
					"mOnPlayNextListener is "
							+ mOnFastSwitchPlayListener);
			if (mOnFastSwitchPlayListener != null) {
				isUserControl = mOnFastSwitchPlayListener.onPlayNext();
				Log.d(TAG, "isUserControl is " + isUserControl);
			}
			if (!isUserControl  && mVideoViewShell!= null && !mVideoViewShell.IsStop()) {
				setPauseUI();
			}
			if (btnPlayStatus.getVisibility() ==View.VISIBLE) {
				btnPlayStatus.setVisibility(View.GONE);
			}
			mVideoStatus= VIDEO_STATUS_IDLE;
			mCurrentPosition =0;
			Log.d(TAG, "onCompletion");
		}

		@Override
		public boolean onError(int what, int extra) {
			Log.d(TAG, "onError:" + what + "——" + extra);
			// Handled later on mHandler through SET_ERROR.
			mHandler.sendEmptyMessage(SET_ERROR);
			return false;
		}

		@Override
		public boolean onNetStreamingReport(int what) {
			Log.d(TAG, "onNetStreamingReport:" + what);
			return false;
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
		public int onVideorateToStart(List<VideorateInfo> videoratelist) {
			// Accepts a non-empty list as the available rates and rebuilds the rate UI. It returns
			// mCurrentRatesIndex, which initVideorateView clamps when a list was accepted.
			if (videoratelist != null && videoratelist.size() > 0) {
				mAvailableVideoRates = videoratelist;
				initVideorateView();
				Log.d(TAG, "onVideorateToStart:"
					+ videoRatesLayout.getChildCount());
			}
			return mCurrentRatesIndex;
		}

		@Override
		public void onAdBegin() {
			Log.d(TAG, "onAdBegin");
			// Enables the play button so play() can pause the ad, and marks that an ad began. It
			// stops the ad if the shell is already stopped, or pauses it on a mobile network
			// without consent.
			btnPlay.setEnabled(true);
			isPreAdBegin = true;
			if (mVideoViewShell != null && mVideoViewShell.IsStop()) {
				try {
					if (mVideoViewShell != null) {
						mVideoViewShell.stopPreAd();
						Log.d(TAG, "=========stop preAD");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(!isAllowMobileNetPlay && isMobileNet()){
				try {
					if (mVideoViewShell != null && mVideoViewShell.GetAdState() ==3) {
						mVideoViewShell.pausePreAd();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onAdCountDown(int second) {
			Log.d(TAG, "onAdCountDown:" + second);
		}

		@Override
		public void onAdEnd() {
			Log.d(TAG, "onAdEnd");
			delayedHideAnim(5000, true);
		}

		@Override
		public void onPausingAdShow(boolean isShow) {
			Log.d(TAG, "onPausingAdShow");
		}

		@Override
		public void onPausingAdCloseButtonClick() {
			// Restores the status pause icon and the bars after the pause ad is closed.
			btnPlayStatus.setVisibility(View.VISIBLE);
			btnPlayStatus.setImageResource(R.drawable.icon_play_pause);
			btnPlayStatus.setEnabled(true);
			showAnim();
			Log.d(TAG, "onPausingAdCloseButtonClick");
		}

		@Override
		public void onAdCancel() {
			Log.d(TAG, "onAdCancel");
			delayedHideAnim(5000, true);
		}

		@Override
		public void onPaused() {
			Log.d(TAG, "onPaused");
			// Resumes automatically unless the UI is in PAUSE or IDLE; play() sets PAUSE before
			// pausing, so user pauses are not undone. Resuming shows the loading icon and calls
			// play2 only while the view is marked visible. On a mobile network without free flow
			// or consent (buffered VOD excluded), playback stays paused.
			if (mVideoViewShell!=null&&(mVideoViewShell.IsStop()||mVideoViewShell.IsComplete())) {
				return;
			}
			Log.d(TAG, "VideoViewUI is visible "+(getVisibility() == View.VISIBLE));
			if (mVideoStatus != VIDEO_STATUS_PAUSE && mVideoStatus != VIDEO_STATUS_IDLE) {
				int currentfreeflow=getFreeFlowType();
				if(isMobileNet() && currentfreeflow==FREE_FLOW_NO && !isAllowMobileNetPlay && mVideoType!=VIDEO_TYPE_BUFFER_VOD){
					return;
				}
				btnPlayStatus.setVisibility(View.VISIBLE);
				btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
				btnPlayStatus.setEnabled(false);
				if(isVisableToUser){
					mVideoViewShell.play2();
				}
				
			}
		}

		@Override
		public void onPreAdClick(String adLink) {
			Log.d(TAG, "onPreAdClick");
		}

		@Override
		public void onPauseAdClick(String adLink) {
			Log.d(TAG, "onPauseAdClick");
		}
	};

	/**
	 * 播放进度条控制
	 */
	private void handlProgressShow() {

		// Skipped while a horizontal slide is in progress, so the bar is not overwritten. A
		// position of 0 is ignored, so mCurrentPosition keeps its last nonzero value. Positions
		// past the duration are clamped, and the bar updates only for durations under 18000000 ms
		// (five hours); for example, 30000 ms of 600000 with max 600000 sets progress 30000.
		if (mVideoViewShell != null && !mVideoViewShell.IsStop()&&mVideoViewShell.IsPrepared()&& !isUserControlSeek) {

			long currentPosition = mVideoViewShell.getCurrentPosition();
			if(currentPosition == 0){
				return;
			}
			mCurrentPosition = currentPosition;
			if (currentPosition > mVideoViewShell.getDuration()) {
				currentPosition = mVideoViewShell.getDuration();
			}
			tvVideoCurrentTime.setText(formateTime((int)currentPosition));
			if (mVideoViewShell.getDuration() < 18000000) {
				long duration = mVideoViewShell.getDuration();
				if (duration > 0) {
					long currentPlayed = currentPosition
							* videoPlaySeek.getMax() / duration;
					videoPlaySeek.setProgress((int) currentPlayed);
				}
			}
		}
	}

	/**
	 * The lock button is shown only in full screen; in half screen it is always hidden.
	 */
	private void screenLockBtnShowOrHide(boolean isShow) {
		
		if(isFullScreen()){
			if(isShow){
				btnLockScreen.setVisibility(View.VISIBLE);
			}else{
				btnLockScreen.setVisibility(View.GONE);
			}
		}else{
			btnLockScreen.setVisibility(View.GONE);
		}
	}

	/**
	 * Loading disables both play controls and sets LOADING; ending it re-enables play and sets
	 * PLAYING, a state onPaused resumes from.
	 */
	public void setBufferUI(boolean isLoading) {

		if (isLoading) {
			btnPlayStatus.setVisibility(View.VISIBLE);
			btnPlayStatus.setImageResource(R.drawable.bestv_loading_newyear);
			btnPlayStatus.setEnabled(false);
			btnPlay.setEnabled(false);
			mVideoStatus = VIDEO_STATUS_LOADING;
		} else {
			btnPlayStatus.setVisibility(View.GONE);
			btnPlay.setEnabled(true);
			mVideoStatus = VIDEO_STATUS_PLAYING;
		}

	}

	public void setOnPlayNextListener(OnFastSwitchPlayListener l) {

		mOnFastSwitchPlayListener = l;
	}

	public void setOnDownloadActionListner(OnDownloadActionListner l) {

		mOnDownloadActionListner = l;
	}

	public void setOnFavActionListner(OnFavActionListner l) {

		mOnFavActionListner = l;
	}

	public void setOnVideoViewUIListener(OnVideoViewUIListener l) {

		mOnVideoViewUIListener = l;
	}

	/**
	 * True only when an available active network is of mobile type; false with no context (after
	 * release) or no active network.
	 */
	private boolean isMobileNet() {
		if(mContext == null){
			return false;
		}
	    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	    if (activeNetInfo != null && activeNetInfo.isAvailable()) {
	        if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) { // 判断是否为mobile网络
	            return true;
	        }else{
	            return false;
	        }
	    }else{
	        return false;
	    }
	}
	public boolean isAllowMoblieNetPlay() {
		return isAllowMobileNetPlay;
	}

	/**
	 * Consent flag read by play(), setPlayUI, setPauseUI, onPrepared, onAdBegin, onPaused and the
	 * rate-switch logic.
	 */
	public void setAllowMobileNetPlay(boolean isAllowMobileNetPlay) {
		this.isAllowMobileNetPlay = isAllowMobileNetPlay;
	}
	public void setBtnBestvFavImage(int resId){
		btnBestvFav.setImageResource(resId);
	}
	public void setBtnBestvFavImage(Bitmap bitmap){
		btnBestvFav.setImageBitmap(bitmap);
	}
	/**
	 * Off mobile networks, the flag is hidden and mFreeFlowType is left unchanged. Otherwise
	 * FREE_FLOW_NO hides it, and a free-flow kind shows it, left of the menu when the menu is
	 * visible or at the right edge when it is not; an already visible flag is not repositioned.
	 */
	public void setFreeFlowFlag(int freeFlowType) {
		if(!isMobileNet()){
			ivFreeFlowFlag.setVisibility(View.GONE);
			return;
		}
		if (freeFlowType == FREE_FLOW_NO) {
			ivFreeFlowFlag.setVisibility(View.GONE);
		} else if (freeFlowType != FREE_FLOW_NO && ivFreeFlowFlag.getVisibility() == View.GONE) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivFreeFlowFlag.getLayoutParams();
			if(moreMenuLayout.getVisibility() == View.GONE){
				if(Build.VERSION.SDK_INT >= 17){
					lp.removeRule(RelativeLayout.LEFT_OF);
				}
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}else{
				if(Build.VERSION.SDK_INT >= 17){
					lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}		
				lp.addRule(RelativeLayout.LEFT_OF, R.id.ll_menu_layout);
			}
			ivFreeFlowFlag.setLayoutParams(lp);
			ivFreeFlowFlag.setVisibility(View.VISIBLE);
			ivFreeFlowFlag.setImageResource(R.drawable.icon_sichuan_unicom_free);
		}
		mFreeFlowType = freeFlowType;
	}
	/**
	 * Derived on each call from the shell's current play URL. A URL containing the fixed marker
	 * gives FREE_FLOW_SC_UNICOM; otherwise a non-empty URL in IsUnicomPlayUrlModel mode gives
	 * FREE_FLOW_OTHER. No shell, or neither case, gives FREE_FLOW_NO.
	 */
	public int getFreeFlowType() {
		if(mVideoViewShell != null){
			String url = mVideoViewShell.GetCurrentPlayUrl();
			if(url != null && url.contains("scbu")){
				return FREE_FLOW_SC_UNICOM;
			}else if(mVideoViewShell.IsUnicomPlayUrlModel() && !TextUtils.isEmpty(url)){
				return FREE_FLOW_OTHER;
			}
		}
		return FREE_FLOW_NO;
	}
	public boolean isVisableToUser() {
		return isVisableToUser;
	}
	/**
	 * onPaused calls play2 to resume only while this is true.
	 */
	public void setVisableToUser(boolean isVisableToUser) {
		this.isVisableToUser = isVisableToUser;
	}
	
}
