package com.lanvezo.smacksdk.xmpp.data;

/**
 * 搜索请求的参数信息
 */
public class SearchParam {

	/**
	 * 当前用户信息
	 */
	public UserInfo userInfo;

	/**
	 * 搜索信息
	 */
	public SearchInfo searchInfo;

	/**
	 * 搜索回调动作
	 */
	public ActionCallback searchCallback;

}
