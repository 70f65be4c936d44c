/*
 * Makes one blocking HttpURLConnection request and returns the response body as UTF-8 text. A URL
 * that is not http or https, a non-2xx status, or any exception gives null, which DataReporter
 * treats as "not sent". Once a connection is opened, it is disconnected on every path.
 */
package com.lanvezo.tracker;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** The tracker's small HTTP client: one request, the body as text, null on any failure. */
public class HttpClient2 {

    /**
     * GET when body is null (and method is null), else POST (or the given method) with body as UTF-8.
     */
    public static String request(String url, Map<String, String> headers, String body, String method) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second limits on connecting and on each read keep the calling thread from
            // blocking without end.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // An explicit method wins; otherwise a body means POST and no body means GET, so (body
            // "{}", method null) sends POST.
            String m = method != null ? method : (body != null ? "POST" : "GET");
            conn.setRequestMethod(m);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                // Must be set before getOutputStream; the body is written in full before the
                // status is read.
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Integer division keeps 200 to 299: 204/100 is 2, while 302/100 is 3, which returns
            // null without reading the body.
            if (conn.getResponseCode() / 100 != 2) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) buf.write(b, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            // Every failure, including a timeout or a bad URL, is logged and turned into null.
            Log.e(Entry.DEBUG_TAG, "request failed: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
