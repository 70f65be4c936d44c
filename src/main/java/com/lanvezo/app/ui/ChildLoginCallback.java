/*
 * After a successful login on the type "2" path of UserTypeDispatchTask, sets exit mode 2 and
 * starts ChildActivity, as the task does for a logged-in user.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.ChildActivity;

import app.util.AppConfig;

public class ChildLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final UserTypeDispatchTask task;

    public ChildLoginCallback(UserTypeDispatchTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(2);
        ChildActivity.start(task.bridge.activity);
    }

    @Override
    public void onDisappear() {

    }
}
