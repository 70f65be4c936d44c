/*
 * After a successful login started by FollowRunnable, opens MyFollowActivity with the same "0" and
 * 3 arguments the logged-in path uses, so both routes reach one screen.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.dialogfragment.LoginDialogFragment;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;

public class FollowLoginCallback implements LoginDialogFragment.LoginResultListener {
    public final FollowRunnable owner;
    public FollowLoginCallback(FollowRunnable owner) { this.owner = owner; }
    @Override
    public void onSuccess() {
        MyFollowActivity.start(owner.bridge.activity, "0", 3);
    }

    @Override
    public void onDisappear() {

    }
}
