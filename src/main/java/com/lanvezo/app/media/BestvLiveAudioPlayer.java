/*
 * Plays a live audio channel: StartPlay looks up the stream URL through BestvClientSdk, and the
 * callback starts the shared LiveAudioPlayer on it. Control calls and player events are also
 * reported to both tracker DAOs. Errors reach the listener as 2001 when the URL lookup fails and
 * 2002 when playback fails. mUrl keeps the last looked-up URL so play() can restart a stopped
 * stream.
 */
package com.lanvezo.app.media;

import android.content.Context;

import com.lanvezo.app.eguantracker.LorvatecTrackerDao;
import com.lanvezo.app.liveaudio.LiveAudioPlayer;
import com.lanvezo.app.liveaudio.LiveAudioPlayerListener;
import com.lanvezo.app.login.BestvClientSdk;
import com.lanvezo.app.login.listener.OnGetBestvTvUrlListener;
import com.lanvezo.app.videotracker.IRVideoTrackerDao;

public class BestvLiveAudioPlayer {
	private LiveAudioPlayer mPlayer = null;
	private Context mContext = null;
	
	private BestvLiveAudioPlayerListener mListener = null;
	/**
	 * Last URL from a lookup; empty means play() has nothing to restart.
	 */
	private String mUrl = "";
	
	/**
	 * The player is built once here and reused across channels; its callbacks forward to
	 * mListener, so listener must be non-null.
	 */
	public BestvLiveAudioPlayer(Context context, BestvLiveAudioPlayerListener listener) {
		mContext  = context;
		mListener = listener;
		
		mPlayer = new LiveAudioPlayer(mContext, new LiveAudioPlayerListener(){
			@Override
			public void onPrepared() {
				mListener.onPrepared();
				
				// 埋点相关
				IRVideoTrackerDao.onVideoPrepared(0l*60l*60l*1000l+3l*24l*60l*60l*1000l, 0l);
				LorvatecTrackerDao.onVideoPrepared(0l*60l*60l+3l*24l*60l*60l);
			}
			
			@Override
			public void onError(int extra) {
				// 播放出错
				mListener.onError(2002, extra);
			}

			@Override
			public void onCompletion() {
				mListener.onCompletion();
				
				// 埋点相关
				IRVideoTrackerDao.onVideoEnd();
				LorvatecTrackerDao.onVideoEnd();
			}
		});
	}
	
	public void StartPlay(String tid) {
		// Stops the current stream first, so its end is reported before the new start; the new URL
		// arrives later through the callback, and unicomUrl is ignored.
		stop();
		// 埋点相关
		IRVideoTrackerDao.onNewVideoStart(String.format("BestvPlayerSDK_live_%s", tid));
		LorvatecTrackerDao.onNewVideoStart();
		
		BestvClientSdk.getInstance().StartGetTvUrl(tid, new OnGetBestvTvUrlListener() {

			@Override
			public void onError(String tid, int error_type, String errMsg) {
				// 获取直播地址失败
				mListener.onError(2001, 0);
			}

			@Override
			public void onBestvTvUrl(String tid, String url, String unicomUrl) {
				mUrl = url;
				mPlayer.setStreamUrlAndStart(mUrl);
				
				// 埋点相关
				IRVideoTrackerDao.onVideoUrl(mUrl);
				LorvatecTrackerDao.onVideoUrl(mUrl);
			}
		});
	}
	
	/**
	 * Reports the end to the trackers even when nothing is playing; the player is stopped only if
	 * active.
	 */
	public void stop() {
		// 埋点相关
		IRVideoTrackerDao.onVideoEnd();
		LorvatecTrackerDao.onVideoEnd();
		
		if (mPlayer.isActivated()) {
			mPlayer.stop();
		}
	}
	
	public void reset() {
		stop();
		
		// Clearing the URL stops play() from reconnecting to the previous channel.
		mUrl = "";
	}
	
	public void play() {
		// 埋点相关
		IRVideoTrackerDao.onVideoPlay();
		LorvatecTrackerDao.onVideoPlay();
		
		// When active, resumes only a paused player; when stopped, reconnects to the last
		// looked-up URL, e.g. after stop() but not after reset().
		if (mPlayer.isActivated()) {
			if (mPlayer.isPaused()) {
				mPlayer.play();
			}
		}
		else if (mUrl.length() > 0) {
			mPlayer.setStreamUrlAndStart(mUrl);
		}
	}
	
	public void pause() {
		// 埋点相关
		IRVideoTrackerDao.onVideoPaused();
		LorvatecTrackerDao.onVideoPaused();
		
		if (mPlayer.isActivated() && (!mPlayer.isPaused())) {
			mPlayer.pause();
		}
	}
	
	public boolean isPlayerStop() {
		return (!mPlayer.isActivated());
	}
	
	public boolean isPlayerPaused() {
		return mPlayer.isPaused();
	}
	
	public boolean isPlayerPrepared() {
		return mPlayer.isPrepared();
	}
	
	public long getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}
}
