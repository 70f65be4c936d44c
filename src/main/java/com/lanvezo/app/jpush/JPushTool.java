/*
 * Static wrappers that start, stop and resume JPush delivery, each passing the BesApplication
 * instance as the context.
 */
package com.lanvezo.app.jpush;

import cn.jpush.android.api.JPushInterface;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;

public class JPushTool {
	/**
	 * 初始化推送
	 */
	public static void initJPush() {
		JPushInterface.init(BesApplication.getInstance());
	}
	
	/**
	 * 关闭推送
	 */
	public static void stopJPush() {
		JPushInterface.stopPush(BesApplication.getInstance());
	}
	
	/**
	 * 恢复推送
	 */
	public static void resumeJPush() {
		JPushInterface.resumePush(BesApplication.getInstance());
	}
}
