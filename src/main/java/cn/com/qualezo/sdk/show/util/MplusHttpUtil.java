/*
 * Three static HTTP helpers built on HttpURLConnection share cookies with the WebView
 * CookieManager. requestGet and requestDownload return the response body for status 200 and null
 * otherwise, while requestSend only fires the request. requestSend and requestDownload send the
 * cookies stored for the URL. All three store the Set-Cookie headers of a 200 response, so later
 * requests to the same URL carry them. Failures are rethrown as a plain Exception that keeps only
 * the original message.
 */
package cn.com.qualezo.sdk.show.util;

import android.webkit.CookieManager;

import cn.com.qualezo.sdk.util.MDeviceUtil;
import cn.com.qualezo.sdk.util.MUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class MplusHttpUtil {
	private static final String COOKIE_KEY = "Set-Cookie";
	/**
	 * 超时设置
	 */
	public static final int timeout = 10;

	/**
	 * Sends no Cookie header and sets no timeouts, so it relies on the connection's defaults.
	 */
	public static byte[] requestGet(String url) throws Exception{
		URL resultUrl = new URL(url);
		InputStream inputStream = null;
		byte[] request_result = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) resultUrl.openConnection();
			conn.setRequestProperty("Connection", "close");
			conn.setInstanceFollowRedirects(true);

			conn.connect();
			// Any other status, including other 2xx codes, leaves the result null; redirects are
			// followed first.
			if (conn.getResponseCode() == 200) {
				storeCookie(url, conn.getHeaderFields());
				inputStream = conn.getInputStream();
				request_result = MUtils.convertStreamToByte(inputStream);
			}
		} catch (Exception e) {
			// Rewrapping drops the original exception type and stack trace, so callers can only
			// inspect the message, which may be null.
			throw new Exception(e.getMessage());
		} finally {
			// Runs on success and on failure, so the stream and connection are released either
			// way.
			MUtils.closeStream(inputStream);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return request_result;
	}

	public static void requestSend(String url) throws Exception {
		HttpURLConnection urlConnection = null;
		try {
			URL getUrl = new URL(url);
			urlConnection = (HttpURLConnection) getUrl.openConnection();
			//设置超时
			urlConnection.setConnectTimeout(timeout * 1000);
			urlConnection.setReadTimeout(timeout * 1000);
			urlConnection.setRequestProperty("Connection", "close");
			urlConnection.setRequestProperty("User-Agent", MDeviceUtil.getUa());
			urlConnection.setInstanceFollowRedirects(true);
			urlConnection.setRequestProperty("Cookie", getcookie(url));
			urlConnection.connect();
			// The body is never read; only the status and any returned cookies matter.
			if (urlConnection.getResponseCode() == 200) {
				storeCookie(url, urlConnection.getHeaderFields());
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
	
	public static byte[] requestDownload(String url) throws Exception {
		InputStream inputStream = null;
		byte[] download_result = null;
		HttpURLConnection conn = null;
		try {
			URL resultUrl = new URL(url);
			conn = (HttpURLConnection)resultUrl.openConnection();
			conn.setRequestProperty("Connection", "close");
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Cookie", getcookie(url));
			conn.connect();
			if (conn.getResponseCode() == 200) {
				storeCookie(url, conn.getHeaderFields());
				inputStream = conn.getInputStream();
				download_result=MUtils.convertStreamToByte(inputStream);
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			MUtils.closeStream(inputStream);
			if(conn != null)
			    conn.disconnect();
		}
		return download_result;
	}
	
	//接收Cookie,存到cookieManager中
	private static void storeCookie(String url, Map<String, List<String>> headerFields) {
		if(headerFields == null) {
			return;
		}
		// Each Set-Cookie value is stored under the requested URL, not under a URL reached by
		// redirect.
		List<String> cookieFields = headerFields.get(COOKIE_KEY);
		if(cookieFields == null) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		// Turns on cookie acceptance for the shared WebView CookieManager before storing.
		cookieManager.setAcceptCookie(true);
		for(String cookie : cookieFields) {
			cookieManager.setCookie(url, cookie);
		}
	}
	
	//获取cookie
	private static String getcookie(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		return cookieManager.getCookie(url);
	}
}
