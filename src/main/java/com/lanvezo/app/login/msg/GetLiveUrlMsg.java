/*
 * Message carrying a live URL request by tid, its listener and the resulting bitrate list.
 */
package com.lanvezo.app.login.msg;

import com.lanvezo.app.login.BestvVideoUrlInfo;
import com.lanvezo.app.login.listener.OnGetBestvLiveUrlListener;

import java.util.ArrayList;

public class GetLiveUrlMsg {
	public String tid;
	public OnGetBestvLiveUrlListener listener;
	public ArrayList<BestvVideoUrlInfo> list;
}
