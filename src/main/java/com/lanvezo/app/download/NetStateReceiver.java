/*
 * Converts connectivity broadcasts into NET_STATE values for a single listener. onReceive looks up
 * mobile and Wi‑Fi status from ConnectivityManager instead of reading the intent, so it can also
 * be called directly with a null intent to report the current state.
 */
package com.lanvezo.app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvezo.app.ienum.NET_STATE;

/**
 * @des 网络状态改变广播接收器
 */
public class NetStateReceiver extends BroadcastReceiver {

	private NetStateListener listener;

	public final void setListener(NetStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// context must be non-null, since the system service is fetched from it.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobileNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo mWifiNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 设备可能没有对应的网络类型，此时视为未连接
		boolean mobileConnected = mMobileNetWorkInfo != null && mMobileNetWorkInfo.isConnected();
		boolean wifiConnected = mWifiNetWorkInfo != null && mWifiNetWorkInfo.isConnected();
        
		// Without a listener, the state is computed and discarded.
		if (listener != null) {
			if (!mobileConnected && !wifiConnected) {
				listener.onNetStateChanged(NET_STATE.NOT_CONNECTED);
			} else if (mobileConnected && !wifiConnected){
				listener.onNetStateChanged(NET_STATE.MOBILE_CONNECTED);
			} else if (wifiConnected) {
				listener.onNetStateChanged(NET_STATE.WIFI_CONNECTED);
			} else {
				listener.onNetStateChanged(NET_STATE.NET_ERROR);
			}
		}
		
	}

	/**
	 * 网络状态改变 监听器
	 */
	public interface NetStateListener {
		void onNetStateChanged(NET_STATE state);
	}

}
