/*
 * Switches the app to one of several user-type home screens, chosen by a string type from the
 * bridge. Type "1" needs no login, while types "2" to "5" start their screen at once for a
 * logged-in user and otherwise show the login check with a callback that repeats the same steps on
 * success. Each path sets an exit mode in AppConfig before starting its activity. A null, empty or
 * unknown type does nothing.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.ui.activity.AdultActivity;
import com.lanvezo.app.ui.activity.ChildActivity;
import com.lanvezo.app.ui.activity.EduActivity;
import com.lanvezo.app.ui.activity.EldActivity;
import com.lanvezo.app.ui.eduactivity.EduWelcomeActivity;

import app.util.ActivityStack;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.EventTracker;

public class UserTypeDispatchTask implements Runnable {
    public final WebhalfJsBridge bridge;
    /**
     * Expected values are "1" to "5"; any other value falls through every branch.
     */
    public final String type;

    public UserTypeDispatchTask(WebhalfJsBridge br, String tp) {
        bridge = br;
        type = tp;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("1")) {
                // Only the type "1" path finishes the edu activities before its start, and it
                // skips the login check.
                ActivityStack.finishEdu();
                AppConfig.setExitMode(1);
                AdultActivity.start(bridge.activity);
            } else {
                if (type.equals("2")) {
                    if (BesApplication.getInstance().isUserLogin()) {
                        AppConfig.setExitMode(2);
                        ChildActivity.start(bridge.activity);
                    } else {
                        // ChildLoginCallback keeps this task so it can reach the bridge's activity
                        // once login succeeds.
                        AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                                new ChildLoginCallback(this));
                    }
                } else {
                    if (type.equals("3")) {
                        if (BesApplication.getInstance().isUserLogin()) {
                            AppConfig.setExitMode(3);
                            // The welcome screen opens only when both grade code and grade name
                            // are empty; a set code or name alone registers the grade property and
                            // goes to EduActivity.
                            if (TextUtils.isEmpty(BesApplication.getInstance().getGradeCode())
                                    && TextUtils.isEmpty(BesApplication.getInstance().getGradeName())) {
                                EduWelcomeActivity.start(bridge.activity);
                            } else {
                                EventTracker.registerGradeProperty(bridge.activity);
                                EduActivity.start(bridge.activity);
                            }
                        } else {
                            AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                                    new EduLoginCallback(this));
                        }
                    } else {
                        if (type.equals("4")) {
                            if (BesApplication.getInstance().isUserLogin()) {
                                // Types "4" and "5" share exit mode 4 and differ only in the type
                                // passed to EldActivity: 1 for "4", 0 for "5".
                                AppConfig.setExitMode(4);
                                EldActivity.startWithType(bridge.activity, 1);
                            } else {
                                AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                                        new EldLoginCallback(this));
                            }
                        } else {
                            if (type.equals("5")) {
                                if (BesApplication.getInstance().isUserLogin()) {
                                    AppConfig.setExitMode(4);
                                    EldActivity.startWithType(bridge.activity, 0);
                                } else {
                                    AppUtils.checkLoginOrShow(bridge.activity.getSupportFragmentManager(),
                                            new EldSecondLoginCallback(this));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
