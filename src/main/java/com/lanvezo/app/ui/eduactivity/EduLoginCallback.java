/*
 * Login-result listener for tab type 3 of RoleNavigationTask. After login it repeats that tab's
 * logged-in path: it sets exit mode 3, then chooses a screen from the stored grade.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.EduActivity;

import app.util.AppConfig;
import app.util.EventTracker;

public class EduLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final RoleNavigationTask task;

    public EduLoginCallback(RoleNavigationTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(3);
        // EduWelcomeActivity opens only when grade code and grade name are both empty. If either
        // is set, the grade property is registered before EduActivity starts.
        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
            EduWelcomeActivity.start(task.bridge.activity);
        } else {
            EventTracker.registerGradeProperty(task.bridge.activity);
            EduActivity.start(task.bridge.activity);
        }
    }

    @Override
    public void onDisappear() {
        // no-op
    }
}
