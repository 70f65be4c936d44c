/*
 * Completes the type "3" path of UserTypeDispatchTask once login succeeds, repeating the steps the
 * task takes for a user who is already logged in.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;

import app.util.AppConfig;
import app.util.EventTracker;

public class EduLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final UserTypeDispatchTask task;

    public EduLoginCallback(UserTypeDispatchTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        AppConfig.setExitMode(3);
        // The welcome screen opens only when both grade code and grade name are empty; if either
        // one is set, the grade property is registered and EduActivity starts.
        if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
            EduWelcomeActivity.start(task.bridge.activity);
        } else {
            EventTracker.registerGradeProperty(task.bridge.activity);
            EduActivity.start(task.bridge.activity);
        }
    }

    @Override
    public void onDisappear() {

    }
}
