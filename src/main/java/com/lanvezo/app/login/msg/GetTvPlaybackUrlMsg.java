/*
 * Message carrying a playback URL request, its listener, and the resulting URI pair with overstep
 * count.
 */
package com.lanvezo.app.login.msg;

import com.lanvezo.app.login.listener.OnGetBestvTvPlaybackUrlListener;

public class GetTvPlaybackUrlMsg {
	public String tid;
	public String day;
	public String time;
	public OnGetBestvTvPlaybackUrlListener listener;
	public String uri;
	public String uri_unicom;
	public int overstep;
}
