/*
 * Works like OpenUrlTypeOneRunnable but passes 0 as the integer argument to startWithChasing.
 * openNewWebViewH5 posts it, and empty URLs are ignored.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;

public class OpenUrlTypeZeroRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public OpenUrlTypeZeroRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        if (!TextUtils.isEmpty(value)) {
            WebWActivity.startWithChasing(bridge.activity, value, "", 0, false, false);
        }
    }
}
