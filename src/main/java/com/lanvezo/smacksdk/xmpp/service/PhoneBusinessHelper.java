/*
 * Extracts the box ID from a bind message. It takes the part before the first "&" and returns
 * whatever follows "bindboxuid=" in that part, or "" when the input is empty or has no marker.
 */
package com.lanvezo.smacksdk.xmpp.service;

import android.text.TextUtils;

import com.lanvezo.smacksdk.xmpp.service.adapter.IBusinessHelper;

public class PhoneBusinessHelper implements IBusinessHelper {
	// 绑定信息的起始
	private final String START = "bindboxuid=";
	// 绑定信息分隔符
	private final String SEPERATE = "&";

	/**
	 * @param bindMsg 绑定广播消息内容 例如： bindboxuid=user01  或 bindboxuid=1001_6060606&aaaa=bbbb
	 * @return 返回大屏ID
	 */
	@Override
	public String getValidBoxId(String bindMsg) {
		if (TextUtils.isEmpty(bindMsg)) return "";

		if (!bindMsg.contains(SEPERATE)) return parseFirst(bindMsg);

		// split takes a regular expression, and "&" matches itself. For example,
		// "bindboxuid=1001_6060606&aaaa=bbbb" gives the first part "bindboxuid=1001_6060606",
		// which yields "1001_6060606".
		String[] splits = bindMsg.split(SEPERATE);
		// The array can be empty when the message holds only "&" characters, for example "&&",
		// because split drops trailing empty strings. That case falls through to "".
		if (splits.length > 0) return parseFirst(splits[0]);

		return "";
	}

	private String parseFirst(String input) {
		if (TextUtils.isEmpty(input)) return "";
		// The marker is searched for anywhere in the part, not just at its start. For example,
		// "xbindboxuid=u1" still yields "u1".
		int startIndex = input.indexOf(START);
		final String boxID;
		if (startIndex >= 0) {
			boxID = input.substring(startIndex + START.length());
		} else {
			boxID = "";
		}
		return boxID;
	}
}
