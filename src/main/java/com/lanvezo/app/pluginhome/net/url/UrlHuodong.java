/*
 * Holds relative paths for lottery draws, red-packet counts and daily-chance checks. Two methods
 * return festival activity URLs that start from NetProperties.BASE_URL.
 */
package com.lanvezo.app.pluginhome.net.url;

import bestv.commonlibs.net.NetProperties;

public class UrlHuodong {



     public static final String choujiang = "nbachoujiang/nbachoujiang/drawjituiprize";//集推抽奖接口
     public static final String gethongbaocount = "nbachoujiang/nbachoujiang/gethongbaocount";//查看集推用户红包数

    public static final String choujiang_Yuanxiao = "nbachoujiang/nbachoujiang/drawyuanxiaoprize";//元宵抽奖接口
    /**
     * This is the same path as gethongbaocount, so the two activities differ only in their draw
     * path.
     */
    public static final String gethongYuanxiaobaocount = "nbachoujiang/nbachoujiang/gethongbaocount";//查看元宵用户红包数

    public static final String quern2018Enable = "nbachoujiang/nbachoujiang/istodayattend";//查询今日可集推红包机会
    /**
     * This is the same path as quern2018Enable, so both daily-chance checks use one endpoint.
     */
    public static final String quernYuanxiao2018Enable = "nbachoujiang/nbachoujiang/istodayattend";//查询元宵抽奖今日领取红包机会

    /**
     * 查询2019春节活动是否开始
     */
    public static String get2019chunjieEnableUrl() {
        String prefixUrl = "";
        if("release".equals("debug")){
            prefixUrl = NetProperties.BASE_URL+"/campus-activity";
        }else{
            prefixUrl = NetProperties.BASE_URL;
        }

        // Both prefix branches begin with NetProperties.BASE_URL, so the result always starts with
        // it, unlike the relative constants above.
        return prefixUrl+"/nbachoujiang/festivalactivity/isstart";
    }

    /**
     * 2019春节活动领取红包接口
     */
    public static String get2019chunjieChoujiangUrl() {
        String prefixUrl = "";
        if("release".equals("debug")){
            prefixUrl = NetProperties.BASE_URL+"/campus-activity";
        }else{
            prefixUrl = NetProperties.BASE_URL;
        }

        // Built the same way as the start check, and differs only in the final path segment.
        return prefixUrl+"/nbachoujiang/festivalactivity/sendredpacket";
    }
}
