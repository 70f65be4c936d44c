/*
 * Android service that downloads an APK from a path given in its start intent and reports progress
 * in one of two modes chosen by an int extra. A worker thread runs the download through
 * DownLoadUtil, and its ProgressCallback events become Handler messages on the main looper. For
 * each state code, the Handler either sends a broadcast with state extras (mode 0) or builds and
 * updates a custom-layout notification (mode 1). A shared-preferences flag is written true in
 * onCreate and false in onDestroy. The service is not restarted if killed.
 */
package com.lanvezo.upgrade.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lanvezo.upgrade.MainApplication;
import com.lanvezo.upgrade.R;
import com.lanvezo.upgrade.callback.ProgressCallback;
import com.lanvezo.upgrade.constant.Constant;
import com.lanvezo.upgrade.util.DownLoadUtil;
import com.lanvezo.upgrade.util.SharedPreferencesHelper;
import com.lanvezo.upgrade.util.UpgradeUtil;

import java.io.File;

public class UpgradeService extends Service {
    private static final String TAG = UpgradeService.class.getSimpleName();
    /**
     * Writes every trace message at error priority under the class-name tag.
     */
    private void logi(String info){
        Log.e(TAG,info);
    }

    /**
     * Reassigned on each start command; the download thread posts to it, so it must exist before
     * downLoadApk runs.
     */
    private Handler mainHandler;
    private static final String upgradeAction = "com.intent.action.broadcast.upgrade";
    /**
     * Set from the start intent and read later by the download thread.
     */
    private String pathApk="";
    /**
     * One intent is reused for every broadcast; putExtra overwrites same-named keys, so extras
     * from earlier states such as total and current stay on later broadcasts.
     */
    private Intent broadcastIntent = new Intent(upgradeAction);

    /**
     * 1<<16 is 65536; every notify and cancel uses this id, so each update replaces the same
     * notification.
     */
    private final int NotificationID = 1<<16;
    /**
     * These four notification fields are set only by the start message in mode 1, so later mode-1
     * messages depend on that message having been handled first.
     */
    private NotificationManager mNotificationManager = null;
    private Notification mNotification = null;
    private NotificationCompat.Builder builder;
    private RemoteViews mRemoteViews;

    @Override
    public void onCreate() {
        super.onCreate();
        logi("onCreate() executed");
        SharedPreferencesHelper.getInstance(getApplication());
        // Marks the service as running; onDestroy writes false under the same key.
        SharedPreferencesHelper.put(Constant.SP_UPGRADE_SERVICE_RUNNING,true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logi("onStartCommand() executed");
        pathApk = intent.getStringExtra(Constant.IT_UPGRADE_DIALOG_PATH_APK);
        // A missing extra yields -1, which matches neither mode, so progress and success messages
        // do nothing for it.
        final int flag = intent.getIntExtra(Constant.IT_UPGRADE_DIALOG_FLAG,-1);
        logi(Constant.IT_UPGRADE_DIALOG_FLAG+":"+flag);
        // Copies the mode into every broadcast so receivers can tell which mode sent it.
        broadcastIntent.putExtra(Constant.IT_UPGRADE_DIALOG_FLAG,flag);
        try {
            mainHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what){
                        case Constant.DOWNLOAD_FILE_START://开始
                            if(flag == Constant.IT_UPGRADE_DIALOG_FLAG_FOREGROUND){//前台显示
                                broadcastIntent.putExtra(Constant.DOWNLOAD_FILE_STATE,Constant.DOWNLOAD_FILE_START);
                                sendBroadcast(broadcastIntent);
                            }else if(flag == Constant.IT_UPGRADE_DIALOG_FLAG_NOTIFICATION){
                                //准备NotificationManager
                                mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                builder=new NotificationCompat.Builder(getApplicationContext());
                                mRemoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.upgrade_notification_progress);
                                // Starts the bar at 0 with a maximum of 100 before any real sizes
                                // are known.
                                mRemoteViews.setProgressBar(R.id.progress_bar, 100, 0, false);
                                mRemoteViews.setTextViewText(R.id.tv_percent, "正在下载更新" + UpgradeUtil.getPercent(0, 100));
                                mRemoteViews.setImageViewResource(R.id.iv_icon, R.drawable.ic_launcher);

                                builder.setSmallIcon(R.drawable.ic_launcher);
                                builder.setContent(mRemoteViews);
                                builder.setAutoCancel(true);
                                // Notification channels exist from API 26, so the channel is
                                // created and attached only there.
                                if (Build.VERSION.SDK_INT>=26) {
                                    String channelId = "003";
                                    String channelName = "download_channel";

                                    NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                                    mNotificationManager.createNotificationChannel(channel);
                                    builder.setChannelId(channelId);
                                }

                                //创建Notification并显示
                                mNotification = builder.build();
                                // This assignment replaces any flags that build() set with
                                // auto-cancel alone.
                                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                                mNotificationManager.notify(NotificationID, mNotification);

                            }
                            logi(flag+"开始");
                            break;
                        case Constant.DOWNLOAD_FILE_ON://进行中
                            // onLoading puts total in arg1 and current in arg2.
                            int total=msg.arg1;
                            int current=msg.arg2;
                            // The literals 0 and 1 here equal the foreground and notification mode
                            // constants.
                            if(flag==0){//强制升级
                                broadcastIntent.putExtra(Constant.DOWNLOAD_FILE_STATE,Constant.DOWNLOAD_FILE_ON);
                                broadcastIntent.putExtra("total",total);
                                broadcastIntent.putExtra("current",current);
                                logi("强制升级:total="+total+"::::::current="+current);
                                sendBroadcast(broadcastIntent);
                            }else if(flag==1){//提示升级
                                // The bar's maximum becomes the byte total, e.g. total 2048000 and
                                // current 512000 fill a quarter of the bar.
                                mRemoteViews.setProgressBar(R.id.progress_bar, total, current, false);
                                mRemoteViews.setTextViewText(R.id.tv_percent,
                                        "正在下载更新" + UpgradeUtil.getPercent(current, total));
                                builder.setContent(mRemoteViews);

                                // A fresh build is posted under the same id so the shown
                                // notification picks up the changed views.
                                mNotification = builder.build();
                                mNotificationManager.notify(NotificationID, mNotification);
                                logi("提示升级:total="+total+"::::::current="+current);
                            }
                            break;
                        case Constant.DOWNLOAD_FILE_SUCCESS://完成
                            // The downloaded file arrives as the message object set in onSuccess.
                            File file=(File)msg.obj;
                            if(flag==0){//强制升级
                                // File is Serializable, so it travels as a serializable extra.
                                broadcastIntent.putExtra("file",file);
                                broadcastIntent.putExtra(Constant.DOWNLOAD_FILE_STATE,Constant.DOWNLOAD_FILE_SUCCESS);
                                sendBroadcast(broadcastIntent);
                                stopSelf();
                            }else if(flag==1){//提示升级
                                // The built notification is posted once more and then cancelled by
                                // the same id, which removes the progress notification before the
                                // file is passed to UpgradeUtil.openFile.
                                mNotification =  builder.build();
                                mNotificationManager.notify(NotificationID, mNotification);
                                mNotificationManager.cancel(NotificationID);
                                UpgradeUtil.openFile(file, getApplicationContext());
                                stopSelf();
                            }
                            break;
                        case Constant.DOWNLOAD_FILE_ERROR://异常
                            if(flag==0){//强制升级
                                broadcastIntent.putExtra(Constant.DOWNLOAD_FILE_STATE, Constant.DOWNLOAD_FILE_ERROR);
                                sendBroadcast(broadcastIntent);
                            }else if(flag==1) { //提示升级
                                mNotification = builder.build();
                                mNotificationManager.notify(NotificationID, mNotification);
                                mNotificationManager.cancel(NotificationID);
                            }
                            // In every mode, including an unknown one, an error shows this toast,
                            // clears MainApplication.upgradeServiceFlag and stops the service.
                            Toast.makeText(getApplicationContext(),"下载异常，请检查您的网络",Toast.LENGTH_SHORT).show();
                            logi(flag+"错误");
                            MainApplication.upgradeServiceFlag = false;
                            stopSelf();
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called after the Handler is assigned, because the callbacks post to mainHandler.
        downLoadApk(getApplicationContext());
        // START_NOT_STICKY means the system does not restart the service if it is killed.
        return START_NOT_STICKY;
    }

    private void downLoadApk(final Context context){
        // The callbacks run on this worker thread, so they post to the main-looper Handler rather
        // than touching views or notifications directly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownLoadUtil.getInstance().downLoadFile(context, pathApk, new ProgressCallback() {
                    @Override
                    public void onStarted() {
                        mainHandler.sendEmptyMessage(Constant.DOWNLOAD_FILE_START);
                    }

                    @Override
                    public void onLoading(int total, int current) {
                        // Message.obtain takes a message from the shared pool instead of
                        // allocating a new one.
                        Message msg=Message.obtain();
                        msg.what=Constant.DOWNLOAD_FILE_ON;
                        msg.arg1=total;
                        msg.arg2=current;
                        mainHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(File file) {
                        Message msg=Message.obtain();
                        msg.what=Constant.DOWNLOAD_FILE_SUCCESS;
                        msg.obj=file;
                        mainHandler.sendMessage(msg);
                        // The success message is already queued on the main looper, so the Handler
                        // still processes it after this call and calls stopSelf again there in
                        // modes 0 and 1.
                        stopSelf();
                    }

                    @Override
                    public void onError(Exception error) {
                        Message msg=Message.obtain();
                        // Only the state code is sent; the exception is not passed on, so the
                        // Handler reports a generic network message.
                        msg.what=Constant.DOWNLOAD_FILE_ERROR;
                        mainHandler.sendMessage(msg);
                        stopSelf();
                    }
                });
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logi("onDestroy() executed");
        SharedPreferencesHelper.getInstance(getApplication());
        // Marks the service as no longer running, matching the true written in onCreate.
        SharedPreferencesHelper.put(Constant.SP_UPGRADE_SERVICE_RUNNING,false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
