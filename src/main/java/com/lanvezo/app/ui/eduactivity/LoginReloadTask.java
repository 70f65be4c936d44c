package com.lanvezo.app.ui.eduactivity;

import app.util.AppUtils;

/**
 * 登录重新加载页面的任务。
 */
public class LoginReloadTask implements Runnable {
    public final WebJsBridge bridge;
    public final String action;

    public LoginReloadTask(WebJsBridge bridge, String action) {
        this.bridge = bridge;
        this.action = action;
    }

    @Override
    public void run() {
        // canLoad acts as a guard. Clearing it before the dialog opens stops a second call from
        // opening another dialog.
        if (WebWActivity.getCanLoad(bridge.activity)) {
            // Only LoginReloadListener's onSuccess and onLoginCancelled set canLoad back.
            WebWActivity.setCanLoad(bridge.activity, false);
            AppUtils.checkLoginAndShow(
                    bridge.activity.getSupportFragmentManager(),
                    new LoginReloadListener(this)
            );
        }
    }
}
