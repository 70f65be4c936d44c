/*
 * Opens the page-supplied URL in a new WebWActivity through startWithChasing, with 1 as its
 * integer argument. An empty or null URL opens nothing.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;

public class OpenUrlTypeOneRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public OpenUrlTypeOneRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        if (!TextUtils.isEmpty(value)) {
            WebWActivity.startWithChasing(bridge.activity, value, "", 1, false, false);
        }
    }
}
