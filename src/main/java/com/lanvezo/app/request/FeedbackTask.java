package com.lanvezo.app.request;

import android.content.Context;

/** A playback problem report. */
public class FeedbackTask extends BaseRequest {

	public FeedbackTask(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/feedback/submit";
	}

	@Override
	public boolean isPost() {
		return true;
	}

	/** The chosen option id and/or a free text. */
	public void setFeedback(String optionId, String content) {
		put("option", optionId);
		put("content", content);
	}

	/** The programme the report is about and the address that was playing. */
	public void setProgramInfo(String vid, String type, String url) {
		put("vid", vid);
		put("type", type);
		put("url", url);
	}
}
