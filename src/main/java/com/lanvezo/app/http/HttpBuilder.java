package com.lanvezo.app.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * The HTTP client of the legacy requests ({@link HttpUtils}): a client with connect and read
 * timeouts, made on the httpclient that Android itself carries (as the app store's HttpBuilder
 * makes its own), one per request.
 */
public class HttpBuilder {

	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final int SOCKET_TIMEOUT_MS = 20000;

	public static HttpClient getHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT_MS);
		return new DefaultHttpClient(params);
	}
}
