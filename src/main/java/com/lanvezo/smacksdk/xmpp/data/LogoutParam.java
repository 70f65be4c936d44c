package com.lanvezo.smacksdk.xmpp.data;

/**
 * 注销连接接口参数
 */
public class LogoutParam {

	/**
	 * 登录对应的用户信息
	 */
	public UserInfo userInfo;

	/**
	 * 注销回调
	 */
	public ActionCallback logCallback;

}
