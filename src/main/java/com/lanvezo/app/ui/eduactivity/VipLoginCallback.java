/*
 * Login-result listener created by VipTask. On success it repeats the task's logged-in steps in
 * the same order: it sets CastManager's last title to "H5", calls sendPayDetail, then opens
 * MyvipActivity with the task's url.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.MyvipActivity;

import app.util.CastManager;

/**
 * 登录成功后自动落地到 VIP 页面。
 */
public class VipLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final VipTask task;

    public VipLoginCallback(VipTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        CastManager.getInstance().setLastTitle("H5");
        task.bridge.activity.sendPayDetail();
        MyvipActivity.start(task.bridge.activity, task.url, false, "");
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
