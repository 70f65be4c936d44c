/*
 * Login listener for PointsLoginRunnable: a successful login opens PointsCentreActivity, the
 * screen the runnable opens directly for a logged-in user.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;

public class PointsLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final PointsLoginRunnable runnable;

    public PointsLoginCallback(PointsLoginRunnable rn) {
        runnable = rn;
    }

    @Override
    public void onSuccess() {
        PointsCentreActivity.start(runnable.bridge.activity);
    }

    @Override
    public void onDisappear() {

    }
}
