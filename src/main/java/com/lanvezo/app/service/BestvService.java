/*
 * A background service that counts the seconds the app spends in the foreground and shows
 * TeenageAddictionDialogActivity once the count reaches a threshold. onCreate starts a network
 * check and restores the saved count from NWEFCMTIME, then starts a worker thread that runs one
 * loop step per second. The loop does nothing until the network callback sets isSuccess. After
 * that it resets the count on a new day of the month, adds a second while a counting screen is on
 * top, saves the count and fires the dialog once. onDestroy interrupts the thread to stop it.
 */
package com.lanvezo.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.model.CheckUserpwdBean;
import com.lanvezo.app.ui.TeenageAddictionDialogActivity;

import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.http.ApiCallback;
import app.http.ApiRequest;
import app.util.AppConfig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BestvService extends Service implements Runnable {
    public long teenTime;
    /**
     * Threshold in seconds (1800 is 30 minutes). The dialog check uses ==, so teenTime must land
     * exactly on this value.
     */
    public int time = 1800;
    public Context mContext;
    public Thread mThread;
    /**
     * Volatile because the request callback writes it and the worker thread reads it.
     */
    public volatile boolean isSuccess = false;
    /**
     * Guards against launching the dialog more than once; only a day reset clears it.
     */
    public boolean isShowDialog = false;

    /**
     * Either outcome sets isSuccess, which starts counting. On a negative or unparsable reply
     * FCMDAY becomes 0, and because Calendar.DATE is always 1 to 31, the next loop step treats it
     * as a new day.
     */
    private void checkUserAdolescentPwdExist() {
        String url = "https://api.videoapp.example/cms/userAdolescent/checkUserAdolescentPwdExist";
        Map<String, String> rawPram = new HashMap<>();
        ApiRequest.postJsonFiltered(true, url, rawPram, new ApiCallback() {
            @Override
            public void onFail(String message) {
                isSuccess = true;
            }

            @Override
            public void onSuccess(String data) {
                isSuccess = true;
                CheckUserpwdBean userpwdBean = JsonUtils.fromJson(data, CheckUserpwdBean.class);
                if (userpwdBean == null || !userpwdBean.isSs() || !userpwdBean.isDt()) {
                    AppConfig.store.putBoolean("ISQSN", false);
                    AppConfig.store.putInt("FCMDAY", 0);
                }
            }
        });
    }

    /**
     * Returns false when the top activity's simple name matches a listed screen, pausing the
     * count. Any exception, such as a missing top activity, counts as true.
     */
    private boolean isTimeAdd() {
        try {
            String topName = ActivityStack.getTopActivity().getClass().getSimpleName();
            if ("CloseqsnActivity".equalsIgnoreCase(topName) || "ClosepwdActivity".equalsIgnoreCase(topName) ||
                    "ForgetpwdActivity".equalsIgnoreCase(topName) || "UpdateypwdActivity".equalsIgnoreCase(topName) ||
                    "UpdatexpwdActivity".equalsIgnoreCase(topName) || "UpdateqpwdActivity".equalsIgnoreCase(topName) ||
                    "FcmpwdActivity".equalsIgnoreCase(topName) || "FeedbackActivity".equalsIgnoreCase(topName) ||
                    "ScanLoginActivity".equalsIgnoreCase(topName)
            ) {
                return false;
            } else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        checkUserAdolescentPwdExist();

        mContext = this;
        String fcmTime = AppConfig.store.getString("NWEFCMTIME");
        // An empty value gives 0; an unparsable value is logged and leaves teenTime at 0 on a
        // fresh service.
        try {
            if (!TextUtils.isEmpty(fcmTime))
                teenTime = Long.parseLong(fcmTime);
            else
                teenTime = 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A saved count at or past the threshold is pulled back. For example, 2000 becomes 1795,
        // so the == check can still fire five counted seconds later.
        if (teenTime >= time)
            teenTime = time - 5;

        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
            mThread = null;
        }

        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting makes the sleep throw InterruptedException, which ends run.
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
            mThread = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void run() {
        while (true) {
            if (isSuccess) {
                int day = Calendar.getInstance().get(Calendar.DATE);
                int date = AppConfig.store.getInt("FCMDAY", 0);
                Log.e("newday", day + "---" + date + "---" + teenTime);
                // For example, with FCMDAY 14 and today the 15th, the reset happens only if
                // isEmptyKeyFlag is true; otherwise it is retried every second.
                if (date != day) {
                    if (BesApplication.getInstance().isEmptyKeyFlag()) {
                        AppConfig.store.putString("NWEFCMTIME", "0");
                        AppConfig.store.putBoolean("ISSHOWFCM", false);
                        AppConfig.store.putInt("FCMDAY", day);
                        teenTime = 0;
                        isShowDialog = false;
                    }
                }

                if (AppUtils.isAppForeground()) {
                    if (isTimeAdd() && !AppConfig.isModeThree()) {
                        teenTime++;
                    }
                    // The count is saved every second in the foreground, even when it did not
                    // grow.
                    AppConfig.store.putString("NWEFCMTIME", teenTime + "");

                    // A stored ISSHOWFCM of true suppresses the dialog.
                    if (teenTime == time && !AppConfig.store.getBoolean("ISSHOWFCM")) {
                        if (BesApplication.getInstance().isEmptyKeyFlag()) {
                            if (!isShowDialog) {
                                isShowDialog = true;
                                Intent intent = new Intent();
                                // NEW_TASK is required to start an activity from a service
                                // context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(mContext, TeenageAddictionDialogActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            }

            // An interrupt during the sleep ends the loop and the thread.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // 服务销毁时中断线程，结束计时
                return;
            }
        }
    }
}
