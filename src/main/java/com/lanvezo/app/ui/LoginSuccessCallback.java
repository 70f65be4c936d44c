/*
 * Login dialog listener for RequireLoginEditRunnable: a successful login opens EditdataActivity
 * with the same animations as the already-logged-in path. Disappearing does nothing.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.R;
import com.lanvezo.app.dialogfragment.LoginDialogFragment;

import com.blankj.utilcode.util.ActivityUtils;

public class LoginSuccessCallback implements LoginDialogFragment.LoginResultListener {
    public final RequireLoginEditRunnable owner;

    public LoginSuccessCallback(RequireLoginEditRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        ActivityUtils.startActivity(EditdataActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
    }

    @Override
    public void onDisappear() {
    }
}
