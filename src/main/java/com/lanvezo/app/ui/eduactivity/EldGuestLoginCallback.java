/*
 * Login-result listener for tab type 5 of RoleNavigationTask. On success it sets exit mode 4 and
 * opens EldActivity with type 0, the only value that differs from EldLoginCallback.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.EldActivity;

import app.util.AppConfig;

public class EldGuestLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final RoleNavigationTask task;

    public EldGuestLoginCallback(RoleNavigationTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(4);
        EldActivity.startWithType(task.bridge.activity, 0);
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
