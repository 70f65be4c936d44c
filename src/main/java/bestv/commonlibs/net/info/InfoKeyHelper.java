/*
 * Names for entries in the InfoUtil name/value store, plus the constant "android". Values are
 * persisted under these exact strings, so editing a string makes data saved under the old one
 * unreachable. DeviceInfo and UserInfo read and write several of them.
 */
package bestv.commonlibs.net.info;

public class InfoKeyHelper {
    /**
     * DeviceInfo writes this once and then reads it back, so changing the string makes every
     * device derive a new id.
     */
    public final static String Device_Id = "device_id";//设备id
    public static final String TOKEN = "token";
    public static final String APP = "android";
    public static final String TV_LIST = "tv_list";//电视列表，用于服务请求
    public static final String TV_LIST_FROMNET = "tv_list_fromnet";//电视列表，用于服务请求
    public static final String CATEGORY_LIST = "category_list";//直播列表，用于服务请求
    public static final String LIVE_LIST = "last_live_list";//直播列表，用于服务请求
    /**
     * UserInfo stores this flag inverted: enabled is "0", and an unset value reads as enabled.
     */
    public static final String push_flag = "push_flag";
    public static final String guide_need = "guide_need";
    public static final String guide_ver = "guide_ver";
    public static final String App_init_model = "App_init_model";
    /**
     * Holds "1" or "0". A missing value reads as disabled.
     */
    public static final String only_wifi_play = "only_wifi_play";
    /**
     * Stored inverted like push_flag: "1" means off, and an unset value reads as on.
     */
    public static final String mobileNet_remain = "mobileNet_remain";

    /**
     * UserInfo also caches this value in memory, so writes should go through UserInfo.setUserId.
     */
    public static final String user_id = "user_id";
    public static final String user_name = "user_name";
    public static final String user_phone = "user_phone";
    /**
     * The persisted key is "avater_url", without the user_ prefix the constant name suggests.
     */
    public static final String user_avater_url = "avater_url";
    /**
     * Holds "1" for VIP and "0" otherwise. Only "1" reads back as VIP.
     */
    public static final String user_isVip = "isvip";
    public static final String user_huawei_openId = "user_huawei_openId";//华为开放号
    public static final String user_huawei_acessToken = "user_huawei_acessToken";//华为授权码
    public final static String handl_token_error = "handl_token_error";
    /**
     * Holds a JSON array of strings, written and parsed by UserInfo.
     */
    public final static String order_team_list = "order_team_list";//团队订购信息
    public final static String user_sex = "user_sex";//性别
    public final static String user_birthday = "user_birthday";//生日
    /**
     * Holds the raw login response JSON. UserInfo parses it to fill the separate fields.
     */
    public final static String user_msg = "user_msg";//用户登录获取的接口返回值。
    public static final String verification_time = "verification_time";//标识当前查询接口所需参数
    public static final String verification_is_firist = "verification_is_firist";//标识是否因为用户第一次同步缓存，致使查询定制接口
    public static final String RECENTLY_PRIZE = "recently_prize";//中奖标记
    public static final String AD_SCREEN_HEIGHT = "AD_SCREEN_HEIGHT";//屏幕高度，保存起来给屏幕高度特殊的机型使用
    public static final String PUBLIC_IP = "PUBLIC_IP";//获取的服务器相关的ip地址
}
