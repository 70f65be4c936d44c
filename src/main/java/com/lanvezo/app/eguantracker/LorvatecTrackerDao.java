/*
 * Declares static entry points for tracker SDK setup and video playback events, and builds a
 * device identifier string. The identifier joins the phone model, the network MAC address and the
 * Android ID, then passes the result through IRVideoTrackerDao.UrlEnc.
 */
package com.lanvezo.app.eguantracker;

import android.content.Context;
import android.os.Build;

import bestv.commonlibs.net.util.NetWorkUtil;
import com.lanvezo.app.videotracker.IRVideoTrackerDao;

public class LorvatecTrackerDao {
	
	/**
	 * Application context slot, shared by the static members of this class.
	 */
	static Context mAppContext = null;

	public static void InitSdk(Context appContext, String lorvatecTrackAppID, String lorvatecTrackAppChannel){

	}

	public static void InitSdk(Context appContext, String lorvatecTrackAppID, String lorvatecTrackAppKey, String lorvatecTrackAppChannel){

	}

	public static void onNewVideoStart(){

	}

	public static void onVideoUrl(String url){

	}
	
	public static void onVideoPlay(){
		
	}

	public static void onVideoPrepared(long playTimeInMS){

	}

	public static void onVideoPaused(){

	}

	public static void onVideoEnd(){

	}
	
	public static void onResume(){

	}

	public static void onPause(){

	}

	public static void onVideoAliveTimerTick() {

	}
	
	/**
	 * Builds model, MAC and Android ID joined by underscores. For example, model M, MAC
	 * 12:34:56:78:9A:BC and ID abc give "M_123456789ABC_abc" before encoding.
	 */
	public static String genUserDevideID(Context context) {
		String strDevIndentify = "";
		strDevIndentify = Build.MODEL;
		String macAddr = NetWorkUtil.getMacAddress(context);
		// A null MAC and the all-zero MAC string are treated the same way, and both become the
		// "_0" segment.
		if ((null == macAddr)||macAddr.equals("00:00:00:00:00:00"))
			strDevIndentify += "_0";
		else
			strDevIndentify += ("_"+macAddr.replace(":", ""));
		String deviceID = IRVideoTrackerDao.getAndroidID(context);
		strDevIndentify += ("_"+ deviceID);
		return IRVideoTrackerDao.UrlEnc(strDevIndentify);
	}	

	private static void WriteRecord(LorvatecEventsInfo uploadInfo){

	}

	private static LorvatecEventsInfo ReadRecord(){
		return null;
	}

	private static void ClearRecord(){

	}
}
