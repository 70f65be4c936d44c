/*
 * After a successful login on the type "5" path of UserTypeDispatchTask, sets exit mode 4, the
 * same as type "4", and starts EldActivity with type 0.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.EldActivity;

import app.util.AppConfig;

public class EldSecondLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final UserTypeDispatchTask task;

    public EldSecondLoginCallback(UserTypeDispatchTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(4);
        EldActivity.startWithType(task.bridge.activity, 0);
    }

    @Override
    public void onDisappear() {

    }
}
