package com.lanvezo.app.request;

import android.content.Context;

/** The upgrade check: latest version, download source and hints. */
public class UpdateRequest extends BaseRequest {

	public UpdateRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "/upgrade/check";
	}

	@Override
	public java.util.Map<String, String> getParams() {
		java.util.Map<String, String> all = super.getParams();
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// unknown version: the server answers with its latest one
		}
		all.put("version", version == null ? "" : version);
		return all;
	}
}
