/*
 * Opens MyFollowActivity at once for a logged-in user; otherwise passes the bridge activity's
 * fragment manager to the login check, and MyFollowLoginCallback performs the same launch after a
 * successful login.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.myfollow.MyFollowActivity;

import app.util.AppUtils;

public class MyFollowTask implements Runnable {
    public final WebhalfJsBridge bridge;

    public MyFollowTask(WebhalfJsBridge br) {
        bridge = br;
    }

    @Override
    public void run() {
        if (BesApplication.getInstance().isUserLogin()) {
            MyFollowActivity.start(bridge.activity, "0", 3);
        } else {
            AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                    new MyFollowLoginCallback(this));
        }
    }
}
