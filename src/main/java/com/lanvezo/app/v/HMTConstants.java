/*
 * Holds SDK-wide constants and static settings: storage keys, config field names, table names,
 * endpoints, timeouts, send limits and two lock objects. Several public static fields are not
 * final, so any code can change endpoints, limits, session timings or the callback at runtime for
 * the whole process.
 */
package com.lanvezo.app.v;

/**
 * 参数类，定义SDK内使用的常量
 * 
 */
public class HMTConstants {

	public static final String API_CLIENT_ADV = "client_adv";// 请求接受广告相关信息的地址

	public static final String ACTIVITY_LIST = "activity_list";// 应用内活动信息的key

	public static final String ACT_LIST = "act_list"; 

	public static final String CLIENT_DATA_LIST = "client_data_list";

	public static final String ERROR_LIST = "error_list";// 系统错误日志

	public static final String REQ_LIST = "req_list";

	public static final String MANUAL_SETTING_APPKEY = "manual_setting_appkey";

	public static final String MANUAL_SETTING_IMEI = "manual_setting_imei";

	public static final String MANUAL_SETTING_CHANNEL_ID = "manual_setting_channel_id";

	/**
	 * Connection timeout in milliseconds: 15 * 1000 = 15000, or 15 seconds.
	 */
	public static final int CONNECT_TIME_OUT = 15 * 1000;

	/**
	 * Read timeout, also 15000 ms.
	 */
	public static final int READ_TIME_OUT = 15 * 1000;

	public static final String UPLOAD_SAVE_TIME = "upload_save_time";

	public static final String HMT_CFG_KEY_SEND_URL = "sendUrl";

	public static final String HMT_CFG_KEY_DELIVERY_TYPE = "deliveryType";

	public static final String HMT_CFG_KEY_ADACTION_TIME = "adactiontime";

	public static final String HMT_CFG_KEY_SEND_SWITCH = "sendSwitch";

	public static final String HMT_CFG_KEY_UNTRACKED = "untracked";

	public static final String HMT_SEND_URL = "hmt_send_url";

	public static final String HMT_INIT_SAVETIME = "hmt_init_savetime";

	public static final String HMT_SEND_SWITCH = "hmt_send_switch";

	/**
	 * Switch values are strings, so comparisons must use "1" or "0" rather than ints.
	 */
	public static final String HMT_SEND_SWITCH_OPEN = "1";

	public static final String HMT_SEND_SWITCH_CLOSE = "0";

	public static String HMT_DATA_TABLE = "hmtInfo";

	public static String REQ_DATA_TABLE = "reqInfo";

	public static final String HMT_LOCAL_REPORT_POLICY_SERVER = "hmtlocal_report_policy_server";

	public static final String HMT_LOCAL_REPORT_POLICY_CLIENT = "hmtlocal_report_policy_client";

	public static final String HMT_ALL_DATA_SEND_TIME = "hmt_all_data_send_time";

	public static final String HMT_FIRST_ACTIVITY_SEND_TIME = "hmt_first_activity_send_time";

	public static final String HMT_CLIENT_DATA_SEND_TIME = "hmt_client_data_send_time";

	public static final String HMT_SEND_ALL_DATA_SUCCESS_ONCE = "hmt_send_all_data_success_once";

	/**
	 * With an interface name between them, the prefix and suffix form a path, e.g.
	 * "/sys/class/net/" + "eth0" + "/address".
	 */
	public static final String SYS_CLASS_NET = "/sys/class/net/";

	public static final String SYS_CLASS_NET_SUFFIX = "/address";

	public static final String HMT_ADV_UPLOAD_TIME = "hmt_adv_upload_time"; // 广告上传时间

	public static final String HMT_ADV_UPLOAD_GAP_TIME = "hmt_adv_upload_gap_time"; // 广告间隔上传时间

	/**
	 * Starts with "&", so it must be appended to a URL that already has a query string.
	 */
	public static final String URL_UA = "&_ua=";

	/**
	 * Thirty days in milliseconds is 1000*60*60*24*30 = 2,592,000,000, which exceeds int range, so
	 * the 1000L literal is needed to keep the arithmetic in long.
	 */
	public static long AD_ACTION_DEFAULT_SEND_GAP = 1000L*60*60*24*30;

	public static int TOTAL_DATABASE_SIZE = 1000;

	public static int SEND_SIZE = 50;

	public static String v = "1.7.2";

	public static String sv = "1.1.1";

	public static String PRE_URL = "https://m.irs01.com/hmt?_t=i&_z=m";

	public static String PRE_REQ_URL = "https://m.irs01.com/imt?_t=i&_z=m";

	public static String ONLINE_CONFIG_URL = "https://m.irs01.com/hmt_pro/project/";

	/**
	 * Null until assigned, so readers must handle null.
	 */
	public static String[] trackedurl = null;

	/**
	 * Process-wide callback that stays null until assigned.
	 */
	public static HMTNetWorkCallback netWorkCallback;

	public static final String ONLINE_CONFIG_URL_SUFFIX = ".config"; 

	public static String DESC_KEY = "YOUR_DESC_KEY";

	public static boolean IS_AUTO = true;

	public static boolean IS_SET_ACTIVITY_LIFE_CALLBACK = true;

	/**
	 * Final, so every block that synchronizes on it uses the same monitor.
	 */
	public static final Object saveOnlineConfigMutex = new Object();

	public static String DEVICE_ID_PATH = "hmt_agent_commonutill_";

	/**
	 * Computed once when the class is initialized, so later changes to DEVICE_ID_PATH do not
	 * change this value.
	 */
	public static String DEVICE_ID_PATHS = DEVICE_ID_PATH + "device_id";

	public static boolean DEBUG_MODE = false;

	public static final String INIT_SAVE_TIME = "init_save_time";

	/**
	 * MAC address string the platform reports when the real address is hidden; a read returning it
	 * gives no device identity.
	 */
	public static final String MARSHMALLOW_DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

	public static boolean mUseLocationService = true;

	/**
	 * 10800000 ms = 3 hours.
	 */
	public static long kContinueInitMillis = 10800000L;

	/**
	 * 30000 ms = 30 seconds.
	 */
	public static long kContinueSessionMillis = 30000L;

	/**
	 * A separate lock from saveOnlineConfigMutex, so the two guarded sections do not block each
	 * other.
	 */
	public static final Object SAVE_POST_OBJ_ACTIVITY_LIST_MUTEX = new Object();

	public static final String HMT_AGENT_ONLINE_SETTING = "hmt_agent_online_setting";

}
