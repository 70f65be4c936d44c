package bestv.commonlibs.util;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports an ad event to third-party monitors: requests each impression or click URL once, on
 * its own thread. When a handler is given it gets message {@link #MSG_DONE} (arg1 = URLs that
 * answered 2xx/3xx) after the last URL.
 */
public class ThrdAdReply extends Thread {
    public static final int MSG_DONE = 0x7d01;
    private static final String TAG = "ThrdAdReply";
    private static final int TIMEOUT_MS = 10000;

    private final List<String> urls;
    private final Handler handler;

    public ThrdAdReply(List<String> urls) {
        this(urls, null);
    }

    public ThrdAdReply(List<String> urls, Handler handler) {
        super("ThrdAdReply");
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        this.handler = handler;
    }

    @Override
    public void run() {
        int ok = 0;
        for (String url : urls) {
            if (url == null || url.trim().isEmpty()) continue;
            if (reply(url.trim())) ok++;
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_DONE, ok, 0));
        }
    }

    private static boolean reply(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            return code >= 200 && code < 400;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "report failed: " + url + " " + e.getMessage());
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
