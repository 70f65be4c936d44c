package com.lanvezo.smacksdk.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Settings of the multiscreen connection kept in Constants.SHARED_PREFERENCE_NAME. */
public class ServiceUtil {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** True when a server and a user to log in with are stored. */
    public static boolean isConnectEnabled(Context context) {
        if (context == null) return false;
        SharedPreferences sp = prefs(context);
        return !TextUtils.isEmpty(sp.getString(Constants.XMPP_HOST, null))
                && !TextUtils.isEmpty(sp.getString(Constants.XMPP_USERNAME, null));
    }

    /** The stored keep-alive (heartbeat) setting; false without a context. */
    public static boolean isHeartbeatEnabled(Context context) {
        if (context == null) return false;
        return prefs(context).getBoolean(Constants.XMPP_KEEP_ALIVE, false);
    }

    public static void setHeartbeatEnabled(Context context, boolean enabled) {
        if (context == null) return;
        prefs(context).edit().putBoolean(Constants.XMPP_KEEP_ALIVE, enabled).apply();
    }
}
