/*
 * Reports playback events for a live stream session to two sinks. Each method builds a string map
 * for the BestvClientSdk logger under a short event tag, and most also build a JSONObject that is
 * sent as a named SensorsDataAPI event. The stream id and session id are held in static fields
 * that ResetSession sets and every report method reads. ResetSession therefore has to run before a
 * session's events, or those events carry the previous or empty values. UserData reads the session
 * id when it handles live sessions.
 */
package com.lanvezo.app.bestvtracker;

import android.content.Context;

import com.lanvezo.app.login.BestvClientSdk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BestvLiveSessionTrackerDao{

	/**
	 * Marks every logger entry from this class as live; the video tracker uses "0" instead.
	 */
	private static final String gType = "1";
	private static String gTid="";
	/**
	 * Protected rather than private so that UserData, in the same package, can read it through
	 * getSeeionID.
	 */
	protected static String gSessionId="";

	/**
	 * Overwrites both fields without any check, so whatever is passed, null included, goes into
	 * every later logger map.
	 */
	public static void  ResetSession(String tid, String sessionId)
	{
		gTid = tid;
		gSessionId = sessionId;
	}

	public static void VPrepare()
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("tid",gTid);
		params.put("type", gType);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VPrepare", params);
	}

	/**
	 * When isPlayback is true, both payloads carry live_playback "1" plus the schedule bounds;
	 * otherwise they carry "0" and no bounds. The logger entry is written before the analytics
	 * event, so any exception while building or tracking the JSON is caught and ignored, and the
	 * logger entry stays written.
	 */
	public static void VStart(Context context, boolean isPlayback, String sche_starttime,String sche_endtime)
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("tid",gTid);
		params.put("type", gType);
		params.put("version","1.1711.2801");
		if(isPlayback){
			params.put("live_playback", "1");
			params.put("sche_starttime",sche_starttime);
			params.put("sche_endtime",sche_endtime);
		}else
			params.put("live_playback", "0");
		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VS", params);

		try {
			JSONObject json = new JSONObject();
			json.put("live_id",gTid);
			json.put("session_id",gSessionId);
			json.put("type", gType);
			json.put("play_type","1");

			json.put("bestv_user_id", UserData.userId);
			if(isPlayback){
				json.put("live_playback", "1");
				json.put("sche_starttime",sche_starttime);
				json.put("sche_endtime",sche_endtime);
			}else
				json.put("live_playback", "0");
			SensorsDataAPI.sharedInstance(context).track("playStart",json);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Durations go to the logger as their raw values converted to strings. For the analytics event
	 * they are divided by 1000 as doubles, so preparing_spend 2500 becomes bufferLength 2.5.
	 * hls_report is added only when hlsreport is non-null and non-empty.
	 */
	public static void VEnd(long spend, int buffering_happened, long buffering_spend, long preparing_spend, int bitrate,String hlsreport,Context context)
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("spend", String.valueOf(spend));
		params.put("buffering_happened", String.valueOf(buffering_happened));
		params.put("buffering_spend", String.valueOf(buffering_spend));
		params.put("preparing_spend", String.valueOf(preparing_spend));
		params.put("bitrate", String.valueOf(bitrate));
		params.put("tid",gTid);
		params.put("type", gType);
		params.put("version","1.1711.2801");
		if(hlsreport!=null && hlsreport.length()>0)
			params.put("hls_report",hlsreport);
		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VE", params);

		try {
			JSONObject json = new JSONObject();
			json.put("live_id",gTid);
			json.put("session_id",gSessionId);
			json.put("play_type","1");

			Double spend2 = (double)preparing_spend/1000;
			Double spend3 = (double)buffering_spend/1000;
			Double spend4 = (double)spend/1000;
			json.put("bufferLength", spend2);
			json.put("spend",spend4);
			json.put("stallingTimes",buffering_happened);
			json.put("stallingLength",spend3);

			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("playStop",json);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Writes "VP" and then the playPause event, whose JSON carries only ids and the user, with no
	 * play_type.
	 */
	public static void VPause(Context context)
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("tid",gTid);
		params.put("type", gType);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VP", params);
		try {
			JSONObject json = new JSONObject();
			json.put("live_id",gTid);
			json.put("session_id",gSessionId);
			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("playPause",json);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Resume counterpart of VPause, tagged "VR" and sent as playResume.
	 */
	public static void VPlay(Context context)
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("tid",gTid);
		params.put("type", gType);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VR", params);

		try {
			JSONObject json = new JSONObject();
			json.put("live_id",gTid);
			json.put("session_id",gSessionId);
			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("playResume",json);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Logs a bitrate change to the logger only; no analytics event is sent.
	 */
	public static void VSetRate(int bitrate)
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("tid",gTid);
		params.put("type", gType);
		params.put("version","1.1711.2801");
		params.put("bitrate", String.valueOf(bitrate));

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VRate", params);
	}

	/**
	 * cdnStack and statusStack must be non-null because both are dereferenced without checks.
	 * playurl and the two int arguments are written first, then the collected app info. Keys put
	 * afterwards, such as code, spend, type and version, therefore replace any same-named
	 * collected keys.
	 */
	public static void ErrorPlay(Context context,String playurl, boolean playlist_empty, long spend, int buffering_happened, long buffering_spend, long preparing_spend, int bitrate,int arg0, int arg1, List<String> cdnStack, List<String> statusStack, String hlsreport)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("playurl",playurl);

		params.put("arg0", String.valueOf(arg0));
		params.put("arg1", String.valueOf(arg1));

		params.put("tid",gTid);
		params.putAll(BestvVideoSessionTrackerDao.CollectInfo(context));

		int code;
		String codedesc;
		// An empty playlist wins with 10003. Otherwise, a "200" anywhere in statusStack means the
		// list was fetched: spend 0 gives 10001 and any other spend gives 10002. With no "200" the
		// code is 10000. Example: playlist_empty false, statusStack ["404","200"] and spend 0 give
		// 10001 "playing_error0".
		if (playlist_empty)
		{
			code = 10003;
			codedesc = "playlist_empty";
		}
		else if (statusStack.contains("200"))
		{
			if (spend == 0)
			{
				code = 10001;
				codedesc = "playing_error0";
			}
			else
			{
				code = 10002;
				codedesc = "playing_error1";
			}
		}
		else
		{
			code = 10000;
			codedesc = "playlist_fetch_error";
		}
		params.put("code", String.valueOf(code));
		params.put("code_desc", codedesc);

		params.put("spend", String.valueOf(spend));
		params.put("buffering_happened", String.valueOf(buffering_happened));
		params.put("buffering_spend", String.valueOf(buffering_spend));
		params.put("preparing_spend", String.valueOf(preparing_spend));
		params.put("bitrate", String.valueOf(bitrate));
		if(hlsreport!=null && hlsreport.length()>0)
			params.put("hls_report",hlsreport);

		// Indexed keys are written only when a stack holds two or more entries. ["a","b"] yields
		// cdn0 and cdn1, while a single entry adds no key.
		if (cdnStack.size() > 1)
		{
			for (int i = 0; i < cdnStack.size(); i++)
			{
				params.put(String.format("cdn%d", i), cdnStack.get(i));
			}
		}

		if (statusStack.size() > 1)
		{
			for (int i = 0; i < statusStack.size(); i++)
			{
				params.put(String.format("status%d", i), statusStack.get(i));
			}
		}
		params.put("type", gType);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("ERROR_PLAY", params);

		try {
			JSONObject json = new JSONObject();
			json.put("live_id",gTid);
			json.put("session_id",gSessionId);
			json.put("play_url",playurl);
			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("errorPlay",json);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * The last URL error code and body are read from the BestvClientSdk singleton at call time.
	 * Collected app info is merged after code, tid, type and version, so a same-named collected
	 * key replaces those values. bestv_user_id is put afterwards and keeps its value.
	 */
	public static void ErrorUrl(int error_code, Context context)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("code", String.valueOf(error_code));
		params.put("tid",gTid);
		params.put("type", gType);
		params.put("version","1.1711.2801");
		params.put("url_error_response_code", BestvClientSdk.getInstance().lastUrlErrorResponseCode);
		params.put("url_error_response_json", BestvClientSdk.getInstance().lastUrlErrorResponseJson);

		params.putAll(BestvVideoSessionTrackerDao.CollectInfo(context));
		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("ERROR_URL", params);

		try {
			JSONObject json = new JSONObject();
			json.put("live_id",gTid);
			json.put("session_id",gSessionId);
			json.put("code", String.valueOf(error_code));
			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("errorUrl",json);
		}
		catch (Exception e)
		{

		}

	}
}
