/*
 * Holds process-wide static settings: release and debug switches, the SDK version string, a user
 * agent, proxy and tracking-log options, and a set of integer IDs.
 */
package com.lanvezo.app.util;

public class Properties {

	public static String releaseFlag = "1";
	public static boolean debugFlag = false;
	public static boolean autoRecoverFlag = false;
	public static final String sdk_version = "1.1711.2801";
	public static String UA = "";
	/** Address of the ad server from the start-up config; null when it gave none. */
	public static String adBaseUrl = null;

	public static String BESTV_USER_DATA_CHANNEL = "UV_BESTV_APP";
	public static boolean use_proxy = true;
	public static final int adTimeDefault = 5;
	public static int tslog_group_ts_cnt = 30;
	public static String tslog_post_url = "https://tracking.service.example/track/tslogger";
	/**
	 * Copied from debugFlag once, when the class initialises, so later changes to debugFlag do not
	 * reach this field.
	 */
	public static boolean flag2345 = debugFlag;
	
	/**
	 * The IDs run from 0 to 8 with no gaps, so each one is distinct.
	 */
	public static final int ID_Init = 0;
	public static final int ID_RefreshToken = 1;
	public static final int ID_BestvLogger = 2;
	public static final int ID_BestvTvDetail = 3;
	public static final int ID_BestvProgramDetail = 4;
	public static final int ID_BestvPauseAdvertising = 5;
	public static final int ID_BestvVideorate = 6;
	public static final int ID_BestvLiveDetail = 7;
	public static final int ID_BestvLiveRate = 8;
}
