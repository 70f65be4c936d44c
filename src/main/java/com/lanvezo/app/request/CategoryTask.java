package com.lanvezo.app.request;

import android.content.Context;

/** The category list of the navigation tab. */
public class CategoryTask extends BaseRequest {

	public CategoryTask(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/video/category_list";
	}
}
