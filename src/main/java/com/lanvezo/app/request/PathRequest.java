package com.lanvezo.app.request;

import android.content.Context;

/** A request to one API path with parameters set by the caller (user, card and order calls). */
public class PathRequest extends BaseRequest {

	private final String path;
	private final boolean post;

	public PathRequest(Context context, String path, boolean post) {
		super(context);
		this.path = path;
		this.post = post;
	}

	@Override
	protected String getPath() {
		return path;
	}

	@Override
	public boolean isPost() {
		return post;
	}

	public PathRequest param(String key, String value) {
		put(key, value);
		return this;
	}
}
