/*
 * Callback contract for live-playback URL lookups; both methods echo tid, day and time, and
 * success delivers the bitrate list.
 */
package com.lanvezo.app.login.listener;

import com.lanvezo.app.login.BestvVideoUrlInfo;

import java.util.ArrayList;

public interface OnGetBestvLivePlaybackUrlListener {
	public void onError(String tid, String day, String time, int error_type, String errMsg);

	public void onBestvLiveUrl(String tid, String day, String time, ArrayList<BestvVideoUrlInfo> list);
}
