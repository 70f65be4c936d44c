/*
 * Opens EditdataActivity from the web page, but only after a login check.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.R;
import com.lanvezo.app.ui.EditdataActivity;

import app.util.AppUtils;
import app.util.ActivityStack;

/**
 * 检查登录后打开个人资料编辑页面的任务。
 */
public class EditDataAfterLoginTask implements Runnable {
    public final WebJsBridge bridge;

    public EditDataAfterLoginTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // A false check result ends the run here, and the EditDataLoginCallback passed in opens
        // the same screen after a successful login.
        if (!AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(), new EditDataLoginCallback(this))) {
            return;
        }
        ActivityStack.startActivity(EditdataActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
}
