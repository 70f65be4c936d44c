/*
 * Shows the login check while the activity's allowFileChooser flag is set, and clears the flag
 * first so that repeat calls return early until LoginReloadCallback sets it back to true.
 */
package com.lanvezo.app.ui;

import app.util.AppUtils;

public class ReloadLoginTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String type;

    public ReloadLoginTask(WebhalfJsBridge br, String tp) {
        bridge = br;
        type = tp;
    }

    @Override
    public void run() {
        if (bridge.activity.allowFileChooser) {
            bridge.activity.allowFileChooser = false;
            AppUtils.checkLoginAndShow(bridge.activity.getSupportFragmentManager(),
                    new LoginReloadCallback(this));
        }
    }
}
