package com.lanvezo.app.upgrade;

import android.content.Context;

/**
 * Starts the background upgrade check of the legacy start screen (ThrdUpgradeCheck); a found
 * upgrade is announced by the "HomeUpgradeBroadcastAction" broadcast. A check already running or
 * already answered is not started again.
 */
public class UpgradeChecker {

    private final Context context;

    public UpgradeChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void check() {
        new ThrdUpgradeCheck(context).startThrd();
    }
}
