/*
 * Plays a radio stream in a bound Service. A client binds with bindService, registers an
 * IGbMediaPlayerForActivity callback, and then calls startGb and stopGb on the binder. startGb
 * shows an ongoing notification and requests transient audio focus on an AsyncTask. Only if focus
 * is granted does it prepare the stream asynchronously, start it in onPrepared, and report
 * onPrepared or onError to the callback. stopGb stops and releases the player on a worker thread
 * and then reports onStopPlayer, so the next start builds a fresh MediaPlayer. Notification
 * buttons and focus changes send the gb control and next broadcast actions, and onDestroy undoes
 * the phone listener, player, notification and focus.
 */
package com.lanvezo.app.pluginhome.operation.live;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.R;

import java.util.HashMap;
import java.util.Random;

public class GbMediaPlayerService extends Service {
    private final String TAG = "GbMediaPlayerService";
    private IGbMediaPlayerForActivity mCallback = null;//回调接口
    private GbMediaPlayerBinder mBinder = null;
    private MediaPlayer mMediaPlayer = null;
    private MobilePhoneStateListener mobilePhoneStateListener = null;
    /**
     * Passed to the call-state listener so it can tell that no playback has started yet; it is
     * cleared the first time startGbMediaPlayer runs.
     */
    private boolean is_first_create = true;
    /**
     * Static, so the title-to-icon map outlives a single service instance; it is built in startGb
     * only while playUrl is still null.
     */
    private static HashMap<String, Integer> mGBList = null;
    private static final String ACTION_INTENT_GB = "com.lanvezo.app.pluginhome.action.intent.gb";
    private RemoteViews mRemoteViews;
    private NotificationManager mNotificationManager;
    /**
     * The same id is used for notify and cancel, so each new notification replaces the previous
     * one.
     */
    private static final int notification_id = 1000008;

    /**
     * Value passed to stopGb: STOP switches the notification to the play icon, while NEXT leaves
     * the notification as it is for the following startGb to rebuild.
     */
    public static final int GBPALY_FLAG_STOP = 0;
    public static final int GBPALY_FLAG_NEXT = 1;

    /**
     * Static; a null value marks the first startGb in the process and triggers initGBlist.
     */
    private static String playUrl;
    private static String playTitle;
    private AudioFocusManager mAudioFocusManager;

    /**
     * Keys must equal the titles passed to startGb exactly. For any other title, get returns null,
     * and unboxing it for setImageViewResource throws NullPointerException.
     */
    private void initGBlist() {
        mGBList = new HashMap<>();
        mGBList.put("990新闻广播", R.drawable.gb_990);
        mGBList.put("交通广播", R.drawable.gb_jiaotong);
        mGBList.put("戏剧曲艺广播", R.drawable.gb_xiqu);
        mGBList.put("故事广播", R.drawable.gb_gushi);
        mGBList.put("五星体育广播", R.drawable.gb_tiyu);
        mGBList.put("东方都市广播", R.drawable.gb_dushi);
        mGBList.put("动感101音乐广播", R.drawable.gb_donggan);
        mGBList.put("流行音乐广播103.7", R.drawable.gb_liuxing);
        mGBList.put("经典音乐广播", R.drawable.gb_jingdian);
        mGBList.put("东广新闻资讯广播", R.drawable.gb_dongfangxinwen);
        mGBList.put("第一财经广播", R.drawable.gb_caijing);
    }

    @Override
    public void onCreate() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }

        is_first_create = true;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Listens to call state for the lifetime of the service; onDestroy unregisters the same
        // instance with LISTEN_NONE.
        mobilePhoneStateListener = new MobilePhoneStateListener(this);
        mobilePhoneStateListener.setIsFirstCreate(is_first_create);
        telephonyManager.listen(mobilePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One binder per service instance is reused for every bind; onDestroy clears it.
        if (mBinder == null) {
            mBinder = new GbMediaPlayerBinder();
        }
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback = null;
        mBinder = null;

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Must use the same listener object as onCreate, or the system would keep delivering
        // call-state changes after destruction.
        telephonyManager.listen(mobilePhoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // A notification was only posted if startGb or stopGb built RemoteViews, so the cancel is
        // skipped otherwise.
        if (mRemoteViews != null) {
            mNotificationManager.cancel(notification_id);
        }
        if (mAudioFocusManager != null) {
            mAudioFocusManager.releaseTheAudioFocus();
        }
    }

    /**
     * 开始播放
     */
    private void startGbMediaPlayer(String playUrl) {
        // stopGbMediaPlayer releases the player and sets it to null, so a start after a stop
        // creates a new one here.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }

        // The first playback tells the call-state listener that the service is no longer in its
        // just-created state; later plays skip this.
        if (is_first_create) {
            mobilePhoneStateListener.setIsFirstCreate(false);
            is_first_create = false;
        }
        try {
            mMediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The callback hears about readiness before start is called, and it
                            // may be null if no client has registered yet.
                            if (mCallback != null) {
                                try {
                                    mCallback.onPrepared();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            mp.start();
                        }
                    });
            mMediaPlayer
                    .setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (mCallback != null) {
                                try {
                                    mCallback.onError();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returning false leaves the error unhandled, so MediaPlayer goes on
                            // to its completion callback, and none is set here.
                            return false;
                        }
                    });
            // Expects a fresh player; stopGbMediaPlayer releases it and sets it to null.
            // setDataSource on a player that already has a source throws IllegalStateException,
            // which is reported to the callback as an error, and nothing plays.
            mMediaPlayer.setDataSource(playUrl);
            // Returns immediately; the player starts later in onPrepared, or the error listener
            // fires.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure from setDataSource or prepareAsync, such as a bad URL, is reported as
            // onError, the same as an asynchronous playback error.
            e.printStackTrace();
            if (mCallback != null) {
                try {
                    mCallback.onError();
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }
        }

    }

    /**
     * 停止播放器
     */
    private void stopGbMediaPlayer() {
        // A player that was never prepared (for example after a failed setDataSource) throws
        // IllegalStateException from stop; catching it lets release still run.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public static void startService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GbMediaPlayerService.class);
        // Uses the application context so the started service is not tied to the caller's
        // lifetime.
        context.getApplicationContext().startService(intent);
    }

    public static boolean stopService(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GbMediaPlayerService.class);
        return context.getApplicationContext().stopService(intent);
    }

    public static void unbindService(Context context, ServiceConnection serconn) {
        Log.e("unbindService", "sss context=" + context);
        Intent intent = new Intent();
        intent.setClass(context, GbMediaPlayerService.class);
        context.getApplicationContext().unbindService(serconn);
    }

    public static boolean bindService(Context context, ServiceConnection serconn) {
        Intent intent = new Intent();
        intent.setClass(context, GbMediaPlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the return value tells
        // whether the bind request was accepted.
        return context.getApplicationContext().bindService(intent, serconn, BIND_AUTO_CREATE);
    }


    private void startNotification(String title) {
        // Remembered so that stopGb can redraw the notification with the same title and icon.
        playTitle = title;
        /**
         * Notification 的remoteview
         */
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_gb);
        mRemoteViews.setImageViewResource(R.id.channel_icon, mGBList.get(title));
        mRemoteViews.setTextViewText(R.id.channel_title, title);
        // The pause icon is shown while playing; stopNotification swaps in the play icon.
        mRemoteViews.setImageViewResource(R.id.channel_button_control, R.drawable.notification_pause);

        setNotification();

    }

    private void stopNotification(String title) {
        // Builds fresh RemoteViews each time rather than editing the existing ones, then reposts
        // them under the same id.
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_gb);
        mRemoteViews.setImageViewResource(R.id.channel_icon, mGBList.get(title));
        mRemoteViews.setTextViewText(R.id.channel_title, title);
        mRemoteViews.setImageViewResource(R.id.channel_button_control, R.drawable.notification_play);
        setNotification();
    }


    private void setNotification() {

        try {
            // The tap target opens an activity carrying a nested broadcast intent as an extra. Its
            // request code is random in 0..99, and FLAG_CANCEL_CURRENT replaces any earlier
            // PendingIntent that matches.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", "broadcast");
            Intent inx = new Intent("BESTV_BROADCAST_ACTION_PUSH_HOME");
            inx.putExtra("EXTRA_PUSH_LIVE_DATA", "广播");
            intent.putExtra("intent", inx);
            int requestCode = new Random().nextInt(100);
            //PendingIntent跳转动作
            PendingIntent intent_demo = PendingIntent.getActivity(GbMediaPlayerService.this, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            //按钮点击事件
            mRemoteViews.setOnClickPendingIntent(R.id.channel_area, intent_demo);

        } catch (Exception e) {
        }


        //显示播放暂停按钮
        Intent intentback = new Intent("com.lanvezo.app.pluginhome.action.control.gb");
        // Request code 0 and flags 0 return the existing PendingIntent for this action if there is
        // one; the control and next actions differ, so they get separate PendingIntents.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(this, 0, intentback, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.channel_button_control, mPendingIntent);

        //显示下一档按钮
        Intent intentnext = new Intent("com.lanvezo.app.pluginhome.action.next.gb");
        PendingIntent mPendingIntentNext = PendingIntent.getBroadcast(this, 0, intentnext, 0);
        mRemoteViews.setOnClickPendingIntent(R.id.channel_button_next, mPendingIntentNext);


        Notification mNotification = new Notification();
        mNotification.contentView = mRemoteViews;
        // FLAG_ONGOING_EVENT keeps the notification from being dismissed by the user; only cancel
        // in onDestroy removes it.
        mNotification.flags = mNotification.FLAG_ONGOING_EVENT;
        // The small icon is always the same drawable, whichever station is playing.
        mNotification.icon = R.drawable.gb_990;

        mNotificationManager.notify(notification_id, mNotification);

    }


    class GbMediaPlayerBinder extends IGbMediaPlayerForService.Stub {

        @Override
        public void registerCallBack(IGbMediaPlayerForActivity cb) throws RemoteException {
            // Only one callback is kept; a later registration replaces the earlier one.
            mCallback = cb;
        }

        @Override
        public void startGb(String url, String title) throws RemoteException {
            if (playUrl == null) {
                initGBlist();
            }

            if (mAudioFocusManager == null) {
                mAudioFocusManager = new AudioFocusManager(getApplicationContext());
            }

            // Set before the notification and the background task so that the task reads this
            // start's URL.
            playUrl = url;
            startNotification(title);

            // The focus request and prepare run off the calling thread; the task's result is not
            // used.
            new AsyncTask<String, Object, Boolean>() {
                @Override
                protected void onPreExecute() {

                }

                @Override
                protected Boolean doInBackground(String... params) {
                    // All three focus outcomes send the same control broadcast; on permanent loss,
                    // focus is also released so the next startGb requests it again.
                    if (null != mAudioFocusManager && mAudioFocusManager.requestTheAudioFocus(new AudioFocusManager.AudioListener() {
                        @Override
                        public void start() {
                            Intent intent = new Intent("com.lanvezo.app.pluginhome.action.control.gb");
                            getApplicationContext().sendBroadcast(intent);
                        }

                        @Override
                        public void pause() {
                            Intent intent = new Intent("com.lanvezo.app.pluginhome.action.control.gb");
                            getApplicationContext().sendBroadcast(intent);
                        }

                        @Override
                        public void stop() {
                            Intent intent = new Intent("com.lanvezo.app.pluginhome.action.control.gb");
                            getApplicationContext().sendBroadcast(intent);
                            if (mAudioFocusManager != null) {
                                mAudioFocusManager.releaseTheAudioFocus();
                            }
                        }
                    }) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        LogUtil.e(TAG, "sss AudioManager AUDIOFOCUS_REQUEST_GRANTED");
                        LogUtil.e(TAG, "sss AudioManager playUrl=" + playUrl);
                        // Playback starts only when focus is granted; otherwise nothing plays and
                        // no callback is made.
                        startGbMediaPlayer(playUrl);
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                }

            }.execute();

        }

        @Override
        public void stopGb(int playFlag) throws RemoteException {
            // Only a real stop redraws the notification with the play icon, because for NEXT the
            // following startGb posts a new one.
            if (playFlag == GBPALY_FLAG_STOP) {
                stopNotification(playTitle);
            }

            new AsyncTask<String, Object, Boolean>() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    // Stop and release run on the worker thread, and onPostExecute then reports
                    // back on the main thread.
                    stopGbMediaPlayer();
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // 回调可能未注册或已在onDestroy中置空
                    if (mCallback == null) {
                        return;
                    }
                    try {
                        if (result) {
                            mCallback.onStopPlayer();
                        } else {
                            mCallback.onStopPlayerError();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }.execute();

        }
    }
}
