/*
 * Handles the login dialog raised by ReloadLoginTask: both outcomes set allowFileChooser back to
 * true, and success reloads the web view, directly or after an auth fetch.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

import app.util.AppUtils;

public class LoginReloadCallback implements LoginDialogFragment.LoginResultListener {
    public final ReloadLoginTask task;

    public LoginReloadCallback(ReloadLoginTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        // Sets back the flag that ReloadLoginTask cleared, so a later call can show the dialog
        // again.
        task.bridge.activity.allowFileChooser = true;
        Log.e("tw_web_view", "登录成功");
        if (task.bridge.activity.needAuth) {
            AppUtils.fetchKlsmInfo(new ReloadOnResultCallback(this));
        } else {
            task.bridge.activity.tw_web_view.reload();
        }
    }

    @Override
    public void onDisappear() {
        task.bridge.activity.allowFileChooser = true;
        // Only type "1" reports back status and closes the page on dismissal; other types leave
        // the page open.
        if (!TextUtils.isEmpty(task.type) && "1".equals(task.type)) {
            task.bridge.activity.sendBackStatus();
            task.bridge.activity.finish();
        }
    }
}
