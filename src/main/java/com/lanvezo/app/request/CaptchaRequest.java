package com.lanvezo.app.request;

import android.content.Context;

/** Sends a verification code by SMS; type tells what it is for. */
public class CaptchaRequest extends BaseRequest {

	public CaptchaRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/user/send_captcha";
	}

	@Override
	public boolean isPost() {
		return true;
	}

	public void setParams(String cellphone, String type) {
		put("cellphone", cellphone);
		put("type", type);
	}
}
