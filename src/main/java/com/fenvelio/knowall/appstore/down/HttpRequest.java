package com.fenvelio.knowall.appstore.down;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

/** One request for an HttpConnection: address, method, headers and what to do with the answer. */
public class HttpRequest {
    /** Receives the open connection (on the connection's thread) or the failure. */
    public interface Callback {
        void onConnected(HttpConnection connection, HttpURLConnection conn) throws IOException;

        void onError(Exception e);
    }

    private String url;
    private String method = "GET";
    private HashMap<String, String> headers = new HashMap<String, String>();
    private Callback callback;

    public HttpRequest(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Callback getCallback() {
        return callback;
    }
}
