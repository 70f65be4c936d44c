package cn.com.pelrimex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * The tracker's receiver for network changes (and screen/unlock events when the tracker service
 * registers it): it logs the new state and, once the device is online, makes sure the tracker
 * service (cn.com.pelrimex.operation.BestvService) is running.
 */
public class BestvReceiver extends BroadcastReceiver {

    private static final String TAG = "bst tracker";
    private static final String SERVICE = "cn.com.pelrimex.operation.BestvService";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        boolean online = isOnline(context);
        Log.d(TAG, "broadcast " + intent.getAction() + ", online=" + online);
        if (online) {
            try {
                context.startService(new Intent().setClassName(context, SERVICE));
            } catch (RuntimeException e) {
                // background start not allowed (Android 8+) or service not declared
                Log.e(TAG, "cannot start tracker service: " + e.getMessage());
            }
        }
    }

    private static boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
