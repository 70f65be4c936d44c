/*
 * Path constants for match history, match rooms and league rankings, plus a method that returns
 * the NBA match list URL.
 */
package com.lanvezo.app.pluginhome.net.url;

import bestv.commonlibs.net.NetProperties;

public class UrlMatch {

    /*赛程*/
    public static final String MATCH_LIST = "sport/match_history";
    public static final String MATCH_ROOM = "live/room_for_match";

    //英超
    public static final String PREMIER_LEAGUE_RANK = "activity/season_list";

    public static String getNBAListUrl() {
        String prefixUrl = "";
        if("release".equals("debug")){
            prefixUrl = "http://debug-server.example/staging/activity/nbalive/?type=matchs";
        }else{
            // The query type=matchs is already in the string, and the result is a complete URL
            // rather than a relative path.
            prefixUrl = NetProperties.BASE_URL + "/activity/nbalive/?type=matchs";
        }
        return prefixUrl;
    }

}
