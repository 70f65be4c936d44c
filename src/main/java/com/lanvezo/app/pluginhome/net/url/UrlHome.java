/*
 * Builds the home portal request path for a tag, adding the user token and ad parameters to the
 * fixed portal query.
 */
package com.lanvezo.app.pluginhome.net.url;

import android.content.Context;

import bestv.commonlibs.util.AdTool;

import com.lanvezo.app.pluginplayer.cache.info.TokenInfo;

public class UrlHome {

    public static final String HOME_URL = "video/portal_index_v2?app=android";
    public static final String HOME_TAG_LIST ="video/portal_index_taglist";

    public static String getHomeUrl(String tagid, Context context){
        String params = AdTool.getAdParams(context);
        // HOME_URL already holds "?app=android", so each added parameter joins with "&". For
        // example, tagid 5 gives video/portal_index_v2?app=android&tagid=5&token=…&<ad params>.
        return HOME_URL + "&tagid=" + tagid + "&token=" + TokenInfo.getToken() + "&" + params;
    }
}
