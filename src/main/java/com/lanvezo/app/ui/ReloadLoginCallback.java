/*
 * Login listener for ReloadCheckTask: both outcomes set allowFileChooser to true, and success
 * reloads the web view, either directly or after an auth fetch.
 */
package com.lanvezo.app.ui;

import android.util.Log;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

import app.util.AppUtils;

public class ReloadLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final ReloadCheckTask task;

    public ReloadLoginCallback(ReloadCheckTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        task.bridge.activity.allowFileChooser = true;
        Log.e("tw_web_view", "登录成功");
        // With needAuth set, the reload waits for the auth fetch and happens only if
        // ReloadResultCallback receives true.
        if (task.bridge.activity.needAuth) {
            AppUtils.fetchKlsmInfo(new ReloadResultCallback(this));
        } else {
            task.bridge.activity.tw_web_view.reload();
        }
    }

    @Override
    public void onDisappear() {
        task.bridge.activity.allowFileChooser = true;
    }
}
