/*
 * Message carrying a live-playback request (tid, day, time), its listener and the resulting
 * bitrate list.
 */
package com.lanvezo.app.login.msg;

import com.lanvezo.app.login.BestvVideoUrlInfo;
import com.lanvezo.app.login.listener.OnGetBestvLivePlaybackUrlListener;

import java.util.ArrayList;

public class GetLivePlaybackUrlMsg {
	public String tid;
	public String day;
	public String time;
	public OnGetBestvLivePlaybackUrlListener listener;
	public ArrayList<BestvVideoUrlInfo> list;
}
