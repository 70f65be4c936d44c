package com.lanvezo.app.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * The HTTP client of the legacy requests ({@link HttpUtils}): one shared client with connect and
 * read timeouts.
 */
public class HttpBuilder {

	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final int SOCKET_TIMEOUT_MS = 20000;

	private static HttpClient client;

	public static synchronized HttpClient getHttpClient() {
		if (client == null) {
			RequestConfig config = RequestConfig.custom()
					.setConnectTimeout(CONNECT_TIMEOUT_MS)
					.setConnectionRequestTimeout(CONNECT_TIMEOUT_MS)
					.setSocketTimeout(SOCKET_TIMEOUT_MS)
					.build();
			client = HttpClientBuilder.create()
					.setDefaultRequestConfig(config)
					.setMaxConnTotal(20)
					.setMaxConnPerRoute(10)
					.build();
		}
		return client;
	}
}
