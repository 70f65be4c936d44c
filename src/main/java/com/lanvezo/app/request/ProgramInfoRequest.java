/*
 * GET to /video/program_detail; setVid sets the vid parameter, or drops it when given null.
 */
package com.lanvezo.app.request;

import android.content.Context;

/** Details of one programme. */
public class ProgramInfoRequest extends BaseRequest {

	public ProgramInfoRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/video/program_detail";
	}

	public void setVid(String vid) {
		put("vid", vid);
	}
}
