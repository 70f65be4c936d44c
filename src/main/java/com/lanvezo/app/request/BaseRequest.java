package com.lanvezo.app.request;

import android.content.Context;
import android.net.Uri;

import app.http.ApiRequest;

import com.lanvezo.app.user.UserSession;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of the legacy screens: an API path, its parameters and GET or POST. Every request
 * carries the user's token. {@link com.lanvezo.app.loader.CategoryLoader#request} sends it.
 */
public abstract class BaseRequest {

	/** Host of the legacy API. */
	public static String apiHost = "https://api.videoapp.example";

	protected final Context context;
	protected final Map<String, String> params = new LinkedHashMap<String, String>();

	protected BaseRequest(Context context) {
		this.context = context;
	}

	/** Path of the API below {@link #apiHost}, e.g. "/video/category_list". */
	protected abstract String getPath();

	/** true sends the parameters as a form POST. */
	public boolean isPost() {
		return false;
	}

	public Context getContext() {
		return context;
	}

	protected void put(String key, String value) {
		if (value != null) {
			params.put(key, value);
		} else {
			params.remove(key);
		}
	}

	/** The parameters with the token added. */
	public Map<String, String> getParams() {
		Map<String, String> all = new LinkedHashMap<String, String>(params);
		if (!all.containsKey("token")) {
			all.put("token", UserSession.getToken());
		}
		all.put("app", "android");
		return all;
	}

	/** Base URL of the request (without the query), on the server {@link ApiRequest#resolveUrl} names. */
	public String getBaseUrl() {
		return ApiRequest.resolveUrl(apiHost + getPath());
	}

	/** Full URL with the parameters as query, as a GET sends it. */
	public String getUrl() {
		Uri.Builder builder = Uri.parse(getBaseUrl()).buildUpon();
		for (Map.Entry<String, String> e : getParams().entrySet()) {
			builder.appendQueryParameter(e.getKey(), e.getValue());
		}
		return builder.build().toString();
	}
}
