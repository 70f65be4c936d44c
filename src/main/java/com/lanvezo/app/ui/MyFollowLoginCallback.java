/*
 * After a successful login, opens MyFollowActivity with the same arguments, "0" and 3, that
 * MyFollowTask uses for a user who is already logged in.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;

public class MyFollowLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final MyFollowTask task;

    public MyFollowLoginCallback(MyFollowTask tt) {
        task = tt;
    }

    @Override
    public void onSuccess() {
        MyFollowActivity.start(task.bridge.activity, "0", 3);
    }

    @Override
    public void onDisappear() {

    }
}
