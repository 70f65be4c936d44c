/*
 * Reuses the library InfoUtil, whose static putString and getString the helper in this package
 * calls, and adds two key-name constants.
 */
package com.lanvezo.app.pluginplayer.cache.info;

import bestv.commonlibs.net.info.InfoUtil;

public class InfoUtils extends InfoUtil {
    public static final String mobileNet_remain = "mobileNet_remain";

    /**
     * only_wifi_play
     * 是否只允许wifi播放
     */
    public static final String only_wifi_play = "only_wifi_play";
}
