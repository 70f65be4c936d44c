/*
 * Holds app-wide constants: service endpoint URLs, relative history and favourite paths, broadcast
 * action names, and a few mutable globals. Most URLs are built by concatenating
 * NetProperties.BASE_URL with a path. CHANNEL_ID and CHANNEL_KEY come from ChannUtil. All of these
 * static fields are computed once, when Properties is first used, from whatever those sources
 * return at that moment.
 */
package com.lanvezo.app.pluginplayer.util;

import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.net.util.ChannUtil;

public class Properties {

    public static final String BESTV_BASE_URL = NetProperties.BASE_URL;
    /**
     * ChannUtil.getInstance() runs during this class's static initialisation, so it must be ready
     * to answer before any code first reads a Properties field.
     */
    public static final String CHANNEL_ID = ChannUtil.getInstance().getCha();
    public static final String CHANNEL_KEY = ChannUtil.getInstance().gety();
    public static final String APP = "android";
    public static final String DEFAULT_STATISTICS_CHANNEL = "UPDATE";
    public static final String UPDATE_CHANNEL = "standard";
    public static final String UPDATE_RELEASE = "1";
    /**
     * PRIZES_URL is not final, unlike its neighbours, so any caller may reassign it at runtime and
     * every later reader sees the new value.
     */
    public static String PRIZES_URL = BESTV_BASE_URL + "/nbachoujiang/nbachoujiang/getwinnerdetail";
    public static final String QOS_URL = BESTV_BASE_URL + "/mobile/qos_apply";//服务质量相关
    public static final String HOME_TAG_LIST = BESTV_BASE_URL + "/video/portal_index_taglist";//首页标签页
    public static final String TRACK_LOGGER = BESTV_BASE_URL + "/track/logger";//数据打点接口
    public static final String FEEDBACK_URL = BESTV_BASE_URL + "/feedback";//意见反馈功能
    public static final String FEEDBACK_OPTIONS_URL = BESTV_BASE_URL + "/feedback/options";//意见反馈功能


    public static final String VIDEO_HOT_SEARCH = BESTV_BASE_URL + "/video/hot_keywords";//热搜词
    public static final String VIDEO_RATE_URL = BESTV_BASE_URL + "/video/video_rate";//评分
    public static final String VIDEO_RECOMMEND_URL = BESTV_BASE_URL + "/video/recommend";//推荐
    public static final String TV_CATEGORY_URL = BESTV_BASE_URL + "/video/tv_category";//直播频道分类
    public static final String TV_LIST_URL = BESTV_BASE_URL + "/video/tv_list";//直播列表
    /**
     * The query string already starts here with app=android, so callers must add further
     * parameters with "&", not "?".
     */
    public static final String TV_DETAIL_URL = BESTV_BASE_URL + "/video/tv_detail?app=" + Properties.APP;//直播详情
    public static final String VIDEO_CATEGORY_LIST_URL = BESTV_BASE_URL + "/video/category_list";
    /**
     * The URL ends in "cid=", so the caller appends the category id directly to this string.
     */
    public static final String VIDEO_CATEGORY_GO_URL = BESTV_BASE_URL + "/video/category_go?cid=";
    public static final String VIDEO_PROGRAM_DETAIL_URL = BESTV_BASE_URL + "/video/program_detail?app=" + Properties.APP;
    public static final String VIDEO_AD_PAUSE = BESTV_BASE_URL + "/video/pause_advertising?app=" + Properties.APP;
    public static final String VIDEO_PROGRAM_EPISODES_URL = BESTV_BASE_URL + "/video/program_episodes?app=" + Properties.APP;
    public static final String HOME_URL = BESTV_BASE_URL + "/video/portal_index_v2?app=" + Properties.APP;
    /**
     * Both the refresh and init URLs end in "?", so the caller appends the whole query string,
     * starting with its first parameter.
     */
    public static final String REFRESH_TOKEN_URL = BESTV_BASE_URL + "/app/refresh?";
    public static final String INIT_URL = BESTV_BASE_URL + "/app/init?";


    public static final String UPDATE_URL = BESTV_BASE_URL + "/upgrade/check";
    public static final String LIVE_CHAT_URL = BESTV_BASE_URL + "/live/interactive_info";//直播互动聊天
    public static final String VIDEO_SEARCH_URL = BESTV_BASE_URL + "/search/ubestv/index/search";//视频搜索
    /**
     * These exchange-entry addresses are absolute and do not follow BESTV_BASE_URL.
     */
    public static final String EXCHANGE_PORT_URL = "https://api.videoapp.example/template/exchangeport.html";//兑换入口
    public static final String SPORT_EXCHANGE_PORT_URL = "https://app.videoapp.example/qa/dev/act_internal/plexchangeport.html";//兑换入口

    public static final String SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lanvezo.app";//分享地址
    public static final String EXCHANGE_INTRO = "会员兑换规则";
    public static final String INTENT_EXCHANGE_INTRO_URL = "EXCHANGE_INTRO_URL";

    //get请求

    public static final String load_history = "/history.php";
    /**
     * Like load_history, these are paths with no host, unlike the full URLs above.
     */
    public static final String load_fav = "/loadfav.php";
    //post请求
    public static final String post_ir = "post_ir";
    public static final String del_history = "/delhistory.php";
    public static final String delall_history = "/delallhistory.php";
    public static final String del_fav = "/delfav.php";
    public static final String delall_fav = "/delallfav.php";

    /**
     * Ends in "?" so parameters are appended directly.
     */
    public static final String irUrl = "http://irs01.com/irt?";

    /**
     * Mutable static settings shared by any class that reads them; they start as false and 2 and
     * change only when some caller assigns them.
     */
    public static boolean g_bScaleImage = false;
    public static int g_nScaleImage = 2;

    /**
     * Each broadcast action string is identical to its own field name.
     */
    public static final String GbPlayerBroadcastAction = "GbPlayerBroadcastAction";
    public static final String PushFilmDetailBroadcastAction = "PushFilmDetailBroadcastAction";
    public static final String PushZhiboDetailBroadcastAction = "PushZhiboDetailBroadcastAction";

    public static final int DOUBLE_CLICK_INTERVAL = 500;//app事件最小间隔时间

}
