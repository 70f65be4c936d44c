/*
 * Opens MyvipActivity with the page-supplied url, after setting CastManager's last title to "H5"
 * and calling sendPayDetail.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.MyvipActivity;

import app.util.AppUtils;
import app.util.CastManager;

/**
 * 打开VIP页面的任务，未登录时先弹出登录框。
 */
public class VipTask implements Runnable {
    public final WebJsBridge bridge;
    public final String url;

    public VipTask(WebJsBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        // When the user is not logged in, a login check starts instead, and its VipLoginCallback
        // runs the same three steps in the same order on success.
        if (BesApplication.getInstance().isUserLogin()) {
            CastManager.getInstance().setLastTitle("H5");
            bridge.activity.sendPayDetail();
            MyvipActivity.start(bridge.activity, url, false, "");
        } else {
            AppUtils.checkLoginOrShow(
                    bridge.activity.getSupportFragmentManager(),
                    new VipLoginCallback(this)
            );
        }
    }
}
