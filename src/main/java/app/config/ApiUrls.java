/*
 * Holds the constant strings and ints the app shares: request addresses, most formed by appending
 * a relative path to BASE_URL, a few absolute log addresses on another host, key names, and
 * numeric codes. Nothing here runs logic. Every value is a compile-time constant, because even the
 * concatenations are constant expressions, so the compiler copies it into each class that reads
 * it. Changing a value therefore needs those callers recompiled as well.
 */
package app.config;

/**
 * 接口地址
 */
public class ApiUrls {

    /**
     * The four quality codes that follow are strings, not ints, so callers must compare them with
     * equals rather than ==, and they do not mix with the int codes further down.
     */
    public static final String QUALITY_KEY = "quality";

    public static final String QUALITY_CODE_1 = "1";

    public static final String QUALITY_CODE_2 = "2";

    public static final String QUALITY_CODE_3 = "3";

    public static final String QUALITY_CODE_4 = "4";

    /**
     * BASE_URL ends with a slash and every relative path appended to it starts without one, so
     * each concatenation gets exactly one separator; removing the trailing slash would run the
     * host straight into the path.
     */
    public static final String BASE_URL = "https://api.videoplatform.example/";

    public static final String PLAYER_COMMON_URL = BASE_URL + "cms/api/c/player/common";

    /**
     * This is the common player path with "/secret" appended, so moving the common path moves this
     * one too only if both strings are edited.
     */
    public static final String PLAYER_COMMON_SECRET_URL = BASE_URL + "cms/api/c/player/common/secret";

    public static final String SH_PLAYER_URL = BASE_URL + "cms/api/c/s/h/player";

    public static final String COLLECTION_CANCEL_URL = BASE_URL + "cms/api/c/collection/cancel";
    public static final String COLLECTION_ADD_URL = BASE_URL + "cms/api/c/collection/add";

    public static final String FEEDBACK_URL = BASE_URL + "cms/api/c/feedback";

    public static final String TEST_COLLECT_DATA_URL = BASE_URL + "cms/api/test/collectData";

    /**
     * This address, VIDEO_LOG_UPLOAD_URL and SEND_VIDEO_PLAY_LOG_COUNT_URL are absolute and do not
     * use BASE_URL, so changing BASE_URL leaves all three pointing where they were.
     */
    public static final String DR_VIDEO_PLAY_TIME_UPLOAD_URL = "https://logs.videoplatform.example/log/videoPlayTime/uploadV2";

    public static final String VIDEO_LOG_UPLOAD_URL = "https://logs.videoplatform.example/log/videoLog/upload";

    public static final String SH_PLAYER_TIME_URL = BASE_URL + "cms/api/c/s/h/player/time";

    public static final String PRAISE_URL = BASE_URL + "cms/api/c/praise";
    public static final String CANCEL_PRAISE_URL = BASE_URL + "cms/api/c/cancelPraise";

    public static final String SH_PRAISE_URL = BASE_URL + "cms/api/c/s/h/praise";
    public static final String SH_CANCEL_PRAISE_URL = BASE_URL + "cms/api/c/s/h/cancelPraise";

    public static final String PC_UNIT_URL = BASE_URL + "cms/api/c/pc/unit";

    public static final String EDU_PLAYER_TIME_V2_URL = BASE_URL + "cms/api/c/edu/player/timeV2";

    public static final String EDU_PLAYER_URL = BASE_URL + "cms/api/c/edu/player";

    public static final String EDU_CONTENT_PLAYER_URL = BASE_URL + "cms/api/c/edu/contentPlayer";

    public static final String EDU_COLLECTION_CANCEL_URL = BASE_URL + "cms/api/c/edu/collection/cancel";

    public static final String EDU_COLLECTION_ADD_URL = BASE_URL + "cms/api/c/edu/collection/add";

    /**
     * The key strings from here on are interleaved with addresses and codes; declaration order
     * carries no meaning, since each field is independent.
     */
    public static final String LOCK_KEY = "lock";

    public static final String PHONE_URL = BASE_URL + "cms/api/poc/getAndAddTVstbUserPhone";

    public static final String UNLOCK_KEY = "unlock";

    public static final String SHOW_GESTURE_HINT_UI_KEY = "show_gesture_hint_ui";

    public static final String TIKTOK_LOOPING_PLAY_KEY = "tiktok_looping_play";

    public static final String SHOW_FK_HINT_UI_KEY = "show_fk_hint_ui";

    public static final String TIKTOK_BACKGROUND_PLAY_KEY = "tiktok_background_play";

    public static final String SHOW_FK_HINT_UI_COUNT_KEY = "show_fk_hint_ui_count";

    public static final String BACKGROUND_PLAY_KEY = "background_play";

    public static final String SHOW_SHARE_HINT_UI_COUNT_KEY = "show_share_hint_ui_count";

    public static final String JUMP_HEADER_END_KEY = "jump_header_end";

    public static final String SHOW_EDU_HINT_UI_COUNT_KEY = "show_edu_hint_ui_count";

    public static final String IS_LOOP_PLAY_KEY = "is_loop_play";

    public static final String SHOW_KNOWLEDGE_HINT_UI_KEY = "show_knowledge_hint_ui";

    /**
     * The numeric codes are plain ints with no grouping type, so nothing stops a caller from
     * passing one where another set is expected.
     */
    public static final int CODE_10 = 10;

    public static final String SHOW_SETTING_HINT_UI_KEY = "show_setting_hint_ui";

    public static final int CODE_11 = 11;

    public static final String SEND_VIDEO_PLAY_LOG_COUNT_URL =
            "https://logs.videoplatform.example/collection/collectData/sendVideoUserPlayLogCount";


    public static final String ONE_DAY_KEY = "one_day";

    public static final String LIVE_HISTORY_URL = BASE_URL + "cms/api/poc/getLiveHistory";

    public static final String GIFT_SHOW_KEY = "gift_show";

    public static final String TASK_COMPLETE_URL = BASE_URL + "cms/api/activity/task/taskComplete";


    public static final int CODE_101 = 101;

    /**
     * This shares the path "log/videoPlayTime/uploadV2" with DR_VIDEO_PLAY_TIME_UPLOAD_URL but
     * resolves against BASE_URL, so the two constants address different hosts.
     */
    public static final String VIDEO_PLAY_TIME_UPLOAD_V2_URL = BASE_URL + "log/videoPlayTime/uploadV2";

    public static final int CODE_102 = 102;

    public static final int CODE_103 = 103;

    public static final int CODE_104 = 104;

    public static final int CODE_105 = 105;

    public static final int CODE_106 = 106;

    public static final int CODE_107 = 107;

    public static final int CODE_1001 = 1001;

    public static final int CODE_1002 = 1002;

    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;

    public static final int CODE_2001 = 2001;

    public static final int CODE_2002 = 2002;

    public static final int CODE_2003 = 2003;

    public static final int CODE_2004 = 2004;

}
