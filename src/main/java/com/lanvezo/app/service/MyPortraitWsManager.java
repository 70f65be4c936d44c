/*
 * Holds a single shared WebSocket connection to a live-message server and forwards its text frames
 * to the player or to the main thread. init stores a context and URL and opens the socket. Each
 * text frame except the "ok" heartbeat is wrapped in a WebdialogBean. Frames of types 1, 3 and 31
 * are dropped when they come within 500 ms of the last one let through, and types 22 and 24 within
 * 400 ms. Every text frame restarts a 20-second TimeCount; if no frame arrives for 20 seconds, the
 * connection is torn down and rebuilt with the stored URL. isConnected is shared by the callbacks,
 * so the "scoketopen" bean is posted once after each close or failure.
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

/**
 * 竖屏直播界面消息
 */

public class MyPortraitWsManager {
    /**
     * Created lazily by getInstance and never cleared in this class, so the listener, timer and
     * timestamps below live on this one instance.
     */
    public static MyPortraitWsManager wsManager;
    /**
     * Static, so one socket exists for the class; every callback and sendDataD use whichever
     * WsManager init built last.
     */
    public static WsManager myWsManager;
    public final String TAG = MyPortraitWsManager.class.getSimpleName();
    /**
     * Set by onOpen and cleared by onClosed and onFailure; it only gates the open notice and is
     * not what sendDataD checks.
     */
    public boolean isConnected = false;
    /**
     * Time in ms of the last type 1, 3 or 31 frame let through; zero lets the first such frame
     * pass, and init resets it to zero.
     */
    public long currentTime = 0;
    /**
     * Same mark for types 22 and 24 with a 400 ms window; init does not reset it.
     */
    public long giftCurrentTime = 0;
    public String wsUrl;
    public Context context;

    public WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            // A reconnect calls onOpen again, and the flag keeps the open notice to one per close
            // or failure.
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
            // Cancel followed by start restarts the 20 s countdown, so it expires only after 20 s
            // with no text frame; before the first frame it is not running at all.
            if (time != null) {
                time.cancel();
                time.start();
            }
            Log.d(TAG, "MyWsManager-----onMessage" + text);
            try {
                //判断心跳返回消息
                if ("ok".equalsIgnoreCase(text)) {
                    return;
                }
                //赋值到WebdialogBean
                WebdialogBean webdialogBean = new WebdialogBean();
                webdialogBean.setStatus("scoketsuccess");
                LivescoketBean livescoketBean = LivescoketBean.parse(text);
                if (livescoketBean != null && livescoketBean.getData() != null) {
                    //判断消息过多丢弃
                    LiveCommentBean data = livescoketBean.getData();
                    // Only these five types are throttled; any other type is forwarded at once.
                    if ("3".equals(data.getType()) || "1".equals(data.getType())
                            || "22".equals(data.getType()) || "31".equals(data.getType())
                            || "24".equals(data.getType())) {

                        if ("22".equals(data.getType()) || "24".equals(data.getType())) {
                            if (!CollectionUtils.isEmpty(data.getData())) {
                                // Example: the last frame let through was at 1000 ms, so a frame
                                // with non-empty data at 1300 ms is dropped (300 < 400); the mark
                                // stays at 1000, so a frame at 1450 passes. Frames with empty data
                                // are not dropped but still move the mark.
                                if (giftCurrentTime > 0 && System.currentTimeMillis() - giftCurrentTime < 400) {
                                    return;
                                }
                            }
                            giftCurrentTime = System.currentTimeMillis();
                        } else {
                            // An empty list, or a first comment with msgType 12, is never dropped,
                            // yet it still resets currentTime, so a type 1, 3 or 31 frame within
                            // the next 500 ms is dropped.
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
                    // Both branches store the same raw text, so the parse result only decides
                    // throttling; text that does not parse is still forwarded.
                    webdialogBean.setScoketcontent(text);
                } else {
                    webdialogBean.setScoketcontent(text);
                }
                //向具体界面发送消息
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
            // Stopping and then starting at once opens a fresh connection on the same WsManager as
            // soon as the server begins closing.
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

    /**
     * Second null check under the class lock means concurrent first calls create one instance.
     */
    public static MyPortraitWsManager getInstance() {
        if (wsManager == null) {
            synchronized (MyPortraitWsManager.class) {
                if (wsManager == null) {
                    wsManager = new MyPortraitWsManager();
                }
            }
        }
        return wsManager;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Stops the socket and cancels the watchdog but keeps the WsManager reference, context and
        // wsUrl, so init can later rebuild from them.
        if (myWsManager != null) {
            myWsManager.stopConnect();
        }
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Each call builds a new OkHttpClient and WsManager and replaces the static reference;
     * onFinish calls disconnect first so the old socket is stopped. The watchdog is not started
     * here.
     */
    public void init(Context context, String url) {
        try {
            this.context = context;
            wsUrl = url;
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
        // Sends only when myWsManager exists and isWsConnected() returns true; otherwise the text
        // is dropped with no log entry.
        if (myWsManager != null && myWsManager.isWsConnected()) {
            // The boolean from sendMessage picks which line is logged; both go at error level
            // under a fixed tag.
            if (myWsManager.sendMessage(bean)) {
                Log.e("MyWsManager", "发送成功");
            } else {
                Log.e("MyWsManager", "发送失败");
            }
        }
    }

    //20s没有接收到心跳消息 断线重连
    public TimeCount time = new TimeCount(20000, 1000);//构造CountDownTimer对象;

    /**
     * Inner, non-static class, so onFinish reads the context and wsUrl that init stored on the
     * outer instance.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reconnects only if init stored a URL and isConnected() returns true; otherwise the
            // watchdog stays stopped until a text message restarts it.
            if (!TextUtils.isEmpty(wsUrl) && NetworkUtils.isConnected()) {
                // disconnect cancels this timer and stops the old socket before init builds a new
                // one with the same context and URL.
                MyPortraitWsManager.getInstance().disconnect();
                MyPortraitWsManager.getInstance().init(context, wsUrl);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}
