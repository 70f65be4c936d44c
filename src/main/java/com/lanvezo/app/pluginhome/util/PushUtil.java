/*
 * Shows a push payload saved under push_data once, then forgets it.
 */
package com.lanvezo.app.pluginhome.util;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvezo.app.host.jpush.JPushReceiveActivity;
import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;

public class PushUtil {
    public static void handPush(Activity mContext) {
        String str = InfoUtils.getString("push_data");
        if (!TextUtils.isEmpty(str)) {
            // The key is emptied before the screen opens, so a failure in showActivity, which is
            // swallowed, still drops the payload.
            InfoUtils.putString("push_data", "");
            try {
                JPushReceiveActivity.showActivity(mContext, str);
            } catch (Exception exception) {

            }
        }
    }
}
