/*
 * Starts a login check with a LoginCheckListener, but only while the page's canLoad flag is true.
 */
package com.lanvezo.app.ui.eduactivity;

import app.util.AppUtils;

/**
 * 登录检查任务，决定是否显示登录框。
 */
public class LoginCheckTask implements Runnable {
    public final WebJsBridge bridge;

    public LoginCheckTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // canLoad is read here but not cleared. The listener sets it back to true when login
        // succeeds or the dialog disappears.
        if (bridge.activity.canLoad) {
            AppUtils.checkLoginAndShow(
                    bridge.activity.getSupportFragmentManager(),
                    new LoginCheckListener(this)
            );
        }
    }
}
