/*
 * Shows the recharge bottom dialog for a page request after two guard checks, and wires the
 * dialog's outcomes to BottomDialogCallback.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.util.BottomDialog;

import app.util.AppUtils;

public class BottomDialogRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public BottomDialogRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        try {
            // A false result from passesClickInterval ends the run before any dialog is built.
            if (!AppUtils.passesClickInterval()) {
                return;
            }
            // When showBottomDialogIfEnabled returns true, the recharge dialog is not created.
            if (AppUtils.showBottomDialogIfEnabled(bridge.activity)) {
                return;
            }
            BottomDialog mbottomDialog = new BottomDialog(bridge.activity);
            // The WebWActivity class name and the raw value are passed through unchanged. Any
            // exception is only printed.
            mbottomDialog.showRechargeDialog(bridge.activity, WebWActivity.class.getName(), value, new BottomDialogCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
