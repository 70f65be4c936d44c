/*
 * Callback contract for live URL lookups by tid; success delivers a list of bitrate options.
 */
package com.lanvezo.app.login.listener;

import com.lanvezo.app.login.BestvVideoUrlInfo;

import java.util.ArrayList;

public interface OnGetBestvLiveUrlListener {
	public void onError(String tid, int error_type, String errMsg);

	public void onBestvLiveUrl(String tid, ArrayList<BestvVideoUrlInfo> list);
}
