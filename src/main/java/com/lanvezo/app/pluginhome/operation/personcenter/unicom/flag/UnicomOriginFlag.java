/*
 * String tags for the origin of a user-info request; WO carries the value CHINA_UNICOM.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag;

public class UnicomOriginFlag {
    public static final String CHANGSHI_ALL = "CHANGSHI_ALL";
	public static final String CHANGSHI_UNKNOWN = "CHANGSHI_UNKNOWN";
    public static final String CHANGSHI = "CHANGSHI";
    public static final String WO = "CHINA_UNICOM";
}
