/*
 * Ends the auth fetch started by LoginReloadCallback: a true result reloads the bridge activity's
 * web view, and a false one leaves the page as it is.
 */
package com.lanvezo.app.ui;

import app.util.AppUtils;

public class ReloadOnResultCallback implements AppUtils.AuthCallback {
    public final LoginReloadCallback callback;

    public ReloadOnResultCallback(LoginReloadCallback cb) {
        callback = cb;
    }

    @Override
    public void onFinished(boolean result) {
        if (result) {
            callback.task.bridge.activity.tw_web_view.reload();
        }
    }
}
