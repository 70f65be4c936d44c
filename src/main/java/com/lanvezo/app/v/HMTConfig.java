/*
 * Holds process-wide settings as public static mutable fields that any code can read or overwrite,
 * with no synchronization.
 */
package com.lanvezo.app.v;

import java.util.ArrayList;

public class HMTConfig {

	public static double false_freq = 0.95;

	/**
	 * Names and frequencies are kept in separate lists, and nothing in this class keeps their
	 * sizes matched.
	 */
	public static ArrayList<String> act_name = new ArrayList<String>();

	public static ArrayList<Double> act_freq = new ArrayList<Double>();

	public static ArrayList<String> ac_name = new ArrayList<String>();

	public static ArrayList<Double> ac_freq = new ArrayList<Double>();

	public static String e_ac = "";

	public static String e_svc = "";

	public static String e_appkey = "";

	public static String e_appkey_sdk = "YOUR_E_APPKEY_SDK";

	public static String e_sv = "";

	public static String e_usdkv = "3.5.0.6|160927";

	public static String APP_KEY_SDK = "YOUR_APP_KEY_SDK";

	public static String APP_KEY = "";

	public static String APP_VERSION = "";

	/**versionCode*/
	public static String APP_VERSION_CODE = "";

	public static String APP_CHANNEL_SDK = "";

	public static String APP_CHANNEL = "";

	/**sdk switch*/
	public static boolean gSdkFlag = false;

	public static String APP_PACKAGE_NAME = "";

	public static String APP_NAME = "";


}
