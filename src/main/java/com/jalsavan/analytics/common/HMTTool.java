package com.jalsavan.analytics.common;

import android.content.Context;
import android.os.Handler;

import com.jalsavan.analytics.objects.MyMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends app-tracking records: the record goes in a one-element list under the given key, posted
 * off the caller's thread (on the handler when one is given). Unsent records go to the table
 * file.
 */
public class HMTTool {

    public static void sendData(Handler handler, final Context context, final JSONObject obj,
                                final String url, final String key, final String table) {
        if (context == null || obj == null) {
            return;
        }
        Runnable send = new Runnable() {
            @Override
            public void run() {
                JSONObject body = new JSONObject();
                try {
                    JSONArray list = new JSONArray();
                    list.put(obj);
                    body.put(key, list);
                } catch (JSONException e) {
                    HVTCommonUtil.printLog("HMTTool", e.getMessage());
                    return;
                }
                if (!HVTCommonUtil.isNetworkAvailable(context)) {
                    HVTTool.saveToFile(context, table, url, body.toString());
                    return;
                }
                MyMessage message = HVTNetworkUitlity.post(url, body.toString());
                if (!message.isFlag()) {
                    HVTTool.saveToFile(context, table, url, body.toString());
                }
            }
        };
        if (handler != null) {
            handler.post(send);
        } else {
            new Thread(send, "HMTTool").start();
        }
    }
}
