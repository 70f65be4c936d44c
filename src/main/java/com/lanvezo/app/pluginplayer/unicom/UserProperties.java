/*
 * Endpoint URLs and display labels for account, payment, sport order, agreement, avatar, address
 * and multi-screen features. Most URLs are built by appending a path to USER_BASE_URL, which is
 * taken from Properties.BESTV_BASE_URL, while a few are absolute addresses on other hosts. The
 * concatenations happen once, when the class is initialized.
 */
package com.lanvezo.app.pluginplayer.unicom;

import com.lanvezo.app.pluginplayer.util.Properties;

/**
 * 配置用户界面的各项常量
 */
public class UserProperties {

    /**
     * Every relative endpoint below is built on this base, so changing it moves all of them
     * together.
     */
    private static final String USER_BASE_URL = Properties.BESTV_BASE_URL;

    public static final String GD_PACKETS_URL = "http://mobile.example/activity/gd.html";

    /**
     * An absolute address outside USER_BASE_URL, unlike CANCEL_ORDER below, which is built on the
     * base.
     */
    public static final String CREATE_MIGU_ORDER = "http://203.0.113.10/mobile/migu_pay";
    public static final String USER_CARD_PAY_URL = USER_BASE_URL + "/pay/cardPay";
    public static final String SPORT_CARD_PAY_URL = USER_BASE_URL + "/sport/cardPay";
    public static final String USER_COUPON_PAY_URL = USER_BASE_URL + "/pay/couponPay";

    public static final String USER_BASKETBALL_URL = USER_BASE_URL + "/user/migration";
    /**
     * Display title shown with BASKETBALL_INTRO_URL on the next line.
     */
    public static final String BASKETBALL_INTRO = "用户迁移规则";
    public static final String BASKETBALL_INTRO_URL = "http://mp.weixin.qq.com/s?__biz=MzA4NTAyMzIwMw==&mid=406861590&idx=1&sn=80b3d3eba16284f90212e6a444b64b8a#rd";
    public static final String THIRDPART_BIND = USER_BASE_URL + "/user/thirdPartBind";

    public static final String ORDER_LIST = USER_BASE_URL + "/user/orderList";
    public static final String TEAM_ORDER_LIST = USER_BASE_URL + "/sport/orderList";

    public static final String THIRDPART_LOGIN = USER_BASE_URL + "/user/thirdPartLogin";
    public static final String ALIPAY_MONTHLY_REFUND = USER_BASE_URL + "/user/alipayUnsign";
    public static final String CREATE_ORDER = USER_BASE_URL + "/user/createOrder";
    public static final String ALIPAY_SIGN = USER_BASE_URL + "/user/alipaySign";
    public static final String PRODUCT_LIST = USER_BASE_URL + "/user/productList";
    public static final String SELL_TEAM_LIST = USER_BASE_URL + "/sport/sell_team_list";
    public static final String SPORT_CREATE_ORDER = USER_BASE_URL + "/sport/createOrder";
    public static final String CANCEL_ORDER = USER_BASE_URL + "/mobile/migu_return";


    public static final String SEND_VERIFY_CODE = USER_BASE_URL + "/user/sendcaptcha";
    /**
     * 3 * 60 gives 180 seconds, three times UnicomUtil's SMS_GRAB_SEND_INTERVAL of 60.
     */
    public static final int SEND_VERIFY_CODE_INTERVAL = 3 * 60;//单位为秒
    public static final String REGISTER = USER_BASE_URL + "/user/register";
    public static final String LOGIN = USER_BASE_URL + "/user/login";
    public static final String RESET_PWD = USER_BASE_URL + "/user/resetPassword";
    public static final String MODIFY_PWD = USER_BASE_URL + "/user/modifyPassword";
    public static final String USER_INFO = USER_BASE_URL + "/user/info";
    public static final String EDIT_USER_INFO = USER_BASE_URL + "/user/editInfo";
    public static final String LOGOUT = USER_BASE_URL + "/user/logout";

    /**
     * Each agreement title is paired with the page address on the line after it.
     */
    public static final String FEE_AGREEMENT = "收费协议";
    public static final String FEE_AGREEMENT_URL = "https://api.example/template/PaidService.html";
    public static final String USER_AGREEMENT = "用户协议";
    public static final String USER_AGREEMENT_URL = "https://api.example/template/ServicesAgreement.html";

    public static final String AVATAR_LIST = USER_BASE_URL + "/user/avatar_list";
    public static final String AVATAR_SET = USER_BASE_URL + "/user/avatar_set";
    public static final String CITY_LIST = USER_BASE_URL + "/user/city_list";

    //地址
    public static final String QUERY_DELIVER_ADDRESS = USER_BASE_URL + "/user/get_address";
    /**
     * Shares the /user path with QUERY_DELIVER_ADDRESS; one reads the delivery address and this
     * one updates it.
     */
    public static final String UPDATE_DELIVER_ADDRESS = USER_BASE_URL + "/user/update_address";

    //多屏互动
    public static final String BOOK_MARK = USER_BASE_URL + "/multi-screen-interaction/bookmark";//收藏
    public static final String HISTORY = USER_BASE_URL + "/multi-screen-interaction/history";//观看历史

}
