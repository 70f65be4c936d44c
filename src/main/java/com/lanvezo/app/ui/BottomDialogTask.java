/*
 * Shows a recharge bottom dialog for a URL from the bridge, after two early-exit checks; payment
 * results go to BottomPayCallback.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.ui.eduactivity.WebWActivity;
import com.lanvezo.app.util.BottomDialog;

import app.util.AppUtils;

public class BottomDialogTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String url;

    public BottomDialogTask(WebhalfJsBridge br, String ur) {
        bridge = br;
        url = ur;
    }

    @Override
    public void run() {
        try {
            // Stops here when the click-interval check fails, so nothing is shown.
            if (!AppUtils.passesClickInterval()) {
                return;
            }
            // When this returns true the recharge dialog is not shown.
            if (AppUtils.showBottomDialogIfEnabled(bridge.activity)) {
                return;
            }

            BottomDialog dialog = new BottomDialog(bridge.activity);
            // The callback keeps this task so it can reach the bridge's activity when a result
            // arrives.
            dialog.showRechargeDialog(bridge.activity, WebWActivity.class.getName(), url, new BottomPayCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
