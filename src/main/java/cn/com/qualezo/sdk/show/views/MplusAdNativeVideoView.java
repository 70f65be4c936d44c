/*
 * Shows a native video ad: a vertical layout holds a title, a framed content area and an action
 * view, and the frame stacks a cover image, a SurfaceView and a translucent play overlay. When the
 * view is attached it makes sure a MediaPlayer exists, sizes the content to the parent, and
 * reports one Show track. Making the SurfaceView visible creates its surface, which calls play(),
 * prepares the player asynchronously, then starts it in onPrepared and reports VideoStart. On
 * Wi‑Fi playback starts muted on its own; otherwise a tap on the overlay restores the volume and
 * reveals the surface. Detaching releases the player.
 */
package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.qualezo.sdk.base.entity.MAdIcon;
import cn.com.qualezo.sdk.base.entity.MMaterial;
import cn.com.qualezo.sdk.base.enums.EtType;
import cn.com.qualezo.sdk.base.enums.NCreativeId;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.show.handler.MControllerHandler;
import cn.com.qualezo.sdk.show.util.MplusAssetsManager;
import cn.com.qualezo.sdk.util.MLogUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.util.Map;

public class MplusAdNativeVideoView extends MplusAdNativeBaseView {

	// 显示视频内容
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer mediaPlayer;
	/**
	 * Playback position in milliseconds, saved when the surface is destroyed during playback and
	 * sought to in onPrepared when greater than zero.
	 */
	private int mSeek = 0;
	/**
	 * While true, onPrepared returns without starting playback.
	 */
	private boolean is_Video_Pause = false;

	// 支持gif image的控件
	private MplusGifImageView imageView;
	// 加载视频文件时的显示自定义视图
	private ImageView playImageView;
	private LinearLayout playButtonLayout;
	private LinearLayout mLayout;

	public MplusAdNativeVideoView(Context context, Map<Integer, MMaterial> materialMap, MAdIcon mAdIcon,
								  MControllerHandler controllerHandler) {
		super(context, materialMap, mAdIcon, controllerHandler);
		initLayout();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onDetachedFromWindow nulls the player, so a view attached again builds a new one here.
		if (mediaPlayer == null) {
			initMediaPlayer();
		}
		// loadContent casts getParent() to ViewGroup and reads its size, so it needs the view to
		// be attached under a ViewGroup parent.
		loadContent();
		sendShowTrack();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mediaPlayer != null) {
			// Setting the field to null makes onPrepared and the surface callbacks skip the
			// player, and makes play() and the next attach create a new one.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void sendShowTrack(){
		// isSendStart keeps the Show track to one send per view even if it is attached several
		// times; the index sent is this pod's position in the entity's pod list.
		if(!isSendStart && mAdEntity!=null && !MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())){
		    MControllerHandler.sendTrackMessage(mControllerHandler,EtType.Show.getValue(),mAdEntity.getmAdPodList().indexOf(mAdPod),-1);
			isSendStart=true;
		}
	}

	private void initLayout() {
		// 定义主layout

		mLayout = new LinearLayout(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mLayout.setLayoutParams(params);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setPadding(8, 8, 8, 8);
		TextView titleView = initTitle();
		View actionView = initGroupView();
		FrameLayout contetnLayout = new FrameLayout(mContext);
		imageView = initVideoImage();
		surfaceView = initVideo();
		playButtonLayout = new LinearLayout(mContext);
		playButtonLayout.setGravity(Gravity.CENTER);
		// Half-transparent white veil laid over the video area behind the play icon.
		playButtonLayout.setBackgroundColor(Color.parseColor("#80FFFFFF"));
		playImageView = new ImageView(mContext);
		playButtonLayout.addView(playImageView);
		if (imageView != null) {
			contetnLayout.addView(imageView);
		}
		// Registers the surface callbacks and also creates the first MediaPlayer.
		initSurfaceView();
		if (surfaceView != null) {
			contetnLayout.addView(surfaceView);
		}
		// The surface stays invisible so playback does not begin until the play icon is tapped or
		// loadContent starts it on Wi‑Fi.
		surfaceView.setVisibility(INVISIBLE);
		contetnLayout.addView(playButtonLayout);
		mLayout.addView(titleView);
		mLayout.addView(contetnLayout);
		mLayout.addView(actionView);
		// Showing the SurfaceView creates its surface, and surfaceCreated then calls play(), so
		// this tap both unmutes and starts the video.
		playImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openVolume();
				playButtonLayout.setVisibility(GONE);
				surfaceView.setVisibility(VISIBLE);
			}
		});

	}
	private SurfaceHolder.Callback callBack;
	private boolean isSurfaceCreated=false;
	private void initSurfaceView() {
		surfaceHolder = surfaceView.getHolder();
        callBack = new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// After stop() the player must be reset and prepared again, which play() does when
				// a new surface appears.
				isSurfaceCreated = false;
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mSeek = mediaPlayer.getCurrentPosition();
					mediaPlayer.stop();
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				isSurfaceCreated = true;
				// Starts only when the player is not already playing, so a surface recreated
				// during playback does not restart it.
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
		initMediaPlayer();
	}

	/**
	 * 初始化媒体播放器
	 */
	private void initMediaPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Preparation can finish after the view is detached (player nulled), so each guard
				// returns without starting.
				if (mediaPlayer == null || is_Video_Pause) {
					return;
				}

				int videoWidth = mediaPlayer.getVideoWidth();
				int videoHeight = mediaPlayer.getVideoHeight();
				// A zero size means no video frame size is known, so nothing is started.
				if (videoHeight == 0 || videoWidth == 0) {
					return;
				}
				if(mAdEntity == null ){
				    return;
                }
				if(!MStringUtil.isCollectionNullorEmpty(mAdEntity.getmAdPodList())) {
					MLogUtil.addLog("开始播放 mSeek = " + mSeek);
					// The VideoStart track carries the pod index and the index of the video
					// material in that pod's material list.
					MControllerHandler.sendTrackMessage(mControllerHandler,EtType.VideoStart.getValue(),mAdEntity.getmAdPodList().indexOf(mAdPod),mAdPod.getMaterialList().indexOf(materialMap.get(NCreativeId.Video.getValue())));
					mp.start();
					// The seek runs after start so a stopped video resumes from the saved position
					// instead of zero.
					if (mSeek > 0) {
						mp.seekTo(mSeek);
					}
				}
			}

		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Hiding the surface destroys it; the next tap shows it again and surfaceCreated
				// replays the video.
				playButtonLayout.setVisibility(VISIBLE);
				surfaceView.setVisibility(INVISIBLE);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				MLogUtil.addLog("onError");
				onErrorHidePlay();
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener.
				return true;
			}
		});
	}

	private void play(SurfaceHolder holder) {
		try {
			Uri uri = Uri
					.parse(materialMap.get(NCreativeId.Video.getValue()).getLocalPath());
			if (mediaPlayer == null) {
				initMediaPlayer();
			}
			// reset() returns the player to the idle state, so setDataSource is valid even after
			// stop() or an earlier preparation.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(mContext, uri);
			mediaPlayer.setDisplay(holder);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			MLogUtil.addErrorLog("media play Error,error=" + e.getMessage());
			onErrorHidePlay();
		}
	}

	private void loadContent() {
		int width = ((ViewGroup) getParent()).getWidth();
		int height = ((ViewGroup) getParent()).getHeight();
		// The box is first fitted for the cover image within the parent, then for the video within
		// that result; each dimension keeps the larger value, so an image box of 600x400 and a
		// video box of 600x338 give 600x400.
		setContentLayoutParams(
				materialMap.get(NCreativeId.VideoImg.getValue()),
				width, height);
		int tempWidth = mContentLayoutWidth;
		int tempHeight = mContentLayoutHeight;
		setContentLayoutParams(
				materialMap.get(NCreativeId.Video.getValue()),
				tempWidth, tempHeight);

		mContentLayoutWidth = Math.max(tempWidth, mContentLayoutWidth);
		mContentLayoutHeight = Math.max(tempHeight, mContentLayoutHeight);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayout
				.getLayoutParams();
		layoutParams.width = mContentLayoutWidth;
		mLayout.setLayoutParams(layoutParams);
		// Prevents adding the layout a second time when the view is attached again.
		if (mLayout.getParent() == null) {
			this.addView(mLayout);
		}
		FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView
				.getLayoutParams();

		imageLayoutParams.width = mContentLayoutWidth;
		imageLayoutParams.height = mContentLayoutHeight;
		imageLayoutParams.setMargins(0, 8, 0, 8);
		imageLayoutParams.gravity = Gravity.CENTER;
		imageView.setLayoutParams(imageLayoutParams);
		// One LayoutParams object is shared by the image, surface and overlay, so all three cover
		// the same area and a change to it affects all of them.
		surfaceView.setLayoutParams(imageLayoutParams);
		playButtonLayout.setLayoutParams(imageLayoutParams);

		MMaterial videoImgMaterial = materialMap
				.get(NCreativeId.VideoImg.getValue());

		loadImage(imageView, videoImgMaterial);
		// 加载图标
		playImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Keeps the play icon between 120 and 160 pixels on each side.
		playImageView.setMinimumWidth(120);
		playImageView.setMinimumHeight(120);
		playImageView.setMaxWidth(160);
		playImageView.setMaxHeight(160);
		playImageView.setBackgroundColor(Color.TRANSPARENT);
		Bitmap playBitmap = MplusAssetsManager.loadAssetsBitmap(mContext,
				"mplus_play.png");
		playImageView.setImageBitmap(playBitmap);
		// On Wi‑Fi the overlay is skipped and the surface is shown, which starts playback with the
		// volume at zero.
		if (MUtils.isWifi(mContext)) {
			closeVolume();
			playButtonLayout.setVisibility(View.GONE);
			surfaceView.setVisibility(View.VISIBLE);
		}
	}

	private void onErrorHidePlay(){
		// Both are hidden, so only the cover image remains on screen.
		playButtonLayout.setVisibility(GONE);
		surfaceView.setVisibility(GONE);
	}

	/**
	 * 关闭声音
	 * */
	private void closeVolume() {
		mediaPlayer.setVolume(0.0f, 0.0f);
	}

	/**
	 * 开启声音
	 */
	private void openVolume() {
		AudioManager aMgr = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Both channels get the current music stream volume read from AudioManager.
		mediaPlayer.setVolume(aMgr.getStreamVolume(AudioManager.STREAM_MUSIC),
				aMgr.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

}
