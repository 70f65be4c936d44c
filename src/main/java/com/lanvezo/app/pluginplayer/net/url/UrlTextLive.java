/*
 * Base URLs for text-live requests. The fixed comparison of "release" with "debug" is false, so
 * both getters return NetProperties.BASE_URL plus /activity/nbalive/.
 */
package com.lanvezo.app.pluginplayer.net.url;

import bestv.commonlibs.net.NetProperties;

public class UrlTextLive {

    public static final String TEXTLIVE_URL = "/activity/nbalive/";

    public static String getTextliveUrl() {
        return "release".equals("debug") ? "http://test.example/demo/activity/nbalive/" : NetProperties.BASE_URL+ "/activity/nbalive/";
    }

    public static String getChatTimeUrl() {
        return "release".equals("debug") ? "http://test.example/demo/activity/nbalive/" : NetProperties.BASE_URL+"/activity/nbalive/";
    }
}
