/*
 * After a successful login, runs the same three steps VipOpenTask runs for a logged-in user, in
 * the same order, with the task's package id.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

import app.util.CastManager;

public class VipLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final VipOpenTask task;

    public VipLoginCallback(VipOpenTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        CastManager.getInstance().setLastTitle("H5");
        task.bridge.activity.openPayDetail();
        MyvipActivity.start(task.bridge.activity, task.packageId, false, "");
    }

    @Override
    public void onDisappear() {

    }
}
