/*
 * Downloads one file on the caller's thread and reports through a ProgressCallback: onStarted
 * before connecting, throttled onLoading calls, then onSuccess with the file or onError with the
 * exception. The file goes into an "upgrade" folder in external app storage, or in internal files
 * when that is unavailable, and is named after the last part of the URL's path. The streams and
 * the connection are closed in finally, whatever the outcome.
 */
package com.lanvezo.upgrade.util;

import android.content.Context;

import com.lanvezo.upgrade.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the upgrade apk into the app's files, reporting start, progress, the file or the error. */
public class DownLoadUtil {
    private static volatile DownLoadUtil instance;

    private DownLoadUtil() {
    }

    public static DownLoadUtil getInstance() {
        if (instance == null) {
            synchronized (DownLoadUtil.class) {
                if (instance == null) {
                    instance = new DownLoadUtil();
                }
            }
        }
        return instance;
    }

    public void downLoadFile(Context context, String url, ProgressCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection conn = null;
        try {
            // getExternalFilesDir gives null when shared storage is unavailable, hence the
            // internal fallback.
            File dir = context.getExternalFilesDir("upgrade");
            if (dir == null) dir = new File(context.getFilesDir(), "upgrade");
            if (!dir.exists()) dir.mkdirs();
            String name = url.substring(url.lastIndexOf('/') + 1);
            int q = name.indexOf('?');
            if (q >= 0) name = name.substring(0, q);
            if (name.length() == 0) name = "upgrade.apk";
            File file = new File(dir, name);

            // Started before connecting: every outcome, an error too, follows a start.
            callback.onStarted();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Asks for an unencoded body, so the content length matches the bytes actually read.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            if (conn.getResponseCode() / 100 != 2) {
                // A non-2xx status becomes an IOException, so it reaches onError like any other
                // failure.
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length; progress then reports current as the
            // total.
            int total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int read;
            int current = 0;
            long last = 0;
            while ((read = in.read(buf)) != -1) {
                out.write(buf, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                // last starts at 0, so the first chunk always reports; chunks read at 0, 100 and
                // 350 ms report at 0 and 350 only.
                if (now - last >= 300) {
                    callback.onLoading(total > 0 ? total : current, current);
                    last = now;
                }
            }
            out.flush();
            // One final report after the loop, for example 5000 of 5000, so the end state is sent
            // even when the throttle skipped the last chunk.
            callback.onLoading(total > 0 ? total : current, current);
            callback.onSuccess(file);
        } catch (Exception e) {
            // Any exception, including one thrown from onStarted, onLoading or onSuccess, goes
            // here.
            callback.onError(e);
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            if (conn != null) conn.disconnect();
        }
    }
}
