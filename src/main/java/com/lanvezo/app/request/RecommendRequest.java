/*
 * GET to /video/recommend for one programme; setVid sets vid, and a null vid removes the
 * parameter.
 */
package com.lanvezo.app.request;

import android.content.Context;

/** Programmes recommended next to one programme. */
public class RecommendRequest extends BaseRequest {

	public RecommendRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/video/recommend";
	}

	public void setVid(String vid) {
		put("vid", vid);
	}
}
