/*
 * Login-result listener created by LoginCheckTask. Both success and dismissal set the page's
 * canLoad back to true. On success the web view reloads, either directly or, when isNeedAuth is
 * set, after fetchKlsmInfo reports success through LoginCheckReloadCallback.
 */
package com.lanvezo.app.ui.eduactivity;

import android.util.Log;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

import app.util.AppUtils;

/**
 * 登录结果回调处理类。
 */
public class LoginCheckListener implements LoginDialogFragment.LoginResultListener {
    public final LoginCheckTask task;

    public LoginCheckListener(LoginCheckTask task) {
        this.task = task;
    }

    @Override
    public void onDisappear() {
        task.bridge.activity.canLoad = true;
    }

    @Override
    public void onSuccess() {
        task.bridge.activity.canLoad = true;
        Log.e("tw_web_view", "登录成功");
        if (task.bridge.activity.isNeedAuth) {
            AppUtils.fetchKlsmInfo(new LoginCheckReloadCallback(this));
        } else {
            task.bridge.activity.tw_web_view.reload();
        }
    }
}
