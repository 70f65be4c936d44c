/*
 * Bridges HTTP responses and the WebView cookie store: storeCookie copies each Set-Cookie header
 * value into the process-wide CookieManager under the given URL, and getcookie returns the Cookie
 * string that CookieManager holds for a URL.
 */
package cn.com.qualezo.sdk.util;

import android.webkit.CookieManager;

import java.util.List;
import java.util.Map;

public class MCookieUtil {

	private static final String COOKIE_KEY = "Set-Cookie";
	
	public static String getcookie(String url) {
	    CookieManager cookieManager = CookieManager.getInstance();
	    return cookieManager.getCookie(url);
	}
	public static void storeCookie(String url, Map<String, List<String>> headerFields) {
	    // A null header map, or a response with no Set-Cookie entry, leaves the cookie store
	    // untouched, and cookie acceptance is not switched on.
	    if (headerFields == null) return ;
	    List<String> cookies = headerFields.get(COOKIE_KEY);
	    if (cookies == null) return ;
	    CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
	    for (String headerStr : cookies) {
	        cookieManager.setCookie(url, headerStr);
	    } 
	}

}
