// Stand-in for WsManager (com.rabtman.wsmanager:wsmanager, not served by any registry): opens an OkHttp WebSocket to the given URL, reports its status to a WsStatusListener on the main thread,
// sends text/bytes, and reconnects after a failure (when asked to) with a growing delay while the network is up.
package com.rabtman.wsmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Keeps one OkHttp WebSocket to the builder's URL: startConnect clears the manual-close flag and
 * opens a socket only when the network is up and the status is neither CONNECTED nor CONNECTING,
 * and OkHttp's callbacks are then relayed to the WsStatusListener on the main thread, run inline
 * when already on it. A send goes out only while the status is CONNECTED. A failure, or a send
 * that returns false, schedules a reconnect unless reconnection is off, stopConnect was called or
 * the network is down; the delay is reconnectCount × 10 s capped at 120 s (0, 10, 20 s and so on),
 * and the count returns to zero on open. stopConnect cancels that pending retry and the client's
 * calls, closes the socket with code 1000 and marks it DISCONNECTED.
 */
public class WsManager {
    private static final int RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private final Context mContext;
    private final String wsUrl;
    private final boolean isNeedReconnect;
    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());
    private final Lock mLock = new ReentrantLock();
    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private Request mRequest;
    private int mCurrentStatus = WsStatus.DISCONNECTED;
    private boolean isManualClose;
    private int reconnectCount;
    private WsStatusListener wsStatusListener;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            buildConnect();
        }
    };

    private final WebSocketListener mWebSocketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            mWebSocket = webSocket;
            setCurrentStatus(WsStatus.CONNECTED);
            cancelReconnect();
            post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) wsStatusListener.onOpen(response);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) wsStatusListener.onMessage(bytes);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) wsStatusListener.onMessage(text);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) wsStatusListener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) wsStatusListener.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            tryReconnect();
            post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) wsStatusListener.onFailure(t, response);
                }
            });
        }
    };

    public WsManager(Builder builder) {
        mContext = builder.mContext;
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            wsMainHandler.post(r);
        }
    }

    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    public synchronized boolean isWsConnected() {
        return mCurrentStatus == WsStatus.CONNECTED;
    }

    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    public void startConnect() {
        isManualClose = false;
        buildConnect();
    }

    public void stopConnect() {
        isManualClose = true;
        disconnect();
    }

    private void tryReconnect() {
        if (!isNeedReconnect || isManualClose) {
            setCurrentStatus(WsStatus.DISCONNECTED);
            return;
        }
        if (!isNetworkConnected(mContext)) {
            setCurrentStatus(WsStatus.DISCONNECTED);
            return;
        }
        setCurrentStatus(WsStatus.RECONNECT);
        long delay = (long) reconnectCount * RECONNECT_INTERVAL;
        wsMainHandler.postDelayed(reconnectRunnable, Math.min(delay, RECONNECT_MAX_TIME));
        reconnectCount++;
    }

    private void cancelReconnect() {
        wsMainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }


    private void disconnect() {
        if (mCurrentStatus == WsStatus.DISCONNECTED) {
            return;
        }
        cancelReconnect();
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }
        if (mWebSocket != null) {
            boolean isClosed = mWebSocket.close(WsStatus.CODE.NORMAL_CLOSE, WsStatus.TIP.NORMAL_CLOSE);
            if (!isClosed && wsStatusListener != null) {
                wsStatusListener.onClosed(WsStatus.CODE.ABNORMAL_CLOSE, WsStatus.TIP.ABNORMAL_CLOSE);
            }
        }
        setCurrentStatus(WsStatus.DISCONNECTED);
    }

    private synchronized void buildConnect() {
        if (!isNetworkConnected(mContext)) {
            setCurrentStatus(WsStatus.DISCONNECTED);
            return;
        }
        switch (getCurrentStatus()) {
            case WsStatus.CONNECTED:
            case WsStatus.CONNECTING:
                break;
            default:
                setCurrentStatus(WsStatus.CONNECTING);
                initWebSocket();
        }
    }

    private void initWebSocket() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        if (mRequest == null) {
            mRequest = new Request.Builder().url(wsUrl).build();
        }
        mOkHttpClient.dispatcher().cancelAll();
        try {
            mLock.lockInterruptibly();
            try {
                mOkHttpClient.newWebSocket(mRequest, mWebSocketListener);
            } finally {
                mLock.unlock();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public boolean sendMessage(String msg) {
        return send(msg);
    }

    public boolean sendMessage(ByteString byteString) {
        return send(byteString);
    }

    private boolean send(Object msg) {
        boolean isSend = false;
        if (mWebSocket != null && mCurrentStatus == WsStatus.CONNECTED) {
            if (msg instanceof String) {
                isSend = mWebSocket.send((String) msg);
            } else if (msg instanceof ByteString) {
                isSend = mWebSocket.send((ByteString) msg);
            }
            if (!isSend) {
                tryReconnect();
            }
        }
        return isSend;
    }

    private static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final class Builder {
        private final Context mContext;
        private String wsUrl;
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context val) {
            mContext = val;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
