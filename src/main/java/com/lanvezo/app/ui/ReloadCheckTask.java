/*
 * Shows the login check when the activity's allowFileChooser flag is set; ReloadLoginCallback then
 * reloads the web view after a successful login.
 */
package com.lanvezo.app.ui;

import app.util.AppUtils;

public class ReloadCheckTask implements Runnable {
    public final WebhalfJsBridge bridge;

    public ReloadCheckTask(WebhalfJsBridge br) {
        bridge = br;
    }

    @Override
    public void run() {
        if (bridge.activity.allowFileChooser) {
            AppUtils.checkLoginAndShow(bridge.activity.getSupportFragmentManager(),
                    new ReloadLoginCallback(this));
        }
    }
}
