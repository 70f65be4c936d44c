/*
 * Requests take one path: login and updateToken build a query, send performs the blocking HTTP
 * call and turns any failure into status 0, and takeToken reads the answer into the shared static
 * token, configJson and channel. Later request calls add the stored token to their query and pick
 * GET or POST by whether a body is given. Writes to the shared fields happen under the class lock,
 * which the synchronized getters also take. The system-property base URL is only applied by
 * initialize, so it has to run before the first send for the override to count.
 */
package com.lanvezo.app.gateway;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.api.HttpResult;
import com.lanvezo.app.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The player SDK's gateway (BestvClientSdk): signs the device in, keeps the access token, and
 * sends the SDK's numbered requests ({@code Properties.ID_*}) to the gateway server. Calls are
 * blocking; the SDK makes them off the main thread.
 */
public class ApiGateway {
    private static final String TAG = "ApiGateway";
    /**
     * Set separately for connecting and for reading in send, so one call can wait up to about 15 s
     * in each phase.
     */
    private static final int TIMEOUT_MS = 15000;

    /** Path of each request id, ID_Init (0) to ID_BestvLiveRate (8). */
    private static final String[] PATHS = {
            "init", "refreshToken", "logger", "tvDetail", "programDetail",
            "pauseAdvertising", "videorate", "liveDetail", "liveRate"
    };

    private static String baseUrl = "https://api.example/gateway";
    /**
     * Empty until a login or updateToken answer carries a token; request appends it only when
     * non-empty.
     */
    private static String token = "";
    private static String configJson = "";
    /**
     * Replaced only when a login answer's "data" holds a non-empty "channel".
     */
    private static String channel = Properties.BESTV_USER_DATA_CHANNEL;
    private static boolean initialized;

    /** Prepares the gateway once: nothing is sent before a login. */
    public static synchronized void initialize() {
        // Later calls return at once, so the system property is read only once per process.
        if (initialized) return;
        initialized = true;
        String override = System.getProperty("app.gateway.baseUrl");
        if (!TextUtils.isEmpty(override)) setBaseUrl(override);
    }

    public static synchronized void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static synchronized String getToken() {
        return token;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getChannel() {
        return channel;
    }

    /** The channel the play logs are filed under. */
    public static String getLogChannel() {
        // Same field as getChannel and getChannelId, so all three change together after a login.
        return channel;
    }

    public static String getChannelId() {
        return channel;
    }

    /** The control settings the last login brought (JSON), or "". */
    public static synchronized String getConfigJson() {
        return configJson;
    }

    /** Signs the device in. Returns 1 when a token came back, 0 when refused, -1 when unreachable. */
    public static int login(String deviceId, String ua) {
        // Each value is URL-encoded and a null becomes empty; platform is the fixed "android" and
        // needs no encoding.
        String query = "deviceid=" + enc(deviceId) + "&platform=" + getPlatform()
                + "&model=" + enc(Build.MODEL) + "&ua=" + enc(ua);
        // Login posts to its own "login" path, not PATHS[0]; with a null body no JSON header or
        // output is sent.
        return takeToken(send("POST", url("login", query), null));
    }

    /** Exchanges a token given by the host app for a gateway token; same answers as login. */
    public static int updateToken(String newToken, String ua) {
        String query = "token=" + enc(newToken) + "&ua=" + enc(ua);
        return takeToken(send("POST", url(PATHS[1], query), null));
    }

    /** Sends request {@code type} with the query; a non-empty body is posted as JSON. */
    public static HttpResult request(int type, String query, String body) {
        // Ids outside PATHS are sent as their number, e.g. type 12 requests path "12".
        String path = type >= 0 && type < PATHS.length ? PATHS[type] : String.valueOf(type);
        String q = TextUtils.isEmpty(query) ? "" : query;
        String t = getToken();
        // E.g. query "a=1" with token "t" gives "a=1&token=t"; an empty query gives just
        // "token=t".
        if (!TextUtils.isEmpty(t)) q = (q.isEmpty() ? "" : q + "&") + "token=" + enc(t);
        boolean post = !TextUtils.isEmpty(body);
        return send(post ? "POST" : "GET", url(path, q), post ? body : null);
    }

    private static int takeToken(HttpResult res) {
        // Status 0 only comes from send's failure path, so it means the server was not reached.
        if (res.status == 0) return -1;
        // Any non-200 status or an empty body counts as a refusal.
        if (res.status != 200 || TextUtils.isEmpty(res.content)) return 0;
        try {
            JSONObject obj = new JSONObject(res.content);
            JSONObject data = obj.optJSONObject("data");
            // The token is taken from the "data" object when there is one, else from the top
            // level.
            String t = data != null ? data.optString("token", "") : obj.optString("token", "");
            if (TextUtils.isEmpty(t)) return 0;
            synchronized (ApiGateway.class) {
                token = t;
                JSONObject config = data != null ? data.optJSONObject("config") : null;
                // Without a "config" object the settings of an earlier login are kept.
                if (config != null) configJson = config.toString();
                String ch = data != null ? data.optString("channel", "") : "";
                if (!TextUtils.isEmpty(ch)) channel = ch;
            }
            return 1;
        } catch (JSONException e) {
            Log.w(TAG, "bad login answer: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Synchronized so the base URL read here matches the latest setBaseUrl.
     */
    private static synchronized String url(String path, String query) {
        return baseUrl + "/" + path + (TextUtils.isEmpty(query) ? "" : "?" + query);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static HttpResult send(String method, String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (!TextUtils.isEmpty(Properties.UA)) conn.setRequestProperty("User-Agent", Properties.UA);
            // The body must be written before getResponseCode, which is where the request is
            // actually sent.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = conn.getResponseCode();
            // For 4xx and 5xx the body comes from the error stream, which may be null and then
            // gives "".
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new HttpResult(status, in == null ? "" : read(in));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, method + " " + url + " failed: " + e.getMessage());
            return new HttpResult(0, "");
        } finally {
            // Runs on success and failure alike, so no connection stays open.
            if (conn != null) conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        in.close();
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
