package com.lanvezo.app.payshare.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/** Checks before a WeChat share (open SDK): the API, WeChat installed and recent enough. */
public class WxTool {

	/** Minimum WeChat API level that can share to the timeline. */
	private static final int TIMELINE_SUPPORTED_SDK_INT = 0x21020001;

	/** true when sharing can go on; otherwise tells the user why not and answers false. */
	public static boolean checkWxApi(Context context, IWXAPI wxAPI) {
		String error = null;
		if (wxAPI == null) {
			error = "微信API没有初始化";
		} else if (!wxAPI.isWXAppInstalled()) {
			error = "您的手机没有检测到微信";
		} else if (wxAPI.getWXAppSupportAPI() < TIMELINE_SUPPORTED_SDK_INT) {
			error = "您的微信版本太低，不支持该功能";
		}
		if (error != null) {
			Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
