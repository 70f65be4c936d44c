package com.lanvezo.app.login.msg;

import com.lanvezo.app.login.listener.OnGetBestvTvUrlListener;

/** Result of a live-channel address request, handed to the main thread. */
public class GetTvUrlMsg {
	public String tid;
	public OnGetBestvTvUrlListener listener;
	public String uri;
	public String uri_unicom;
	public int overstep;
}
