/*
 * Static network settings, read once when the class loads: root URLs for the release profile,
 * channel id and key from ChannUtil, and app version data.
 */
package bestv.commonlibs.net;

import bestv.commonlibs.net.util.ChannUtil;
import bestv.commonlibs.util.VerUtil;

import com.lanvezo.app.properties.PropertiesUtil;

/**
 * 网络请求参数
 */
public class NetProperties {

    public static final int HTTP_RETRY_COUNT=3;

    public static final String APP = "android";
    public static final String UPDATE_CHANNEL = "standard";

    //-------域名---------
    public static String[] rootUrls = PropertiesUtil.getRootUrls("release");
    /**
     * rootUrls must hold at least three entries: index 0 is BASE_URL, 1 is WsUrl and 2 is WsPath.
     * A shorter array throws and fails class initialization.
     */
    public static String BASE_URL = NetProperties.rootUrls[0];
    public static String WsUrl = NetProperties.rootUrls[1];
    public static String WsPath = NetProperties.rootUrls[2];

    public static String channelId() {
        return ChannUtil.getInstance().getCha();
    }

    public static String channelKey() {
        return ChannUtil.getInstance().gety();
    }

    //-------app release-------
    public static final String APP_VERSION = VerUtil.getVerName();
    /**
     * Compares two equal literals, so the value is always "1".
     */
    public static final String UPDATE_RELEASE = "release".equals("release") ? "1" : "0";

}
