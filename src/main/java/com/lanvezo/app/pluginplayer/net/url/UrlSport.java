/*
 * Relative TV detail path, with no leading slash, carrying app=android.
 */
package com.lanvezo.app.pluginplayer.net.url;

public class UrlSport {

    public static final String TV_DETAIL_URL = "video/tv_detail?app=android";

}
