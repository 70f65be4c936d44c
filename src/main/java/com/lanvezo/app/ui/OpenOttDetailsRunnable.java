/*
 * Opens OTTDetailsActivity for the url passed from the page, tagged with the source "H5"; a null
 * or empty url does nothing.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

public class OpenOttDetailsRunnable implements Runnable {
    public final WebhalfJsBridge jsBridge;
    public final String url;

    public OpenOttDetailsRunnable(WebhalfJsBridge jsBridge, String url) {
        this.jsBridge = jsBridge;
        this.url = url;
    }

    @Override
    public void run() {

        if (!TextUtils.isEmpty(url)) {
            OTTDetailsActivity.launch(jsBridge.activity, url, "H5");
        }

    }
}
