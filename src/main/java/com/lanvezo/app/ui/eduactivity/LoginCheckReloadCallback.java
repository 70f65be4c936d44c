/*
 * Completion callback for the fetchKlsmInfo call started by LoginCheckListener. It reloads
 * tw_web_view only when the fetch reports success; on failure the page is left as it is.
 */
package com.lanvezo.app.ui.eduactivity;

import app.util.AppUtils;

/**
 * 登录后的信息请求完成时的回调，决定是否重新加载页面。
 */
public class LoginCheckReloadCallback implements AppUtils.AuthCallback {
    public final LoginCheckListener listener;

    public LoginCheckReloadCallback(LoginCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished(boolean success) {
        if (success) {
            listener.task.bridge.activity.tw_web_view.reload();
        }
    }
}
