/*
 * Login-result listener for tab type 4 of RoleNavigationTask. On success it sets exit mode 4,
 * which tab type 5 shares, and opens EldActivity with type 1.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.EldActivity;

import app.util.AppConfig;

public class EldLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final RoleNavigationTask task;

    public EldLoginCallback(RoleNavigationTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(4);
        EldActivity.startWithType(task.bridge.activity, 1);
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
