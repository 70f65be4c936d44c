/*
 * Opens the points records screen for a type string, with the same order of checks as
 * PointsLoginRunnable: bottom-dialog check first, then login, and PointsRecordsLoginCallback
 * finishes the launch after login.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.BesApplication;

import app.util.AppUtils;

public class PointsRecordsTask implements Runnable {
    public final WebhalfJsBridge bridge;
    /**
     * Passed unchanged to PointsRecordsActivity.startWithType.
     */
    public final String type;

    public PointsRecordsTask(WebhalfJsBridge br, String tp) {
        bridge = br;
        type = tp;
    }

    @Override
    public void run() {
        if (AppUtils.showBottomDialogIfEnabled(bridge.activity)) {
            return;
        }
        if (BesApplication.getInstance().isUserLogin()) {
            PointsRecordsActivity.startWithType(bridge.activity, type);
        } else {
            AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                    new PointsRecordsLoginCallback(this));
        }
    }
}
