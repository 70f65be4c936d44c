/*
 * Performs blocking HTTP requests for the analytics code and reports each outcome as a MyMessage
 * instead of throwing. Both get and post go through request, which writes a UTF-8 JSON body only
 * when one is given and reads the whole answer only on status 200. Any other status or exception
 * becomes a false flag with a reason. The connection is disconnected in the finally block on every
 * path.
 */
package com.jalsavan.analytics.common;

import com.jalsavan.analytics.objects.MyMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The analytics SDKs' HTTP calls: a GET for online configs and a JSON POST for events.
 */
public class HVTNetworkUitlity {

    /**
     * Used for both connecting and each read, so a stalled server fails the call instead of
     * holding the sending thread indefinitely.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    public static MyMessage get(String url) {
        return request(url, "GET", null);
    }

    public static MyMessage post(String url, String body) {
        return request(url, "POST", body);
    }

    private static MyMessage request(String url, String method, String body) {
        MyMessage message = new MyMessage();
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod(method);
            con.setConnectTimeout(TIMEOUT_MILLIS);
            con.setReadTimeout(TIMEOUT_MILLIS);
            con.setUseCaches(false);
            // Only post passes a body; get passes null, so nothing is written and no content type
            // is set.
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = con.getOutputStream();
                out.write(body.getBytes("utf-8"));
                out.flush();
                out.close();
            }
            int code = con.getResponseCode();
            // Only 200 counts as success; a 204 answer, for example, gives flag false and "http
            // status 204", and the senders then store the record again.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = con.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                message.setFlag(true);
                message.setMsg(new String(buffer.toByteArray(), "utf-8"));
            } else {
                message.setFlag(false);
                message.setMsg("http status " + code);
            }
        } catch (Exception e) {
            message.setFlag(false);
            // getMessage can be null, and String.valueOf turns that into the text "null" rather
            // than a null msg.
            message.setMsg(String.valueOf(e.getMessage()));
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return message;
    }
}
