/*
 * A foreground service that, while running is true and network is up, sends an explicit broadcast
 * to AlarmReceiver after 200 s on Wi-Fi or Ethernet, or after 285 s otherwise. onCreate and each
 * start command queue at most one pending tick (message what 1). A tick broadcasts but does not
 * queue the next one, so ticks continue only as further start commands arrive. A "stop" start
 * clears running, and a tick that fires afterwards removes any queued ticks without broadcasting.
 */
package com.lanvezo.smacksdk.xmpp;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.util.Logger;

public class TimedTaskService extends Service {
    private Handler handler;
    /**
     * Starts true so that the tick queued in onCreate is allowed to broadcast.
     */
    private boolean running = true;

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1) {
                Logger.debug("SmackTimedService", "in timer task." + running);
                if(!running) {
                    handler.removeMessages(1);
                    return false;
                }
                sendTimerBroadcast();
            }
            return false;
        }
    };

    private void sendTimerBroadcast() {
        // Exceptions from sendBroadcast are printed and swallowed, so a failed tick does not
        // propagate out of the handler.
        try {
            sendBroadcast(new Intent(TimedTaskService.this,AlarmReceiver.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("SmackTimedService", "in timer task." + running);
            if(!running) {
                handler.removeCallbacks(this);
                return;
            }
            sendTimerBroadcast();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Modes other than "start" or "stop" leave running unchanged.
        if(intent != null && "stop".equals(intent.getStringExtra("mode"))) {
            Logger.debug("SmackTimedService","onStartCommand stop.");
            running = false;
        } else if(intent != null && "start".equals(intent.getStringExtra("mode"))) {
            Logger.debug("SmackTimedService","onStartCommand start.");
            running = true;
        } else if(intent == null){
            Logger.debug("SmackTimedService","onStartCommand intent null.");
        }
        if(running) {
            scheduleTick();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        startAsForeground();// 声明服务为前台服务

        // With no looper given, the handler binds to the thread running onCreate, so ticks run on
        // the main thread.
        handler = new Handler(callback);
        scheduleTick();
    }

    private void startAsForeground() {
        try {
            Notification notification = new Notification();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(0, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void scheduleTick() {
        if(handler == null) {
            handler = new Handler(callback);
        }
        // A tick already queued blocks another, so repeated starts don't stack broadcasts.
        // Long.MAX_VALUE means there is no network.
        if(handler.hasMessages(1)) {
            return;
        }
        long delay = getTickDelay();
        if(delay == Long.MAX_VALUE) {
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg,delay);
    }

    private long getTickDelay() {
        if (!NetWorkUtil.isNetWorkEnable(this)) {
            return Long.MAX_VALUE;
        }
        long syncHBInterval = 285000;
        if (NetWorkUtil.isWifiAvailable(this) || NetWorkUtil.isEthernetAvailable(this)) {
            syncHBInterval = 200000;
        }
        return syncHBInterval;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only.
        return null;
    }
}
