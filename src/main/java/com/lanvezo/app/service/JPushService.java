/*
 * Handles callbacks from the JPush SDK, most of which only log. When a notification is opened, it
 * clears the badge and routes the click. If AdultActivity is not on the activity stack, it starts
 * LauncherActivity and saves the raw extras under NOTIFICATIONEXTRAS for later use. Otherwise it
 * parses the extras and hands a jump type to AppUtils.handlePushJump.
 */
package com.lanvezo.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.model.JPushBean;
import com.lanvezo.app.model.JPushInfo;
import com.lanvezo.app.ui.LauncherActivity;
import com.lanvezo.app.ui.activity.AdultActivity;

import app.util.ActivityStack;
import app.util.AppConfig;
import app.util.AppUtils;

public class JPushService extends JPushMessageService {
    public static final String TAG = "PushMessageService";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.e(TAG, "[onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        // Any exception while routing is logged, so a malformed payload only leaves the click
        // unhandled.
        try {
            JPushInterface.setBadgeNumber(BesApplication.getInstance(), -1);
            String extras = notificationMessage.notificationExtras;
            // Extras are saved as they are, null included, before anything is parsed.
            if (!ActivityStack.containsActivity(AdultActivity.class)) {
                ActivityStack.startActivity(LauncherActivity.class, R.anim.activity_in_enter, R.anim.activity_in_exit);
                AppConfig.store.putString("NOTIFICATIONEXTRAS", extras);
            } else {
                // Each step stops silently on empty extras, a null bean, a null info or an empty
                // jump type.
                if (!TextUtils.isEmpty(extras)) {
                    JPushBean pushBean = JPushBean.parse(extras);
                    if (pushBean != null) {
                        JPushInfo pushInfo = pushBean.getPushInfo();
                        if (pushInfo != null && !TextUtils.isEmpty(pushInfo.getJumpType())) {
                            AppUtils.handlePushJump(context, pushInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "[onNotifyMessageOpened] failed to handle notification click", e);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // The action extra decides which button was pressed; a missing value returns early, and
        // all four outcomes are only logged.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (null == nActionExtra) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }
}
