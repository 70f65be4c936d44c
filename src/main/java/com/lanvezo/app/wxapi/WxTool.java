/*
 * Checks that a WeChat SDK handle is usable, returning a user-facing message for the first failing
 * check, or null when every check passes.
 */
package com.lanvezo.app.wxapi;

import com.tencent.mm.sdk.openapi.IWXAPI;

public class WxTool {

	public static String checkWxApi(IWXAPI wxAPI){
		if(null == wxAPI){
			return "微信API没有初始化";
		}
		
		if(!wxAPI.isWXAppInstalled())
		{
			// 提示用户没安装
			return "您的手机没有检测到微信";
		}
		// Both this fixed minimum and isWXAppSupportAPI must hold.
		boolean isPaySupported = wxAPI.getWXAppSupportAPI() >= 570425345 ;  
		if(!wxAPI.isWXAppSupportAPI() || !isPaySupported ){
			return "您的微信版本太低，不支持该功能";
		}
		
		
		return null;
	}
}
