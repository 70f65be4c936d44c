/*
 * Opens the VIP page for a package id passed from the bridge, and asks for login first when the
 * user is logged out; VipLoginCallback finishes the launch.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.BesApplication;

import app.util.AppUtils;
import app.util.CastManager;

public class VipOpenTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String packageId;

    public VipOpenTask(WebhalfJsBridge br, String id) {
        bridge = br;
        packageId = id;
    }

    @Override
    public void run() {
        if (BesApplication.getInstance().isUserLogin()) {
            // The last title is set and pay detail opened before MyvipActivity starts with the
            // package id, false and an empty string.
            CastManager.getInstance().setLastTitle("H5");
            bridge.activity.openPayDetail();
            MyvipActivity.start(bridge.activity, packageId, false, "");
        } else {
            AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                    new VipLoginCallback(this));
        }
    }
}
