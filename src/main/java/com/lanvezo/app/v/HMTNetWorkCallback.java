package com.lanvezo.app.v;

/**
 * Hooks around each upload. s is the data being sent.
 */
public interface HMTNetWorkCallback {

	/**
	 * 发送
	 * 
	 * @param s
	 *            发送的数据
	 */
	void preSend(String s);

	/**
	 * 发送成功
     *
	 * @param s
	 *            发送成功了的数据
	 */
	void sendSuccess(String s);

	/**
	 * 发送失败
     *
	 * @param s
	 *            发送的数据
	 * @param failCode
	 *            返回码
	 */
	void sendFail(String s, int failCode);

}
