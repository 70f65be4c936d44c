/*
 * Form values sent with an SMS code: a TYPE names the business line, and a MODE tells ordering
 * apart from activation.
 */
package com.lanvezo.app.pluginhome.operation.personcenter.unicom.flag;

/**
 * 接口form表单数据标识
 */
public class UnicomSmsFlag {
    public static final String TYPE_CHANGSHI = "CHANGSHI";         //常视中宝迈业务
	public static final String TYPE_CHANGSHI_ALL = "CHANGSHI_ALL";     //常视通用业务
    public static final String TYPE_WO = "CHINA_UNICOM";           //中国联通业务

    public static final String MODE_ORDER = "order";
    public static final String MODE_ACTIVE = "active";

}
