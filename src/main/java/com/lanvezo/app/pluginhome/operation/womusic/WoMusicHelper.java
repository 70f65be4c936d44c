/*
 * Holds the constants for the music subscription order and refund flow: status flags and display
 * text, product IDs, order parameters, and server endpoint URLs built from NetProperties.BASE_URL.
 * clearData resets the stored activity flag by writing an empty string under the shared-preference
 * key TAG_SP.
 */
package com.lanvezo.app.pluginhome.operation.womusic;

import bestv.commonlibs.net.NetProperties;
import bestv.commonlibs.net.info.InfoUtil;

public class WoMusicHelper {

    /**
     * 活动状态标识
     */
    public static class ActivityFlag {
        //沃音乐订购支付成功
        public static String PAY_SUCCESS = "SERVICE_PAY";
        //沃音乐申请退订
        public static String REFOND = "SERVICE_RETURN";

        //服务文案
        public static  String flag_dinggou = "订购";
        public static  String flag_tuiding = "退订";
        public static  String flag_yituiding = "已退订";
    }

    public static final String  TAG_190 = "190";
    public static final String  TAG_191 = "191";
    public static final String  TAG_192 = "192";

    /**
     *  SP 键
     */
    public static final String TAG_SP = "womusic_activity_flag";

    public static String CPID = "YOUR_CP_ID";
    public static String APPKEY = "YOUR_APP_KEY";

    public static String ORDERTYPE = "1";
    public static String DEFAULT = "default";
    public static final String PRODUCTID_10 = "4900683100";
    public static final String PRODUCTID_15 = "4900683200";
    public static final String PRODUCTID_20 = "4900683300";

    //订购方式
    public static String ORDERMETHOD = "05";

    public static final String TAG = "WoMusicHelper";

    /**
     * 清空数据
     */
    public static void clearData(){
        // Writes an empty string instead of removing the key, so later reads of TAG_SP find "".
        InfoUtil.putString(WoMusicHelper.TAG_SP,"");
    }


    /**
     * Every endpoint below is built by plain concatenation when this class initializes, so each
     * one is fixed at that point.
     */
    public static final String BASE_BESTV = NetProperties.BASE_URL;

    //登录
    public static final String LOGIN_BESTV = BASE_BESTV + "/user/login";

    //查询产品列表
    public static final String PRODUCT_LIST_BESTV = BASE_BESTV + "/user/productList";

    //预下单
    public static final String ORDER_BESTV = BASE_BESTV + "/user/createOrder";

    //支付
    public static final String WOPAY_BESTV = BASE_BESTV + "/pay/woMusicPay";

    //查询用户信息
    public static final String QUERRY_BESTV = BASE_BESTV + "/user/info";

    //获取验证码
    public static final String GET_VERIFY_CODE = BASE_BESTV + "/thirdpart/woMusicMsg";

    //退订
    public static final String REFOND_BESTV = BASE_BESTV + "/thirdpart/woMusicCancel";
}
