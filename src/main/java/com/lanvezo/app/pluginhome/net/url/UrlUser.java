/*
 * Holds relative paths for start-up, account, history, address and prize calls, and builds the
 * signed app initialisation query. getInitUrl assembles the channel, an optional user id, a
 * seconds timestamp and the ad parameters. It passes them through sortContentParams and signs that
 * result using the token as the HMAC key. The other methods add a token or id to a fixed path, or
 * return a fixed URL.
 */
package com.lanvezo.app.pluginhome.net.url;

import bestv.commonlibs.net.encrypt.BsetvNetUtil;
import com.lanvezo.app.util.CipherHelper;
import bestv.commonlibs.net.util.NetWorkUtil;
import bestv.commonlibs.util.AdTool;
import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.BesApplication;
import bestv.commonlibs.net.info.UserInfo;

public class UrlUser {

    /*app初始化*/
    public static final String APP_INIT_REPLICATION_URL = "https://api2.videoportal.example/replication";
    public static final String UPGRADE_URL = "upgrade/check";

    /*用户*/
    public static final String BOOK_MARK = "multi-screen-interaction/bookmark";
    public static final String HISTORY = "multi-screen-interaction/history";
    public static final String FEEDBACK_URL ="feedback";
    public static final String OTT_LOGIN_URL = "user/bind_ott";
    public static final String CODESCAN_TYPE_URL = "user/get_qrcode_origin";
    public static final String TvBoxParam_URL = "user/bindBox";
    public static final String TVBOX_UNBIND_URL = "user/unbindBox";
    public static final String LOGOUT = "user/logout";
    public static final String login = "user/login";
    public static final String register = "user/register";
    public static final String send_verify_code = "user/sendcaptcha";
    public static final String check_phone = "user/checkPhone";
    public static final String reset_pwd = "user/resetPassword";
    public static final String huawei_registerUrl = "user/huaweiBind";
    public static final String user_info = "user/info";
    public static final String EDIT_USER_INFO = "user/editInfo";
    public static final String changeUserAvatar="user/avatar_set";
    public static final String AVATAR_LIST = "user/avatar_list";
    public static final String THIRDPART_LOGIN = "user/thirdPartLogin";
    public static final String THIRDPART_BIND = "/user/thirdPartBind";
    public static final String MODIFY_PWD = "/user/modifyPassword";
    public static final String PRIZES_URL = "/nbachoujiang/nbachoujiang/getwinnerdetail";
    public static final String QUERY_DELIVER_ADDRESS = "/user/get_address";
    public static final String UPDATE_DELIVER_ADDRESS = "/user/update_address";
    public static final String OPG_CLUB_URL = "member/get_redirect_url";
    private static final String ACTIVITY_URL="https://app.videoportal.example/webconfig/app-activities/";

    public static String getInitUrl(String channelId, String token) {
        String params = AdTool.getAdParams(BesApplication.getInstance());
        String uid = UserInfo.getUserId();
        String parmStr;
        // An empty user id leaves uid out entirely; otherwise uid sits between channelid and
        // timestamp before the string is reordered.
        if (StringTool.isEmpty(uid)) {
            // The timestamp is in whole seconds, so 12345 ms gives 12.
            parmStr = "app=android&channelid=" + channelId + "&timestamp=" + System.currentTimeMillis() / 1000 + "&" + params;
        } else {
            parmStr = "app=android&channelid=" + channelId + "&uid=" + uid + "&timestamp=" + System.currentTimeMillis() / 1000 + "&" + params;
        }
        // The same string is both signed and returned, so the signature always covers exactly the
        // query that is sent.
        String sorted = BsetvNetUtil.sortContentParams(parmStr);
        String signature = "";
        try {
            // A null token throws inside the try block, and the exception is caught, leaving
            // signature as an empty string.
            byte[] bytes = NetWorkUtil.hmacsha256(sorted.getBytes(), token.getBytes());
            // Each byte becomes hex text, and the whole string is forced to lowercase.
            signature = CipherHelper.bytesToHexString(bytes).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The signature goes last and is not part of the signed content.
        return "app/init?" + sorted + "&signature=" + signature;
    }

    public static String getPrizesUrl(String token) {
        String ret;
        if("debug".equals("release")){
            ret = "/campus-activity" + PRIZES_URL + "?token=" + token;
        }else{
            // PRIZES_URL already starts with "/", so the result is a rooted path whose only query
            // is the token.
            ret = PRIZES_URL + "?token=" + token;
        }
        return ret;
    }

    public static String getActivityUrl() {
        return ACTIVITY_URL;
    }


    public static String getAddHistoryUrl(String id, String token) {
        // For example, id 7 and token abc give multi-screen-interaction/history/7?token=abc.
        String url = HISTORY + "/" + id + "?token=" + token;
        return url;
    }


    public static String getMeTabChoujiangUrl() {
        String url;
        if ("debug".equals("release")) {
            url = "https://uat.mediapartner.example/wxzspfse/";
        } else {
            url = "https://m.mediapartner.example/wxzspfse/";
        }
        return url;
    }

}
