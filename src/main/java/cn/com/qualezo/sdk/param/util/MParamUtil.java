/*
 * Joins a parameter map into a single "key=value&key=value" query string, returning an empty
 * string for a null or empty map.
 */
package cn.com.qualezo.sdk.param.util;

import java.util.Map;

/**
 * 参数相关的工具类
 * 
 */
public class MParamUtil {

	/**
	 * 将参数map集合转化为请求参数字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String coverMapToRequestParamStr(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		// Pairs follow the map's iteration order; values are appended as-is, so any encoding must
		// happen before.
		for (String ki : map.keySet()) {
			sb.append(ki);
			sb.append("=");
			sb.append(map.get(ki));
			sb.append("&");
		}

		String reqUrl = sb.toString();
		// For entries a=1 and b=2 the loop builds "a=1&b=2&", and the trailing '&' is cut to give
		// "a=1&b=2".
		if (reqUrl.endsWith("&")) {
			reqUrl = reqUrl.substring(0, reqUrl.lastIndexOf("&"));
		}

		return reqUrl;
	}
}
