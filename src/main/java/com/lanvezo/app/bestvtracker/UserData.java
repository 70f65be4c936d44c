/*
 * Holds the user id stamped into every tracker report and picks the live or video session id. It
 * also writes extra logger entries tagged with that session, and turns a schedule's date and time
 * text into epoch seconds.
 */
package com.lanvezo.app.bestvtracker;

import com.lanvezo.app.login.BestvClientSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UserData {

	public static String userId = "";

	/**
	 * true returns the video tracker's session id and false the live tracker's; both are "" until
	 * ResetSession runs.
	 */
	public static String getSeeionID(boolean isvod)
	{
		return isvod?BestvVideoSessionTrackerDao.gSessionId:BestvLiveSessionTrackerDao.gSessionId;
	}
	/**
	 * Changes the caller's map, adding player_session and version and replacing any existing
	 * values, then writes it under the fixed tag "APPMiracast".
	 */
	public static void BestvLoggerWrite(String tab, HashMap<String , String> params, boolean isvod)
	{
		params.put("player_session",getSeeionID(isvod));
		params.put("version","1.1711.2801");
		BestvClientSdk.getInstance().BestvLoggerWrite("APPMiracast", params);
	}

	// Returns the start time in epoch seconds; a date later than now is taken from the previous year.
	public static String getTVPlayStartTime(String playtime,String endtime)
	{
		try {
			Calendar calendar = Calendar.getInstance();
			String year = calendar.get(Calendar.YEAR) + "";
			// Only the first five characters of each string are used, playtime as MM-dd and
			// endtime as HH:mm, with the current year prepended. Shorter input throws, so the
			// method returns "".
			String mmdd = playtime.substring(0, 5);
			String endd = endtime.substring(0, 5);
			String sd = year + "-" + mmdd + " "+endd;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date d = sdf.parse(sd);
			long second = 0;
			if (d.getTime() > System.currentTimeMillis()) {
				String year1 = (calendar.get(Calendar.YEAR) - 1) + "";
				sd = year1 + "-" + mmdd+ " "+endd;
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date d1 = sdf.parse(sd);
				second = d1.getTime() / 1000;
			} else
				second = d.getTime() / 1000;
			return second + "";
		} catch (Exception e) {
		}
		return "";
	}
}
