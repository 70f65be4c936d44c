/*
 * Plays a program or live channel full screen and can cast it to a DLNA renderer. onCreate checks
 * the intent's "pid" and "flag", starts device discovery, binds the views and listeners, then
 * loadContent fetches detail JSON through taskWorking and taskComplete, which pass the "playurl"
 * field to VideoViewShell.StartPlay. PlayerEventListener reports buffering, completion and errors
 * back, and sets needsRestart when playback ends; the play and big-play clicks use loadFailed and
 * needsRestart to choose between retryPlayback and a plain play. A Timer created in onResume posts
 * codes to PlayerHandler every second, which refreshes progress and hides the controls and the
 * volume/brightness mask once their timestamps are more than 2000 ms old. Casting runs the DLNA
 * calls on PlayUrlThread or SelectDeviceThread and applies each answer on the UI thread.
 */
package com.lanvezo.player;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.app.R;
import com.lanvezo.app.activity.BaseActivity;
import com.lanvezo.app.pluginhome.view.dialog.ConfirmDialog;
import com.lanvezo.app.user.UserSession;
import com.lanvezo.app.util.AppNavigator;
import com.lanvezo.app.util.NetworkUtils;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.util.TaskListener;
import bestv.commonlibs.util.ToastUtil;
import com.lanvezo.app.view.VideoViewShell;
import com.lanvezo.dlna.DefaultDlnaController;
import com.lanvezo.dlna.DlnaController;
import com.lanvezo.dlna.DlnaManager;
import com.lanvezo.dlna.DlnaThread;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;

/**
 * TargetApi lets the KitKat immersive-mode flags compile, but each call that sets them is still
 * guarded at runtime by an SDK_INT >= 19 check.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PlayerActivity extends BaseActivity implements TaskListener {

	/**
	 * Time in ms when the controls were last shown or touched, or 0 while they are hidden.
	 * OverlayTimerTask reads it to refresh progress and to hide the controls, and onPlayerClick
	 * reads it to decide whether to show or hide them. It is static, so every instance shares it.
	 */
	static long controlsShownTime = 0;
	/**
	 * Time in ms when the brightness or volume mask was last shown; 0 means no hide is pending, so
	 * the timer sends code 4 only after a gesture has stamped it.
	 */
	private static long overlayShownTime = 0;
	/**
	 * True while a renderer plays the stream. PlayUrlResult sets it, and choosing this phone or a
	 * failed reconnect clears it. resumePlayback branches on it, and onCreate resets it because
	 * the static value can outlive an earlier instance.
	 */
	static boolean castingDlna;
	private RelativeLayout controlBar, bottomBar;
	private ImageButton playPauseButton;
	protected ImageButton nextButton;
	SeekBar seekBar;
	private TextView currentTimeText, durationText;
	protected View slashView;
	Button soundButton;
	protected ImageButton fullscreenButton;
	protected RelativeLayout topBar;
	protected TextView programNameText;
	protected ImageButton backButton;
	protected LinearLayout lockLayout;
	protected ImageButton lockButton;
	protected LinearLayout dlnaLayout;
	protected ImageButton dlnaButton;
	protected LinearLayout shareLayout;
	protected ImageButton shareButton;
	protected LinearLayout optionSelectedLayout;
	protected LinearLayout downloadLayout;
	protected ImageButton downloadButton;

	AudioManager audioManager;
	Context context;
	private FrameLayout videoFrame;
	VideoViewShell videoView;
	private View vlcView;
	View progressView;
	private ImageView progressImage;
	TextView progressText;
	View bigPlayView;
	private View maskView;
	private TextView maskText;
	RelativeLayout hintLayout;
	protected View unlockView;
	protected View noNextView;
	/**
	 * Set when onCreate shows the AppNavigator.isLocked() hint instead of loading, and cleared by
	 * the hint's click before loading starts.
	 */
	boolean locked = false;
	/**
	 * STREAM_MUSIC maximum read in onCreate; it caps the volume key and gesture steps and sets the
	 * sound button's unmute level.
	 */
	private int maxVolume = 0;
	Dialog dlnaDialog;
	private ControlPoint controlPoint;
	DeviceAdapter deviceAdapter;
	List<Device> dlnaDevices = new ArrayList<Device>();
	/**
	 * Checked row of the cast dialog: 0 is this phone, and row n stands for dlnaDevices.get(n -
	 * 1).
	 */
	int selectedDeviceIndex;
	private DlnaThread dlnaThread;
	int pendingFlag = 0;
	/**
	 * -1 means the intent had no "flag" extra, and onCreate then stops with a dialog; 2 shows
	 * "LIVE", disables the seek bar and hides share and download.
	 */
	int playType = -1; // 1--program, 2--live
    private String programId = null;
    /**
     * Filled from the detail response's "playurl" field; retryPlayback replays it and castToDevice
     * sends it to the renderer.
     */
    String playUrl;
	/**
	 * True after a failed detail request. retryPlayback then fetches the details again instead of
	 * replaying, because no playUrl may exist yet.
	 */
	boolean loadFailed = false;
	private final int retryCount = 3;
	/**
	 * Position in ms that onPrepared seeks to when it is positive; every StartPlay call in this
	 * class resets it to 0 first.
	 */
	int startOffset = 0;
	/**
	 * Set by PlayerEventListener after completion or an error, so the next play tap restarts the
	 * stream through retryPlayback instead of calling play on a stopped view.
	 */
	boolean needsRestart = false;
	/**
	 * Position saved by onPause and restored by onResume when it is nonzero.
	 */
	private long lastPosition = 0;
	/**
	 * java.util.Timer can't be reused once cancelled, so onPause cancels this one and each
	 * onResume creates a new one.
	 */
	private Timer timer;
    private final long tickInterval = 1000L;
    /**
     * True between the lock and unlock clicks. Scrolls and the back key then only reveal the
     * unlock button, and the volume keys no longer bring up the controls.
     */
    protected boolean unlockMode = false;
	/**
	 * Timer ticks run on a background thread and post codes here, so every view change they cause
	 * happens on the UI thread.
	 */
	private final Handler handler = new PlayerHandler(this);

	/**
	 * Holds the activity through a WeakReference, and the class is static so it has no implicit
	 * outer reference. Queued or delayed messages, such as the 2000 ms unlock-button hide,
	 * therefore don't keep a finished activity alive. The codes are: 1 refresh progress, 4 hide
	 * the mask, 5 hide the controls, 6 hide the unlock button.
	 */
	private static final class PlayerHandler extends Handler {
		private final WeakReference<PlayerActivity> activityRef;

		public PlayerHandler(PlayerActivity activity) {
			this.activityRef = new WeakReference<PlayerActivity>(activity);
		}

		@Override
		public final void handleMessage(Message message) {
			Log.e("PlayerActivity", "PlayerHandler handleMessage:" + message);
			// Once the activity has been collected, messages are dropped.
			if (activityRef.get() == null) {
				return;
			}

			switch (message.what) {
			case 1:
				activityRef.get().updateProgress();
				break;
			case 4:
				activityRef.get().maskView.setVisibility(View.GONE);
				// Resetting the stamp stops the timer from sending code 4 again until another
				// gesture shows the mask.
				overlayShownTime = 0;
				break;
			case 5:
				activityRef.get().setControlsVisible(false);
				break;
			case 6:
				activityRef.get().showUnlockButton(false);
				break;
			}
		}
	}

	/**
	 * Returns early if the bars were never bound, because onCreate returns before binding when the
	 * intent is incomplete, yet the volume keys still call this. Showing stamps controlsShownTime,
	 * which starts the 2 to 3 second auto-hide, and refreshes the sound icon, progress and play
	 * button. Hiding zeroes the stamp and puts the window into immersive mode with the navigation
	 * bar hidden.
	 */
	final synchronized void setControlsVisible(boolean visible) {
		if ((this.controlBar == null) || (this.topBar == null) || (this.bottomBar == null)) {
			return;
		}

		this.controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		this.topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		this.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
            controlsShownTime = System.currentTimeMillis();
			// Volume can change outside this screen, so the icon is recomputed from the stream
			// each time the controls appear.
			int _volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			this.soundButton.setBackgroundResource(_volume > 0 ? R.drawable.sound_on : R.drawable.sound_off);
			this.updateProgress();
            this.updatePlayButton();
			if (Build.VERSION.SDK_INT >= 19) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		} else {
			controlsShownTime = 0;
			if (Build.VERSION.SDK_INT >= 19) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE);
			}
		}
	}
	
	/**
	 * start the playback and hide the big play button
	 */
	final void play() {
    	this.videoView.play();
        this.bigPlayView.setVisibility(View.GONE);
    }
	
	/**
	 * pause the playback if it's running when an activity(this or another) goes to background
	*/
	public void onPause() {
		super.onPause();
        // Stops the overlay ticks while the activity is in the background; onResume schedules a
        // new Timer.
        if (timer != null) {
        	this.timer.cancel();
        }
        // Only a video that hasn't stopped saves its position and pauses. A stopped one is left
        // for the needsRestart path.
        if ((this.videoView != null) && !this.videoView.IsStop()) {
        	this.lastPosition = this.videoView.getCurrentPosition();
        	this.videoView.pause();
        }
	}

	/**
	 * if there is an active video playback, continue it when back to this activity
	*/
	public void onResume() {
		super.onResume();
        timer = new Timer();
        // The first tick comes one tickInterval after resume, then one every tickInterval. Each
        // tick only posts messages.
        timer.scheduleAtFixedRate(new OverlayTimerTask(), tickInterval, tickInterval);
        if ((this.videoView != null) && !this.videoView.IsStop()) {
            // If the stream isn't prepared yet, the spinner stays visible until onPrepared hides
            // it.
            if (!this.videoView.IsPrepared()) {
            	this.progressView.setVisibility(View.VISIBLE);
            }
            this.play();
        	// A lastPosition of 0 means there is nothing to restore, so no seek is made.
        	if (this.lastPosition != 0) {
            	this.videoView.seekTo((int) this.lastPosition);
        	}
        }
	}

	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * clean up player-related memory and exit
	 */
	final void releasePlayer() {
        // dlnaThread and controlPoint are created together in onCreate and are null when onCreate
        // returned early, so both are stopped and cleared as a pair.
        if (this.dlnaThread != null) {
        	this.dlnaThread.stopSearch();
    		this.controlPoint.stop();
    		this.dlnaThread = null;
    		this.controlPoint = null;
        }
        
		if (this.dlnaDevices != null) this.dlnaDevices.clear();
		if (this.videoView != null) {
			this.videoView.release();
			System.gc();
		}
		
		// Drops every pending message, including a delayed unlock-button hide, so none is handled
		// after finish.
		this.handler.removeCallbacksAndMessages(null);
		this.audioManager = null;
    	// Restores the system bars that setControlsVisible(false) hid with immersive flags.
    	if (Build.VERSION.SDK_INT >= 19) {
    		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    	}
		this.finish();
	}

	final void markNeedsRestart() {
		this.needsRestart = true;
	}

	/**
	 * reload the content after a failed load, or restart the playback when it has to be restarted
	 */
	final void retryPlayback() {
		// loadFailed is checked first because a failed fetch leaves no usable playUrl. If
		// needsRestart is set and a URL exists, the stream starts again from 0 ms. With neither
		// flag set, the method does nothing.
		if (this.loadFailed) {
			this.bigPlayView.setVisibility(View.GONE);
			this.progressView.setVisibility(View.VISIBLE);
			this.loadContent();
		} else if (this.needsRestart) {
			if (!StringUtil.isEmpty(this.playUrl)) {
				this.bigPlayView.setVisibility(View.GONE);
				this.progressView.setVisibility(View.VISIBLE);
				this.startOffset = 0;
				this.needsRestart = false;
				this.videoView.StartPlay(this.playUrl, null, this.playType == 2, false);
			} else {
				ToastUtil.show(this.context, "\u89c6\u9891\u64ad\u653e\u5730\u5740\u4e3a\u7a7a");
			}
		}
	}

	/**
	 * fill the device list with the discovered DLNA devices and show the selection dialog
	 */
	final void showDlnaDialog() {
		// dlnaDevices is cleared and refilled from DlnaManager's device list each time the dialog
		// opens. The adapter reads it by index, so notifyDataSetChanged after the refill redraws
		// the rows.
		this.dlnaDevices.clear();
		for (int i = 0; i < DlnaManager.getInstance().getDevices().size(); i++) {
			Device device = (Device) DlnaManager.getInstance().getDevices().get(i);
			if (!device.getFriendlyName().contains("")) {
				this.dlnaDevices.add(device);
			}
		}
		this.dlnaDialog.show();
		this.deviceAdapter.notifyDataSetChanged();
	}

	/**
	 * resume the playback on the selected DLNA device while casting, locally otherwise
	 */
	final void resumePlayback() {
		// While casting, the stored renderer is reconnected on SelectDeviceThread, and
		// SelectDeviceResult falls back to local playback if connect returns false. Otherwise the
		// local view simply plays.
		if (castingDlna) {
			Device device = DlnaManager.getInstance().getSelectedDevice();
			DlnaController controller = new DefaultDlnaController();
			if (device == null) {
				Log.e("PlayerActivity", "mController is null or selDevice is null");
			} else {
				new SelectDeviceThread(controller, device).start();
			}
		} else if (this.videoView != null) {
			this.videoView.play();
		}
	}

	/**
	 * select the device at the given index and send the play url to it
	 */
	final void castToDevice(int index) {
		// The index is selectedDeviceIndex - 1, and an index past the list is ignored. The device
		// is stored in DlnaManager before it is read back, so a later resumePlayback reconnects to
		// the same renderer. The play request runs on PlayUrlThread, and PlayUrlResult applies its
		// answer on the UI thread.
		if (index < this.dlnaDevices.size()) {
			DlnaManager.getInstance().setSelectedDevice(this.dlnaDevices.get(index));
			DlnaController controller = new DefaultDlnaController();
			Device device = DlnaManager.getInstance().getSelectedDevice();
			if (device == null) {
				Log.e("PlayerActivity", "mController is null or selDevice is null");
			} else {
				Log.e("PlayerActivity", "play move url is :" + this.playUrl);
				new PlayUrlThread(controller, device, this.playUrl).start();
			}
		}
	}

	final void clearLocked() {
		this.locked = false;
	}

    /**
     * Live streams pin the bar at 1000, the maximum set in onCreate, and show "LIVE" with no
     * duration. Programs scale the position to per mille; for example, 30000 ms of 120000 ms gives
     * 1000*30000/120000 = 250. Multiplying before dividing in long keeps the precision, and the
     * duration > 0 guard skips the bar before the stream is prepared.
     */
    private void updateProgress() {
    	if (this.videoView == null) return;

    	if (playType == 2) {
            if(seekBar != null) {
                seekBar.setProgress(1000);
                seekBar.setEnabled(false);
            }

            currentTimeText.setText("LIVE");
            slashView.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        } else {
            if(seekBar != null) {
                seekBar.setEnabled(true);
            }
            slashView.setVisibility(View.VISIBLE);
            durationText.setVisibility(View.VISIBLE);

            long pos = this.videoView.getCurrentPosition();
            long duration = this.videoView.getDuration();
            if ((seekBar != null) && (duration > 0)) {
                long _pos = 1000 * pos / duration;
                seekBar.setProgress((int) _pos);
            }

            // formatTime takes an int, so the millisecond values are narrowed here.
            currentTimeText.setText(StringUtil.formatTime((int) pos));
            durationText.setText(StringUtil.formatTime((int) duration));
        }
    }
	/**
	 * Shows the player_btn_stop image only while the video is neither complete, stopped nor
	 * paused; every other state shows player_btn_play.
	 */
	final void updatePlayButton() {
		if (this.videoView == null) return;
		if (this.videoView.IsComplete() || this.videoView.IsStop()) {
			this.playPauseButton.setImageResource(R.drawable.player_btn_play);
		} else {
			if (!this.videoView.IsPaused()) {
        		this.playPauseButton.setImageResource(R.drawable.player_btn_stop);
        	} else {
        		this.playPauseButton.setImageResource(R.drawable.player_btn_play);
        	}
		}
	}

	/**
	 * State of the current scroll gesture. onDown sets gestureStarted, and the first onScroll
	 * clears it, so the mode is chosen once per gesture. A gestureBrightness of -1 means the base
	 * brightness hasn't been read yet.
	 */
	private int gestureVolume = -1;
	private float gestureBrightness = -1;
	private boolean gestureStarted = false;
	private int gestureMode = -1;
	private final int modeSeek = 1, modeBrightness = 2, modeVolume = 3;
	/**
	 * Distances in dp, converted with AppNavigator.dpToPx, that a single scroll event must reach
	 * before it steps the position or the volume.
	 */
	private final int brightnessThresholdDp = 5, volumeThresholdDp = 5;
	/**
	 * Each qualifying horizontal scroll event moves the position by 10 s.
	 */
	private final long seekStepMs = 10000;
	public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public final boolean onDown(MotionEvent event) {
			// Marks the next onScroll as the first of a new gesture and forces brightness to be
			// read again from the window.
			gestureStarted = true;
			gestureBrightness = -1;
			return false;
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent event) {
			if (videoView != null) videoView.onClick();
			return true;
		}

		@Override
		public final boolean onDoubleTap(MotionEvent event) {
			if (videoView == null) return true;
			// Routes a double tap through the play/pause button's listener, so the same pause,
			// retry or play choice applies.
			return playPauseButton.performClick();
		}

		@Override
		public final boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
			// While locked, a scroll only reveals the unlock button for another 2000 ms.
			if (unlockMode) {
				showUnlockButton(true);
				return super.onScroll(start, current, distanceX, distanceY);
			}

			// Before the stream is prepared, position and duration aren't usable, so every gesture
			// is ignored.
			if ((videoView == null) || !videoView.IsPrepared()) {
				return super.onScroll(start, current, distanceX, distanceY);
			}

			final int width = videoView.getWidth();
			final int height = videoView.getHeight();
			float _x = start.getX();
			float _y = start.getY();
			// The brightness change is measured from the gesture's start point, not from the
			// per-event delta, so it follows the whole drag.
			int __y = (int) current.getY();

			// the gesture mode is chosen by the first scroll event: horizontal seeks, right third sets volume, left third sets brightness
			if (gestureStarted) {
				if (Math.abs(distanceX) >= Math.abs(distanceY)) {
					gestureMode = modeSeek;
				} else if (_x > width * 2.0 / 3.0) {
					gestureMode = modeVolume;
				} else if (_x < width / 3.0) {
					gestureMode = modeBrightness;
				}
			}

			switch (gestureMode) {
			case modeBrightness:
                // The base brightness is read once per gesture. A negative screenBrightness means
                // the window follows the system setting, so it starts at 0.5 instead. The 0.01
                // floor catches small positive values.
                if (gestureBrightness < 0) {
                    gestureBrightness = getWindow().getAttributes().screenBrightness;
                    if (gestureBrightness <= 0) gestureBrightness = 0.5f;
                    if (gestureBrightness < 0.01f) gestureBrightness = 0.01f;
                }

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dragging up raises the brightness, and a drag over the view's full height
				// changes it by 1.0. For example, base 0.5, start y 800, current y 560 and height
				// 960 give 240/960 = 0.25, so 0.75 and "75%".
				lp.screenBrightness = (_y - __y) / height + gestureBrightness;
				// Clamped to 0.01..1.0, so the result stays within the window brightness range and
				// never reaches 0.
				if (lp.screenBrightness > 1.0f)
					lp.screenBrightness = 1.0f;
				else if (lp.screenBrightness < 0.01f)
					lp.screenBrightness = 0.01f;
				getWindow().setAttributes(lp);
				maskText.setText((int) (lp.screenBrightness * 100) + "%");
				maskView.setBackgroundResource(R.drawable.movie_bright_bg);
				maskView.setVisibility(View.VISIBLE);
				// Stamped so the timer hides the mask 2 to 3 seconds after the last change.
				overlayShownTime = System.currentTimeMillis();
				break;
			case modeSeek:
				// Only events that move more horizontally than vertically seek.
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					long pos = videoView.getCurrentPosition();
					long duration = videoView.getDuration();
					String timeText = "";
					// GestureDetector gives distanceX as the previous x minus the current x, so a
					// positive value means the finger moved left, which steps back. For example,
					// 65000 ms becomes 55000 ms; a rightward move steps forward.
					if (distanceX >= AppNavigator.dpToPx(context, brightnessThresholdDp)) {
						pos -= seekStepMs;
					} else if (distanceX <= -AppNavigator.dpToPx(context, brightnessThresholdDp)) {
						pos += seekStepMs;
					}
					// The result is clamped at 0 and past the end lands 100 ms before the end. For
					// example, 125000 ms with a duration of 120000 ms seeks to 119900 ms.
					if (pos < 0) {
						pos = 0;
					} else if (pos > duration) {
						pos = duration - 100;
					}
					videoView.seekTo((int) pos);
					progressView.setVisibility(View.VISIBLE);
					progressText.setText(timeText);
				}
				break;
			case modeVolume:
				// Volume is read again on every event so changes made with the hardware keys are
				// kept.
				gestureVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				gestureVolume = gestureVolume < 0 ? 0 : gestureVolume;
				if (Math.abs(distanceY) > Math.abs(distanceX)) {
					// A positive distanceY means the finger moved up, which raises the volume one
					// level per qualifying event.
					if (distanceY >= AppNavigator.dpToPx(context, volumeThresholdDp)) {
						if (gestureVolume < maxVolume)
							gestureVolume++;
					} else if (distanceY <= -AppNavigator.dpToPx(context, volumeThresholdDp)) {
						if (gestureVolume > 0)
							gestureVolume--;
					}
					// Integer percentage of the maximum; for example, level 7 of 15 gives 700/15 =
					// 46.
					int per = 100 * gestureVolume / maxVolume;
					maskText.setText(per + "%");
					maskView.setBackgroundResource(gestureVolume <= 0 ? R.drawable.movie_mute_bg : R.drawable.movie_volumn_bg);
					maskView.setVisibility(View.VISIBLE);
					overlayShownTime = System.currentTimeMillis();
					// Flag 0 keeps the system volume panel hidden, because the mask already shows
					// the level.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, gestureVolume, 0);
	                soundButton.setBackgroundResource(
	                		gestureVolume > 0 ? R.drawable.sound_on : R.drawable.sound_off);
				}
				break;
			}
			// Cleared so later events of the same gesture keep the mode picked by the first one.
			gestureStarted = false;
			return super.onScroll(start, current, distanceX, distanceY);
		}
	}

	/**
	 * Runs on the Timer's thread and only posts codes to the handler. While the controls are up,
	 * each tick sends 1 to refresh progress. The first tick more than 2000 ms after a stamp sends
	 * 5 or 4. Because ticks are 1000 ms apart, the controls and mask stay visible for 2 to 3
	 * seconds, and any new stamp restarts that wait.
	 */
	public final class OverlayTimerTask extends TimerTask {
		@Override
		public final void run() {
            if (controlsShownTime != 0) {
            	handler.sendEmptyMessage(1);
            }
            if ((controlsShownTime != 0) && (System.currentTimeMillis()
					- controlsShownTime > 2000)) {
				handler.sendEmptyMessage(5);
            }
			if ((overlayShownTime != 0) && (System.currentTimeMillis()
					- overlayShownTime > 2000)) {
				handler.sendEmptyMessage(4);
            }
		}
	}
	
	/**
	 * Used to load content from rest api
	 */
	final void loadContent() {
    	this.progressView.setVisibility(View.VISIBLE);
        // taskWorking and taskComplete branch on these same strings in params[0]. A play type
        // other than 1 or 2 shows the spinner but starts no request.
        if(this.playType == 1){ // program
            seekBar.setEnabled(true);
            this.getContent("load_program");
        }else if(this.playType == 2){
            seekBar.setEnabled(false);
            this.getContent("load_tv");
        }
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_player);
        context = this;
        AppNavigator.init(context);
        Intent intent = getIntent();
    	programId = intent.getStringExtra("pid");
        playType = intent.getIntExtra("flag", -1);
		// Without a non-empty "pid" and a "flag", a dialog whose OK calls releasePlayer is shown
		// and onCreate returns before binding any view. For that reason, setControlsVisible,
		// releasePlayer, onPause and onResume check their fields for null.
		if (StringUtil.isEmpty(programId) || playType == -1) {
			TextView txt = new TextView(context);
	        txt.setTextSize(16);
	        txt.setTextColor(context.getResources().getColorStateList(R.color.black));
	        txt.setLineSpacing(1, 1.5f);
	        txt.setGravity(Gravity.LEFT);
	        txt.setText("\u5f71\u7247ID\u4e3a\u7a7a\u6216\u8005\u5f71\u7247\u7c7b\u522b\u5f02\u5e38\n\u70b9\u51fb\u786e\u5b9a\u540e\u9000\u51fa\u64ad\u653e");
	        ConfirmDialog.show(context, "", txt, new ConfirmDialogListener(this), 0, null, false);
	        return;
		}

		// castingDlna is static, so it is reset in case an earlier instance left it true.
		castingDlna = false;
        this.selectedDeviceIndex = 0;
        
    	// discover DLNA devices in background
        this.controlPoint = new ControlPoint();
    	this.dlnaThread = new DlnaThread(controlPoint);
    	// Built once with its list, OK and Cancel handlers; showDlnaDialog only refreshes the rows
    	// and shows it.
    	this.dlnaDialog = new Dialog(this, R.style.TRANSDIALOG);
    	this.dlnaDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    	this.deviceAdapter = new DeviceAdapter();
        LayoutInflater factory = this.getLayoutInflater();
        View dlg = factory.inflate(R.layout.dlna_dialog,null);

        ListView lv = (ListView) dlg.findViewById(R.id.listview1);
		lv.setAdapter(this.deviceAdapter);
        Button btnOk = (Button) dlg.findViewById(R.id.dlg_btn_ok);
        Button btnCancel = (Button) dlg.findViewById(R.id.dlg_btn_cancel);
        lv.setOnItemClickListener(new DeviceItemClickListener(this));
        btnOk.setOnClickListener(new DlnaConfirmListener(this));
        btnCancel.setOnClickListener(new DlnaCancelListener(this));
    	this.dlnaDialog.setContentView(dlg);
    	
    	// A newly created thread is not alive, so start runs it; restartSearch applies only to a
    	// thread that is already running.
    	if (this.dlnaThread != null) {
    		this.dlnaThread.resetSearch();
		} else {
    		this.dlnaThread = new DlnaThread(controlPoint);
    	}
    	if (this.dlnaThread.isAlive()) {
    		this.dlnaThread.restartSearch();
    	} else {
    		this.dlnaThread.start();
    	}
        
    	View layout = findViewById(R.id.player_root_layout);
    	this.videoFrame = (FrameLayout) layout.findViewById(R.id.video_v);
    	this.progressView = this.videoFrame.findViewById(R.id.progress_v);
		this.progressImage = (ImageView) this.progressView.findViewById(R.id.progressImg);
		this.progressText = (TextView) this.progressView.findViewById(R.id.progressTxt);
        this.bigPlayView = this.videoFrame.findViewById(R.id.bigplay_v);
		this.maskView = this.videoFrame.findViewById(R.id.mask_v);
		this.maskText = (TextView) this.maskView.findViewById(R.id.maskContent);
		this.hintLayout = (RelativeLayout) this.videoFrame.findViewById(R.id.hint);
        this.unlockView = this.videoFrame.findViewById(R.id.unlock_v);
        this.noNextView = this.videoFrame.findViewById(R.id.nonext_v);
       	this.videoView = (VideoViewShell) this.videoFrame.findViewById(R.id.vlc);
        this.vlcView = findViewById(R.id.vlc); 
		// The top and bottom bars are looked up inside controlBar, and setControlsVisible toggles
		// all three together.
		this.controlBar = (RelativeLayout) this.videoFrame.findViewById(R.id.layout_contrlbar);
		this.bottomBar = (RelativeLayout) this.controlBar.findViewById(R.id.layout_bottom);
        this.playPauseButton = (ImageButton) this.bottomBar.findViewById(R.id.btn_playandpause);
		this.nextButton = (ImageButton) this.bottomBar.findViewById(R.id.btn_next);
		this.seekBar = (SeekBar) this.bottomBar.findViewById(R.id.seek);
		this.currentTimeText = (TextView) this.bottomBar.findViewById(R.id.text_time1);
		this.slashView = this.bottomBar.findViewById(R.id.text_slash);
		this.durationText = (TextView) this.bottomBar.findViewById(R.id.text_time2);
		this.soundButton = (Button) this.bottomBar.findViewById(R.id.btn_sound); 
		this.fullscreenButton = (ImageButton) this.bottomBar.findViewById(R.id.btn_fullscreen);
		this.topBar = (RelativeLayout) this.controlBar.findViewById(R.id.layout_top);
		this.programNameText = (TextView) this.topBar.findViewById(R.id.player_progname);
		this.backButton = (ImageButton) this.topBar.findViewById(R.id.player_back);
		this.lockLayout = (LinearLayout) this.topBar.findViewById(R.id.lock_layout);
        this.lockButton = (ImageButton) this.topBar.findViewById(R.id.player_btn_lock);
        this.dlnaLayout = (LinearLayout) this.topBar.findViewById(R.id.dlna_layout);
        this.dlnaButton = (ImageButton) this.topBar.findViewById(R.id.player_btn_dlna);
        this.shareLayout = (LinearLayout) this.topBar.findViewById(R.id.share_layout);
        this.shareButton = (ImageButton) this.topBar.findViewById(R.id.player_btn_share);
        this.optionSelectedLayout = (LinearLayout) this.topBar.findViewById(R.id.option_selected_layout);
        this.downloadLayout = (LinearLayout) this.topBar.findViewById(R.id.download_layout);
        this.downloadButton = (ImageButton) this.topBar.findViewById(R.id.player_btn_download);
		
		// Applies the full-screen layout: the next and fullscreen buttons are hidden. Live streams
		// also lose share and download.
		this.bottomBar.setBackgroundResource(R.drawable.player_full_ctrl_down_bg);
		this.topBar.setBackgroundResource(R.drawable.player_full_ctrl_up_bg);
		this.nextButton.setVisibility(View.GONE);
		this.fullscreenButton.setVisibility(View.GONE);
		this.programNameText.setVisibility(View.VISIBLE);
		this.dlnaLayout.setVisibility(View.VISIBLE);
		this.lockLayout.setVisibility(View.VISIBLE);
		this.shareLayout.setVisibility(View.VISIBLE);
		this.downloadLayout.setVisibility(View.VISIBLE);
		this.optionSelectedLayout.setVisibility(View.VISIBLE);
        if(playType == 2) {
            this.shareLayout.setVisibility(View.GONE);
            this.downloadLayout.setVisibility(View.GONE);
            }

		// Every overlay starts hidden. The controls first appear on a player click or a volume
		// key.
		this.controlBar.setVisibility(View.GONE);
		this.topBar.setVisibility(View.GONE);
		this.bottomBar.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.bigPlayView.setVisibility(View.GONE);

        // The cast needs the layout to give progressImage an AnimationDrawable; any other drawable
        // type throws ClassCastException here.
        Drawable frame = this.progressImage.getDrawable();
		((AnimationDrawable) frame).start();
        this.videoView.SetVideoLayout(2, 0);
        this.videoView.requestLayout();
        this.videoView.setGestureListener(new PlayerGestureListener());
        this.videoView.setPlayerEventListner(new PlayerEventListener(this));
        this.unlockView.setOnClickListener(new UnlockClickListener(this));
        this.lockButton.setOnClickListener(new LockClickListener(this));
    	this.backButton.setOnClickListener(new BackClickListener(this));
        this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		this.bigPlayView.setOnClickListener(new BigPlayClickListener(this));
    	this.soundButton.setOnClickListener(new SoundClickListener(this));
		this.dlnaButton.setOnClickListener(new DlnaClickListener(this));
        // A maximum of 1000 makes the bar per mille, matching updateProgress and
        // onStopTrackingTouch.
        this.seekBar.setMax(1000);
    	this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.updatePlayButton();
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // maxVolume must be set before any volume key, gesture or sound-button handling divides or
        // compares with it.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// Registers this activity as the receiver of taskWorking and taskComplete for getContent.
    	this.setAsyncListener(this);
    	
    	// When locked, nothing loads until the hint is tapped; HintClickListener then calls
    	// loadContent.
    	if (AppNavigator.isLocked()) {
    		// show the locked hint
    		this.bigPlayView.setVisibility(View.GONE);
    		this.progressView.setVisibility(View.GONE);
    		this.hintLayout.setVisibility(View.VISIBLE);
    		this.locked = true;
    		this.hintLayout.setOnClickListener(new HintClickListener(this));
    	} else {	// show the actual video
			this.loadContent();
    	}
    }

	/**
	 * The volume keys change STREAM_MUSIC by one level themselves, clamped to 0..maxVolume, with
	 * the system panel shown, and returning true stops the default handling. For example, level 0
	 * with volume down stays 0 and shows the sound_off icon. Back reveals the unlock button while
	 * locked and otherwise ends the player. All other keys go to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isCaptured = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (!this.unlockMode) this.setControlsVisible(true);
			int _volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			_volume = _volume > 0 ? _volume - 1 : _volume;
            this.soundButton.setBackgroundResource(_volume > 0 ? R.drawable.sound_on : R.drawable.sound_off);
			this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, _volume, AudioManager.FLAG_SHOW_UI);
			isCaptured = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (!this.unlockMode) this.setControlsVisible(true);
			int _volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			_volume = _volume < this.maxVolume ? _volume + 1 : _volume;
			this.soundButton.setBackgroundResource(_volume > 0 ? R.drawable.sound_on : R.drawable.sound_off);
			this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, _volume, AudioManager.FLAG_SHOW_UI);
			isCaptured = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.unlockMode) {
				this.showUnlockButton(true);
			} else {
			    this.releasePlayer();
			}
			isCaptured = true;
		}
		return isCaptured ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * Showing posts code 6 with a 2000 ms delay to hide the button again. Each call adds its own
	 * delayed message, and the first to arrive hides the button.
	 */
	protected final void showUnlockButton(boolean visible) {
		if (visible) {
			this.unlockView.setVisibility(View.VISIBLE);
			Message msg = Message.obtain();
			msg.what = 6;
			handler.sendMessageDelayed(msg, 2000);
		} else {
			this.unlockView.setVisibility(View.GONE);
		}
	}

	@Override
	public void taskComplete(String resultCode, String[] params) {
		// On failure, the spinner is hidden, the big play button is shown and loadFailed is set,
		// so the next play tap fetches the details again through retryPlayback.
		if (!NetworkUtils.isSuccess(resultCode)) {
        	this.progressView.setVisibility(View.GONE);
        	this.bigPlayView.setVisibility(View.VISIBLE);
        	loadFailed = true;
        	ToastUtil.show(context, "");
			return;
		}

		this.loadFailed = false;
		// Program details take their label from "title" and channels from "name". Jackson's
		// findValue returns the first field with that name anywhere in the tree.
		if (params[0].equals("load_program")) {
            ObjectMapper obj = new ObjectMapper();
            try {
                JsonNode jn = obj.readTree(resultCode);
                programNameText.setText(jn.findValue("title") == null ? "" : jn.findValue("title").asText());
                playUrl = jn.findValue("playurl") == null ? null : jn.findValue("playurl").asText();
                Log.e("PlayerActivity", "program playurl is " + playUrl);
                // An empty URL shows a dialog whose OK ends the player.
                if (StringUtil.isEmpty(playUrl)) {
                    TextView txt = new TextView(context);
                    txt.setTextSize(16);
                    txt.setTextColor(context.getResources().getColorStateList(R.color.black));
                    txt.setLineSpacing(1, 1.5f);
                    txt.setGravity(Gravity.LEFT);
                    txt.setText("\u5f71\u7247\u64ad\u653e\u5730\u5740\u5931\u6548\n\u70b9\u51fb\u786e\u5b9a\u540e\u9000\u51fa\u64ad\u653e");
                    ConfirmDialog.show(context, "", txt, new ProgramErrorListener(this), 0, null, false);
                } else {
                    // The offset and restart flag are reset before StartPlay; its third argument
                    // is true only for live streams.
                    startOffset = 0;
                    needsRestart = false;
                    videoView.StartPlay(playUrl, null, playType == 2, false);
                    bigPlayView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e("PlayerActivity", "taskcomplete catch exception:" + e.getMessage());
            }
        }
        else if (params[0].equals("load_tv")){
            ObjectMapper obj = new ObjectMapper();
            try {
                JsonNode jn = obj.readTree(resultCode);
                programNameText.setText(jn.findValue("name") == null ? "" : jn.findValue("name").asText());
                playUrl = jn.findValue("playurl") == null ? null : jn.findValue("playurl").asText();
                Log.e("PlayerActivity", "tv playurl is " + playUrl);
                if (StringUtil.isEmpty(playUrl)) {
                    TextView txt = new TextView(context);
                    txt.setTextSize(16);
                    txt.setTextColor(context.getResources().getColorStateList(R.color.black));
                    txt.setLineSpacing(1, 1.5f);
                    txt.setGravity(Gravity.LEFT);
                    txt.setText("\u5f71\u7247\u64ad\u653e\u5730\u5740\u5931\u6548\n\u70b9\u51fb\u786e\u5b9a\u540e\u9000\u51fa\u64ad\u653e");
                    ConfirmDialog.show(context, "", txt, new TvErrorListener(this), 0, null, false);
                } else {
                    startOffset = 0;
                    needsRestart = false;
                    videoView.StartPlay(playUrl, null, playType == 2, false);
                    bigPlayView.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e("PlayerActivity", "taskcomplete catch exception:" + e.getMessage());
            }
        }
	}

	@Override
	public String taskWorking(String[] params) {
		// Builds the detail URL with programId as vid for programs or tid for channels, adds the
		// session token, and returns the body; any other tag returns null.
		if (params[0].equals("load_program")) {
			String endpoint = "https://api.player.example/video/program_detail?app=android&vid=" + programId + "&token=" + UserSession.getToken();
			return NetworkUtils.get(endpoint);
        }
        else if (params[0].equals("load_tv")){
            String endpoint = "https://api.player.example/video/tv_detail?app=android&tid=" + programId + "&token=" + UserSession.getToken();
            return NetworkUtils.get(endpoint);
        }
        else {
            return null;
        }
	}

	/**
	 * Row 0 is always this phone, so the count is the device count plus one and row n shows
	 * dlnaDevices.get(n - 1). The check mark sits on the row equal to selectedDeviceIndex. Clicks
	 * use the position, never getItem or getItemId.
	 */
	final class DeviceAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return dlnaDevices != null ? (dlnaDevices.size() + 1) : 0;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, so every field is set again below for the new position.
			if (convertView == null) {
				LayoutInflater factory = getLayoutInflater();
		        convertView = factory.inflate(R.layout.cell_dlna, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
			String name = "";
			if (position == 0) {
				name = "";
				iconView.setImageResource(R.drawable.dlna_phone_icon);
			} else {
				Device d = dlnaDevices.get(position - 1);
				name = d.getFriendlyName();
				if (name.contains("")) {
					name = "";
				}
				iconView.setImageResource(R.drawable.dlna_tv_icon);
			}
			textView.setText(name);
	        ImageView set = (ImageView) convertView.findViewById(R.id.set);
	        if (position == selectedDeviceIndex) {
	        	set.setImageResource(R.drawable.set_icon_f);
	        } else {
	        	set.setImageResource(R.drawable.set_icon);
	        }
			return convertView;
		}
	}
	
	/**
	 * controller.play is a network call, so it runs off the UI thread; PlayUrlResult applies the
	 * answer on the UI thread.
	 */
	final class PlayUrlThread extends Thread {
		private DlnaController controller;
		private Device device;
		private String url;
		
		public PlayUrlThread(DlnaController controller, Device device, String url) {
			this.controller = controller;
			this.device = device;
			this.url = url;
		}

		public final void run() {
	    	boolean success = controller.play(device, url);
	    	runOnUiThread(new PlayUrlResult(this, success));
		}
	}

	/**
	 * Reconnects the stored renderer off the UI thread and hands the result to SelectDeviceResult
	 * on the UI thread.
	 */
	final class SelectDeviceThread extends Thread {
		private DlnaController controller;
		private Device device;
		
		public SelectDeviceThread(DlnaController controller, Device device) {
			this.controller = controller;
			this.device = device;
		}

		public final void run() {
	    	boolean changed = controller.connect(device);
	    	runOnUiThread(new SelectDeviceResult(this, changed));
		}
	}

    @Override
    protected void prepareTopbar() {
        // the player has its own control bar instead,
        // defined in the activity_player layout
    }

	/** The player's notices end the player. */
	static class ConfirmDialogListener implements View.OnClickListener {
		final PlayerActivity activity;

		ConfirmDialogListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// releasePlayer stops discovery, releases the video and finishes the activity.
			activity.releasePlayer();
		}
	}

	/**
	 * Adds no behaviour; OK on the program error dialog ends the player like any other notice.
	 */
	static final class ProgramErrorListener extends ConfirmDialogListener {
		ProgramErrorListener(PlayerActivity activity) {
			super(activity);
		}
	}

	static final class TvErrorListener extends ConfirmDialogListener {
		TvErrorListener(PlayerActivity activity) {
			super(activity);
		}
	}

	/**
	 * The on-screen back button ends the player just as the back key does outside lock mode.
	 */
	static final class BackClickListener extends ConfirmDialogListener {
		BackClickListener(PlayerActivity activity) {
			super(activity);
		}
	}

	/** A row of the cast dialog is chosen (row 0: this phone). */
	static final class DeviceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		private final PlayerActivity activity;

		DeviceItemClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// A tap only moves the check mark; nothing is cast until OK.
			activity.selectedDeviceIndex = position;
			activity.deviceAdapter.notifyDataSetChanged();
		}
	}

	/** OK in the cast dialog: this phone plays on, or the stream goes to the chosen renderer. */
	static final class DlnaConfirmListener implements View.OnClickListener {
		private final PlayerActivity activity;

		DlnaConfirmListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.dlnaDialog.dismiss();
			// Row 0 clears castingDlna and the stored device first, so resumePlayback takes its
			// local branch. Row n casts to device n - 1.
			if (activity.selectedDeviceIndex == 0) {
				castingDlna = false;
				DlnaManager.getInstance().setSelectedDevice(null);
				activity.resumePlayback();
			} else {
				activity.castToDevice(activity.selectedDeviceIndex - 1);
			}
		}
	}

	static final class DlnaCancelListener implements View.OnClickListener {
		private final PlayerActivity activity;

		DlnaCancelListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// selectedDeviceIndex keeps the tapped row, so that row is still checked the next time
			// the dialog opens.
			activity.dlnaDialog.dismiss();
		}
	}

	static final class DlnaClickListener implements View.OnClickListener {
		private final PlayerActivity activity;

		DlnaClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.showDlnaDialog();
		}
	}

	/** Lock: the controls hide and only the unlock button answers touches. */
	static final class LockClickListener implements View.OnClickListener {
		private final PlayerActivity activity;

		LockClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// unlockMode is set first so that scrolls and the back key only bring back the unlock
			// button.
			activity.unlockMode = true;
			activity.setControlsVisible(false);
			activity.showUnlockButton(true);
		}
	}

	static final class UnlockClickListener implements View.OnClickListener {
		private final PlayerActivity activity;

		UnlockClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The reverse of locking: the mode is cleared, the unlock button hides, and the
			// controls reappear with a fresh hide timer.
			activity.unlockMode = false;
			activity.showUnlockButton(false);
			activity.setControlsVisible(true);
		}
	}

	/** Play/pause; a stopped or failed stream is loaded again. */
	static final class PlayPauseClickListener implements View.OnClickListener {
		private final PlayerActivity activity;

		PlayPauseClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// A playing video pauses. After a failed load or a finished or failed playback,
			// retryPlayback runs; otherwise playback resumes. The icon is then redrawn for the new
			// state.
			if (activity.videoView.IsPlaying()) {
				activity.videoView.pause();
			} else if (activity.loadFailed || activity.needsRestart) {
				activity.retryPlayback();
			} else {
				activity.play();
			}
			activity.updatePlayButton();
		}
	}

	static final class BigPlayClickListener implements View.OnClickListener {
		private final PlayerActivity activity;

		BigPlayClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The same choice as the play/pause button, but without pausing.
			if (activity.loadFailed || activity.needsRestart) {
				activity.retryPlayback();
			} else {
				activity.play();
			}
			activity.updatePlayButton();
		}
	}

	/** Mutes, or brings the sound back at half the maximum. */
	static final class SoundClickListener implements View.OnClickListener {
		private final PlayerActivity activity;

		SoundClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			int volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// A nonzero volume goes to 0; zero goes to half the maximum, at least 1. For example,
			// a maximum of 15 gives 7, and a maximum of 1 gives 1.
			volume = volume > 0 ? 0 : Math.max(1, activity.maxVolume / 2);
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			activity.soundButton.setBackgroundResource(volume > 0 ? R.drawable.sound_on : R.drawable.sound_off);
			// Treated as use of the controls, so they stay up another 2 to 3 seconds.
			controlsShownTime = System.currentTimeMillis();
		}
	}

	/** Dragging the bar keeps the controls up; letting go seeks to that share of the duration. */
	static final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		private final PlayerActivity activity;

		SeekBarListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only drags by the user stamp the time; setProgress calls from updateProgress do not,
			// so refresh ticks don't keep the controls up.
			if (fromUser) {
				controlsShownTime = System.currentTimeMillis();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			long duration = activity.videoView.getDuration();
			if (duration > 0) {
				// Maps per mille back to milliseconds; for example, progress 250 of 1000 on a
				// 120000 ms video seeks to 30000 ms.
				activity.videoView.seekTo(duration * seekBar.getProgress() / seekBar.getMax());
			}
		}
	}

	/** The rotation-lock hint is tapped away and the video loads. */
	static final class HintClickListener implements View.OnClickListener {
		private final PlayerActivity activity;

		HintClickListener(PlayerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.hintLayout.setVisibility(View.GONE);
			activity.clearLocked();
			activity.loadContent();
		}
	}

	/** The player's events: buffering shows the progress view; an error or the end offers a replay. */
	static final class PlayerEventListener implements com.lanvezo.app.view.VideoViewListener {
		private final PlayerActivity activity;

		PlayerEventListener(PlayerActivity activity) {
			this.activity = activity;
		}

		/**
		 * Shared by completion and error: the spinner hides, the big play button appears, and
		 * needsRestart makes the next play tap restart the stream.
		 */
		private void stopped() {
			activity.progressView.setVisibility(View.GONE);
			activity.bigPlayView.setVisibility(View.VISIBLE);
			activity.markNeedsRestart();
			activity.updatePlayButton();
		}

		@Override
		public void onPrepared(long duration, int width, int height) {
			activity.progressView.setVisibility(View.GONE);
			activity.bigPlayView.setVisibility(View.GONE);
			// Seeks only when a positive startOffset was set.
			if (activity.startOffset > 0) {
				activity.videoView.seekTo(activity.startOffset);
			}
			activity.updatePlayButton();
		}

		@Override
		public void onBufferStart() {
			activity.progressView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onBufferingUpdate(int percent) {
			// The buffering percentage appears under the spinner.
			activity.progressText.setText(percent + "%");
		}

		@Override
		public void onBufferEnd() {
			activity.progressView.setVisibility(View.GONE);
		}

		@Override
		public void onCompletion() {
			stopped();
		}

		@Override
		public boolean onError(int what, int extra) {
			stopped();
			ToastUtil.show(activity.context, "\u89c6\u9891\u64ad\u653e\u5931\u8d25");
			return true;
		}

		@Override
		public boolean onNetStreamingReport(int what) {
			return false;
		}

		@Override
		public void onSeekComplete() {
		}

		@Override
		public void onPlayerClick() {
			// A zero stamp means the controls are hidden, so a click shows them; otherwise it
			// hides them.
			activity.setControlsVisible(controlsShownTime == 0);
		}

		@Override
		public int onVideorateToStart(List<com.lanvezo.app.view.VideorateInfo> videoratelist) {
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

	/** The cast's answer: the phone pauses while the renderer plays. */
	final class PlayUrlResult implements Runnable {
		private final boolean success;

		PlayUrlResult(Thread thread, boolean success) {
			this.success = success;
		}

		@Override
		public void run() {
			// castingDlna takes the result. On success the local video pauses while the renderer
			// plays; on failure a toast is shown and the local state is left as it was.
			castingDlna = success;
			if (success) {
				videoView.pause();
				updatePlayButton();
			} else {
				ToastUtil.show(context, "\u6295\u5c4f\u5931\u8d25");
			}
		}
	}

	/** Back on the chosen renderer, or on this phone when it can't be reached. */
	final class SelectDeviceResult implements Runnable {
		private final boolean changed;

		SelectDeviceResult(Thread thread, boolean changed) {
			this.changed = changed;
		}

		@Override
		public void run() {
			// Only a failed reconnect changes anything: casting ends and local playback resumes. A
			// successful connect leaves the phone as it is.
			if (!changed) {
				castingDlna = false;
				play();
				updatePlayButton();
			}
		}
	}
}
