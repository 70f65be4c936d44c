/*
 * Holds cache key names for the two tag lists and builds the home portal request path, with the
 * tag id appended as given.
 */
package bestv.commonlibs.net.chanel;

public class CacheKeys {
    public static final String LIVE_TAG_LIST = "LIVE_TAG_LIST";//新的直播的频道接口标签列表
    public static final String HOME_TAG_LIST = "HOME_TAG_LIST";//新的首页频道接口标签列表

    /**
     * 首页接口带参
     */
    public static String getHomeList(String tagid) {
        return "video/portal_index_v2?" + "app=android&" + "tagid=" + tagid;
    }
}
