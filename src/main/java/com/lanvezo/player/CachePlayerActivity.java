/*
 * Plays a local video file named in the launching intent, and shows a dialog that closes the
 * screen when the path is empty or the file is missing. onCreate binds the player layout, hides
 * the top-bar options this player never shows, wires the click, seek-bar, player-event and gesture
 * handlers, then either shows a hint layer or starts playback at once. A Timer created in onResume
 * and cancelled in onPause ticks each second on its own thread and posts message codes to
 * PlayerHandler, which changes views on the main thread. Shared timestamps record when each
 * overlay was shown, with 0 meaning hidden, and the timer hides any overlay shown more than two
 * seconds ago. While locked is true, taps, drags and the back key only bring up the unlock button.
 */
package com.lanvezo.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.activity.BaseActivity;
import com.lanvezo.app.view.VideoViewShell;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.StringUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class CachePlayerActivity extends BaseActivity {
	private final long tickMillis = 1000L;
	
	private FrameLayout videoLayout;
	private View noNextView; // 无下一集

	// 切换锁屏 start
	private View unlockView;
	private RelativeLayout controlBar; // 控制条
	private RelativeLayout bottomBar; // 底部控制条
	private ImageButton playPauseButton;// 播放/暂停
	private ImageButton nextButton;
	private SeekBar seekBar;
	private TextView currentTimeText;
	private View timeSlashView;
	private TextView totalTimeText;
	private ImageButton fullscreenButton; // 全屏
	/**
	 * Set while the hint layer covers the player; HintClickListener clears it just before playback
	 * starts.
	 */
	boolean hintShown = false;

	Button soundButton; // 声音控制

	private RelativeLayout topBar; // 顶部控制条
	private TextView progNameText; // 电影标题
	private ImageButton backButton; // 返回按钮
	private LinearLayout lockLayout; // 锁屏顶部封装布局
	private ImageButton lockButton; // 切换锁屏按钮
	/**
	 * While true the controls stay hidden, and taps, drags and the back key only show the unlock
	 * button for another two seconds.
	 */
	boolean locked = false; // 默认锁屏为off
	private LinearLayout dlnaLayout; // DLNA顶部封装布局
	private ImageButton dlnaButton; // DLNA按钮
	private LinearLayout shareLayout; // 分享顶部封装布局
	private ImageButton shareButton; // 分享按钮
	private LinearLayout optionSelectedLayout; // 清晰度顶部封装布局
	private TextView optionSelectedText; // 清晰度Text
	private LinearLayout downloadLayout;
	private ImageButton downloadButton;
	private LinearLayout bitrateOptionsLayout; // 清晰度菜单

	/**
	 * Static so the static listener classes can read and restart it; 0 means the controls are
	 * hidden, and ControlsTimerTask uses any other value both to refresh progress and to time the
	 * two-second auto-hide.
	 */
	static long controlsShowTime = 0; // 控制条show的时间
	/**
	 * Also stamped by the brightness gesture, so the one timer check hides the mask view whether
	 * it shows volume or brightness.
	 */
	private static long volumeShowTime = 0; // 音量控制条显示的时间
	private static long unlockShowTime = 0; // 锁屏控制条显示的时间
	/**
	 * handleMessage gets the activity through getOwner() and ignores the message when that returns
	 * null.
	 */
	private final Handler playerHandler = new PlayerHandler(this);
	private Timer controlsTimer;
	VideoViewShell videoView;

	private View vlcView;
	Context context;

	String videoPath = null; // 本地播放的地址
	private String videoName = null; // 视频名称
	private RelativeLayout notPermitLayout; // 无播放权限Layout
	private ImageView notPermitBack; // 数量限制返回关闭按钮
	private RelativeLayout vipLayout; // VIP不足Layout
	private ImageView vipButton; // 去订购
	private ImageView vipBack; // 返回
	private TextView vipTip;

	RelativeLayout hintLayout; // 提示层
	View progressView; // progress条
	TextView progressText;

	private ImageView progressImage;

	View bigPlayView;

	private View maskView; // 遮罩视图（音量和亮度）
	private TextView maskText; // 文字

	private AudioManager audioManager; // 系统声音控制对象
	private int maxVolume = 0;
	/**
	 * Reloaded from getVolume() on each volume drag step; a -1 result from getVolume() is raised
	 * to 0 there.
	 */
	private int currentVolume = -1;
	/**
	 * Negative means no base brightness has been read for the current drag; resetGestureState puts
	 * it back to -1 so the next drag reads the window value again.
	 */
	private float brightness = -1f;
	private RelativeLayout seekLayout; // seek布局
	private TextView seekDirectionText; // seek方向文字
	private TextView seekPositionText; // seek位置时间

	int spareIndex = 0;

	/**
	 * Captured in onPause and seeked back to in onResume; 0 skips that seek.
	 */
	private long savedPosition = 0;

	private final long initialDelayMillis = 1000L;
	private final long periodMillis = 1000L;

	/**
	 * In dp, converted to pixels by AppNavigator.dip2px; a vertical scroll step shorter than this
	 * changes no volume.
	 */
	private final int swipeThreshold = 5;

	/**
	 * seeking and adjusting are the two modes of one drag; each blocks the other until
	 * resetGestureState clears them when the gesture ends.
	 */
	private boolean seeking = false;
	private boolean adjusting = false;
	/**
	 * Target of a horizontal drag in ms; it is only applied by resetGestureState, so the video
	 * moves once, when the finger lifts.
	 */
	private long seekTarget = 0;

	/**
	 * Fetches the AudioManager again if it is null, since exitPlayer clears it. The value is
	 * passed through unchecked, so callers keep it within 0..maxVolume. Key presses pass true to
	 * get the system volume panel, while drags pass false because they show their own percentage
	 * in maskView.
	 */
	final void setVolume(int value, boolean ifShowUI) {
		if (audioManager == null) {
			audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		if (audioManager != null) {
			if (ifShowUI) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value,
						AudioManager.FLAG_SHOW_UI);// 显示声音控制的ui
			} else {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);// 不显示声音控制的ui
			}
		}
	}

	/**
	 * Stamping unlockShowTime lets the timer post message 106 to hide the button after two
	 * seconds; 0 stops that countdown.
	 */
	final void showUnlockView(boolean showFlag) {
		if (showFlag) {
			unlockView.setVisibility(View.VISIBLE);
			unlockShowTime = System.currentTimeMillis();
		} else {
			unlockView.setVisibility(View.GONE);
			unlockShowTime = 0L;
		}

	}

	/**
	 * The null check matters because the views are only bound when the file exists. Showing
	 * restarts the auto-hide countdown and refreshes the sound icon, progress and play icon before
	 * the user sees them; hiding stops the countdown and, on API 19 and up, hides the navigation
	 * bar in immersive mode.
	 */
	final synchronized void setControlsVisible(boolean showFlag) {
		if (controlBar != null && topBar != null && bottomBar != null) {
			controlBar.setVisibility(showFlag ? View.VISIBLE : View.GONE);
			topBar.setVisibility(showFlag ? View.VISIBLE : View.GONE);
			bottomBar.setVisibility(showFlag ? View.VISIBLE : View.GONE);
			if (showFlag) { // 显示控制条，手动开始计时
				controlsShowTime = System.currentTimeMillis();
				soundButton.setBackgroundResource(getVolume() > 0 ? R.drawable.sound_on : R.drawable.sound_off);
				// update progress
				updateProgress();
				updatePlayButton();
				if (Build.VERSION.SDK_INT >= 19) {
					getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
				}
			} else { // 隐藏控制条，手动停止计时
				controlsShowTime = 0L;
				if (Build.VERSION.SDK_INT >= 19) {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE);
				}
			}
		}
	}

	/**
	 * The seek bar runs from 0 to 1000 (set in onCreate), so progress is thousandths of the
	 * duration. Example: position 30000 ms of 120000 ms gives 1000*30000/120000 = 250. Multiplying
	 * first in long arithmetic keeps the precision; with a duration of 0 the bar is left
	 * unchanged, but both time texts are still written.
	 */
	private void updateProgress() {
		if (videoView == null || seekBar == null) {
			return;
		}
		seekBar.setVisibility(View.VISIBLE);
		seekBar.setEnabled(true);
		currentTimeText.setVisibility(View.VISIBLE);
		timeSlashView.setVisibility(View.VISIBLE);
		totalTimeText.setVisibility(View.VISIBLE);
		final long position = videoView.getCurrentPosition();
		final long duration = videoView.getDuration();
		if (seekBar != null) {
			if (duration > 0l) {
				seekBar.setProgress((int) (1000l * position / duration));
			}
		}
		currentTimeText.setText(StringUtil.formatTime((int) position));
		totalTimeText.setText(StringUtil.formatTime((int)duration));
	}

	/**
	 * Shows the play icon when playback is complete, stopped or paused, and the stop icon only
	 * while the video is actually playing, so the icon always names the action a click will take.
	 */
	final void updatePlayButton() {
		if (videoView != null) {
			if (videoView.IsComplete() || videoView.IsStop()) {
				playPauseButton.setImageResource(R.drawable.player_btn_play);
			} else {
				if (!videoView.IsPaused()) {
					playPauseButton.setImageResource(R.drawable.player_btn_stop);
				} else {
					playPauseButton.setImageResource(R.drawable.player_btn_play);
				}
			}
		}
	}

	/**
	 * Always starts the file from position 0; the title row is hidden when no name came with the
	 * intent.
	 */
	final void startPlay() {
		if (StringUtil.isEmpty(videoName)) {
			progNameText.setVisibility(View.GONE);
		} else {
			progNameText.setText(videoName);
			progNameText.setVisibility(View.VISIBLE);
		}

		// Showing the controls right after starting also starts their two-second auto-hide
		// countdown.
		videoView.startPlayLocalFile(videoPath, 0);
		setControlsVisible(true);
	}

	final void resumePlayback() { // 恢复播放
		videoView.play();
		bigPlayView.setVisibility(View.GONE);
	}

	/**
	 * Also reached from the missing-file dialog, where videoView was never bound, hence the null
	 * check. Removing all pending handler messages keeps queued timer messages from touching the
	 * views of a finishing activity, and the status bar is restored before the screen closes.
	 */
	final void exitPlayer() {
		if (videoView != null) {
			videoView.release();
			System.gc();
		}
		playerHandler.removeCallbacksAndMessages(null);
		audioManager = null;
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
		}
		finish();
	}

	/**
	 * Returns -1 when no audio service is available; callers treat any value of 0 or below as
	 * muted.
	 */
	final int getVolume() {
		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		return (audioManager == null) ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	static void clearHintShown(CachePlayerActivity activity) {
		activity.hintShown = false;
	}

	// 解除锁屏
	static void unlockScreen(CachePlayerActivity activity) {
		activity.locked = false;
		activity.showUnlockView(false);
		activity.setControlsVisible(true);
	}

	// 锁屏
	static void lockScreen(CachePlayerActivity activity) {
		// Hiding the controls first zeroes controlsShowTime, so the timer stops refreshing them
		// while the screen is locked.
		activity.locked = true;
		activity.setControlsVisible(false);
		activity.showUnlockView(true);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		
		context = this;
		AppNavigator.init(context);

		audioManager = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE); // 获取系统最大音量
		// maxVolume caps the volume key and drag steps, and it is the divisor for the percentage
		// shown during a volume drag.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		Intent i = getIntent();
		videoPath = i.getStringExtra("VIDEO_PATH");
		videoName = i.getStringExtra("VIDEO_NAME");
		
		// An empty path, a path that is not a regular file, or a missing file all lead to a dialog
		// whose OK button exits; in this branch no views are bound and playback never starts.
		if(StringUtil.isEmpty(videoPath) || !new File(videoPath).isFile() || !new File(videoPath).exists()){
			TextView txtView = new TextView(context);
			txtView.setTextSize(16);
			txtView.setTextColor(context.getResources().getColorStateList(R.color.black));
			txtView.setLineSpacing(1, 1.5f);
			txtView.setGravity(Gravity.LEFT);
			txtView.setText("缓存的影片被删除了~\n点击确定后退出播放");
			// The dialog message is taken from the TextView built just above.
			showAlertDlg(txtView.getText().toString(), "", R.string.ok, new DeletedFileDialogListener(this), 0, null, false);
		}else{
			//无权限/vip不足 start
			videoLayout = (FrameLayout) findViewById(R.id.video_v);
			notPermitLayout = (RelativeLayout) videoLayout.findViewById(R.id.video_notpermit_layout);
			notPermitBack = (ImageView) notPermitLayout.findViewById(R.id.video_notpermit_back);
			vipLayout = (RelativeLayout) videoLayout.findViewById(R.id.video_vip_layout);
			vipButton = (ImageView) vipLayout.findViewById(R.id.video_vip_button);
			vipBack = (ImageView) vipLayout.findViewById(R.id.video_vip_back);
			vipTip = (TextView) vipLayout.findViewById(R.id.video_vip_tip);
			// 拖动seek部分 start
			seekLayout = (RelativeLayout) findViewById(R.id.seek_v); // seek整体布局
			seekDirectionText = (TextView) seekLayout.findViewById(R.id.seek_direction_txt); // seek方向文字
			seekPositionText = (TextView) seekLayout.findViewById(R.id.seek_position_txt); // seek位置文字
			// 拖动seek部分 end

			// 加载进度
			progressView = videoLayout.findViewById(R.id.progress_v);
			progressImage = (ImageView) progressView.findViewById(R.id.progressImg);
			progressText = (TextView) progressView.findViewById(R.id.progressTxt);
			// 中间播放
			bigPlayView = videoLayout.findViewById(R.id.bigplay_v);
			// 遮罩
			maskView = videoLayout.findViewById(R.id.mask_v);
			maskText = (TextView) maskView.findViewById(R.id.maskContent);
			// 提示层
			hintLayout = (RelativeLayout) videoLayout.findViewById(R.id.hint);
			// 切换锁屏
			unlockView = videoLayout.findViewById(R.id.unlock_v);
			// 无下一集
			noNextView = videoLayout.findViewById(R.id.nonext_v);
			// 底部播放条 bottombar
			videoView = (VideoViewShell) videoLayout.findViewById(R.id.vlc); // 播放view
			vlcView = findViewById(R.id.vlc);
			controlBar = (RelativeLayout) videoLayout.findViewById(R.id.layout_contrlbar); // 控制条
			bottomBar = (RelativeLayout) controlBar.findViewById(R.id.layout_bottom); // 底部控制条
			playPauseButton = (ImageButton) bottomBar.findViewById(R.id.btn_playandpause); // 播放按钮
			nextButton = (ImageButton) bottomBar.findViewById(R.id.btn_next); // 下一集按钮
			seekBar = (SeekBar) bottomBar.findViewById(R.id.seek); // 进度条
			currentTimeText = (TextView) bottomBar.findViewById(R.id.text_time1); // 当前播放时间
			timeSlashView = (View) bottomBar.findViewById(R.id.text_slash); // 播放时间区域
			totalTimeText = (TextView) bottomBar.findViewById(R.id.text_time2); // 所有时间
			soundButton = (Button) bottomBar.findViewById(R.id.btn_sound); // 声音控制按钮
			fullscreenButton = (ImageButton) bottomBar.findViewById(R.id.btn_fullscreen); // 全屏按钮

			// 顶部播放条topbar
			topBar = (RelativeLayout) controlBar.findViewById(R.id.layout_top); // 顶部控制条
			progNameText = (TextView) topBar.findViewById(R.id.player_progname); // 电影标题
			backButton = (ImageButton) topBar.findViewById(R.id.player_back); // 返回按钮
			lockLayout = (LinearLayout) topBar.findViewById(R.id.lock_layout); // 锁屏Layout
			lockButton = (ImageButton) topBar.findViewById(R.id.player_btn_lock); // 切换锁屏
			dlnaLayout = (LinearLayout) topBar.findViewById(R.id.dlna_layout); // dlna布局
			dlnaButton = (ImageButton) topBar.findViewById(R.id.player_btn_dlna); // dlna投屏
			shareLayout = (LinearLayout) topBar.findViewById(R.id.share_layout); // 分享布局
			shareButton = (ImageButton) topBar.findViewById(R.id.player_btn_share); // 分享
			optionSelectedLayout = (LinearLayout) topBar.findViewById(R.id.option_selected_layout);// 选择码流布局
			optionSelectedText = (TextView) topBar.findViewById(R.id.option_selected_txt); // 选择码流文字
			downloadLayout = (LinearLayout) topBar.findViewById(R.id.download_layout);
			downloadButton = (ImageButton) topBar.findViewById(R.id.player_btn_download);
			bitrateOptionsLayout = (LinearLayout) findViewById(R.id.bitrate_select_options_layout);

			// One listener object serves both the gestures and the gesture-end callback, so the
			// seek or adjust state built up during a drag is completed in resetGestureState.
			final CacheGestureListener gestures = new CacheGestureListener();
			videoView.setGestureListener(gestures);
			videoView.setGestureEnd(gestures::resetGestureState);

			// 初始显示状态 start
			notPermitLayout.setVisibility(View.GONE);
			vipLayout.setVisibility(View.GONE);

			// The offline player keeps only back, lock, sound, play/pause and the seek bar; the
			// other top-bar options stay hidden for the life of the screen.
			fullscreenButton.setVisibility(View.GONE);

			dlnaLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
			optionSelectedLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
			bitrateOptionsLayout.setVisibility(View.GONE);

			seekLayout.setVisibility(View.GONE);
			controlBar.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			noNextView.setVisibility(View.GONE);
			unlockView.setVisibility(View.GONE);
			// 初始显示状态 end

			progressView.setVisibility(View.GONE);

			bigPlayView.setVisibility(View.GONE);

			((AnimationDrawable) progressImage.getDrawable()).start();

			backButton.setOnClickListener(new BackClickListener(this));
			
			soundButton.setOnClickListener(new SoundClickListener(this));
			
			unlockView.setOnClickListener(new UnlockClickListener(this));

			lockButton.setOnClickListener(new LockClickListener(this));

			// Events
			seekBar.setMax(1000);
			seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));

			videoView.setPlayerEventListner(new CachePlayerEventListener(this));

			playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
			
			nextButton.setVisibility(View.GONE);
			
			// 中间播放事件
			bigPlayView.setOnClickListener(new BigPlayClickListener(this));

			// 初始化播放按钮(暂停 || 播放)
			updatePlayButton();
			
			// While the hint is up, playback waits until HintClickListener dismisses it.
			if (AppNavigator.shouldShowHint()) {
				bigPlayView.setVisibility(View.GONE);
				progressView.setVisibility(View.GONE); // progress条
				hintLayout.setVisibility(View.VISIBLE);
				hintShown = true;

				// 提示层事件
				hintLayout.setOnClickListener(new HintClickListener(this));
			} else {
				startPlay();
			}
			
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	
	
	/**
	 * Volume keys move one step within 0..maxVolume and show the system panel; the controls come
	 * up too unless locked. The sound icon is chosen from the new value before it is applied.
	 * Example: at volume 1, volume-down gives 0 and the muted icon; at 0 it stays at 0.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (!locked) {
				setControlsVisible(true);
			}

			int v = getVolume();
			if (v > 0) {
				v -= 1;
			}

			soundButton.setBackgroundResource(v > 0 ? R.drawable.sound_on : R.drawable.sound_off);
			setVolume(v, true);
			
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (!locked) {
				setControlsVisible(true);
			}

			int v = getVolume();
			if (v < maxVolume) {
				v += 1;
			}

			soundButton.setBackgroundResource(v > 0 ? R.drawable.sound_on : R.drawable.sound_off);
			setVolume(v, true);
			
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While locked, back only reveals the unlock button and consumes the key, so the
			// player cannot be left without unlocking first.
			if (locked) {
				showUnlockView(true);
				return true;
			} else {
				exitPlayer();
			}
			bRet = super.onKeyDown(keyCode, event);
			
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	

	
	/**
	 * A cancelled Timer cannot be rescheduled, so onResume always builds a new one. The position
	 * is saved only while the player is not stopped.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (controlsTimer != null) {
			controlsTimer.cancel();
		}
		if (videoView != null && (!videoView.IsStop())) {
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}
	
	
	
	/**
	 * The first tick comes after one second and then one per second. On the first resume
	 * savedPosition is still 0, so no seek follows the play call.
	 */
	@Override
	public void onResume() {
		super.onResume();
		controlsTimer = new Timer();
		controlsTimer.scheduleAtFixedRate(new ControlsTimerTask(), initialDelayMillis, periodMillis);
		if(videoView != null && (!videoView.IsStop()) ){
			videoView.IsPrepared();
			resumePlayback();
			if (savedPosition != 0L) {
				videoView.seekTo((int) savedPosition);
			}
		}
	}

	
	@Override
	protected void prepareTopbar() {
		//do nothing
	}



	/**
	 * Created in a field initializer of the activity, so messages are handled on the main thread,
	 * where views may be changed.
	 */
	private static final class PlayerHandler extends WeakActivityHandler<CachePlayerActivity> {
		private PlayerHandler(CachePlayerActivity p) {
			super(p);
		}

		@Override
		public final void handleMessage(Message m) {
			CachePlayerActivity p = getOwner();
			Log.e("CachePlayerActivity", "PlayerHandler handleMessage:" + m);
			if (p != null) {
				switch (m.what) {
				case 101: // 刷新进度
					p.updateProgress();
					break;
				
				case 104: // 音量控制条隐藏处理
					p.maskView.setVisibility(View.GONE);
					volumeShowTime = 0L;
					break;
				case 105: // 隐藏控制条
					p.setControlsVisible(false);
					break;
				case 106: // 隐藏解锁按钮
					p.showUnlockView(false);
					break;
				case 107: // 隐藏无下一集提示
					p.noNextView.setVisibility(View.GONE);
					break;
				
				default:
					break;
				}
			}
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only reads the timestamps and posts message codes; all
	 * view changes happen in PlayerHandler. Overlays are hidden at the first tick after more than
	 * 2000 ms have passed, between two and three seconds after they were shown.
	 */
	private final class ControlsTimerTask extends TimerTask {
		@Override
		public final void run() {
			if (controlsShowTime != 0) {
				playerHandler.sendEmptyMessage(101);// 时间刷新
			}
			// 检测并隐藏控制条
			if (controlsShowTime != 0 && System.currentTimeMillis() - controlsShowTime > 2000) {
				playerHandler.sendEmptyMessage(105);
			}

			// 音量条
			if ((volumeShowTime != 0) && (System.currentTimeMillis() - volumeShowTime > 2000)) {
				playerHandler.sendEmptyMessage(104);
			}

			// 锁屏按钮
			if ((unlockShowTime != 0) && (System.currentTimeMillis() - unlockShowTime > 2000)) {
				playerHandler.sendEmptyMessage(106);
			}
		}
	}
	
	/**
	 * An inner class, so it shares the drag state fields (seeking, adjusting, seekTarget,
	 * brightness) with the activity.
	 */
	public final class CacheGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		/**
		 * Called when a gesture ends: applies a pending seek to seekTarget and hides the seek
		 * layout, or hides the mask and forgets the base brightness after a volume or brightness
		 * drag. When locked it only shows the unlock button.
		 */
		public final void resetGestureState() {
			if (locked) {
				showUnlockView(true);
			} else {
				if (seeking) {
					seekLayout.setVisibility(View.GONE);
					videoView.seekTo((int) seekTarget);
					seeking = false;
				}
				if (adjusting) {
					maskView.setVisibility(View.GONE);
					adjusting = false;
					brightness = -1f;
				}
			}
		}

		@Override
		public final boolean onDoubleTap(MotionEvent arg0) {
			// Double tap goes through the play/pause button's click, so it follows the same
			// three-way logic as PlayPauseClickListener.
			return ((videoView == null || playPauseButton == null) ? true : playPauseButton.performClick());
		}

		@Override
		public final boolean onDown(MotionEvent arg0) {
			return false;
		}

		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (locked) {
				showUnlockView(true);
				return true;
			}

			if (videoView == null || !videoView.IsPrepared() || e1 == null || e2 == null) {
				return true;
			}

			final int width = videoView.getWidth();
			final int height = videoView.getHeight();

			final float x1 = e1.getX();
			final float y1 = e1.getY();
			final int y2 = (int) e2.getY();
			final int x2 = (int) e2.getRawX();

			if (Math.abs(distanceX) > Math.abs(distanceY) && !adjusting) { // seeking

				seeking = true;

				// Horizontal travel since the gesture began, as a fraction of the view width; it
				// is negative for a drag to the left.
				final float touchRangeRatio = (float) (x2 - x1) / width;
				maskView.setVisibility(View.GONE);

				final long totalMovieDuration = videoView.getDuration();
				final long currentPosition = videoView.getCurrentPosition();

				if (touchRangeRatio > 0) {
					seekDirectionText.setText("");
				} else {
					seekDirectionText.setText("");
				}

				// Offset from the current playback position, read again on each event. Example:
				// duration 600000 ms, position 100000 ms, ratio 0.25 gives 100000 + 150000 =
				// 250000 ms; results are clamped to 0..duration.
				double targetPosition = (double) currentPosition + (double) totalMovieDuration * touchRangeRatio;
				if (targetPosition < 0) {
					targetPosition = 0;
				} else if (targetPosition > totalMovieDuration) {
					targetPosition = totalMovieDuration;
				}

				String txtString = StringUtil.formatTime((int) targetPosition) + "/"
						+ StringUtil.formatTime((int) totalMovieDuration);
				seekPositionText.setText(txtString);

				seekLayout.setVisibility(View.VISIBLE);

				seekTarget = (long) targetPosition;

			} else if (Math.abs(distanceY) > (height / 100)) { // adjusting
				if (x1 > (width * 3.0 / 4.0)) { // volume
					if (!seeking) {
						adjusting = true;

						// 音量
						currentVolume = getVolume();
						if (currentVolume < 0) {
							currentVolume = 0;
						}

						// GestureDetector's distanceY is positive when the finger moves up, so up
						// raises the volume; each event moves at most one step.
						if (Math.abs(distanceY) > Math.abs(distanceX)) {
							if (distanceY >= AppNavigator.dip2px(context, swipeThreshold)) { // 往上滑，音量向上
								if (currentVolume < maxVolume) {
									currentVolume = currentVolume + 1;
								}
							} else if (distanceY <= -AppNavigator.dip2px(context, swipeThreshold)) { // 往下滑
								if (currentVolume > 0) {
									currentVolume = currentVolume - 1;
								}
							}
						} else {
							return true;
						}

						// Example: maxVolume 15 and volume 7 give 700 / 15 = 46%.
						int percent = (currentVolume * 100) / maxVolume;
						maskText.setText(percent + "%");
						maskView.setBackgroundResource(currentVolume <= 0 ? R.drawable.movie_mute_bg
								: R.drawable.movie_volumn_bg);
						maskView.setVisibility(View.VISIBLE);
						volumeShowTime = System.currentTimeMillis();

						setVolume(currentVolume, false);
						soundButton.setBackgroundResource(currentVolume <= 0 ? R.drawable.sound_off : R.drawable.sound_on);
					}
				} else if (x1 < width / 4.0) { // brightness
					if (!seeking) {
						adjusting = true;

						// 亮度
						final float touchRange = (float) (y1 - y2) / height;

						if (brightness < 0) {
							// A negative window brightness means the window follows the system
							// setting, so 0.5 is used as the starting point for the drag.
							brightness = getWindow().getAttributes().screenBrightness;
							if (brightness <= 0.00f) {
								brightness = 0.50f;
							} else if (brightness < 0.01f) {
								brightness = 0.01f;
							}
						}

						WindowManager.LayoutParams l = getWindow().getAttributes();
						// Clamped to 0.01..1 so a long drag never blacks out the screen
						// completely.
						l.screenBrightness = brightness + touchRange;
						if (l.screenBrightness > 1) {
							l.screenBrightness = 1;
						} else if (l.screenBrightness < 0.01f) {
							l.screenBrightness = 0.01f;
						}

						getWindow().setAttributes(l);
						float percent = l.screenBrightness * 100;
						maskText.setText((int) percent + "%");
						maskView.setBackgroundResource(R.drawable.movie_bright_bg);
						maskView.setVisibility(View.VISIBLE);

						volumeShowTime = System.currentTimeMillis();
					}
				}
			}
			return true;
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent arg0) {
			// The tap goes to the video view, and the event is always reported as consumed.
			if (videoView != null) {
				videoView.onClick();
			}
			return true;
		}
	}

	/**
	 * The OK action of the missing-file dialog; it relies on exitPlayer tolerating an unbound
	 * video view.
	 */
	static final class DeletedFileDialogListener implements View.OnClickListener {
		private final CachePlayerActivity activity;

		DeletedFileDialogListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.exitPlayer();
		}
	}

	/**
	 * Toggles mute: a non-zero volume is remembered in mutedVolume before dropping to 0, and
	 * unmuting restores it, or 1 if nothing was saved. Example: at volume 6, one click mutes and
	 * stores 6, and the next click brings back 6.
	 */
	static final class SoundClickListener implements View.OnClickListener {
		private final CachePlayerActivity activity;

		SoundClickListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			int volume = activity.getVolume();
			if (volume > 0) {
				activity.mutedVolume = volume;
				activity.setVolume(0, false);
				activity.soundButton.setBackgroundResource(R.drawable.sound_off);
			} else {
				activity.setVolume(activity.mutedVolume > 0 ? activity.mutedVolume : 1, false);
				activity.soundButton.setBackgroundResource(R.drawable.sound_on);
			}
		}
	}

	static final class UnlockClickListener implements View.OnClickListener {
		private final CachePlayerActivity activity;

		UnlockClickListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			unlockScreen(activity);
		}
	}

	static final class LockClickListener implements View.OnClickListener {
		private final CachePlayerActivity activity;

		LockClickListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			lockScreen(activity);
		}
	}

	/**
	 * Complete or stopped restarts the file from 0, paused resumes, and playing pauses and shows
	 * the big play button. Restamping controlsShowTime gives the controls another two seconds.
	 */
	static final class PlayPauseClickListener implements View.OnClickListener {
		private final CachePlayerActivity activity;

		PlayPauseClickListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.videoView.IsComplete() || activity.videoView.IsStop()) {
				activity.startPlay();
			} else if (activity.videoView.IsPaused()) {
				activity.resumePlayback();
			} else {
				activity.videoView.pause();
				activity.bigPlayView.setVisibility(View.VISIBLE);
			}
			activity.updatePlayButton();
			controlsShowTime = System.currentTimeMillis();
		}
	}

	/**
	 * Hides the big play button before starting or resuming, so it never stays over a running
	 * video.
	 */
	static final class BigPlayClickListener implements View.OnClickListener {
		private final CachePlayerActivity activity;

		BigPlayClickListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.bigPlayView.setVisibility(View.GONE);
			if (activity.videoView.IsComplete() || activity.videoView.IsStop()) {
				activity.startPlay();
			} else {
				activity.resumePlayback();
			}
			activity.updatePlayButton();
		}
	}

	static final class HintClickListener implements View.OnClickListener {
		private final CachePlayerActivity activity;

		HintClickListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.hintLayout.setVisibility(View.GONE);
			clearHintShown(activity);
			activity.startPlay();
		}
	}

	/** The seek bar works in thousandths of the duration; letting go seeks there. */
	static final class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
		private final CachePlayerActivity activity;

		SeekChangeListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Zeroing the timestamp stops the timer from refreshing progress under the user's
			// thumb and from hiding the controls during the drag.
			controlsShowTime = 0L;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			long duration = activity.videoView.getDuration();
			if (duration > 0) {
				// Example: duration 600000 ms and progress 250 give 600000*250/1000 = 150000 ms;
				// with no known duration the drag is ignored.
				activity.videoView.seekTo(duration * seekBar.getProgress() / 1000L);
			}
			// Restarts the two-second countdown once the thumb is released.
			controlsShowTime = System.currentTimeMillis();
		}
	}

	/** Player events of the offline player: progress and buffering shown, end closes the screen. */
	static final class CachePlayerEventListener implements com.lanvezo.app.view.VideoViewListener {
		private final CachePlayerActivity activity;

		CachePlayerEventListener(CachePlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPrepared(long duration, int width, int height) {
			activity.progressView.setVisibility(View.GONE);
			activity.updatePlayButton();
		}

		@Override
		public void onBufferStart() {
			activity.progressView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onBufferingUpdate(int percent) {
			activity.progressText.setText(percent + "%");
		}

		@Override
		public void onBufferEnd() {
			activity.progressView.setVisibility(View.GONE);
		}

		@Override
		public void onCompletion() {
			activity.updatePlayButton();
			// The end of the file closes the screen rather than waiting for a replay.
			activity.exitPlayer();
		}

		@Override
		public boolean onError(int what, int extra) {
			// Hides the buffering view and shows a toast with the error code; returning true
			// reports the error as handled.
			activity.progressView.setVisibility(View.GONE);
			bestv.commonlibs.util.ToastUtil.show(activity, "播放失败(" + what + ")");
			return true;
		}

		@Override
		public boolean onNetStreamingReport(int what) {
			return false;
		}

		@Override
		public void onSeekComplete() {
			activity.updatePlayButton();
		}

		@Override
		public void onPlayerClick() {
			// controlsShowTime is 0 only while the controls are hidden, so a tap shows hidden
			// controls and hides visible ones; when locked it only shows the unlock button.
			if (activity.locked) {
				activity.showUnlockView(true);
			} else {
				activity.setControlsVisible(controlsShowTime == 0L);
			}
		}

		@Override
		public int onVideorateToStart(java.util.List<com.lanvezo.app.view.VideorateInfo> videoratelist) {
			return 0;
		}

		@Override
		public void onAdBegin() {
		}

		@Override
		public void onAdCountDown(int second) {
		}

		@Override
		public void onAdEnd() {
		}

		@Override
		public void onPausingAdShow(boolean isShow) {
		}

		@Override
		public void onPausingAdCloseButtonClick() {
		}

		@Override
		public void onAdCancel() {
		}

		@Override
		public void onPaused() {
			activity.updatePlayButton();
		}

		@Override
		public void onPreAdClick(String adLink) {
		}

		@Override
		public void onPauseAdClick(String adLink) {
		}
	}

	/** Volume before the sound button muted the player. */
	int mutedVolume = 0;
}
