/*
 * A foreground service that keeps a notification up while audio plays. Each start command makes
 * sure the channel exists and calls startForeground with id 1. Tapping the notification sends a
 * broadcast to NotificationClickReceiver, and destroying the service removes the notification.
 */
package com.lanvezo.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;

import app.util.AppUtils;

public class AudioPlayerService extends Service {

    /**
     * The channel id "199999" must match the one registered in createNotificationChannel.
     */
    private Notification buildNotification() {
        Intent nfIntent = new Intent(this, NotificationClickReceiver.class);
        //点击通知之后要发送的广播
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, nfIntent, 0);

        return new NotificationCompat.Builder(this, "199999")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setContentTitle("看东方")
                .setContentText("正在播放音频")
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The channel is created before startForeground because on API 26+ the notification needs
        // an existing channel; creating it again with the same id is harmless.
        createNotificationChannel();
        startForeground(1, buildNotification());

        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, which this method does not read.
        return START_STICKY;
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel's visible name is read from the manifest meta-data key ANALYSYS_CHANNEL.
            String CHANNEL_ONE_NAME = AppUtils.getMetaDataString(BesApplication.getInstance(), "ANALYSYS_CHANNEL");
            NotificationChannel notificationChannel = new NotificationChannel("199999", CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }
}
