/*
 * Callback contract for a channel's playback URL pair at a given day and time.
 */
package com.lanvezo.app.login.listener;

public interface OnGetBestvTvPlaybackUrlListener {
	public void onError(String tid, String day, String time, int error_type, String errMsg);

	public void onBestvTvUrl(String url, String unicomUrl, String tid, String day, String time);
}
