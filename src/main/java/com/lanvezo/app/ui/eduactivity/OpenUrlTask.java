/*
 * Opens OTTDetailsActivity for the page-supplied URL, passing the string "H5".
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;

import com.lanvezo.app.ui.OTTDetailsActivity;

/**
 * 打开OTT详情页面的任务。
 */
public class OpenUrlTask implements Runnable {
    public final WebJsBridge bridge;
    public final String url;

    public OpenUrlTask(WebJsBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty covers both null and "", so neither value reaches the launch.
        if (!TextUtils.isEmpty(url)) {
            OTTDetailsActivity.launch(bridge.activity, url, "H5");
        }
    }
}
