/*
 * When a URL is supplied, stores it as the activity's lastUrl, then clears the web view's
 * back-forward history.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;
import android.util.Log;

public class ClearHistoryRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public ClearHistoryRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        if (!TextUtils.isEmpty(value)) {
            bridge.activity.lastUrl = value;
        }
        Log.e("web", "---" + value);
        // This runs even for a null or empty value, so history is cleared while lastUrl stays
        // unchanged.
        bridge.activity.tw_web_view.clearHistory();
    }
}
