/*
 * Relative paths for programme and TV detail pages, already carrying app=android.
 */
package com.lanvezo.app.pluginhome.net.url;

public class UrlJump {

    public static final String VIDEO_PROGRAM_DETAIL_URL = "video/program_detail?app=android";
    public static final String TV_DETAIL_URL = "video/tv_detail?app=android";
}
