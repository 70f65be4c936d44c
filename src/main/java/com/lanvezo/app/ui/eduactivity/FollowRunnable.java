/*
 * Opens the follow list for the page. A logged-in user gets it directly; otherwise a login prompt
 * is shown, and FollowLoginCallback handles its success.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;

import app.util.AppUtils;

public class FollowRunnable implements Runnable {
    public final WebJsBridge bridge;
    public FollowRunnable(WebJsBridge bridge) { this.bridge = bridge; }
    @Override
    public void run() {
        if (BesApplication.getInstance().isUserLogin()) {
            // These arguments must match the ones in FollowLoginCallback.onSuccess.
            MyFollowActivity.start(bridge.activity, "0", 3);
        } else {
            AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(), new FollowLoginCallback(this));

        }
    }
}
