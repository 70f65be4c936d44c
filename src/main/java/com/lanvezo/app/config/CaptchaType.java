/*
 * Holds string constants naming captcha request kinds.
 */
package com.lanvezo.app.config;

public class CaptchaType {

	public static final String REGISTER = "0";

	public static final String BIND_MOBILE = "1";
	
	public static final String RESET_PWD = "1";
	
}
