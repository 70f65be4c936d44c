/*
 * Service type and mode constants for an SMS flow; the three type values equal the
 * UnicomOriginFlag tags.
 */
package com.lanvezo.app.pluginplayer.unicom;

public class UnicomSmsFlag {
    public static final String TYPE_WO = "CHINA_UNICOM";
    public static final String TYPE_CHANGSHI = "CHANGSHI";
    public static final String TYPE_CHANGSHI_ALL= "CHANGSHI_ALL";
    public static final String MODE_ORDER = "order";
    public static final String MODE_ACTIVE = "active";
}
