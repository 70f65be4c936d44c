/*
 * Plays an audio stream in the background for a bound client. On creation it initializes the
 * Vitamio library off the main thread. Clients then bind, receive the MStub binder, register a
 * forActivity callback and call playFM or stopFM. startMediaPlayer builds a Vitamio MediaPlayer,
 * forwards its events to the callback and starts the stream, and stopMediaPlayer releases it. Both
 * methods are synchronized on the service, because binder threads, AsyncTask threads and player
 * callbacks share the player and callback fields.
 */
package com.lanvezo.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

public class MainService extends Service {
	private String TAG = "MainService";
	/**
	 * Only one client callback is kept. Each registerCallBack replaces it, and every event checks
	 * it for null before use.
	 */
	private forActivity mCallback = null;
	/**
	 * Created lazily by onBind and handed out again to every later bind.
	 */
	MStub mBind;
	/**
	 * Null whenever nothing is playing; only replaced or released inside the synchronized start
	 * and stop methods.
	 */
	private MediaPlayer mMediaPlayer;

	@Override
	public void onCreate() {
		Log.e(TAG, "onCreate");

		new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Boolean doInBackground(Object... params) {
				// Resource ID of the raw resource named libarm in this package, looked up by name
				// at run time; getIdentifier yields 0 when no such resource exists.
				return Vitamio.initialize(
						MainService.this,
						MainService.this
								.getResources()
								.getIdentifier("libarm", "raw",
										MainService.this.getPackageName()));
			}

			@Override
			protected void onPostExecute(Boolean inited) {
				if (inited) {
				}
			}
		}.execute();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.e(TAG, "onStart");
	}

	/**
	 * 当该Service被终止的时候调用此方法来释放资源
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopMediaPlayer();
		mCallback = null;
		mBind = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		/** Service被绑定成功之后,执行回调函整个mBind */
		Log.e(TAG, "onBind");
		if (mBind == null) {
			mBind = new MStub();
		}
		return mBind;
	}

	/** 实现AIDL中的所有方法 */
	class MStub extends forService.Stub {

		public MainService getService() {
			return MainService.this;
		}

		@Override
		public void registerCallBack(forActivity cb) throws RemoteException {
			mCallback = cb;
		}

		@Override
		public void playFM(final String url) throws RemoteException {
			// startMediaPlayer blocks in prepare(), so it runs on an AsyncTask worker thread and
			// the binder call returns at once.
			new AsyncTask<String, Object, Boolean>() {
				@Override
				protected void onPreExecute() {
				}

				@Override
				protected Boolean doInBackground(String... params) {
					startMediaPlayer(url);
					return true;
				}

				@Override
				protected void onPostExecute(Boolean inited) {
					if (inited) {
					}
				}

			}.execute();

		}

		@Override
		public void stopFM() throws RemoteException {
			stopMediaPlayer();
		}
	}

	/**
	 * Stops any current player first, so at most one stream plays. prepare() blocks until the
	 * source is ready, then start() begins playback.
	 */
	private synchronized void startMediaPlayer(String url) {
		try {
			stopMediaPlayer();
			mMediaPlayer = new MediaPlayer(this);
			mMediaPlayer
					.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
						@Override
						public void onBufferingUpdate(MediaPlayer mp,
								int percent) {
							try {
								if (mCallback != null) {
									mCallback.onBufferingUpdate(percent);
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					});
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							try {
								if (mCallback != null) {
									mCallback.onCompletion();
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					});
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try {
						if (mCallback != null) {
							mCallback.onError();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					return false;
				}
			});
			mMediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							try {
								if (mCallback != null) {
									mCallback.onPrepared();
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					});
			mMediaPlayer
					.setOnInfoListener(new MediaPlayer.OnInfoListener() {
						@Override
						public boolean onInfo(MediaPlayer mp, int what,
								int extra) {
							// Only buffering start and end are forwarded; every other info code is
							// ignored, yet the listener still returns true.
							switch (what) {
							case MediaPlayer.MEDIA_INFO_BUFFERING_START:
								try {
									if (mCallback != null) {
										mCallback.onBufferStart();
									}
								} catch (RemoteException e) {
									e.printStackTrace();
								}
								break;
							case MediaPlayer.MEDIA_INFO_BUFFERING_END:
								try {
									if (mCallback != null) {
										mCallback.onBufferEnd();
									}
								} catch (RemoteException e) {
									e.printStackTrace();
								}
								break;
							}
							return true;
						}
					});

			// The listeners are set before the source and prepare(), so events raised during
			// preparation already reach the callback.
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			try {
				if (mCallback != null) {
					mCallback.onError();
				}
			} catch (RemoteException re) {
				re.printStackTrace();
			}
			return;
		}
	}

	private synchronized void stopMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			// Cleared after release so a later stop skips it.
			mMediaPlayer = null;
		}
	}

	public static void startService(Context context) {
		Intent i = new Intent();
		i.setClass(context, MainService.class);
		context.getApplicationContext().startService(i);
	}

	public static void stopService(Context context) {
		Intent i = new Intent();
		i.setClass(context, MainService.class);
		context.getApplicationContext().stopService(i);
	}

	public static void bindService(Context context,
			ServiceConnection serviceConnection) {
		Intent i = new Intent();
		i.setClass(context, MainService.class);
		// BIND_AUTO_CREATE creates the service if it is not already running.
		context.getApplicationContext().bindService(i, serviceConnection,
				BIND_AUTO_CREATE);
	}

}
