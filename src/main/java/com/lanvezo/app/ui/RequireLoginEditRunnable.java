/*
 * Opens the profile editing screen EditdataActivity only for a logged-in user. On a false result
 * run() returns, and the LoginSuccessCallback handed to checkLoginOrShow opens the same screen
 * once login succeeds.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.R;
import app.util.AppUtils;

import com.blankj.utilcode.util.ActivityUtils;

public class RequireLoginEditRunnable implements Runnable {
    public final WebhalfJsBridge jsBridge;

    public RequireLoginEditRunnable(WebhalfJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        boolean hasLogin = AppUtils.checkLoginOrShow(jsBridge.activity.getSupportFragmentManager(), new LoginSuccessCallback(this));
        if (!hasLogin) {
            return;
        }
        ActivityUtils.startActivity(EditdataActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
    }
}
