/*
 * Sends the SDK's HTTP requests with HttpURLConnection, sharing cookies with the WebView
 * CookieManager and sending the User-Agent held by MDeviceUtil. requestGet returns the raw
 * response bytes. requestTrackPost encrypts its body with MEncryptUtil, then gunzips the reply
 * when needed, decrypts it and reads its "reset" flag from JSON. Both methods store Set-Cookie
 * headers only on a 200 reply, rethrow any failure as a plain Exception carrying the message, and
 * disconnect in finally.
 */
package cn.com.qualezo.sdk.util;

import android.webkit.CookieManager;

import cn.com.qualezo.sdk.base.entity.MResponseData;
import cn.com.qualezo.sdk.base.entity.MSdkResponeData;
import cn.com.qualezo.sdk.base.util.MEncryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MHttpUtil {

	private static final String COOKIE_KEY = "Set-Cookie";

	/**
	 * Seconds; multiplied by 1000 it gives the 5000 ms connect and read timeouts.
	 */
	public static final int timeout = 5;

	/**
	 * Codes that isStatusCodeError treats as errors; codes outside this list, such as 407 or 503,
	 * are not.
	 */
	private static List<Integer> httpErrorList = Arrays.asList(400,401,402,403,404,405,406,408,409,500,501,502);
	
	public static MResponseData requestGet(String url) throws Exception {
		MResponseData response = new MResponseData();

		HttpURLConnection con = null;
		InputStream in = null;
		try {
			URL httpUrl = new URL(url);// 创建url对象

			con = (HttpURLConnection) httpUrl.openConnection();
			if (null != con) {
				con.setRequestMethod("GET");
				con.setConnectTimeout(timeout * 1000);
				con.setReadTimeout(timeout * 1000);
				con.setRequestProperty("Connection", "close");
				con.setRequestProperty("User-Agent", MDeviceUtil.getUa());
				con.setRequestProperty("clid", "YOUR_CLIENT_ID");
				con.setRequestProperty("version", "3.0");
				con.setInstanceFollowRedirects(true);
				con.setUseCaches(false);
				// Sends whatever cookies the WebView store already holds for this URL, so sessions
				// set inside a WebView carry over to these requests.
				con.setRequestProperty("Cookie", MCookieUtil.getcookie(url));
				con.connect();
				int statusCode = con.getResponseCode();
				response.setStatusCode(statusCode);
				// On any status other than 200 only the status code is set on the response; its
				// data is left unset.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					MCookieUtil.storeCookie(url, con.getHeaderFields());
					String urlString = con.getURL().toString();
					in = con.getInputStream();
					byte[] bytes = MUtils.convertStreamToByte(in);
					response.setData(bytes);
				} else {
					in = null;
				}
			}
		} catch (Exception e) {
			// Any failure surfaces as a plain Exception that keeps only the original message, not
			// the original type.
			throw new Exception(e.getMessage());
		} finally {
			MUtils.closeStream(in);
			if (con != null)
				con.disconnect();
		}

		return response;
	}

	public static MSdkResponeData requestTrackPost(String url, String content) throws Exception {
		boolean flag = false;
		MSdkResponeData response = new MSdkResponeData();
		HttpURLConnection con = null;
		try {
			URL httpUrl = new URL(url);// 创建url对象

			con = (HttpURLConnection) httpUrl.openConnection();
			if (null != con) {
				con.setRequestMethod("POST");
				con.setConnectTimeout(timeout * 1000);
				con.setReadTimeout(timeout * 1000);
				con.setRequestProperty("Connection", "close");
				con.setRequestProperty("clid", "YOUR_CLIENT_ID");
				con.setRequestProperty("version", "3.0");
				// Announces gzip support, so the reply may arrive compressed; hasGzipEncoding
				// decides later whether to unpack it.
				con.setRequestProperty("Accept-Encoding", "gzip");
				con.setRequestProperty("User-Agent", MDeviceUtil.getUa());
				con.setInstanceFollowRedirects(true);

				con.setDoOutput(true);
				con.setDoInput(true);

				con.setRequestProperty("Cookie", getcookie(url));
				con.connect();
				// The request body is the content string encrypted by MEncryptUtil, written after
				// connect and closed before the status code is read.
				OutputStream out = con.getOutputStream();
				byte[] bytes = encrypt(content);
				out.write(bytes);
				out.flush();
				out.close();
				int statusCode = con.getResponseCode();
				response.setStatusCode(statusCode);
				if (statusCode == HttpURLConnection.HTTP_OK) {
					flag = true;
					storeCookie(url, con.getHeaderFields());
				} else {
					flag = false;
				}
			}
			// The body is parsed only after a 200 status, while the connection is still open; the
			// finally block disconnects afterwards.
			if (flag) {
				try {
					InputStream responseIs = con.getInputStream();
					InputStream decryptIs = null;

					// Gzip is the outer layer: the reply is unpacked first and the result is then
					// decrypted, so this order cannot be swapped.
					boolean isZip = hasGzipEncoding(con);
					if (isZip) {
						InputStream zipIs = unGzip(responseIs);
						decryptIs = decrypt(zipIs);
					} else {
						decryptIs = decrypt(responseIs);
					}
					JSONObject jsonObj = new JSONObject(MUtils.convertStreamToString(decryptIs));
					// A missing "reset" key gives "" through getJsonValue rather than an
					// exception.
					String needReset = getJsonValue(jsonObj, "reset");
					response.setNeedReset(needReset);

				} catch (Exception ex) {
					// Reply-parsing errors are only logged, so the caller still receives the
					// status code, with needReset left unset.
					MLogUtil.addErrorLog("json failed requestTrackPost, err =" + ex.getMessage());
				}
			}
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			if (con != null)
				con.disconnect();

		}

		return response;
	}

	/**
	 * Compares each Content-Encoding value after lower-casing and trimming, so " GZIP" also
	 * matches.
	 */
	private static boolean hasGzipEncoding(HttpURLConnection urlConnection) {
		Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
		List<String> encodingList = headerFields.get("Content-Encoding");
		if (encodingList != null && encodingList.size() > 0) {
			for (int index = 0; index < encodingList.size(); index++) {
				String headerStr = encodingList.get(index);
				if (headerStr.toLowerCase(Locale.getDefault()).trim().equals("gzip")) {
					return true;
				}
			}
		}
		return false;
	}

	private static byte[] encrypt(String data) throws IOException {

		byte[] dataBytes = data.getBytes();
		dataBytes = MEncryptUtil.encrypt(dataBytes);
		return dataBytes;
	}

	/**
	 * Reads the whole decompressed stream into memory and closes the source stream before
	 * returning a new in-memory stream.
	 */
	public static InputStream unGzip(InputStream in) throws IOException {

		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[1024];
		int n;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		while ((n = gunzip.read(buffer)) != -1) {
			output.write(buffer, 0, n);
		}
		output.flush();
		output.close();
		gunzip.close();
		in.close();
		ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
		DataInputStream dis = new DataInputStream(input);
		return dis;
	}

	/**
	 * Reads the entire input into memory and closes it, because MEncryptUtil.decrypt works on the
	 * complete byte array.
	 */
	public static InputStream decrypt(InputStream in) throws IOException {
		byte[] buffer = new byte[1024];
		int n;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		while ((n = in.read(buffer)) != -1) {
			output.write(buffer, 0, n);
		}
		output.flush();
		output.close();
		in.close();
		buffer = output.toByteArray();

		buffer = MEncryptUtil.decrypt(buffer);

		ByteArrayInputStream input = new ByteArrayInputStream(buffer);
		DataInputStream dis = new DataInputStream(input);
		return dis;
	}

	private static String getJsonValue(JSONObject jsonObj, String key) {
		String value = "";
		try {
			value = jsonObj.getString(key);
		} catch (JSONException jsonException) {
			// 字段不存在时返回空字符串
		}
		return value;
	}

	/**
	 * Does the same work as MCookieUtil.storeCookie.
	 */
	private static void storeCookie(String url, Map<String, List<String>> headerFields) {
		if (headerFields == null)
			return;
		List<String> cookies = headerFields.get(COOKIE_KEY);
		if (cookies == null)
			return;
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		for (String headerStr : cookies) {
			cookieManager.setCookie(url, headerStr);
		}
	}

	private static String getcookie(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		return cookieManager.getCookie(url);
	}
	
	/**
	 * Membership test against httpErrorList: 404 gives true, 503 gives false.
	 */
	public static boolean isStatusCodeError(int statusCode){
		if(httpErrorList.contains(statusCode)){
			return true;
		}
		return false;
	}

}
