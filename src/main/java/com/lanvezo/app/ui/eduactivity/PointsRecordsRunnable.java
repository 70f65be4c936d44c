/*
 * Opens the points records screen for the type the page sends. It is gated first by
 * showBottomDialogIfEnabled and then by login state.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.PointsRecordsActivity;

import app.util.AppUtils;

public class PointsRecordsRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public PointsRecordsRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        // A true result ends the run before the login check.
        if (AppUtils.showBottomDialogIfEnabled(bridge.activity)) {
            return;
        }
        if (BesApplication.getInstance().isUserLogin()) {
            PointsRecordsActivity.startWithType(bridge.activity, value);
        } else {
            // Logged-out users get the login prompt with PointsRecordsLoginCallback instead of the
            // screen.
            AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(), new PointsRecordsLoginCallback(this));
        }
    }
}
