/*
 * Holds constants and static helpers for an event: prize keys are mapped to drawable ids for the
 * result screen, and named statistics events are forwarded to StatisticsUtil. Most onEvent*
 * methods send one fixed event id, with the caller's value or an empty one. onEventUv and
 * onEventIp instead keep a "prefix::date" marker in local storage and report at most once per day,
 * reporting again only when the stored date differs from DateUtil.getDay(). Screen size and the
 * scale factor are read once, when the class is initialised.
 */
package com.lanvezo.app.pluginhome.operation.huodong.yuanxiao;

import android.text.TextUtils;

import bestv.commonlibs.cache.local.LocalInfoUtils;
import bestv.commonlibs.net.util.NetIpUtil;
import bestv.commonlibs.util.DensityUtil;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.DeviceInfo;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;

/**
 * 元宵相关活动辅助类
 */
public class YuanXiaoHelper {
    /**
     * Read once at class initialisation, so later changes to the screen size are not reflected
     * here or in scalFactor.
     */
    public static int screenWith = DensityUtil.getScreenWith();
    public static int screenHeight = DensityUtil.getScreenHeight();
    /**
     * Ratio of a 1242-wide layout to the real screen width; for example, a 621 px wide screen
     * gives 1242.0 / 621 = 2.0, and a 1080 px screen gives about 1.15.
     */
    public static double scalFactor = 1242.0 / screenWith;

    public static String activty_id = "15179720241971";

    /**
     * onEventUv and onEventIp split the stored value on the literal "::", so this value must stay
     * equal to that literal or the date part will not be found.
     */
    public static String ID_KEY = "::"; // 分割mac和date的字符位
    public static String ID_PV = "chunjie2018_jitui_pv_count"; // 冲量的type
    public static String ID_UV = "chunjie2018_jitui_uv_count";
    public static String ID_IP = "chunjie2018_jitui_ip_count";
    public static String ID_RIHUOYUE = "chunjie2018_jitui_rihuoyue_count";
    /**
     * Prize keys shared by both image lookups; String switch cases need compile-time constants,
     * which these private static final fields provide.
     */
    private static final String jiang01 = "1517972243245";
    private static final String jiang02 = "1517972322755";
    private static final String jiang03 = "1517972365656";
    private static final String jiang04 = "1517972439616";
    private static final String jiang05 = "1517972511254";
    private static final String jiang06 = "1517972580253";
    private static final String jiang07 = "1517972651858";
    private static final String jiang08 = "1517972684155";
    private static final String jiang09 = "1517972709234";
    private static final String jiang10 = "1517972754913";
    // 关闭页面时间
    public static String ID_OPENPAGE_TIME = "chunjie2018_jitui_openpage_time";
    // 注册页面时间
    public static String ID_REGISTERPAGE_TIME = "chunjie2018_jitui_registerpage_time";
    // 抽奖页面时间
    public static String ID_CHOUJIANGPAGE_TIME = "chunjie2018_jitui_choujiangpage_time";
    // 中奖页面时间
    public static String ID_ZHONGJIANGPAGE_TIME = "chunjie2018_jitui_zhongjiangpage_time";
    // 积推数量
    public static String ID_JITUI_COUNT = "chunjie2018_jitui_click_count";
    // 红包数量
    public static String ID_HONGBAO = "chunjie2018_jitui_hongbao_count";


    /**
     * 抽奖页面获奖按钮的icon
     */
    public static int getprizeImgId(String key) {
        // Switching on a String throws NullPointerException for a null key, and an unknown key
        // falls through to -1, which is not a drawable id. The last four keys share one icon and
        // differ only in their title images.
        switch (key) {
            case jiang01:
                return R.drawable.chunjie_2018_result_gift_buluke_wanju;
            case jiang02:
                return R.drawable.chunjie_2018_result_gift_nbawanou;
            case jiang03:
                return R.drawable.chunjie_2018_result_gift_shubao;
            case jiang04:
                return R.drawable.chunjie_2018_result_gift_buluke_pingtu_wanju;
            case jiang05:
                return R.drawable.chunjie_2018_result_gift_shounahe;
            case jiang06:
                return R.drawable.chunjie_2018_result_gift_ximiannai;
            case jiang07:
                return R.drawable.chunjie_2018_result_gift_huiyuan;
            case jiang08:
                return R.drawable.chunjie_2018_result_gift_huiyuan;
            case jiang09:
                return R.drawable.chunjie_2018_result_gift_huiyuan;
            case jiang10:
                return R.drawable.chunjie_2018_result_gift_huiyuan;
            default: // fall out
        }
        return -1;
    }


    /**
     * Uses the same keys as getprizeImgId but returns a distinct title image for each key; an
     * unknown key gives -1, and null throws NullPointerException.
     */
    public static int getTitieImgId(String key) {
        switch (key) {
            case jiang01:
                return R.drawable.chunjie_2018_result_title_buluke_wanju;
            case jiang02:
                return R.drawable.chunjie_2018_result_title_nbawanou;
            case jiang03:
                return R.drawable.chunjie_2018_result_title_ertongshubao;
            case jiang04:
                return R.drawable.chunjie_2018_result_title_buluke_pingtu_wanju;
            case jiang05:
                return R.drawable.chunjie_2018_result_title_shounahe;
            case jiang06:
                return R.drawable.chunjie_2018_result_title_ximiannai;
            case jiang07:
                return R.drawable.chunjie_2018_result_title_nianhuiyuan;
            case jiang08:
                return R.drawable.chunjie_2018_result_title_3yuehuiyuan;
            case jiang09:
                return R.drawable.chunjie_2018_result_title_yuehuiyuan;
            case jiang10:
                return R.drawable.chunjie_2018_result_title_7tianhuiyuan;
            default: // fall out
        }
        return -1;
    }

    /**
     * Every other event helper in this class ends here; the one-argument overload sends an empty
     * string as the value.
     */
    public static void onEvent(String id, String value) {
        StatisticsUtil.onEvent(id, value);
    }

    public static void onEvent(String id) {
        onEvent(id, "");
    }

    public static void onEventPv() {
        onEvent(ID_PV);
    }

    // mac今日tag，过一天tag变化时，重新统计数据
    public static void onEventUv() {
        try {
            String key = ID_UV;
            // The stored value has the form deviceId::date; an empty or absent value means no
            // report has been made yet, so the event is sent and the marker is written.
            String value = LocalInfoUtils.getString(key);
            String macDate = DateUtil.getDay(); //获取今日日期
            if (TextUtils.isEmpty(value)) {    //值为空时，存值
                onEvent(ID_UV);
                LocalInfoUtils.putString(key, DeviceInfo.getDeviceId() + ID_KEY + macDate);
            } else {
                // Index 1 is the text after the first "::". A value without it throws
                // ArrayIndexOutOfBoundsException, which the catch swallows, so nothing is reported
                // or rewritten. Example: stored "X::A" and today "B" differ, so the event is sent
                // and "X::B" is stored; a second call on the same day finds "B" and does nothing.
                String macDateTag = value.split("::")[1];    //取值中的日期
                if (!macDateTag.equals(macDate)) {   //日期 变化时，存值
                    onEvent(ID_UV);
                    LocalInfoUtils.putString(key, DeviceInfo.getDeviceId() + ID_KEY + macDate);
                }
            }
        } catch (Exception e) {// fall out
        }

    }

    public static void onEventIp() {
        try {
            // Only a non-empty address lets the daily check run; without one the method returns
            // early and the stored marker is left untouched.
            String ipAddress = NetIpUtil.getInstance().getIPAddress(BesApplication.getInstance());
            if (TextUtils.isEmpty(ipAddress)) {//ip==null
                return;
            }
            String key = ID_IP;
            String value = LocalInfoUtils.getString(key);
            String macDate = DateUtil.getDay(); //获取今日日期
            if (TextUtils.isEmpty(value)) {    //值为空时，存值
                onEvent(ID_IP);
                // The stored prefix is the key name, not the address, so the once-a-day gate
                // depends only on the date and not on which IP the device has.
                LocalInfoUtils.putString(key, ID_IP + ID_KEY + macDate);
            } else {
                String macDateTag = value.split("::")[1];    //取值中的日期
                if (!macDateTag.equals(macDate)) {   //日期 变化时，存值
                    onEvent(ID_IP);
                    LocalInfoUtils.putString(key, ID_IP + ID_KEY + macDate);
                }
            }
        } catch (Exception e) {// fall out
        }

    }

    public static void onEventUser() {
        onEvent(ID_RIHUOYUE);
    }

    /**
     * Each of these page-time and count helpers passes the caller's value unchanged as the event
     * value under its own fixed id.
     */
    public static void onEventOpenpageTime(String value) {
        onEvent(ID_OPENPAGE_TIME, value);
    }

    public static void onEventRegisterpageTime(String value) {
        onEvent(ID_REGISTERPAGE_TIME, value);
    }

    public static void onEventChoujiangpageTime(String value) {
        onEvent(ID_CHOUJIANGPAGE_TIME, value);
    }

    public static void onEventZhongjiangpageTime(String value) {
        onEvent(ID_ZHONGJIANGPAGE_TIME, value);
    }

    public static void onEventJitui(String value) {
        onEvent(ID_JITUI_COUNT, value);
    }

    public static void onEventHongbao(String value) {
        onEvent(ID_HONGBAO, value);
    }
}
