package com.lanvezo.app.request;

import android.content.Context;

/** The choices offered for a playback problem report. */
public class FeedbackOptionsTask extends BaseRequest {

	public FeedbackOptionsTask(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/feedback/options";
	}
}
