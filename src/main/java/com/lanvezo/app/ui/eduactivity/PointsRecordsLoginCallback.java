/*
 * After a successful login in the dialog, opens the points records screen from
 * owner.bridge.activity with owner.value as its type; closing the dialog without logging in does
 * nothing.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.PointsRecordsActivity;

public class PointsRecordsLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final PointsRecordsRunnable owner;
    public PointsRecordsLoginCallback(PointsRecordsRunnable owner) { this.owner = owner; }
    @Override
    public void onSuccess() {
        PointsRecordsActivity.startWithType(owner.bridge.activity, owner.value);
    }

    @Override
    public void onDisappear() {

    }
}
