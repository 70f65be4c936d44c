/*
 * Opens the points centre from the bridge, passing first through the bottom-dialog check and then
 * through login.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.BesApplication;

import app.util.AppUtils;

public class PointsLoginRunnable implements Runnable {
    public final WebhalfJsBridge bridge;

    public PointsLoginRunnable(WebhalfJsBridge br) {
        bridge = br;
    }

    @Override
    public void run() {
        // When this returns true nothing else runs, and the login state is not checked.
        if (AppUtils.showBottomDialogIfEnabled(bridge.activity)) {
            return;
        }
        if (BesApplication.getInstance().isUserLogin()) {
            PointsCentreActivity.start(bridge.activity);
        } else {
            AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                    new PointsLoginCallback(this));
        }
    }
}
