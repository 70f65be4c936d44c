/*
 * Keeps one shared WebSocket connection for live messages, opened by init with a context and URL.
 * Text frames other than the "ok" heartbeat are passed to PlayerManager when it is attached, and
 * otherwise posted as a WebdialogBean through MainThreadHelper. Types 1, 3 and 31 are throttled to
 * one per 500 ms and types 22 and 24 to one per 400 ms. A 20-second TimeCount restarts on every
 * text frame; if it expires while a URL is stored and the network is up, the socket is stopped and
 * init runs again. The callbacks share isConnected, which limits the "scoketopen" notice to once
 * per close or failure.
 */
package com.lanvezo.app.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.model.bean.WebdialogBean;
import com.lanvezo.app.model.livebean.LiveCommentBean;
import com.lanvezo.app.model.livebean.LivescoketBean;
import com.blankj.utilcode.util.NetworkUtils;
import com.rabtman.wsmanager.WsManager;

import app.util.MainThreadHelper;
import app.player.pip.PlayerManager;
import app.util.CollectionUtils;
import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class MyWsManager {
    /**
     * Built on the first getInstance call and kept thereafter; the listener, timer and timestamps
     * belong to it.
     */
    public static MyWsManager wsManager;
    /**
     * Static reference shared by all callbacks and sendDataD; each init overwrites it.
     */
    public static WsManager myWsManager;
    public final String TAG = MyWsManager.class.getSimpleName();
    /**
     * Only gates the open notice; onClosed and onFailure reset it, and sending does not consult
     * it.
     */
    public boolean isConnected = false;
    public Context context;
    /**
     * Millisecond mark of the last type 1, 3 or 31 frame let through; zero means none yet, and
     * init puts it back to zero.
     */
    public long currentTime = 0;
    /**
     * Mark for types 22 and 24, checked against a 400 ms window; it survives init.
     */
    public long giftCurrentTime = 0;
    public String wsUrl;

    public WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            // Later reconnects also call onOpen; the flag stops the notice from being posted twice
            // in a row.
            if (!isConnected) {
                WebdialogBean dialogBean = new WebdialogBean();
                dialogBean.setStatus("scoketopen");
                dialogBean.setScoketcontent("open");
                MainThreadHelper.getInstance().post(dialogBean);
                isConnected = true;
            }
            Log.d(TAG, "MyWsManager-----服务器连接成功");
        }

        @Override
        public void onMessage(String text) {
            // Restarting the countdown on every text frame means it fires only after 20 s of
            // silence; it first starts with the first frame received.
            if (time != null) {
                time.cancel();
                time.start();
            }
            Log.d(TAG, "MyWsManager-----onMessage" + text);
            try {
                //判断心跳返回消息
                if ("ok".equalsIgnoreCase(text)) {
                    // Heartbeat replies count for the watchdog but are never dispatched.
                    return;
                }
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("scoketsuccess");
                LivescoketBean livescoketBean = LivescoketBean.parse(text);
                if (livescoketBean != null && livescoketBean.getData() != null) {
                    //判断消息过多丢弃
                    LiveCommentBean data = livescoketBean.getData();
                    // Types outside these five are never throttled.
                    if ("3".equals(data.getType()) || "1".equals(data.getType())
                            || "22".equals(data.getType()) || "31".equals(data.getType())
                            || "24".equals(data.getType())) {
                        if ("22".equals(data.getType()) || "24".equals(data.getType())) {
                            if (!CollectionUtils.isEmpty(data.getData())) {
                                // With a mark at 2000 ms, a frame with non-empty data at 2350 ms
                                // is dropped because 350 < 400, and the mark is not updated; a
                                // frame with empty data is let through and moves the mark.
                                if (giftCurrentTime > 0 && System.currentTimeMillis() - giftCurrentTime < 400) {
                                    return;
                                }
                            }
                            giftCurrentTime = System.currentTimeMillis();
                        } else {
                            // If the list is empty, or its first entry has msgType 12, the frame
                            // passes but still refreshes currentTime, which can cause the next
                            // throttled frame to be dropped. Example: after a frame at 5000 ms,
                            // another at 5300 ms is dropped (300 < 500).
                            if (!CollectionUtils.isEmpty(data.getActivityCommentVoList()) && data.getActivityCommentVoList().get(0).getMsgType() != 12) {
                                if (currentTime > 0 && System.currentTimeMillis() - currentTime < 500) {
                                    return;
                                }
                                currentTime = System.currentTimeMillis();
                            } else {
                                currentTime = System.currentTimeMillis();
                            }
                        }
                    }
                    // The raw text is stored either way, so frames that fail to parse still reach
                    // the UI.
                    webdialogBean.setScoketcontent(text);
                } else {
                    webdialogBean.setScoketcontent(text);
                }
                // The player, when attached, takes the raw text and the bean is left unused.
                if (PlayerManager.getInstance().isAttached()) {
                    PlayerManager.getInstance().handleLiveMessage(text);
                } else {
                    MainThreadHelper.getInstance().post(webdialogBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "MyWsManager-----onMessage");
        }

        @Override
        public void onReconnect() {
            Log.d(TAG, "MyWsManager-----服务器重连接中");
        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "MyWsManager-----服务器连接关闭中");
            // Stop followed by an immediate start reconnects as soon as the server signals it is
            // closing.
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

    public static MyWsManager getInstance() {
        if (wsManager == null) {
            // The lock and second check ensure two threads racing on the first call get the same
            // instance.
            synchronized (MyWsManager.class) {
                if (wsManager == null) {
                    wsManager = new MyWsManager();
                }
            }
        }
        return wsManager;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Leaves the context, URL and WsManager reference in place, so a later init can reconnect.
        if (myWsManager != null) {
            myWsManager.stopConnect();
        }
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Replaces the static WsManager with a new one each time; the timer's onFinish calls
     * disconnect before this so the previous socket is stopped first.
     */
    public void init(Context context, String url) {
        try {
            this.context = context;
            this.wsUrl = url;
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .pingInterval(5, TimeUnit.SECONDS)//设置心跳 保持连接
                    .retryOnConnectionFailure(true)//设置错误重连
                    .build();
            myWsManager = new WsManager.Builder(context).client(client)
                    .needReconnect(true).wsUrl(url).build();
            myWsManager.setWsStatusListener(wsStatusListener);
            myWsManager.startConnect();

            currentTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "MyWsManager-----Exception");

        }
    }

    public void sendDataD(String bean) {
        // Without a socket, or when isWsConnected() is false, nothing is sent and nothing is
        // logged.
        if (myWsManager != null && myWsManager.isWsConnected()) {
            // Success and failure are both logged at error level under the same tag.
            if (myWsManager.sendMessage(bean)) {
                Log.e("MyWsManager", "发送成功");
            } else {
                Log.e("MyWsManager", "发送失败");
            }
        }
    }

    //20s没有接收到心跳消息 断线重连
    public TimeCount time = new TimeCount(20000, 1000);

    /**
     * Inner class, so onFinish uses the outer instance's context and wsUrl as set by init.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Rebuilds the connection only with a stored URL and isConnected() true; else no
            // reconnect until another text message arrives.
            if (!TextUtils.isEmpty(wsUrl) && NetworkUtils.isConnected()) {
                // Cancelling this timer and stopping the socket comes before init builds the
                // replacement connection.
                MyWsManager.getInstance().disconnect();
                MyWsManager.getInstance().init(context, wsUrl);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
