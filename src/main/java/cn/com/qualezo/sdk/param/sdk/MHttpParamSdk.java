/*
 * Builds the query strings for three calls: an init call, an ad request and an event track. Each
 * method fills a HashMap through addParam, which skips null or empty values and can URL-encode
 * them as UTF-8, then hands the map to MParamUtil.coverMapToRequestParamStr to be joined as
 * key=value pairs with '&'. Every string carries the same fixed v, mpid and at values and the fmt
 * value. Location comes from the shared static MCommon.Latitude and MCommon.Longitude. Any
 * exception is printed and the method returns an empty string instead of a query.
 */
package cn.com.qualezo.sdk.param.sdk;

import android.content.Context;

import cn.com.qualezo.sdk.base.entity.MAdType;
import cn.com.qualezo.sdk.base.entity.MTouchPosition;
import cn.com.qualezo.sdk.base.enums.NativeLayoutType;
import cn.com.qualezo.sdk.base.util.MCommon;
import cn.com.qualezo.sdk.base.util.MStringUtil;
import cn.com.qualezo.sdk.param.util.MParamUtil;
import cn.com.qualezo.sdk.util.MDeviceUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * sdk事件上报的接口参数获取
 *
 */
public class MHttpParamSdk {

	/**
	 * PARAM_* constants are the query keys and VALUE_* constants are the fixed values sent with
	 * them; several keys are reused by MDeviceInfo.
	 */
	public static final String VALUE_SDK_VERSION = "3.0.1";
	public static final String PARAM_VERSION = "v";

	public static final String VALUE_MPID = "200";
	public static final String PARAM_MPID = "mpid";

	public static final String VALUE_COMMIND_TYPE = "0";
	public static final String PARAM_COMMIND_TYPE = "at";
	public static final String PARAM_AID = "aid";

	public static final String VALUE_API = "5";
	public static final String PARAM_API = "api";

	public static final String PARAM_MIMES = "mimes";

	public static final String VALUE_PROT = "3";
	public static final String PARAM_PROT = "prot";

	public static final String VALUE_POD = "1";
	public static final String PARAM_POD = "pod";

	public static final String PARAM_LYT = "lyt";

	public static final String PARAM_CHAN = "chan";
	public static final String PARAM_MAXDU = "maxdu";
	public static final String PARAM_MINDU = "mindu";
	public static final String PARAM_EVENT_TYPE = "et";
	public static final String PARAM_PPI = "ppi";
	public static final String PARAM_DST = "dst";
	public static final String PARAM_IMEI = "imei";
	public static final String PARAM_UT = "ut";

	/**
	 * adGuid
	 */
	public static final String PARAM_GUID = "guid";

	public static final String PARAM_PST = "pst";
	public static final String PARAM_DTS = "dts";

	public static final String PARAM_ANID = "anid";
	public static final String PARAM_MAC = "mac";
	public static final String PARAM_PK = "pk";
	public static final String PARAM_NET = "net";
	public static final String PARAM_LCT = "lct";
	public static final String PARAM_AW = "aw";
	public static final String PARAM_AH = "ah";
	public static final String PARAM_PNM = "pnm";
	public static final String PARAM_ANM = "anm";
	public static final String PARAM_OSN = "osn";
	public static final String PARAM_BN = "bn";
	public static final String PARAM_MN = "mn";
	public static final String PARAM_UA = "ua";
	public static final String PARAM_MNC = "mnc";
	public static final String PARAM_PAD = "pad";

	public static final String VALUE_FMT = "json";
	public static final String PARAM_FMT = "fmt";

	public static final String VALUE_OST = "1";
	public static final String PARAM_OST = "ost";
	public static final String PARAM_OS = "os";
	public static final String PARAM_OSV = "osv";
	public static final String PARAM_RS = "rs"; // 屏幕分辩率

	/**
	 * 获取初始化的请求参数
	 * 
	 * @param context
	 *            上下文
	 * @return String
	 */
	protected static String getInitUrlParam(Context context, String aid) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			String imei = MDeviceUtil.getIMEI(context);
			String mac = MDeviceUtil.getMacAddress(context);
			String anid = MDeviceUtil.getAndroidId(context);
			// ut names the identifier kind: "imei" when an IMEI is present, else "mac"; "anid"
			// applies only when both IMEI and MAC are null or empty, e.g. an empty IMEI with a
			// non-empty MAC gives "mac".
			String ut = "imei";
			if (MStringUtil.isNullOrEmpty(imei)) {
				ut = "mac";
			}
			if (MStringUtil.isNullOrEmpty(imei) && MStringUtil.isNullOrEmpty(mac)) {
				ut = "anid";
			}
			// Values passed with encode false must already be query-safe; free-text device strings
			// such as model, brand and UA are passed with encode true.
			addParam(map, PARAM_VERSION, VALUE_SDK_VERSION, false);
			addParam(map, PARAM_MPID, VALUE_MPID, false);
			addParam(map, PARAM_COMMIND_TYPE, VALUE_COMMIND_TYPE, false);
			addParam(map, PARAM_AID, aid, false);
			addParam(map, PARAM_UT, ut, false);
			addParam(map, PARAM_MAC, mac, true);
			addParam(map, PARAM_IMEI, imei, true);
			addParam(map, PARAM_ANID, anid, true);
			// With a release of "9" this gives "Android 9", which URLEncoder turns into
			// "Android+9" because spaces become '+'.
			String os = String
					.format("Android %s", android.os.Build.VERSION.RELEASE);
			addParam(map, PARAM_OS, os, true);
			addParam(map, PARAM_OST, VALUE_OST, false);
			addParam(map, PARAM_OSN, android.os.Build.DISPLAY, true);
			addParam(map, PARAM_OSV, android.os.Build.VERSION.RELEASE, false);
			addParam(map, PARAM_MNC, MDeviceUtil.getMnc(context), false);
			addParam(map, PARAM_BN, android.os.Build.BRAND, true);
			addParam(map, PARAM_MN, android.os.Build.MODEL, true);
			addParam(map, PARAM_NET, MDeviceUtil.getNetworkType(context), true);
			addParam(map, PARAM_RS, MUtils.getResolution(context, true), true);
			addParam(map, PARAM_UA, MDeviceUtil.getUa(), true);
			addParam(map, PARAM_PAD, MDeviceUtil.getPadStr(context), false);
			addParam(map, PARAM_PPI, String.valueOf(MDeviceUtil.getDpi(context)), false);
			addParam(map, PARAM_FMT, VALUE_FMT, false);

			return MParamUtil.coverMapToRequestParamStr(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception; callers get an empty string, not null.
		return "";
	}

	/**
	 * 获取广告请求参数
	 * 
	 * @param context
	 * @param maxDuration
	 * @param minDuration
	 * @param chan
	 * @param layoutTypes
	 * @return String
	 */
	protected static String getRequestParam(Context context, MAdType adType,
			String pk, int adWidth, int adHeight, String chan, int maxDuration,
			int minDuration, NativeLayoutType[] layoutTypes) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			addParam(map, PARAM_VERSION, VALUE_SDK_VERSION, false);
			addParam(map, PARAM_MPID, VALUE_MPID, false);
			addParam(map, PARAM_COMMIND_TYPE, VALUE_COMMIND_TYPE, false);
			addParam(map, PARAM_PK, pk, false);
			addParam(map, PARAM_NET, MDeviceUtil.getNetworkType(context), true);
			addParam(map, PARAM_MNC, MDeviceUtil.getMnc(context), false);
			// A location of exactly 0,0 counts as unknown and lct is left out. Latitude 31.2 and
			// Longitude 121.5 give "31.2,121.5", sent unencoded so the comma stays literal.
			if (MCommon.Latitude != 0 || MCommon.Longitude != 0) {
				addParam(
						map,
						PARAM_LCT,
						String.format("%s,%s",
								Double.toString(MCommon.Latitude),
								Double.toString(MCommon.Longitude)), false);
			}

			addParam(map, PARAM_AW, String.valueOf(adWidth), false);
			addParam(map, PARAM_AH, String.valueOf(adHeight), false);
			addParam(map, PARAM_PNM, MDeviceUtil.getPkgName(context), true);
			addParam(map, PARAM_ANM, MDeviceUtil.getAppName(context), true);

			// Durations of zero or less become "", which addParam drops, so maxdu and mindu are
			// omitted rather than sent as 0.
			addParam(map, PARAM_MAXDU,
					maxDuration > 0 ? String.valueOf(maxDuration) : "", false);
			addParam(map, PARAM_MINDU,
					minDuration > 0 ? String.valueOf(minDuration) : "", false);
			addParam(map, PARAM_API, VALUE_API, false);
			// getMimes returns "" for a type with no case, and the mimes key is then left out.
			addParam(map, PARAM_MIMES, getMimes(adType), true);
			addParam(map, PARAM_PAD, MDeviceUtil.getPadStr(context), false);
			addParam(map, PARAM_PPI, String.valueOf(MDeviceUtil.getDpi(context)), false);
			addParam(map, PARAM_DST, String.valueOf(MDeviceUtil.getDensity(context)),false);
			addParam(map, PARAM_PROT, VALUE_PROT, false);
			addParam(map, PARAM_POD, VALUE_POD, false);
			// This goes to the array overload; a null array leaves lyt out.
			addParam(map, PARAM_LYT, layoutTypes, false);

			addParam(map, PARAM_CHAN, chan, true);

			addParam(map, PARAM_FMT, VALUE_FMT, false);

			return MParamUtil.coverMapToRequestParamStr(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 获取上报事件参数
	 * 
	 * @param context
	 * @param eventType
	 * @param guid
	 * @return
	 */
	protected static String getTrackParam(Context context, int eventType,
			String guid, MTouchPosition touchPosition) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			addParam(map, PARAM_VERSION, VALUE_SDK_VERSION, false);
			addParam(map, PARAM_MPID, VALUE_MPID, false);
			addParam(map, PARAM_COMMIND_TYPE, VALUE_COMMIND_TYPE, false);
			addParam(map, PARAM_EVENT_TYPE, String.valueOf(eventType), false);
			addParam(map, PARAM_GUID, guid, false);
			addParam(map, PARAM_NET, MDeviceUtil.getNetworkType(context), true);
			addParam(map, PARAM_MNC, MDeviceUtil.getMnc(context), false);

			if (MCommon.Latitude != 0 || MCommon.Longitude != 0) {
				addParam(
						map,
						PARAM_LCT,
						String.format("%s,%s",
								Double.toString(MCommon.Latitude),
								Double.toString(MCommon.Longitude)), false);
			}
			// touchPosition must not be null: dereferencing it would throw, and the catch below
			// would then return an empty string.
			addParam(map, PARAM_PST, touchPosition.getPst(), false);
			addParam(map, PARAM_DTS, touchPosition.getDts(), false);

			addParam(map, PARAM_FMT, VALUE_FMT, false);

			return MParamUtil.coverMapToRequestParamStr(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 组合参数
	 * 
	 * @param map
	 *            参数map
	 * @param key
	 *            参数名
	 * @param value
	 *            参数值
	 * @param isEncode
	 *            是否需要编码
	 */
	private static void addParam(Map<String, String> map, String key,
			String value, boolean isEncode) {
		try {
			// A null map, empty key or null/empty value adds nothing, so optional device values
			// simply vanish from the query.
			if (map == null || MStringUtil.isNullOrEmpty(key)
					|| MStringUtil.isNullOrEmpty(value)) {
				return;
			}

			if (isEncode) {
				// URLEncoder uses form encoding, so spaces become '+' and non-ASCII characters
				// become %XX UTF-8 bytes.
				value = URLEncoder.encode(value, "utf-8");
			}
			map.put(key, value);
		} catch (Exception e) {
			// If encoding fails, the key is left out and building continues.
			e.printStackTrace();
		}
	}

	/**
	 * 广告布局类型参数
	 * 
	 * @param map
	 *            参数map
	 * @param key
	 *            参数名
	 * @param types
	 *            参数值
	 * @param isEncode
	 *            是否编码
	 */
	private static void addParam(Map<String, String> map, String key,
			NativeLayoutType[] types, boolean isEncode) {
		try {
			// A null array adds nothing; an empty array builds "" and is dropped by the check
			// after encoding.
			if (map == null || MStringUtil.isNullOrEmpty(key) || types == null) {
				return;
			}

			StringBuffer sb = new StringBuffer();
			// Each type's value is followed by a comma, e.g. values 1 and 3 build "1,3,".
			for (NativeLayoutType type : types) {
				sb.append(type.getValue());
				sb.append(",");
			}
			String layoutTypes = sb.toString();

			// Strips the comma the loop leaves after the last value: "1,3," becomes "1,3".
			if (layoutTypes.endsWith(",")) {
				layoutTypes = layoutTypes.substring(0,
						layoutTypes.lastIndexOf(","));
			}

			if (isEncode) {
				layoutTypes = URLEncoder.encode(layoutTypes, "utf-8");
			}

			// Checked after joining and encoding so that an empty array leaves the key out.
			if (MStringUtil.isNullOrEmpty(layoutTypes)) {
				return;
			}

			map.put(key, layoutTypes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取广告支持MIME格式
	 * 
	 * @param adType
	 * @return
	 */
	private static String getMimes(MAdType adType) {
		// Types without a case keep "". A null adType makes the switch throw, which
		// getRequestParam catches, so it returns an empty string.
		String mimes = "";

		switch (adType) {
		case Audio:
			mimes = "audio/mpeg";
			break;

		case Banner:
			mimes = "image/gif,image/jpeg,image/jpg,image/png,text/html";
			break;

		case FullScreen:
			mimes = "image/gif,image/jpeg,image/jpg,image/png,text/html";
			break;

		case Focus:
			// Unlike Banner, FullScreen and Itst, Focus lists text/plain instead of text/html;
			// Audio lists only audio/mpeg, and Video adds video/mp4 to the image types.
			mimes = "image/gif,image/jpeg,image/jpg,image/png,text/plain";
			break;

		case Itst:
			mimes = "image/gif,image/jpeg,image/jpg,image/png,text/html";
			break;

		case Video:
			mimes = "image/gif,image/jpeg,image/jpg,image/png,video/mp4";
			break;

		default:
			break;
		}

		return mimes;
	}
}
