/*
 * Login-result listener created by PointsCentreTask. On success it opens PointsCentreActivity from
 * the task's web activity, the same step the task takes for a logged-in user. Dismissal does
 * nothing.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.PointsCentreActivity;

/**
 * 登录成功后进入积分中心的回调。
 */
public class PointsLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final PointsCentreTask task;

    public PointsLoginCallback(PointsCentreTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        PointsCentreActivity.start(task.bridge.activity);
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
