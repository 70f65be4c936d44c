package cn.com.qualezo.sdk.base.util;

/**
 * Process-wide Mplus settings: the cache folder, the last known location and the local mraid.js
 * version.
 */
public class MCommon {

	/** Ad id keys of the player's ad config: banner/pre-roll and pause slots. */
	public static final String IDTYPE_0 = "0";
	public static final String IDTYPE_1 = "1";

	/**
	 * The material cache folder. Starts as a format with one %s for the storage root;
	 * MCacheService fills it in once at start.
	 */
	public static String KCachedFileDir = "%s/mplus/cache/";

	/** Last location the location service reported; 0,0 means unknown. */
	public static double Latitude = 0.0;
	public static double Longitude = 0.0;

	/** Version of the mraid.js saved in the files folder; "" until one is downloaded. */
	public static String mraid_version = "";
}
