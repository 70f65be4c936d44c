/*
 * Login-result listener for tab type 2 of RoleNavigationTask. On success it sets exit mode 2 and
 * opens ChildActivity from the task's web activity. Dismissal does nothing.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.ChildActivity;

import app.util.AppConfig;

public class ChildLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final RoleNavigationTask task;

    public ChildLoginCallback(RoleNavigationTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(2);
        ChildActivity.start(task.bridge.activity);
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
