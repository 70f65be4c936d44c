/*
 * Opens PointsCentreActivity from the web page. When the user is not logged in, it goes through a
 * login check instead, and PointsLoginCallback opens the screen after success.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.PointsCentreActivity;

import app.util.AppUtils;

/**
 * 进入积分中心的任务。
 */
public class PointsCentreTask implements Runnable {
    public final WebJsBridge bridge;

    public PointsCentreTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // If showBottomDialogIfEnabled returns true, the run stops here, before any login check or
        // navigation.
        if (AppUtils.showBottomDialogIfEnabled(bridge.activity)) {
            return;
        }
        if (BesApplication.getInstance().isUserLogin()) {
            PointsCentreActivity.start(bridge.activity);
        } else {
            AppUtils.checkLoginOrShow(
                    bridge.activity.getSupportFragmentManager(),
                    new PointsLoginCallback(this)
            );
        }
    }
}
