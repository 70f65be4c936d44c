/*
 * Opens IPDetailsActivity on the bridge's activity for an id passed from the bridge.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.ui.myfollow.IPDetailsActivity;

public class IpDetailsTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String id;

    public IpDetailsTask(WebhalfJsBridge br, String idd) {
        bridge = br;
        id = idd;
    }

    @Override
    public void run() {
        try {
            // A null or empty id opens nothing; any exception from the launch is printed and
            // swallowed.
            if (!TextUtils.isEmpty(id)) {
                IPDetailsActivity.launch(bridge.activity, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
