/*
 * Posted by the bridge's openNewWebView to open the url in WebWActivity with no title and 1 as the
 * integer argument. Null or empty urls are skipped.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.ui.eduactivity.WebWActivity;

public class OpenWebPageTypeOneRunnable implements Runnable {
    public final WebhalfJsBridge jsBridge;
    public final String url;

    public OpenWebPageTypeOneRunnable(WebhalfJsBridge jsBridge, String url) {
        this.jsBridge = jsBridge;
        this.url = url;
    }

    @Override
    public void run() {

        if (!TextUtils.isEmpty(url)) {
            WebWActivity.startWithChasing(jsBridge.activity, url, "", 1, false, false);
        }

    }
}
