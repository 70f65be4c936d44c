/*
 * Sends the store's GET and POST requests with HttpURLConnection and returns the answer as JSON.
 * The key and need_des string resources decide whether bodies are DES-encrypted. Every failure,
 * whether a non-200 status or any exception including decryption errors, becomes
 * HttpUtils.NO_CONN, so callers test one value. post lets HttpBuilder.setHeadData update bodyData
 * first, then serialises and encrypts it, sends it with pkg and versionCode headers and decrypts
 * the trimmed answer. Every connection is disconnected in finally.
 */
package com.fenvelio.knowall.appstore.http;

import android.content.Context;

import com.fenvelio.knowall.appstore.R;
import com.fenvelio.knowall.appstore.bean.Data;
import com.fenvelio.knowall.appstore.security.SignUtil;
import com.fenvelio.knowall.appstore.util.BDebug;
import com.fenvelio.knowall.appstore.util.MobileDeviceUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HttpStack over HttpURLConnection; bodies are signed and opened through SignUtil. */
public class HurlStack implements HttpStack {
    private static final String TAG = "HurlStack";

    @Override
    public String get(Context context, String serverUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            conn.setConnectTimeout(HttpUtils.REQUEST_TIMEOUT);
            conn.setReadTimeout(HttpUtils.SO_TIMEOUT);
            conn.setRequestMethod("GET");
            // A non-200 answer returns NO_CONN without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return HttpUtils.NO_CONN;
            String body = HttpBuilder.convertStreamToString(conn.getInputStream());
            return SignUtil.getRespJson(body, context.getString(R.string.key), context.getString(R.string.need_des));
        } catch (Exception e) {
            BDebug.e(TAG, "GET failed: " + e);
            return HttpUtils.NO_CONN;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    @Override
    public String post(Context context, String url, Data bodyData) {
        HttpURLConnection conn = null;
        try {
            // Must come before getReqJson, which serialises bodyData as it stands at that moment.
            HttpBuilder.setHeadData(context, url, bodyData, true);
            String param = SignUtil.getReqJson(bodyData, context.getString(R.string.key), context.getString(R.string.need_des));
            // Timeouts come from openAndConfigConnection here, whereas get sets them itself.
            conn = HttpBuilder.openAndConfigConnection(new URL(url));
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("pkg", context.getPackageName());
            conn.setRequestProperty("versionCode", MobileDeviceUtil.getInstance(context.getApplicationContext()).getVersonCode());
            OutputStream out = conn.getOutputStream();
            // Writing the body sends the request; getResponseCode then waits for the answer.
            out.write(param.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return HttpUtils.NO_CONN;
            // trim drops surrounding whitespace or line breaks before the answer is decoded.
            String body = HttpBuilder.convertStreamToString(conn.getInputStream()).trim();
            return SignUtil.getRespJson(body, context.getString(R.string.key), context.getString(R.string.need_des));
        } catch (Exception e) {
            BDebug.e(TAG, "POST failed: " + e);
            return HttpUtils.NO_CONN;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
