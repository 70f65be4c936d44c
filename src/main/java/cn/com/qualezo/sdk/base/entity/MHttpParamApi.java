/*
 * Holds the string keys used for request parameters and headers, plus the needParamList of keys
 * and a helper that joins a map into a query string.
 */
package cn.com.qualezo.sdk.base.entity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MHttpParamApi {
	public final static String PARAM_API = "api";

	/**
	 * 请求参数
	 */
	public final static String PARAM_AID = "aid";
	public final static String PARAM_CLID = "clid";
	public final static String PARAM_CTMID = "ctmid";
	public final static String PARAM_ANID = "anid";
	public final static String PARAM_OST = "ost";
	public final static String PARAM_IP = "ip";
	public final static String PARAM_OSV = "osv";
	public final static String PARAM_MNC = "mnc";
	public final static String PARAM_BN = "bn";
	public final static String PARAM_MN = "mn";
	public final static String PARAM_PROT = "prot";
	public final static String PARAM_MAC = "mac";
	public final static String PARAM_OUID = "ouid";
	public final static String PARAM_IDFA = "idfa";
	public final static String PARAM_IMEI = "imei";
	public final static String PARAM_ANM = "anm";
	public final static String PARAM_PNM = "pnm";
	public final static String PARAM_TS = "ts";
	public final static String PARAM_NET = "net";
	public final static String PARAM_RS = "rs";
	public final static String PARAM_LCT = "lct";
	public final static String PARAM_DST = "dst";
	public final static String PARAM_UT = "ut";
	public final static String PARAM_CHAN = "chan";
	public final static String PARAM_UA = "ua";
	public final static String PARAM_MIMES = "mimes";
	public final static String PARAM_PPI = "ppi";
	public final static String PARAM_AW = "aw";
	public final static String PARAM_AH = "ah";
	public final static String PARAM_LT = "lt";
	public final static String PARAM_LYT = "lyt";
	public final static String PARAM_POD = "pod";
	public final static String PARAM_FMT = "fmt";
	public final static String PARAM_VDID = "vdid";
	public final static String PARAM_MINDU = "mindu";
	public final static String PARAM_MAXDU = "maxdu";

	/**
	 * 头部参数
	 */
	public final static String HEAD_VK = "vk";
	public final static String HEAD_VERSION = "version";

	/**
	 * Repeats the literal values of eleven PARAM_ constants instead of referencing them, so
	 * changing a constant's value does not change this list. Arrays.asList makes the list
	 * fixed-size, so add or remove throws UnsupportedOperationException.
	 */
	public final static List<String> needParamList = Arrays.asList("aid", "clid", "bn", "mn", "ost",
			"osv", "rs", "ut", "anm", "pnm", "ts");


	/**
	 * Writes key=value pairs joined by & in the map's own iteration order, with no URL encoding; a
	 * null value appears as the text null. For example, a map with aid=1 and ts=5 gives
	 * aid=1&ts=5, or ts=5&aid=1 if the map yields ts first. A null or empty map gives an empty
	 * string.
	 */
	public static String coverMapToRequestParamStr(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			return "";

		}
		StringBuffer sb = new StringBuffer();
		for (String key : map.keySet()) {
			sb.append(key);
			sb.append("=");
			sb.append(map.get(key));
			sb.append("&");
		}

		String result = sb.toString();
		// For a non-empty map the loop always leaves one trailing &, and lastIndexOf finds it as
		// the final character, so exactly that character is cut.
		if (result.endsWith("&")) {
			result = result.substring(0, result.lastIndexOf("&"));
		}

		return result;
	}
}
