/*
 * Plays a sequence of ad pods inside a frame layout, showing each pod's least material (by its
 * natural ordering) either as inline HTML in a web view or as video on a SurfaceView. Attaching to
 * a window picks the first pod, builds its content and overlays, then starts three countdowns: one
 * that reveals the close button, one for the whole sequence, and one for the current pod. Video
 * completion, a player error or the end of the pod countdown calls playNextAdPod, which swaps in
 * the next pod's content or closes the view after the last pod. The whole-sequence countdown
 * closes the view when it runs out, whichever pod is showing. Pausing stops the player and saves
 * its position in mSeek, and resuming prepares it again and seeks back; detaching cancels the
 * timers and releases the player.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.qualezo.sdk.base.entity.MAdPod;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.conListener.MplusOnTouchListener;
import cn.com.qualezo.sdk.show.conListener.MplusVideoLaunchListener;
import cn.com.qualezo.sdk.show.controller.MplusControllerUtil;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.show.util.MplusSizeUtil;
import cn.com.qualezo.sdk.util.MCountdownTimer;
import cn.com.qualezo.sdk.util.MLogUtil;

import com.lanvezo.app.util.ScreenUtil;

import java.util.Collections;

public class MplusAdVideoView extends MplusAdBaseView {

	/**
	 * Web view of the current image pod; it is replaced for each image pod and destroyed when
	 * removed.
	 */
	private MplusWebView mWebView;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Kept so releaseVideo can unregister the same callback instance from the holder.
	 */
	private SurfaceHolder.Callback callBack;

	protected MplusOnTouchListener mAdOnTouchListener;
	protected MplusVideoLaunchListener mAdVideoLaunchListener;
	protected ImageView mCloseButton;
	/**
	 * Per-pod countdown, rebuilt for every pod from that material's length; stopDisplayTimer nulls
	 * it so pause and resume skip it.
	 */
	private MCountdownTimer mTimer;
	/**
	 * Countdown over the summed length of all pods; it is started once per attach and is not
	 * restarted when pods change.
	 */
	private MCountdownTimer mAllTimer;

	/**
	 * Reveals the close button when it finishes; it is nulled when stopped and recreated on the
	 * next start.
	 */
	protected MCountdownTimer countDowntimer;

	private MediaPlayer mediaPlayer;

	/**
	 * Seconds before the close button appears: 5 gives a 5000 ms timer ticking every 1000 ms.
	 */
	protected int mNumber = 5;

	/**
	 * Set by parseVideo and cleared by resumeVideo and reset; onPrepared checks it so a player
	 * that finishes preparing while paused does not start.
	 */
	protected boolean is_Video_Pause = false;

	/**
	 * Playback position in ms, saved whenever the player is stopped by a pause or by surface loss,
	 * and applied after the next prepare; releaseVideo sets it back to 0.
	 */
	private int mSeek = 0;

	/**
	 * Tracks the surface callbacks; resumeVideo only restarts playback while a surface exists,
	 * because setDisplay needs one.
	 */
	private boolean isSurfaceCreated = false;

	/**
	 * The close button and text views are created here, but the content view waits for
	 * onAttachedToWindow because its size is taken from the parent.
	 */
	public MplusAdVideoView(Context context,
			MControllerHandler controllerHandler) {
		super(context, controllerHandler);

		init();

		initCloseButton();

		initAdTextView();

		initTimeTextView();

	}

	/**
	 * The close-button timer is only created here; onAttachedToWindow starts it.
	 */
	private void init() {
		is_Video_Pause = false;
		if (countDowntimer == null) {
			countDowntimer = new LocalCountDownTimer(mNumber * 1000, 1000);
		}
	}

	/**
	 * Clearing isSendStart lets sendShowTrack report Show and VideoStart again for the next pod.
	 */
	protected void reset() {
		isSendStart = false;
		is_Video_Pause = false;
	}

	/**
	 * Order matters: initFirst sets mAdMaterial, which addContentView reads, and the content is
	 * added before the close button and text views so they stack above it.
	 */
	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		initFirst();

		addContentView();

		addCloseButton(this);

		addAdTextView();

		startCloseButtonShowTimer();

		startDisplayAllTime();

		startDisplayTimer();

		sendShowTrack();
	}

	/**
	 * Leaves mAdPod and mAdMaterial unchanged when there is no entity or the pod list is null or
	 * empty.
	 */
	private void initFirst() {

		mAdPodIndex = 0;

		if (mAdEntity != null
				&& !MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {
			mAdPod = mAdEntity.getmAdPodList().get(0);
			mAdMaterial = Collections.min(mAdPod.getMaterialList());
		}
	}

	/**
	 * 添加中间内容
	 * 
	 */
	private void addContentView() {

		// The material type decides the view; a type in neither list adds no content view.
		if (MplusControllerUtil.c_type_img.contains(mAdMaterial.getType())) {
			addWebView();
		} else if (MplusControllerUtil.c_type_vdo.contains(mAdMaterial.getType())) {
			addVideoView();
		}
	}

	/**
	 * The web view is destroyed only once it has been detached. The surface view is only removed;
	 * losing its surface triggers surfaceDestroyed, which stops the player.
	 */
	private void removeContentView() {

		if (mWebView != null) {
			if (mWebView.getParent() != null) {
				removeView(mWebView);
				mWebView.destroy();
			}
		}

		if (surfaceView != null) {
			if (surfaceView.getParent() != null) {
				removeView(surfaceView);
			}
		}
	}

	// 图片加载

	private void addWebView() {

		initImgContentView();

		// Without a ViewGroup parent, the web view keeps the wrap_content params set in
		// initImgContentView.
		if (getParent() instanceof ViewGroup) {
			setContentLayoutParams(((View) this.getParent()).getWidth(),
					((View) this.getParent()).getHeight());

			// Before KitKat the scale is applied as the initial zoom and saved in oldScale, which
			// changeImgSize later divides by.
			int scale = getScale();

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				try {
					MLogUtil.addLog("scale = " + scale);
					oldScale = scale;
					mWebView.setInitialScale(scale);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			// Replaces the wrap_content params with the computed content size, centred.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					mContentLayoutWidth, mContentLayoutHeight);
			params.gravity = Gravity.CENTER;
			mWebView.setLayoutParams(params);

		}

		loadImgContent();
	}

	private void initImgContentView() {
		mWebView = new MplusWebView(mContext, mControllerHandler);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mWebView.setLayoutParams(params);
		mWebView.setLoaded(false);

		// Touches go to fillOnTouchEvent only when a listener is set; returning false otherwise
		// leaves the event unconsumed.
		mWebView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mAdOnTouchListener != null) {
					return fillOnTouchEvent(mAdOnTouchListener, v, event);
				}
				return false;
			}
		});
		addView(mWebView);
	}

	private void loadImgContent() {

		if (mAdMaterial == null) {
			return;
		}

		// The background is cleared before loading, so a transparent page shows what lies behind
		// the view.
		if (mAdMaterial.ismTransparent()) {
			mWebView.setBackgroundColor(Color.TRANSPARENT);
		}

		mWebView.setIsTransparent(mAdMaterial.ismTransparent());

		String data = mAdMaterial.getcHtmlData();
		// The HTML is loaded inline with no base URL, so the page is rendered from the material's
		// data string alone.
		mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}

	// 视频加载
	private void addVideoView() {
		// Playback does not begin here: the surface added below fires surfaceCreated, which calls
		// play.
		initVideoContentView();

		if (this.getParent() instanceof ViewGroup) {
			setContentLayoutParams(((View) this.getParent()).getWidth(),
					((View) this.getParent()).getHeight());

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					mContentLayoutWidth, mContentLayoutHeight);
			params.gravity = Gravity.CENTER;
			surfaceView.setLayoutParams(params);
			// Keeps the video surface above any other plain SurfaceView while it stays behind the
			// window's own content.
			surfaceView.setZOrderMediaOverlay(true);
		}
		addView(surfaceView);

		// Video pods restart the close-button countdown; image pods after the first rely on the
		// one started at attach.
		startCloseButtonShowTimer();
	}

	private void initVideoContentView() {

		surfaceView = new SurfaceView(mContext);
		surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		surfaceHolder = surfaceView.getHolder();

		callBack = new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

				// The position is saved before stopping, because a stopped player must be reset
				// and prepared again, and onPrepared seeks back to mSeek.
				isSurfaceCreated = false;

				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mSeek = mediaPlayer.getCurrentPosition();
						mediaPlayer.stop();
					}
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {

				isSurfaceCreated = true;

				// A new player is idle and not playing, so the first surfaceCreated loads and
				// starts the pod's video.
				if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
					play(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {

			}
		};
		surfaceHolder.addCallback(callBack);

		surfaceView.setBackgroundColor(Color.TRANSPARENT);
		surfaceView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mAdOnTouchListener != null) {
					return fillOnTouchEvent(mAdOnTouchListener, v, event);
				}
				return false;
			}
		});

		// Every video pod gets a fresh player, and initMediaPlayer releases the previous one.
		initMediaPlayer();
	}

	private void initMediaPlayer() {

		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				// Playback starts only when not paused and the video reports a non-zero size;
				// otherwise the prepared player stays idle until the pod timer advances. If mSeek
				// is 12000, playback starts and then jumps to 12 s.
				if (MplusAdVideoView.this.mediaPlayer == null) {
					return;
				}
				if (is_Video_Pause) {
					return;
				}
				int vWidth = MplusAdVideoView.this.mediaPlayer.getVideoWidth();
				int vHeight = MplusAdVideoView.this.mediaPlayer
						.getVideoHeight();
				if (vHeight != 0 && vWidth != 0) {
					MLogUtil.addLog("开始播放 mSeek = " + mSeek);
					player.start();
					if (mSeek > 0) {
						player.seekTo(mSeek);
					}
				}
			}
		});

		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer arg0) {

						if (mAdEntity == null) {
							return;
						}

						if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
								.getmAdPodList())) {

							MLogUtil.addLog("onCompletion");

							// AutoClose and then VastComplete are reported with the current pod's
							// index in the pod list and the material's index in that pod before
							// moving on.
							MControllerHandler.sendTrackMessage(
									mControllerHandler, EtType.AutoClose
											.getValue(), mAdEntity
											.getmAdPodList().indexOf(mAdPod),
									mAdPod.getMaterialList().indexOf(
											mAdMaterial));

							MControllerHandler
									.sendTrackMessage(
											mControllerHandler,
											EtType.VastComplete.getValue(),
											mAdEntity.getmAdPodList().indexOf(
													mAdPod),
											mAdPod.getMaterialList().indexOf(
													mAdMaterial));

							playNextAdPod();

						}
					}
				});
		mediaPlayer
				.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					@Override
					public void onBufferingUpdate(MediaPlayer arg0, int arg1) {

					}
				});
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion and advance a second time.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
				MLogUtil.addLog("onError");

				if (mAdVideoLaunchListener != null) {
					mAdVideoLaunchListener.videoFailedToPlay();
				}

				playNextAdPod();
				return true;
			}
		});
		mediaPlayer.setScreenOnWhilePlaying(true);
	}

	/**
	 * A local path takes precedence over the remote URL. reset returns the player to idle so it
	 * can take a new source after a stop or an earlier pod; prepareAsync leads to onPrepared. Any
	 * exception is reported as a failed launch and skips to the next pod.
	 */
	private void play(SurfaceHolder surfaceHolder) {
		try {
			Uri uri = null;
			if (!MStringUtil.isNullOrEmpty(mAdMaterial.getLocalPath())) {
				uri = Uri.parse(mAdMaterial.getLocalPath());
			} else {
				uri = Uri.parse(mAdMaterial.getUrl());
			}

			if (mediaPlayer == null) {
				initMediaPlayer();
			}

			mediaPlayer.reset();
			mediaPlayer.setDataSource(mContext, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			MLogUtil.addErrorLog("media play Error,error=" + e.getMessage());
			if (mAdVideoLaunchListener != null) {
				mAdVideoLaunchListener.videoFailedToPlay();
			}
			playNextAdPod();
		}
	}

	/**
	 * A material length of 15 gives 15000 ms ticking each second. For image pods this countdown is
	 * the only thing that advances; for video it advances even while playback continues, stopping
	 * the player first.
	 */
	private void startDisplayTimer() {

		mTimer = new MCountdownTimer(mAdMaterial.getLength() * 1000, 1000) {
			@Override
			public void onTick(final long millisUntilFinished, final int stime) {
				if (mAdVideoLaunchListener != null) {
					mAdVideoLaunchListener.onPlayVastTimeTick(stime,
							mAdMaterial);
				}
			}

			@Override
			public void onFinish() {

				if (mAdEntity == null) {
					return;
				}

				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}

				if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {

					MControllerHandler.sendTrackMessage(mControllerHandler,
							EtType.AutoClose.getValue(), mAdEntity
									.getmAdPodList().indexOf(mAdPod),
							mAdPod.getMaterialList().indexOf(mAdMaterial));

					MControllerHandler.sendTrackMessage(mControllerHandler,
							EtType.VastComplete.getValue(), mAdEntity
									.getmAdPodList().indexOf(mAdPod),
							mAdPod.getMaterialList().indexOf(mAdMaterial));

					playNextAdPod();

				}
			}
		};

		mTimer.start();
	}

	/**
	 * Sums, for each pod, the length of the same least material that initFirst and playNextAdPod
	 * choose: pods of 5 and 10 seconds give 15000 ms.
	 */
	private void startDisplayAllTime() {

		int second = 0;

		if (mAdEntity != null
				&& !MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {
			for (MAdPod adPod : mAdEntity.getmAdPodList()) {
				second += Collections.min(adPod.getMaterialList()).getLength();
			}
		}

		mAllTimer = new MCountdownTimer(second * 1000, 1000) {
			@Override
			public void onTick(final long millisUntilFinished, final int stime) {

				// Shows the remaining whole seconds; 14999 ms shows 14.
				mTimeTextView.setVisibility(View.VISIBLE);
				mTimeTextView.setText("  会员去广告 "
						+ millisUntilFinished / 1000 + "  ");

				if (mAdVideoLaunchListener != null) {
					mAdVideoLaunchListener.onAllPodsPlayTimeTick(
							millisUntilFinished, stime);
				}
			}

			@Override
			public void onFinish() {

				// The tracks go to whichever pod is current when time runs out, and then the whole
				// view closes.
				if (mAdEntity == null) {
					return;
				}

				if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {
					MControllerHandler.sendTrackMessage(mControllerHandler,
							EtType.AutoClose.getValue(), mAdEntity
									.getmAdPodList().indexOf(mAdPod),
							mAdPod.getMaterialList().indexOf(mAdMaterial));

					MControllerHandler.sendTrackMessage(mControllerHandler,
							EtType.VastComplete.getValue(), mAdEntity
									.getmAdPodList().indexOf(mAdPod),
							mAdPod.getMaterialList().indexOf(mAdMaterial));

					closeSelf(MplusAdVideoView.this);
				}
			}
		};

		mAllTimer.start();
	}

	/**
	 * The content is removed and the index advanced before the null check. Once the index passes
	 * the last pod, closeSelf ends the sequence.
	 */
	private void playNextAdPod() {

		removeContentView();

		mAdPodIndex++;

		if (mAdEntity == null) {
			return;
		}

		if (!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {

			if (mAdPodIndex < mAdEntity.getmAdPodList().size()) {

				if (!MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {

					mAdPod = mAdEntity.getmAdPodList().get(mAdPodIndex);
					mAdMaterial = Collections
							.min(mAdPod.getMaterialList());

					if (mplusAdPlayQueueListener != null) {
						mplusAdPlayQueueListener.playNext(mAdPod);
					}

					// reset must come before sendShowTrack, or the flag from the previous pod
					// would block the new pod's Show and VideoStart tracks.
					reset();

					addContentView();

					// The new content is added after the overlays, so they are raised back above
					// it.
					mCloseButton.bringToFront();
					mAdTextView.bringToFront();
					mTimeTextView.bringToFront();

					// Only the per-pod countdown restarts; the whole-sequence countdown keeps
					// running.
					stopDisplayTimer();
					startDisplayTimer();

					sendShowTrack();
				}
			} else {
				closeSelf(this);
			}

		}
	}

	/**
	 * Timers are cancelled before the player is released, so no tick or finish runs against
	 * torn-down views.
	 */
	@Override
	public void onDetachedFromWindow() {

		stopDisplayTimer();
		stopDisplayAllTimer();
		stopCloseButtonShowTimer();

		reset();

		if (mAdVideoLaunchListener != null) {
			mAdVideoLaunchListener.videoFinish();
		}

		releaseVideo();

		super.onDetachedFromWindow();
	}

	private void stopDisplayTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	private void stopDisplayAllTimer() {
		if (mAllTimer != null) {
			mAllTimer.cancel();
			mAllTimer = null;
		}
	}

	/**
	 * After release, the callback is unregistered so later surface events no longer reach the
	 * player, and mSeek is cleared so the next video starts from 0.
	 */
	private void releaseVideo() {

		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}

		if (surfaceView != null) {
			if (surfaceView != null && callBack != null) {
				surfaceHolder.removeCallback(callBack);
			}
			callBack = null;
			surfaceView = null;
			mSeek = 0;
		}
	}

	/**
	 * 初始化关闭按钮
	 * 
	 */
	protected void initCloseButton() {

		mCloseButton = new ImageView(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				(int) ScreenUtil.dp2px(mContext, 30),
				(int) ScreenUtil.dp2px(mContext, 30));
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		mCloseButton.setBackgroundColor(Color.TRANSPARENT);
		mCloseButton.setLayoutParams(params);
		Bitmap bitmap = MplusAssetsManager.loadAssetsBitmap(mContext,
				"mplus_mraid_close.png");
		mCloseButton.setImageBitmap(bitmap);
		mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mCloseButton.setVisibility(View.GONE);
	}

	/**
	 * A click reports CustomClose for the current pod and material, then closes parentView;
	 * onAttachedToWindow passes this view.
	 */
	protected void addCloseButton(final View parentView) {

		if (mContentLayoutWidth > 0 && mContentLayoutHeight > 0) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCloseButton
					.getLayoutParams();
			MplusSizeUtil.getmCloseButton_Min_wh(Math.min(
					mContentLayoutWidth, mContentLayoutHeight));
			params.width = (int) ScreenUtil.dp2px(mContext, 30);
			params.height = (int) ScreenUtil.dp2px(mContext, 30);
		}

		mCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mAdEntity == null) {
					return;
				}

				if (mAdEntity != null
						&& !MStringUtil.isCollectionNullorEmpty(mAdEntity
								.getmAdPodList())) {

					MControllerHandler.sendTrackMessage(mControllerHandler,
							EtType.CustomClose.getValue(), mAdEntity
									.getmAdPodList().indexOf(mAdPod),
							mAdPod.getMaterialList().indexOf(mAdMaterial));
				}

				closeSelf(parentView);
			}
		});
		addView(mCloseButton);
	}

	// 关闭按钮显示倒计时
	public void startCloseButtonShowTimer() {
		if (countDowntimer == null) {
			countDowntimer = new LocalCountDownTimer(mNumber * 1000, 1000);
		}
		countDowntimer.start();
	}

	public void stopCloseButtonShowTimer() {
		if (countDowntimer != null) {
			countDowntimer.cancel();
			countDowntimer = null;
		}
	}

	public void setAdOnTouchListener(MplusOnTouchListener listener) {
		this.mAdOnTouchListener = listener;
	}

	public void setAdVideoLaunchListener(MplusVideoLaunchListener listener) {
		this.mAdVideoLaunchListener = listener;
	}

	/**
	 * isSendStart makes each pod report once. It is set only after sending, so a pod with an empty
	 * material list is never marked.
	 */
	protected void sendShowTrack() {

		if (isSendStart) {
			return;
		}

		if (mAdEntity != null
				&& !MStringUtil.isCollectionNullorEmpty(mAdEntity
						.getmAdPodList())) {

			if (!MStringUtil.isCollectionNullorEmpty(mAdPod.getMaterialList())) {

				MControllerHandler.sendTrackMessage(mControllerHandler,
						EtType.Show.getValue(),
						mAdEntity.getmAdPodList().indexOf(mAdPod), mAdPod
								.getMaterialList().indexOf(mAdMaterial));

				MControllerHandler.sendTrackMessage(mControllerHandler,
						EtType.VideoStart.getValue(), mAdEntity
								.getmAdPodList().indexOf(mAdPod), mAdPod
								.getMaterialList().indexOf(mAdMaterial));

				if (mAdVideoLaunchListener != null) {
					mAdVideoLaunchListener.videoPlay();
				}

				isSendStart = true;
			}
		}

	}

	/**
	 * Ticks only log the remaining seconds; finishing makes the close button visible.
	 */
	class LocalCountDownTimer extends MCountdownTimer {

		public LocalCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished, int stime) {
			MLogUtil.addLog("关闭按钮显示倒计时 onTick = "
					+ ((int) (millisUntilFinished / 1000)));
		}

		@Override
		public void onFinish() {
			mCloseButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Repeated calls do nothing while paused. Both countdowns pause with the video, so time on
	 * screen stays in step with playback.
	 */
	public void parseVideo() {
		if (!is_Video_Pause) {
			is_Video_Pause = true;

			if (mAllTimer != null) {
				mAllTimer.pause();
			}

			if (mTimer != null) {
				mTimer.pause();
			}

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mSeek = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
			}
		}
	}

	/**
	 * The countdowns resume at once, and playback is re-prepared 10 ms later on a Handler bound to
	 * the calling thread's looper. If no surface exists yet, surfaceCreated starts playback
	 * instead.
	 */
	public void resumeVideo() {
		if (is_Video_Pause) {
			is_Video_Pause = false;

			if (mAllTimer != null) {
				mAllTimer.resume();
			}

			if (mTimer != null) {
				mTimer.resume();
			}

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isSurfaceCreated && mediaPlayer != null) {
						if (!mediaPlayer.isPlaying()) {
							play(surfaceHolder);
						}
					}
				}
			}, 10);
		}
	}

	/**
	 * Chooses by the same material type lists that addContentView uses.
	 */
	public void changeSize(int width, int height) {
		if (MplusControllerUtil.c_type_img.contains(mAdMaterial.getType())) {
			changeImgSize(width, height);
		} else if (MplusControllerUtil.c_type_vdo.contains(mAdMaterial.getType())) {
			changeVideoSize(width, height);
		}
	}

	public void changeImgSize(int width, int height) {
		if (this.getParent() instanceof ViewGroup) {

			if (this.getParent() != null) {
				if (this.getParent() instanceof ViewGroup) {

					// Non-positive sizes fall back to the parent's: changeImgSize(0, 600) uses the
					// parent's width and 600.
					if (width <= 0) {
						width = ((View) this.getParent()).getWidth();
					}
					if (height <= 0) {
						height = ((View) this.getParent()).getHeight();
					}
				}
			}

			setContentLayoutParams(width, height);

			FrameLayout.LayoutParams webViewParam = (FrameLayout.LayoutParams) mWebView
					.getLayoutParams();
			webViewParam.width = mContentLayoutWidth;
			webViewParam.height = mContentLayoutHeight;
			webViewParam.gravity = Gravity.CENTER;
			mWebView.setLayoutParams(webViewParam);

			int scale = getScale();

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				MLogUtil.addLog("scale = " + scale);
				mWebView.setInitialScale(scale);

				// Passes the content size in page units scaled by the saved zoom: width 720 with
				// oldScale 200 passes 360.
				mWebView.loadUrl("javascript:resizeImg("
						+ (mContentLayoutWidth * 100 / oldScale) + ","
						+ (mContentLayoutHeight * 100 / oldScale) + ")");
			}

			// This view's own params are changed in place to the content size.
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = mContentLayoutWidth;
			params.height = mContentLayoutHeight;
			setBackgroundColor(Color.TRANSPARENT);

			// The close button and label sizes follow the shorter content side.
			int size = Math.min(mContentLayoutWidth, mContentLayoutHeight);
			FrameLayout.LayoutParams closeParam = (FrameLayout.LayoutParams) mCloseButton
					.getLayoutParams();
			closeParam.width = closeParam.height = MplusSizeUtil
					.getmCloseButton_Min_wh(size);

			mAdTextView.setPadding(MplusSizeUtil.getmAdTextPading(size),
					MplusSizeUtil.getmAdTextPading(size) / 2,
					MplusSizeUtil.getmAdTextPading(size),
					MplusSizeUtil.getmAdTextPading(size) / 2);
			mAdTextView.setTextSize(MplusSizeUtil.getmAdTextSize(size));
			mTimeTextView.setTextSize(MplusSizeUtil.getmAdTextSize(size));

		}
	}

	/**
	 * Same sizing as changeImgSize, but without the zoom and script steps, since the surface
	 * scales the video itself.
	 */
	public void changeVideoSize(int width, int height) {
		if (this.getParent() instanceof ViewGroup) {

			if (this.getParent() != null) {
				if (this.getParent() instanceof ViewGroup) {

					if (width <= 0) {
						width = ((View) this.getParent()).getWidth();
					}
					if (height <= 0) {
						height = ((View) this.getParent()).getHeight();
					}
				}
			}

			setContentLayoutParams(width, height);

			FrameLayout.LayoutParams videoViewParam = (FrameLayout.LayoutParams) surfaceView
					.getLayoutParams();
			videoViewParam.width = mContentLayoutWidth;
			videoViewParam.height = mContentLayoutHeight;
			videoViewParam.gravity = Gravity.CENTER;
			surfaceView.setLayoutParams(videoViewParam);

			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = mContentLayoutWidth;
			params.height = mContentLayoutHeight;

			FrameLayout.LayoutParams closeParam = (FrameLayout.LayoutParams) mCloseButton
					.getLayoutParams();
			int size = Math.min(mContentLayoutWidth, mContentLayoutHeight);
			closeParam.width = closeParam.height = MplusSizeUtil
					.getmCloseButton_Min_wh(size);

			mAdTextView.setPadding(MplusSizeUtil.getmAdTextPading(size),
					MplusSizeUtil.getmAdTextPading(size) / 2,
					MplusSizeUtil.getmAdTextPading(size),
					MplusSizeUtil.getmAdTextPading(size) / 2);
			mAdTextView.setTextSize(MplusSizeUtil.getmAdTextSize(size));
			mTimeTextView.setTextSize(MplusSizeUtil.getmAdTextSize(size));

		}
	}

}
