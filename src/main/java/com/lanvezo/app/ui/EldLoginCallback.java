/*
 * After a successful login on the type "4" path of UserTypeDispatchTask, sets exit mode 4 and
 * starts EldActivity with type 1, as the task does for a logged-in user.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.EldActivity;

import app.util.AppConfig;

public class EldLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final UserTypeDispatchTask task;

    public EldLoginCallback(UserTypeDispatchTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(4);
        EldActivity.startWithType(task.bridge.activity, 1);
    }

    @Override
    public void onDisappear() {

    }
}
