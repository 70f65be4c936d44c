/*
 * Reports on-demand video playback and ad events, following the live tracker but keyed by vid and
 * fdn. ResetSession stores the video id, fdn and session id in static fields that every report
 * reads. Each report writes a string map through the BestvClientSdk logger under a tag such as
 * "VS" or "VE", adding type "0", a fixed version and the user id from UserData; most reports also
 * add player_session. Start, end, pause, resume and error reports also send a SensorsDataAPI event
 * with vod_id, vod_fdn and session_id. CollectInfo supplies the app fields that are merged into
 * error reports here and in the live tracker.
 */
package com.lanvezo.app.bestvtracker;

import android.content.Context;

import com.lanvezo.app.appinfo.appinfoTool;
import com.lanvezo.app.login.BestvClientSdk;
import com.lanvezo.app.gateway.ApiGateway;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BestvVideoSessionTrackerDao{

	/**
	 * "0" marks video-on-demand; it appears as type in logger maps and as play_type in the start
	 * and stop analytics events.
	 */
	private static final String gType = "0";
	private static String gVid="";
	private static String gFdn="";
	/**
	 * Package-visible so that UserData.getSeeionID can return it for video sessions.
	 */
	protected static String gSessionId="";

	/**
	 * Call this for each playback before the other reports; until the first call all three fields
	 * are empty strings.
	 */
	public static void  ResetSession(String vid, String fdn, String sessionId)
	{
		gVid = vid;
		gFdn = fdn;
		gSessionId = sessionId;
	}

	/**
	 * Writes to the logger only, with ids and session but no metrics.
	 */
	public static void VOffline()
	{
		HashMap<String , String> params = new HashMap<String , String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);

		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VOffline", params);
	}

	/**
	 * Outside of ErrorPlay, this is the only report that carries the play URL, and it also records
	 * the starting bitrate.
	 */
	public static void VPrepare(String playurl, int bitrate)
	{
		HashMap<String , String> params = new HashMap<String , String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);
		params.put("playurl",playurl);
		params.put("bitrate", String.valueOf(bitrate));
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VPrepare", params);
	}

	public static void VStart(long duration, long start, Context context)
	{
		HashMap<String , String> params = new HashMap<String , String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VS", params);

		// The "VS" logger entry is always written, but the playStart analytics event is sent only
		// when context is non-null.
		if (context != null)
		{
			Map<String ,String> dataParams = new HashMap<String ,String>();

			dataParams.put("session_id",gSessionId);
			dataParams.put("channel", ApiGateway.getChannel());
			dataParams.put("fdn",gFdn);

			try {
				JSONObject json = new JSONObject();
				json.put("vod_id",gVid);
				json.put("vod_fdn",gFdn);
				json.put("session_id",gSessionId);
				json.put("play_type",gType);
				json.put("bestv_user_id", UserData.userId);
				SensorsDataAPI.sharedInstance(context).track("playStart",json);
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * Works like the live VEnd, but buffering_happened is a long, seek data is added, and the ids
	 * are vid and fdn. seek_record and hlsReport enter the logger map only when non-null and
	 * non-empty, while seek_count is always sent, including 0.
	 */
	public static void VEnd(long spend, long buffering_happened, long buffering_spend, long preparing_spend, int bitrate, Context context, int seek_count, String seek_record,String hlsReport)
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("spend", String.valueOf(spend));
		params.put("buffering_happened", String.valueOf(buffering_happened));
		params.put("buffering_spend", String.valueOf(buffering_spend));
		params.put("preparing_spend", String.valueOf(preparing_spend));
		params.put("bitrate", String.valueOf(bitrate));

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);
		params.put("seek_count",String.valueOf(seek_count));
		if (seek_record != null && seek_record.length() > 0)
		{
			params.put("seek_record", seek_record);
		}
		if (hlsReport != null && hlsReport.length() > 0)
		{
			params.put("hls_report", hlsReport);
		}
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VE", params);


		// Any exception thrown while building or tracking the event is caught and ignored; the
		// "VE" logger entry above has already been written.
		try {
			JSONObject json = new JSONObject();
			json.put("vod_id",gVid);
			json.put("vod_fdn",gFdn);
			json.put("session_id",gSessionId);
			json.put("play_type",gType);

			// Dividing by 1000 as a double keeps fractions: buffering_spend 1250 gives
			// stallingLength 1.25, and spend 60000 gives 60.0.
			Double spend2 = (double)preparing_spend/1000;
			Double spend3 = (double)buffering_spend/1000;
			Double spend4 = (double)spend/1000;
			json.put("bufferLength", spend2);
			json.put("spend",spend4);
			json.put("stallingTimes",buffering_happened);
			json.put("stallingLength",spend3);
			// dragTimes carries the same seek_count value that the logger receives under
			// seek_count.
			json.put("dragTimes",seek_count);

			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("playStop",json);
		}
		catch (Exception e)
		{

		}


	}

	/**
	 * Writes the pause report "VP" plus a playPause event carrying only ids, session and user.
	 */
	public static void VPause(Context context)
	{
		HashMap<String , String> params = new HashMap<String , String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VP", params);

		try {
			JSONObject json = new JSONObject();
			json.put("vod_id",gVid);
			json.put("vod_fdn",gFdn);
			json.put("session_id",gSessionId);
			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("playPause",json);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Records a bitrate switch for the current session in the logger only.
	 */
	public static void VSetRate(int bitrate)
	{
		HashMap<String , String> params = new HashMap<String , String>();
		params.put("vid",gVid);
		params.put("bitrate", String.valueOf(bitrate));
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VRate", params);
	}

	/**
	 * Writes the resume report "VR". Unlike VStart, the playResume event here is not guarded by
	 * the context check.
	 */
	public static void VPlay(Context context)
	{
		HashMap<String , String> params = new HashMap<String , String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VR", params);

		if (context != null)
		{
			Map<String ,String> dataParams = new HashMap<String ,String>();

			dataParams.put("session_id",gSessionId);
			dataParams.put("channel", ApiGateway.getChannel());
			dataParams.put("fdn",gFdn);

		}
		try {
			JSONObject json = new JSONObject();
			json.put("vod_id",gVid);
			json.put("vod_fdn",gFdn);
			json.put("session_id",gSessionId);
			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("playResume",json);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Uses the same classification and stack logging as the live ErrorPlay, plus seek data;
	 * cdnStack and statusStack must be non-null. CollectInfo is merged after vid, fdn and
	 * player_session, so same-named collected keys replace those. Every key put after the merge
	 * wins over the collected ones.
	 */
	public static void ErrorPlay(Context context,String playurl, boolean playlist_empty, long spend, int buffering_happened, long buffering_spend, long preparing_spend, int bitrate,int arg0, int arg1, List<String> cdnStack, List<String> statusStack, int seek_count, String seek_record,String hlsReport)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("playurl",playurl);

		params.put("arg0", String.valueOf(arg0));
		params.put("arg1", String.valueOf(arg1));

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("player_session",gSessionId);
		params.putAll(CollectInfo(context));

		int code;
		String codedesc;
		// playlist_empty gives 10003. Otherwise any "200" in statusStack gives 10001 when spend is
		// 0, or 10002 otherwise; with no "200" the code is 10000. Example: statusStack
		// ["500","503"] with playlist_empty false gives 10000 "playlist_fetch_error".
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
		params.put("seek_count",String.valueOf(seek_count));
		if (seek_record != null && seek_record.length() > 0)
		{
			params.put("seek_record", seek_record);
		}
		if (hlsReport != null && hlsReport.length() > 0)
		{
			params.put("hls_report", hlsReport);
		}

		// Only stacks with two or more entries are expanded into numbered keys. Three entries give
		// cdn0, cdn1 and cdn2, while a single entry adds nothing.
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
			json.put("vod_id",gVid);
			json.put("vod_fdn",gFdn);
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
	 * Returns the map from appinfoTool.colloectAppInfo as is. Callers merge it with putAll, so it
	 * must be non-null.
	 */
	public static HashMap<String , String> CollectInfo(Context context) {
		return appinfoTool.colloectAppInfo(context);
	}

	/**
	 * The response code and body are whatever the BestvClientSdk singleton holds at call time.
	 * Collected info is merged after the session keys and before bestv_user_id, so only the user
	 * id is sure to keep its value when a key clashes.
	 */
	public static void ErrorUrl(int error_code, Context context)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("code", String.valueOf(error_code));
		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");
		params.put("url_error_response_code", BestvClientSdk.getInstance().lastUrlErrorResponseCode);
		params.put("url_error_response_json", BestvClientSdk.getInstance().lastUrlErrorResponseJson);

		params.putAll(CollectInfo(context));
		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("ERROR_URL", params);

		if (context != null)
		{
			Map<String ,String> dataParams = new HashMap<String ,String>();

			dataParams.put("session_id",gSessionId);
			dataParams.put("channel", ApiGateway.getChannel());
			dataParams.put("fdn",gFdn);

			dataParams.put("error_code", String.valueOf(error_code));
		}

		try {
			JSONObject json = new JSONObject();
			json.put("vod_id",gVid);
			json.put("vod_fdn",gFdn);
			json.put("session_id",gSessionId);
			json.put("code", String.valueOf(error_code));
			json.put("bestv_user_id", UserData.userId);
			SensorsDataAPI.sharedInstance(context).track("errorUrl",json);
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Logs ads_ids under the key "adtype" in an "AD" entry; no analytics event is sent.
	 */
	public static void AdDisplayed(String ads_ids)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("adtype", ads_ids);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("AD", params);
	}

	/**
	 * Click counterpart of AdDisplayed, tagged "AD_CLK", again with ads_ids under "adtype".
	 */
	public static void AdClicked(String ads_ids)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("adtype",ads_ids);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("AD_CLK", params);
	}

	/**
	 * The cause string is logged under the key "video_name" in an "AD_DISABLED" entry.
	 */
	public static void AdDisabled(String cause)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("video_name",cause);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("AD_DISABLED", params);
	}

	/**
	 * Logs the title under video_name in a "VIP_VOD" entry, to the logger only.
	 */
	public static void RecordVipVod(String name)
	{
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("vid",gVid);
		params.put("fdn",gFdn);
		params.put("type", gType);
		params.put("video_name", name);
		params.put("player_session",gSessionId);
		params.put("version","1.1711.2801");

		params.put("bestv_user_id", UserData.userId);
		BestvClientSdk.getInstance().BestvLoggerWrite("VIP_VOD", params);
	}

}
