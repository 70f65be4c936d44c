/*
 * Fixed cache key strings, each equal to its own field name, for VOD and TV live data.
 */
package com.lanvezo.app.pluginplayer.net;

public class CacheKeys {

    public static final String RECOMMEND_VOD_LIST = "RECOMMEND_VOD_LIST";
    public static final String DETAIL_VOD = "DETAIL_VOD";
    public static final String EPISODES_VOD = "EPISODES_VOD";
    public static final String DETAIL_TV_LIVE = "DETAIL_TV_LIVE";

}
