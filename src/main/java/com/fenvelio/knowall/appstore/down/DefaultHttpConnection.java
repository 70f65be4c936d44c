/*
 * Runs one HttpRequest on its own thread. run connects, hands the open HttpURLConnection to the
 * request's callback and closes the connection however the run ends. Another thread may call
 * cancel: it sets a volatile flag and closes at once, and from then on run skips both callbacks.
 */
package com.fenvelio.knowall.appstore.down;

import java.net.HttpURLConnection;

/** Runs its request: connects (following redirects), hands the connection to the callback, closes. */
public class DefaultHttpConnection extends HttpConnection {
    private volatile boolean cancelled;

    public DefaultHttpConnection(HttpRequest request) {
        this.request = request;
        setName("appstore-http");
    }

    public void cancel() {
        cancelled = true;
        close();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        HttpRequest.Callback callback = request.getCallback();
        try {
            httpConnectionState = CONNECTION_STATE_CONNECTING;
            HttpURLConnection c = connect();
            // Falls back to the conn field when connect() returns null.
            if (c == null) c = conn;
            httpConnectionState = CONNECTION_STATE_CONNECTED;
            if (callback != null && !cancelled) callback.onConnected(this, c);
        } catch (Exception e) {
            // Exceptions thrown inside onConnected also land here, so the callback's own failure
            // reaches its onError.
            if (callback != null && !cancelled) callback.onError(e);
        } finally {
            httpConnectionState = CONNECTION_STATE_FINISH;
            // Runs on every path, including after a cancel that has already closed the connection.
            close();
        }
    }
}
