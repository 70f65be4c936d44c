/*
 * The listener list is static, so every instance of this receiver notifies the same set of
 * listeners. The list holds strong references, so owners must remove their listeners. onReceive
 * maps the active network to one NET_STATE and calls each listener in turn inside onReceive.
 */
package com.lanvezo.app.pluginplayer.panorama;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvezo.app.ienum.NET_STATE;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connectivity changes for the VR player: every registered listener hears whether the device is
 * now on wifi, on mobile data or offline.
 */
public class NetStateReceiver extends BroadcastReceiver {

    public interface NetStateListener {
        void onNetChanged(NET_STATE state);
    }

    private static final List<NetStateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addNetStateListener(NetStateListener listener) {
        // Null is ignored and a listener already present is not added again, so it hears each
        // change only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeNetStateListener(NetStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing or unconnected active network both end in
        // NOT_CONNECTED.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        NET_STATE state;
        if (info == null || !info.isConnected()) {
            state = NET_STATE.NOT_CONNECTED;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = NET_STATE.WIFI_CONNECTED;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            state = NET_STATE.MOBILE_CONNECTED;
        } else {
            // Any other connected type, such as ethernet, is reported as NET_ERROR.
            state = NET_STATE.NET_ERROR;
        }
        // The copy-on-write list iterates over a snapshot, so a listener may remove itself during
        // its callback without breaking the loop.
        for (NetStateListener listener : listeners) {
            listener.onNetChanged(state);
        }
    }
}
