package com.lanvezo.app.login.msg;

import com.lanvezo.app.login.BestvVideoUrlInfo;
import com.lanvezo.app.login.listener.OnGetBestvVideoUrlListener;

import java.util.ArrayList;

/** Result of a play-address request for a video, handed to the main thread. */
public class GetVideoUrlInfoMsg {
	public String vid;
	public ArrayList<BestvVideoUrlInfo> list;
	public OnGetBestvVideoUrlListener listener;
}
