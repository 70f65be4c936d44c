package com.lanvezo.app.request;

import android.content.Context;

/** A search by keyword, one page of results. */
public class SearchRequest extends BaseRequest {

	public SearchRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/search/app/index/search";
	}

	public void setParams(String keyword, int page) {
		put("keyword", keyword);
		put("page", String.valueOf(page));
	}
}
