package com.lanvezo.app.request;

import android.content.Context;

/** The streams (one per bitrate) of a video or live channel. */
public class LiveStreamRequest extends BaseRequest {

	public LiveStreamRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/video/video_rate";
	}

	public void setParams(String vid, String fdnCode) {
		put("vid", vid);
		put("fdncode", fdnCode);
	}
}
