package com.lanvezo.app.request;

import android.content.Context;

/** The play address of an on-demand video. */
public class PlayUrlRequest extends BaseRequest {

	public PlayUrlRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/video/play_url";
	}

	public void setVid(String vid) {
		put("vid", vid);
	}
}
