/*
 * Reacts to connectivity broadcasts by checking Ethernet, then Wi-Fi, then mobile, and stops at
 * the first network in the CONNECTED state. Only then does it ask the shared XmppManager obtained
 * from SdkHolder to reconnect. If no network is connected, it does nothing. Any exception raised
 * while checking or reconnecting is caught and logged, so onReceive itself does not throw.
 */
package com.lanvezo.smacksdk.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import com.lanvezo.smacksdk.SdkHolder;
import com.lanvezo.app.util.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Stays false until one of the three checks finds a connected network; each later
			// check runs only while it is still false.
			boolean netWorkState = false;
			NetworkInfo net3G = conManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			// getNetworkInfo returns null for a network type the device does not support, hence
			// the null check before reading the state.
			if (null != net3G) {
				State state = net3G.getState();
				if (State.CONNECTED == state) {
					Logger.info("smack-ConnectionChange","connect change ethernet is ok.");
					netWorkState = true;
				}
			}
			if (!netWorkState) {
				NetworkInfo wifiNet = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (null != wifiNet) {
					State state = wifiNet.getState();
					if (State.CONNECTED == state) {
						Logger.info("smack-ConnectionChange", "connect change wifi is ok.");
						netWorkState = true;
					}
				}
			}
			if (!netWorkState) {
				NetworkInfo gprsNet = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (null != gprsNet) {
					Logger.info("smack-ConnectionChange", "connect change networkinfo is null.");
					State state = gprsNet.getState();
					if (State.CONNECTED == state) {
						Logger.info("smack-ConnectionChange", "connect change gprs is ok.");
						netWorkState = true;
					}

				}
			}
			// Reconnects once per broadcast at most, no matter how many network types report
			// connected.
			if (netWorkState) {
				XmppManager xmppManager = SdkHolder.getInstance().getXmppManager();
				xmppManager.reconnect();
			}
		} catch (Exception e) {
			Logger.info("smack-ConnectionChange", "connect change reconnect failed: " + e);
		}
	}
}
