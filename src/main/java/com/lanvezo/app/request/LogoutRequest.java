package com.lanvezo.app.request;

import android.content.Context;

/** Signs the given token out on the server. */
public class LogoutRequest extends BaseRequest {

	public LogoutRequest(Context context, String token) {
		super(context);
		put("token", token);
	}

	@Override
	protected String getPath() {
		return "/user/logout";
	}

	@Override
	public boolean isPost() {
		return true;
	}
}
