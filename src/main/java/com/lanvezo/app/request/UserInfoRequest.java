/*
 * Parameterless GET to /user/info; the base class adds the token and app fields.
 */
package com.lanvezo.app.request;

import android.content.Context;

/** The signed-in user's profile. */
public class UserInfoRequest extends BaseRequest {

	public UserInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/user/info";
	}
}
