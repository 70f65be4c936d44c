/*
 * Posted by the bridge's openNewWebViewH5 to open the url in WebWActivity with no title and 0 as
 * the integer argument. Null or empty urls are skipped.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.ui.eduactivity.WebWActivity;

public class OpenWebPageTypeZeroRunnable implements Runnable {
    public final WebhalfJsBridge jsBridge;
    public final String url;

    public OpenWebPageTypeZeroRunnable(WebhalfJsBridge jsBridge, String url) {
        this.jsBridge = jsBridge;
        this.url = url;
    }

    @Override
    public void run() {

        if (!TextUtils.isEmpty(url)) {
            WebWActivity.startWithChasing(jsBridge.activity, url, "", 0, false, false);
        }
    }
}
