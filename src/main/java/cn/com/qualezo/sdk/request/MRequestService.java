package cn.com.qualezo.sdk.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Sends the SDK's init and ad requests: a form-encoded POST of the request parameters. The reply
 * body comes back as text; a failed request, a non-200 status or an empty body gives null, which
 * the controllers report as no ad.
 */
public class MRequestService {

	private static final int TIMEOUT_MILLIS = 5000;

	public static String adSdkRequest(String url, String param) {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection con = null;
		InputStream in = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setConnectTimeout(TIMEOUT_MILLIS);
			con.setReadTimeout(TIMEOUT_MILLIS);
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setInstanceFollowRedirects(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			con.setRequestProperty("Accept-Encoding", "gzip");
			byte[] body = (param == null ? "" : param).getBytes("utf-8");
			OutputStream out = con.getOutputStream();
			out.write(body);
			out.flush();
			out.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = con.getInputStream();
			String encoding = con.getContentEncoding();
			if (encoding != null && encoding.toLowerCase().contains("gzip")) {
				in = new GZIPInputStream(in);
			}
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			String text = new String(buffer.toByteArray(), "utf-8").trim();
			return text.length() == 0 ? null : text;
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					// already closed
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
