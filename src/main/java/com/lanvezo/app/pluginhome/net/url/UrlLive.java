/*
 * Path constants for live chat, TV channel lists, TV categories and video category lists.
 */
package com.lanvezo.app.pluginhome.net.url;

import bestv.commonlibs.net.NetProperties;

public class UrlLive {

    /*
    直播接口
     */
    public static final String LIVE_CHAT_URL = "live/interactive_info";
    public static final String TV_LIST_URL = "video/tv_list";
    public static final String TV_DETAIL_URL = "video/tv_detail?app=android";
    public static final String TV_TAG_URL = "video/tv_category";

    public static final String VIDEO_CATEGORY_LIST_URL = "video/category_list";
    /**
     * Unlike the other constants here, this one already includes BASE_URL and ends in "cid=", so
     * callers append only the category id.
     */
    public static final String VIDEO_CATEGORY_GO_URL = NetProperties.BASE_URL + "/video/category_go?cid=";

}
