/*
 * Ends the auth fetch started by ReloadLoginCallback: a true result reloads the bridge activity's
 * web view, and a false one leaves the page as it is.
 */
package com.lanvezo.app.ui;

import app.util.AppUtils;

public class ReloadResultCallback implements AppUtils.AuthCallback {
    public final ReloadLoginCallback callback;

    public ReloadResultCallback(ReloadLoginCallback cb) {
        callback = cb;
    }

    @Override
    public void onFinished(boolean result) {
        if (result) {
            callback.task.bridge.activity.tw_web_view.reload();
        }
    }
}
