/*
 * Keeps one eagerly created instance for the process. FileDownloadManager's constructor hands it a
 * context through init, and each later init replaces that context.
 */
package com.fenvelio.knowall.appstore.down;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether a network is up, from the context given to init (true before init). */
public class NetworkAccess {
    private static final NetworkAccess INSTANCE = new NetworkAccess();
    private Context context;

    public static NetworkAccess getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Stores the application context so an activity passed in is not retained.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isNetWorkValid() {
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline, unlike the case with no context.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Needs an active network that is also connected; one that is still connecting gives
        // false.
        return info != null && info.isConnected();
    }
}
