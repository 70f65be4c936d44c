/*
 * Callback contract for a channel's live URL pair, keyed by tid.
 */
package com.lanvezo.app.login.listener;

public interface OnGetBestvTvUrlListener {
	public void onError(String tid, int error_type, String errMsg);

	public void onBestvTvUrl(String tid, String url, String unicomUrl);
}
