/*
 * Sports info and live detail paths, each already carrying app=android.
 */
package com.lanvezo.app.pluginplayer.net.url;

public class UrlLive {

    public static final String SPORT_INFO = "/sport/info?app=android";
    public static final String LIVE_DETAIL_PROGRAM = "/video/live_detail?app=android";

}
