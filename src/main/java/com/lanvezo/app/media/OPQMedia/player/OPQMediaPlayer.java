/*
 * Wraps a native player handle and turns native events into listener calls on the thread that
 * built the player. The constructor loads the native libraries once per process, creates a Handler
 * on the current looper and the native player, and installs a shared NativeCallback processor if
 * none exists. That processor wraps each event in a Message and posts it to the handler of the
 * player named in the event. The handler maps event types 0 to 3 to the prepared, completion, info
 * and error listeners. release destroys the native side and drops the shared processor once the
 * last player is gone.
 */
package com.lanvezo.app.media.OPQMedia.player;

import android.content.Context;
import android.os.Message;
import android.view.Surface;

public class OPQMediaPlayer {

	/**
	 * Process-wide flag set after both libraries load, so later players skip System.loadLibrary.
	 */
	private static boolean isSoLoaded = false;
	public interface OnPreparedListener {
		void onPrepared(long duration, int videoWidth, int videoHeight);
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnInfoListener {
		void onInfo(int what, int extra);
	}

	public interface OnErrorListener {
		void onError(int what, int extra);
	}

	/**
	 * Event type codes compared against NativeCallbackMessageData.type, not Message.what; every
	 * posted message uses MSG_NATIVE_CALLBACK_DATA as its what.
	 */
	private static final int MSG_PREPARED = 0;
	private static final int MSG_COMPLETION = 1;
	private static final int MSG_INFO = 2;
	private static final int MSG_ERROR = 3;

	/**
	 * Handle from NativePlayer.create; every control and query method passes it through unchanged.
	 */
	private long native_player = 0;

	private OnPreparedListener onPreparedListener = null;
	private OnInfoListener onInfoListener = null;
	private OnCompletionListener onCompletionListener = null;
	private OnErrorListener onErrorListener = null;

	public OPQMediaPlayer(Context context) {
		if (!isSoLoaded) {
			System.loadLibrary("irdetodrm");
			System.loadLibrary("opqplayer");
			isSoLoaded = true;
		}

		// Handler's default constructor binds it to this thread's looper, so all listener calls
		// run on the thread that constructed the player.
		mHandler = new OPQMediaPlayerHandler(this);
		native_player = NativePlayer.create(context, this);
		
		// Only the first player, or the first after all were released, installs the processor; it
		// routes by its player argument, so one instance serves every player.
		if (NativeCallback.listener == null) {
			NativeCallback.listener = new INativeCallbackProcessor() {
				@Override
				public void onDispatching(int type, long handle, OPQMediaPlayer player, int arg0, int arg1, String arg2) {
					NativeCallbackMessageData data = new NativeCallbackMessageData(type, handle, player, arg0, arg1, arg2);
					Message msg = new Message();
					msg.what = MSG_NATIVE_CALLBACK_DATA;
					msg.obj = data;
					// A released player has a null handler, so late native events for it are
					// dropped.
					if (player.mHandler != null) {
						player.mHandler.sendMessage(msg);
					}
				}
			};
		}
		
		// Counts live players; release decrements it and clears the shared processor at zero.
		NativeCallback.ref_count++;
	}

	public void setSurface(Surface surface) {
		NativePlayer.setSurface(native_player, surface);
	}
	
	public void setVideoSource(String uri) {
		NativePlayer.setVideoSource(native_player, uri);
	}

	public void setVideoDtk(String dtk) {
		NativePlayer.setVideoDtk(native_player, dtk);
	}
	
	public void prepareAsync(long startPostion) {
		NativePlayer.prepareAsync(native_player, startPostion);
	}

	public void play() 
	{
		NativePlayer.play(native_player);
	}

	public void pause() {
		NativePlayer.pause(native_player);
	}

	/**
	 * True only when the native seek returns a value above zero; zero or negative means false.
	 */
	public boolean seek(long msec) 
	{
		return NativePlayer.seek(native_player, msec) > 0;
	}

	public void stop() 
	{
		NativePlayer.stop(native_player);
	}

	/**
	 * Each is* query turns the native int into true only when it is above zero.
	 */
	public boolean isPrepared() 
	{
		return NativePlayer.isPrepared(native_player) > 0;
	}

	public boolean isInPlaybackState() 
	{
		return NativePlayer.isInPlaybackState(native_player) > 0;
	}

	public boolean isBuffering() 
	{
		return NativePlayer.isBuffering(native_player) > 0;
	}

	public boolean isPaused() 
	{
		return NativePlayer.isPaused(native_player) > 0;
	}

	public boolean isSeeking() 
	{
		return NativePlayer.isSeeking(native_player) > 0;
	}

	public boolean isPlaying() 
	{
		return NativePlayer.isPlaying(native_player) > 0;
	}

	public boolean isCompletion() 
	{
		return NativePlayer.isCompletion(native_player) > 0;
	}

	public long getDuration() 
	{
		return NativePlayer.getDuration(native_player);
	}

	public long getCurrentPosition() 
	{
		return NativePlayer.getPosition(native_player);
	}

	public int getVideoWidth() 
	{
		return NativePlayer.getVideoWidth(native_player);
	}

	public int getVideoHeight() 
	{
		return NativePlayer.getVideoHeight(native_player);
	}
	
	public void setOnPreparedListener(OnPreparedListener listener) 
	{
		this.onPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		this.onCompletionListener = listener;
	}

	public void setOnInfoListener(OnInfoListener listener) 
	{
		this.onInfoListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		this.onErrorListener = listener;
	}

	/**
	 * Listeners are cleared first so messages still queued find nothing to call. A second call
	 * stops at the null-handler check, so destroy and the count decrement happen once per player.
	 */
	public void release()
	{		
		onPreparedListener = null;
		onInfoListener = null;
		onCompletionListener = null;
		onErrorListener = null;

		if (mHandler == null) {
			return;
		}
		NativePlayer.destroy(native_player);
		
		mHandler = null;
		
		// Guard keeps the count from going below zero.
		if (NativeCallback.ref_count > 0) {
			NativeCallback.ref_count--;
		}
		
		// With no player left the processor is dropped, and the next constructor installs a fresh
		// one.
		if (NativeCallback.ref_count == 0) {
			NativeCallback.listener = null;
		}
	}



	/**
	 * Carries one native event's arguments from dispatching to the handler inside Message.obj.
	 */
	private static class NativeCallbackMessageData {
		public int type;
		public long handle;
		public OPQMediaPlayer player;
		
		public int arg0;
		public int arg1;
		public String arg2;
		
		public NativeCallbackMessageData(int type, long handle, OPQMediaPlayer player, int arg0, int arg1, String arg2) {
			this.type = type;
			this.handle = handle;
			this.player = player;
			this.arg0 = arg0;
			this.arg1 = arg1;
			this.arg2 = arg2;
		}
	}

	private class OPQMediaPlayerHandler extends WeakHandler<OPQMediaPlayer> {
		public OPQMediaPlayerHandler(OPQMediaPlayer owner) {
			super(owner);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Null once the owning player is garbage collected; queued messages for it are then
			// ignored.
			OPQMediaPlayer player = getOwner();
			if (player == null) {
				return;
			}
			
			if (msg.what == MSG_NATIVE_CALLBACK_DATA) {
				NativeCallbackMessageData msgData = (NativeCallbackMessageData)msg.obj;
				// Types other than 0 to 3 match no case and are ignored.
				switch (msgData.type) {
				case MSG_PREPARED:
					// Prepared is reported only if the native side also answers isPrepared;
					// duration and video size are read at that moment from the event's player.
					if (player.onPreparedListener != null && player.isPrepared()) {
						player.onPreparedListener.onPrepared(msgData.player.getDuration(), msgData.player.getVideoWidth(), msgData.player.getVideoHeight());
					}
					break;
				case MSG_COMPLETION:
					if (player.onCompletionListener != null) {
						player.onCompletionListener.onCompletion();
					}
					break;
				case MSG_INFO:
					if (player.onInfoListener != null) {
						// For info and error events arg0 becomes what and arg1 becomes extra; no
						// case uses arg2.
						player.onInfoListener.onInfo(msgData.arg0, msgData.arg1);
					}
					break;
				case MSG_ERROR:
					if (player.onErrorListener != null) {
						player.onErrorListener.onError(msgData.arg0, msgData.arg1);
					}
					break;
				}
			}
		}
	}
	/**
	 * Package-visible so the shared processor can post to it; null after release.
	 */
	OPQMediaPlayerHandler mHandler;
	
	protected static final int MSG_NATIVE_CALLBACK_DATA = 10000;
}
