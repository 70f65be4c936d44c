/*
 * After a successful login, opens PointsRecordsActivity with the type string held by the
 * PointsRecordsTask that raised the login dialog.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

public class PointsRecordsLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final PointsRecordsTask task;

    public PointsRecordsLoginCallback(PointsRecordsTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        PointsRecordsActivity.startWithType(task.bridge.activity, task.type);
    }

    @Override
    public void onDisappear() {

    }
}
