/*
 * Starts a login check with LoginReloadListener; the action string decides whether cancelling the
 * login closes the page.
 */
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
        if (bridge.activity.canLoad) {
            // canLoad is cleared before the check, so later runs are skipped until the listener
            // sets it back to true.
            bridge.activity.canLoad = false;
            AppUtils.checkLoginAndShow(
                    bridge.activity.getSupportFragmentManager(),
                    new LoginReloadListener(this)
            );
        }
    }
}
