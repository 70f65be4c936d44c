/*
 * An IntentService whose only behaviour is logging when it is created and destroyed.
 * onHandleIntent is empty, so a started intent just creates the service, which then stops itself
 * once its queue is empty.
 */
package com.lanvezo.app.pluginhome.operation.home;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import androidx.annotation.Nullable;

import bestv.commonlibs.util.LogUtil;

public class ShareInitServive extends IntentService {
    public static String ShareRecAction = "ShareRecAction";
    public ShareInitServive() {
        super("ShareInitServive");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through startService.
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("shareinit", "service启动");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("shareinit", "service销毁");
    }
}
