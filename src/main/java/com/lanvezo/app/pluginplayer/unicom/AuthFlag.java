/*
 * String constants for the authorization states stored per free-data service: the Wo set (free,
 * default, refund, and the pending order and refund states) and the CHANGSHI set in single and all
 * forms. UnicomUtil compares stored auth values against these case-insensitively.
 */
package com.lanvezo.app.pluginplayer.unicom;

public class AuthFlag {
    public static final String CHINA_UNICOM_FLOW_FREE = "CHINA_UNICOM_FLOW_FREE";
    public static final String CHINA_UNICOM_FLOW_DEFAULT = "CHINA_UNICOM_FLOW_DEFAULT";
    public static final String CHINA_UNICOM_FLOW_REFUND = "CHINA_UNICOM_FLOW_REFUND";
    public static final String CHINA_UNICOM_FLOW_FREEING = "CHINA_UNICOM_FLOW_FREEING";// 订购生效中
    public static final String CHINA_UNICOM_FLOW_REFUNDING = "CHINA_UNICOM_FLOW_REFUNDING";// 退订生效中

    public static final String CHANGSHI_FLOW_FREE = "CHANGSHI_FLOW_FREE"; // 畅视单免
    public static final String CHANGSHI_FLOW_DEFAULT = "CHANGSHI_FLOW_DEFAULT"; // 畅视单默认
    public static final String CHANGSHI_FLOW_REFUND = "CHANGSHI_FLOW_REFUND"; // 畅视单退订态
    public static final String CHANGSHI_ALL_FLOW_FREE = "CHANGSHI_ALL_FLOW_FREE"; // 畅视全免
    public static final String CHANGSHI_ALL_FLOW_DEFAULT = "CHANGSHI_ALL_FLOW_DEFAULT"; // 畅视全默认
    public static final String CHANGSHI_ALL_FLOW_REFUND = "CHANGSHI_ALL_FLOW_REFUND"; // 畅视全退订态
    /**
     * UnicomUtil stores and returns this value in place of an empty CHANGSHI auth, so a read never
     * yields an empty string.
     */
    public static final String CHANGSHI_NULL = "CHANGSHI_NULL"; // 非畅视(非畅视用户或未查询)
}
