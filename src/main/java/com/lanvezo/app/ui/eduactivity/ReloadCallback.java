/*
 * Completion callback for the fetchKlsmInfo call started by LoginReloadListener. It reloads
 * tw_web_view only on success and leaves the page unchanged on failure.
 */
package com.lanvezo.app.ui.eduactivity;

import app.util.AppUtils;

/**
 * 登录后的信息请求完成时的回调，成功则重新加载页面。
 */
public class ReloadCallback implements AppUtils.AuthCallback {
    public final LoginReloadListener listener;

    public ReloadCallback(LoginReloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(boolean success) {
        if (success) {
            listener.task.bridge.activity.tw_web_view.reload();
        }
    }
}
