/*
 * Tags naming which service a user id or phone belongs to; getFinalMianLiuInfo returns one next to
 * the phone.
 */
package com.lanvezo.app.pluginplayer.unicom;

public class UnicomOriginFlag {
    public static final String WO = "CHINA_UNICOM"; // 沃流量用户

    public static final String CHANGSHI = "CHANGSHI"; // 畅视单免及退订
    public static final String CHANGSHI_ALL = "CHANGSHI_ALL"; // 畅视全免及退订
    public static final String CHANGSHI_UNKNOWN = "CHANGSHI_UNKNOWN"; // 非畅视或之前未查询到畅视
}
