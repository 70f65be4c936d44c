package com.lanvezo.app.http;

import org.apache.http.client.HttpClient;

/**
 * The HTTP client of the legacy requests ({@link HttpUtils}): one per request, made on the httpclient
 * that Android itself carries, as the app store makes its own.
 */
public class HttpBuilder {

	public static HttpClient getHttpClient() {
		return com.fenvelio.knowall.appstore.http.HttpBuilder.createHttpClientAndConfig();
	}
}
