/*
 * Opens the role screen selected by tabType "1" to "5"; any other value, null or empty does
 * nothing. Type 1 needs no login and calls ActivityStack.finishAll before opening AdultActivity.
 * Types 2 to 5 open their screen at once for a logged-in user. Otherwise they hand a login
 * callback to the check, and on success that callback repeats the same exit mode and screen. Types
 * 4 and 5 share exit mode 4 and differ only in the EldActivity type, 1 versus 0.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;

import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;
import app.util.ActivityStack;

/**
 * 角色切换导航任务，根据传入的类型打开相应角色页面。
 */
public class RoleNavigationTask implements Runnable {
    public final WebJsBridge bridge;
    /**
     * Role code from the web page, compared as an exact string, so values such as "01" or " 1"
     * match no branch.
     */
    public final String tabType;

    public RoleNavigationTask(WebJsBridge bridge, String tabType) {
        this.bridge = bridge;
        this.tabType = tabType;
    }

    @Override
    public void run() {
        // Returning early on null or empty also keeps the equals calls below from running on null.
        if (TextUtils.isEmpty(tabType)) {
            return;
        }
        if (tabType.equals("1")) {
            ActivityStack.finishAll();
            AppConfig.setExitMode(1);
            AdultActivity.start(bridge.activity);
        } else if (tabType.equals("2")) {
            if (BesApplication.getInstance().isUserLogin()) {
                AppConfig.setExitMode(2);
                ChildActivity.start(bridge.activity);
            } else {
                // The check's return value is not used here; the callback does the navigation once
                // login succeeds.
                AppUtils.checkLoginOrShow(
                        bridge.activity.getSupportFragmentManager(),
                        new ChildLoginCallback(this)
                );
            }
        } else if (tabType.equals("3")) {
            if (BesApplication.getInstance().isUserLogin()) {
                AppConfig.setExitMode(3);
                // Same grade rule as EduLoginCallback: the welcome screen opens only when both
                // grade code and grade name are empty.
                if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode()) && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                    EduWelcomeActivity.start(bridge.activity);
                } else {
                    EventTracker.registerGradeProperty(bridge.activity);
                    EduActivity.start(bridge.activity);
                }
            } else {
                AppUtils.checkLoginOrShow(
                        bridge.activity.getSupportFragmentManager(),
                        new EduLoginCallback(this)
                );
            }
        } else if (tabType.equals("4")) {
            if (BesApplication.getInstance().isUserLogin()) {
                AppConfig.setExitMode(4);
                EldActivity.startWithType(bridge.activity, 1);
            } else {
                AppUtils.checkLoginOrShow(
                        bridge.activity.getSupportFragmentManager(),
                        new EldLoginCallback(this)
                );
            }
        } else if (tabType.equals("5")) {
            // Differs from type 4 only in EldActivity type 0 and in using EldGuestLoginCallback.
            if (BesApplication.getInstance().isUserLogin()) {
                AppConfig.setExitMode(4);
                EldActivity.startWithType(bridge.activity, 0);
            } else {
                AppUtils.checkLoginOrShow(
                        bridge.activity.getSupportFragmentManager(),
                        new EldGuestLoginCallback(this)
                );
            }
        }
    }
}
