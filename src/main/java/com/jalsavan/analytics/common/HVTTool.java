package com.jalsavan.analytics.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalsavan.analytics.objects.MyMessage;
import com.jalsavan.analytics.util.SPUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends video-tracking events and keeps the ones that could not be sent in a file, one JSON per
 * line, for HVTGetInfoFromFile to upload later.
 */
public class HVTTool {

    private static final String TAG = "HVTTool";
    private static final Object FILE_LOCK = new Object();

    /**
     * Posts the event to the configured address (the online config's "sendUrl" when set, else
     * PRE_HVT_URL, tagged with the platform id). Without network, or when the post fails, the
     * event is stored. Runs on the caller's thread (the agent's handler thread).
     */
    public static void sendData(Handler handler, Context context, JSONObject data, String event, String platformId) {
        if (context == null || data == null) {
            return;
        }
        String url = (String) SPUtils.get(context, HVTConstants.SP_SEND_URL, "");
        if (TextUtils.isEmpty(url)) {
            url = HVTConstants.PRE_HVT_URL;
        }
        if (!TextUtils.isEmpty(platformId)) {
            url = url + (url.contains("?") ? "&" : "?") + "_ua=" + platformId;
        }
        if (!HVTCommonUtil.isNetworkAvailable(context)) {
            saveToFile(context, HVTConstants.HVT_DATA_TABLE, url, data.toString());
            return;
        }
        MyMessage message = HVTNetworkUitlity.post(url, data.toString());
        HVTCommonUtil.printLog(TAG, event + " sent: " + message.isFlag() + " " + message.getMsg());
        if (!message.isFlag()) {
            saveToFile(context, HVTConstants.HVT_DATA_TABLE, url, data.toString());
        }
    }

    /** A cache-busting query part, "?t=" and the current milliseconds. */
    public static String getTimeStamp() {
        return "?t=" + System.currentTimeMillis();
    }

    /** Appends one record (address and body, tab separated) to the table file. */
    public static void saveToFile(Context context, String table, String url, String body) {
        synchronized (FILE_LOCK) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(context.getFilesDir(), table), true);
                out.write((url + "\t" + body.replace('\n', ' ') + "\n").getBytes("utf-8"));
            } catch (Exception e) {
                HVTCommonUtil.printLog(TAG, "save failed: " + e.getMessage());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        // already closed
                    }
                }
            }
        }
    }

    /** Takes all records out of the table file (the file is emptied). */
    public static List<String[]> takeFromFile(Context context, String table) {
        List<String[]> records = new ArrayList<>();
        synchronized (FILE_LOCK) {
            File file = new File(context.getFilesDir(), table);
            if (!file.exists()) {
                return records;
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    if (tab > 0) {
                        records.add(new String[]{line.substring(0, tab), line.substring(tab + 1)});
                    }
                }
            } catch (Exception e) {
                HVTCommonUtil.printLog(TAG, "read failed: " + e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        // already closed
                    }
                }
            }
            file.delete();
        }
        return records;
    }
}
