package cn.com.pelrimex.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Registers the tracker's BestvReceiver on the given context (the tracker service) for network
 * changes, screen-on and unlock. Registers once per registrar; unregister undoes it.
 */
public class BroadcastRegistrar {

    private final Context context;
    private BestvReceiver receiver;

    public BroadcastRegistrar(Context context) {
        this.context = context;
    }

    public synchronized void register() {
        if (receiver != null || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        receiver = new BestvReceiver();
        context.registerReceiver(receiver, filter);
    }

    public synchronized void unregister() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
        receiver = null;
    }
}
