/*
 * Fetches response text over HTTP with OkHttp, retrying on failure, and follows redirect chains to
 * a final URL. getResponseString calls getResponseString2 up to MAX_RECONNECT_COUNT times.
 * getResponseString2 wraps get and turns any exception into the HTTP_ERROR sentinel, which
 * IsDataOK lets callers test for. get adds fixed headers and chooses between a plain GET, a query
 * string or a form POST. getFinalUrlBy302 asks getLocation for the next Location header until
 * there is none or it repeats.
 */
package bestv.commonlibs.util;

import android.os.SystemClock;

import bestv.commonlibs.net.ApiManager;
import bestv.commonlibs.net.HttpClient;
import bestv.commonlibs.net.NetProperties;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebTool {

	public static final String HTTP_ERROR = "HTTP_ERROR";
	public static final String HTTP_OK = "HTTP_OK";
	public static final String REFRESHED_TOKEN = "REFRESHED_TOKEN";
	public static final int MAX_RECONNECT_COUNT = 3;
	
	private static final String TAG = "WebTool";

	/**
	 * Trims before comparing; for example, "  HTTP_ERROR " and a blank string both give false.
	 */
	public static boolean IsDataOK(String ret) {
		if (ret == null || ret.trim().equals("") || ret.trim().equals(HTTP_ERROR))
			return false;
		else
			return true;
	}

	/**
	 * Any exception, including the RuntimeException for a non-2xx status, becomes HTTP_ERROR; an
	 * empty body is returned unchanged.
	 */
	public static String getResponseString2(String url, String params){
		String responseStr = "";
		try {
			LogUtil.e(TAG, "getResponseString2 baseUrl is:" + url);
			responseStr = get(url, params);
			return responseStr;
		} catch (Exception e) {
			LogUtil.e(TAG, "getResponseString2 catch exception:" + e.getMessage());
			return HTTP_ERROR;
		}
	}

	/**
	 * For example, two failures followed by a body return that body on the third call. Three
	 * failures return HTTP_ERROR after three 50 ms sleeps, because the sleep also runs after the
	 * last attempt.
	 */
	public static String getResponseString(String baseUrl, String params) {
		int reconnectCount = 0;
		while(reconnectCount < MAX_RECONNECT_COUNT){
			String httpresult = getResponseString2(baseUrl, params);
			reconnectCount++;
			if(httpresult.equals(HTTP_ERROR)){
				// Logs the URL and the attempt number just counted.
				LogUtil.e(TAG, "getResponseString baseUrl["+baseUrl+"] \u7b2c"+reconnectCount+"\u6b21\u91cd\u8fde");
				SystemClock.sleep(50);
				continue;
			}else{
				return httpresult;
			}
		}
		return HTTP_ERROR;
	}

	/**
	 * Long params are sent as a form POST, short ones as a query string.
	 */
	private static String get(String url, String params) throws IOException{
		Request.Builder builder = new Request.Builder()
        .addHeader("Connection", "Keep-Alive")
        .addHeader("version", NetProperties.APP_VERSION)
        .addHeader("app", "android")
        .addHeader("channel", "standard")
        .addHeader("release", NetProperties.UPDATE_RELEASE);
		if(params == null){
			builder.url(url);
		}else if(params.length() > 200){
			// More than 200 characters are sent as the request body with ApiManager.Media_FORM;
			// shorter params are appended, so "a=1" gives url?a=1.
			RequestBody body = RequestBody.create(ApiManager.Media_FORM, params);
			builder.url(url).post(body);
		}else{
			builder.url(url+"?"+params);
		}
		Request request = builder.build();
		// execute is synchronous and blocks the calling thread until the response arrives.
		Response response = HttpClient.getNoInterceptorOkHttpClient().newCall(request).execute();
		if(response.isSuccessful()){
			String string = response.body().string();
			return string;
		}else{
			response.close();
			throw new RuntimeException(url + "?" + params + " code:" + response.code());
		}
	}

	public static String getFinalUrlBy302(String baseUrl) {
		String httpresult = baseUrl;
		while(true){
			String location = getLocation(httpresult);
			// A null location covers both non-redirect responses and failed requests, so a failure
			// returns the last URL reached; for example, A→B→C with C not redirecting returns C.
			if(location == null || location.equals(httpresult)){
				return httpresult;
			}
			httpresult = location;
		}
	}

	private static String getLocation(String httpresult)
	{
		try
		{
			Request request = new Request.Builder().url(httpresult).build();
			Call call = HttpClient.getOkHttpClient().newCall(request);
			Response response = call.execute();
			if (response.isRedirect()) {
				// A redirect without a Location header yields null, which ends the chain at the
				// current URL.
				String location = response.header("Location");
				response.close();
				return location;
			} else {
				response.close();
				return null;
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return null;
	}
}
