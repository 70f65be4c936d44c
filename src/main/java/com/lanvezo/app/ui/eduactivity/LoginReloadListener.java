/*
 * Login callback for LoginReloadTask, which clears canLoad before showing the login. Success and
 * cancel both set canLoad back to true, while dismissal leaves it unchanged. Success reloads
 * tw_web_view, going through fetchKlsmInfo and ReloadCallback when isNeedAuth is set.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

import app.util.AppUtils;

/**
 * 登录弹窗的回调：登录成功后重新加载页面，取消时按需通知并关闭页面。
 */
public class LoginReloadListener implements LoginDialogFragment.LoginCancelListener {
    public final LoginReloadTask task;

    public LoginReloadListener(LoginReloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        task.bridge.activity.canLoad = true;
        Log.e("tw_web_view", "登录成功");
        if (task.bridge.activity.isNeedAuth) {
            AppUtils.fetchKlsmInfo(new ReloadCallback(this));
        } else {
            task.bridge.activity.tw_web_view.reload();
        }
    }

    @Override
    public void onLoginCancelled() {
        task.bridge.activity.canLoad = true;
        // Cancelling closes the page only when the task's action is "1", notifying back status
        // first. Any other action, null included, keeps the page open.
        if (!TextUtils.isEmpty(task.action) && "1".equals(task.action)) {
            task.bridge.activity.notifyBackStatus();
            task.bridge.activity.finish();
        }
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
