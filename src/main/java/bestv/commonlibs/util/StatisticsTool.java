/*
 * Adds string constants for statistics events on top of the host's StatisticsTool, and declares no
 * methods of its own. EVENT_ID_ constants name event kinds, KEY_ constants name the fields sent
 * with them, TYPE_LIVE and TYPE_VOD separate live from on-demand play, and PSDK_VERSION is a fixed
 * version string.
 */
package bestv.commonlibs.util;

/**
 * 统计工具类
 */
public class StatisticsTool extends com.lanvezo.app.host.statistics.StatisticsTool {

    /**
     * vk事件id
     */
    public static final String EVENT_ID_VK = "VK";
    /**
     * ve事件id
     */
    public static final String EVENT_ID_VE = "VE";
    /**
     * vp事件id
     */
    public static final String EVENT_ID_VP = "VP";
    /**
     * vs事件id
     */
    public static final String EVENT_ID_VS = "VS";
    /**
     * vr事件id
     */
    public static final String EVENT_ID_VR = "VR";
    /**
     * 链接异常事件id
     */
    public static final String EVENT_ID_ERROR_URL = "ERROR_URL";
    /**
     * 播放异常事件id
     */
    public static final String EVENT_ID_ERROR_PLAY = "ERROR_PLAY";

    /**
     * 视频板块
     */
    public static final String KEY_CHANNEL = "channel";
    /**
     * 长视频id
     */
    public static final String KEY_VID = "vid";
    /**
     * The field name used for a position value, with no doc comment of its own.
     */
    public static final String KEY_POSITION = "position";
    /**
     * vp回传当前播放时长
     */
    public static final String KEY_SPEND = "spend";
    /**
     * vr回传播放结束方式
     */
    public static final String KEY_TYPE = "type";
    /**
     * 错误事件描述
     */
    public static final String KEY_ERROR_CODE = "error_code";
    /**
     * 播放链接
     */
    public static final String KEY_PLAY_URL = "play_url";
    /**
     * 栏目id
     */
    public static final String KEY_TID = "tid";
    /**
     * fdncode
     */
    public static final String KEY_FDNCODE = "fdn";
    /**
     * 直播
     */
    public static final String TYPE_LIVE = "1";
    /**
     * 点播
     */
    public static final String TYPE_VOD = "0";
    /**
     * sdk版本
     */
    public static final String PSDK_VERSION = "1.0";
    /**
     * 版本号
     */
    public static final String KEY_VERSION = "version";

}
