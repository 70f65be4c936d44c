/*
 * Writes error and debug messages under the M3U8Log tag only while DownloadManager reports debug
 * mode; otherwise each call does nothing.
 */
package download.m3u8;

import android.util.Log;

import com.lanvezo.app.download.DownloadManager;

public class M3u8Logger {
    public static String TAG = "M3U8Log";

    public static void logError(String info) {
        if (DownloadManager.isDebugMode()) {
            Log.e(TAG, info);
        }
    }

    public static void logDebug(String info) {
        if (DownloadManager.isDebugMode()) {
            Log.d(TAG, info);
        }
    }
}
