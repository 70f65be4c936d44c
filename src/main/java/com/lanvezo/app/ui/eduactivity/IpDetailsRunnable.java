/*
 * Opens IPDetailsActivity with the page-supplied value; WebJsBridge.openIpDetail posts it.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;

import com.lanvezo.app.ui.myfollow.IPDetailsActivity;

public class IpDetailsRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public IpDetailsRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        try {
            // A null or empty value opens nothing. Any exception from the launch is caught and
            // printed rather than thrown on the UI thread.
            if (!TextUtils.isEmpty(value)) {
                IPDetailsActivity.launch(bridge.activity, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
