/*
 * A singleton that keeps one WebSocket connection through WsManager and routes incoming text. init
 * builds a client with a 5-second ping and reconnection enabled, then connects. Each text message
 * other than "ok" goes to PlayerManager when it is attached, or otherwise is posted as a
 * WebdialogBean through MainThreadHelper. Every text message restarts a 20-second TimeCount, and
 * if no message arrives before it ends, onFinish disconnects and calls init again. The static
 * myWsManager and the isConnected flag are shared by the listener, disconnect and init.
 */
package com.lanvezo.app.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.model.bean.WebdialogBean;
import com.blankj.utilcode.util.NetworkUtils;
import com.rabtman.wsmanager.WsManager;

import app.player.pip.PlayerManager;
import app.util.MainThreadHelper;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class MyCarouseWsManager {
    public final String TAG = MyCarouseWsManager.class.getSimpleName();

    /**
     * Replaced on each successful init; the listener, disconnect and sendDataD all use whichever
     * instance is current.
     */
    public static WsManager myWsManager;
    public Context context;
    public String wsUrl;

    public static MyCarouseWsManager wsManager;
    /**
     * Set true on open and false on close or failure, so "scoketopen" is posted once per change
     * from closed to open.
     */
    public boolean isConnected = false;
    public long currentTime = 0, giftCurrentTime = 0;
    public WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            if (!isConnected) {
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("scoketopen");
                webdialogBean.setScoketcontent("open");
                MainThreadHelper.getInstance().post(webdialogBean);
                isConnected = true;
            }
            Log.d(TAG, "MyWsManager-----服务器连接成功");
        }

        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "MyWsManager-----onMessage");
        }

        @Override
        public void onMessage(String message) {
            // Cancel then start restarts the countdown. init does not start it, so the watchdog
            // runs only after the first text message.
            if (time != null) {
                time.cancel();
                time.start();
            }
            Log.d(TAG, "MyWsManager-----onMessage" + message);
            try {
                // An "ok" reply keeps the watchdog alive but is not forwarded.
                if ("ok".equalsIgnoreCase(message)) {
                    return;
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("scoketsuccess");
                webdialogBean.setScoketcontent(message);
                // When PlayerManager is attached, the message goes only to it and no bean is
                // posted.
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().handleLiveMessage(message);
                } else {
                    MainThreadHelper.getInstance().post(webdialogBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReconnect() {
            Log.d(TAG, "MyWsManager-----服务器重连接中");
        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "MyWsManager-----服务器连接关闭中");
            // Closing triggers an immediate restart of the current connection.
            if (myWsManager != null) {
                myWsManager.stopConnect();
                myWsManager.startConnect();
            }
        }

        @Override
        public void onClosed(int code, String reason) {
            Log.d(TAG, "MyWsManager-----服务器连接已关闭");
            isConnected = false;
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            Log.d(TAG, "MyWsManager-----服务器连接失败" + t.toString());
            isConnected = false;
        }
    };

    public TimeCount time;

    public MyCarouseWsManager() {
        // 20000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters.
        time = new TimeCount(20000, 1000);
    }

    public static MyCarouseWsManager getInstance() {
        if (wsManager == null) {
            synchronized (MyCarouseWsManager.class) {
                if (wsManager == null) {
                    wsManager = new MyCarouseWsManager();
                }
            }
        }
        return wsManager;
    }

    /**
     * myWsManager stays set; isConnected changes only when the listener reports the close.
     */
    public void disconnect() {
        if (myWsManager != null) {
            myWsManager.stopConnect();
        }
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Each call builds a new WsManager, so a previous connection should be stopped first, as
     * onFinish does. If building throws, the exception is logged and the old instance remains.
     */
    public void init(Context context, String wsUrl) {
        try {
            this.context = context;
            this.wsUrl = wsUrl;
            myWsManager = new WsManager.Builder(context)
                    .client(new OkHttpClient().newBuilder()
                            .pingInterval(5, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build()
                    )
                    .needReconnect(true)
                    .wsUrl(wsUrl)
                    .build();
            myWsManager.setWsStatusListener(wsStatusListener);
            myWsManager.startConnect();
            currentTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "MyWsManager-----Exception");
        }
    }

    public void sendDataD(String data) {

        // Data is dropped without notice when myWsManager is null or isWsConnected() is false.
        if (myWsManager != null && myWsManager.isWsConnected()) {
            // A false result is only logged; the message is not retried.
            if (myWsManager.sendMessage(data)) {
                Log.e("MyWsManager", "发送成功");
            } else {
                Log.e("MyWsManager", "发送失败");
            }
        }
    }

    /**
     * 消息超时计时器，超时未收到消息则重新连接
     */
    public class TimeCount extends CountDownTimer {
        /**
         * 参数 millisInFuture    倒计时的时间长度，单位毫秒
         * 参数 countDownInterval 间隔时间，单位毫秒
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 每隔countDownInterval毫秒执行一次onTick()
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Without a URL or a network the method returns without restarting the timer, so
            // reconnection waits for the next text message.
            if (TextUtils.isEmpty(wsUrl)) {
                return;
            }
            if (!NetworkUtils.isConnected()) {
                return;
            }
            MyCarouseWsManager.getInstance().disconnect();
            MyCarouseWsManager.getInstance().init(context, wsUrl);
        }

    }

}
