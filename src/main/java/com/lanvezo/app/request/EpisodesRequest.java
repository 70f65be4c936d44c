/*
 * GET to /video/program_episodes on the legacy API; setVid adds vid, and a null vid removes it.
 */
package com.lanvezo.app.request;

import android.content.Context;

/** The episodes of one programme. */
public class EpisodesRequest extends BaseRequest {

	public EpisodesRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/video/program_episodes";
	}

	public void setVid(String vid) {
		put("vid", vid);
	}
}
