/*
 * Supports the 2018 Spring Festival campaign screens. It maps prize ids returned by the campaign
 * to the drawables for each prize's gift picture and title banner. It also computes a scale factor
 * once, from the screen width against a 1242-pixel-wide layout, and the campaign activities divide
 * design measurements by it. Statistics events go through StatisticsUtil under fixed event ids.
 * The unique-visitor and IP events are sent at most once per day: each stores a "prefix::day"
 * string in LocalInfoUtils and compares the stored day with today's before sending again.
 */
package com.lanvezo.app.pluginhome.operation.huodong.chunjie2018;

import android.text.TextUtils;

import bestv.commonlibs.cache.local.LocalInfoUtils;
import bestv.commonlibs.net.util.NetIpUtil;
import bestv.commonlibs.util.DensityUtil;
import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.R;
import com.lanvezo.app.pluginplayer.cache.info.DeviceInfo;
import com.lanvezo.app.pluginhome.util.DateUtil;
import com.lanvezo.app.pluginhome.util.StatisticsUtil;

public class Chunjie2018Helper {
    /**
     * Campaign id sent with the status query in HuodongHelper.handl2018Chunjie. It is public and
     * not final, so any code can replace it.
     */
    public static String activty_id="15166891263806";

    /**
     * Prize ids as they arrive from the campaign. Both lookup switches below use these constants
     * as case labels, so every id needs a case in each switch.
     */
    private static final String jiang01 = "1516708630232";
    private static final String jiang02 = "1516708945689";
    private static final String jiang03 = "1516709036538";
    private static final String jiang04 = "1516709141190";
    private static final String jiang05 = "1516709222501";
    private static final String jiang06 = "1516709301408";
    private static final String jiang07 = "1516775351430";
    private static final String jiang08 = "1516775397160";
    private static final String jiang09 = "1516775698285";
    private static final String jiang10 = "1516775784185";

    private static final String jiang11 = "1517279323552";
    private static final String jiang12 = "1517279403982";
    private static final String jiang13 = "1517279378453";

    /**
     * Returns the gift picture drawable for a prize id, or -1 when the id matches no case. A
     * switch on a String calls hashCode, so a null prizeId throws NullPointerException rather than
     * returning -1.
     */
    public static int getprizeImgId(String prizeId) {
        int res = -1;
        switch (prizeId) {
            case jiang01:
                res = R.drawable.chunjie_2018_result_gift_buluke_wanju;
                break;
            case jiang02:
                res = R.drawable.chunjie_2018_result_gift_nbawanou;
                break;
            case jiang03:
                res = R.drawable.chunjie_2018_result_gift_shubao;
                break;
            case jiang04:
                res = R.drawable.chunjie_2018_result_gift_buluke_pingtu_wanju;
                break;
            case jiang05:
                res = R.drawable.chunjie_2018_result_gift_shounahe;
                break;
            case jiang06:
                res = R.drawable.chunjie_2018_result_gift_ximiannai;
                break;
            // These four ids share one gift picture. getTitieImgId gives each of them its own
            // title banner.
            case jiang07:
                res = R.drawable.chunjie_2018_result_gift_huiyuan;
                break;
            case jiang08:
                res = R.drawable.chunjie_2018_result_gift_huiyuan;
                break;
            case jiang09:
                res = R.drawable.chunjie_2018_result_gift_huiyuan;
                break;
            case jiang10:
                res = R.drawable.chunjie_2018_result_gift_huiyuan;
                break;
            case jiang11:
                res = R.drawable.chunjie_2018_result_gift_dianshi;
                break;
            case jiang12:
                res = R.drawable.chunjie_2018_result_gift_hezi;
                break;

            case jiang13:
                res = R.drawable.chunjie_2018_result_gift_xbox;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Returns the title banner drawable for a prize id, with the same -1 result for unknown ids
     * and the same NullPointerException on null as getprizeImgId.
     */
    public static int getTitieImgId(String prizeId) {
        int res = -1;
        switch (prizeId) {
            case jiang01:
                res = R.drawable.chunjie_2018_result_title_buluke_wanju;
                break;
            case jiang02:
                res = R.drawable.chunjie_2018_result_title_nbawanou;
                break;
            case jiang03:
                res = R.drawable.chunjie_2018_result_title_ertongshubao;
                break;
            case jiang04:
                res = R.drawable.chunjie_2018_result_title_buluke_pingtu_wanju;
                break;
            case jiang05:
                res = R.drawable.chunjie_2018_result_title_shounahe;
                break;
            case jiang06:
                res = R.drawable.chunjie_2018_result_title_ximiannai;
                break;
            case jiang07:
                res = R.drawable.chunjie_2018_result_title_nianhuiyuan;
                break;
            case jiang08:
                res = R.drawable.chunjie_2018_result_title_3yuehuiyuan;
                break;
            case jiang09:
                res = R.drawable.chunjie_2018_result_title_yuehuiyuan;
                break;
            case jiang10:
                res = R.drawable.chunjie_2018_result_title_7tianhuiyuan;
                break;
            case jiang11:
                res = R.drawable.chunjie_2018_result_title_dianshi;
                break;
            case jiang12:
                res = R.drawable.chunjie_2018_result_title_hezi;
                break;
            case jiang13:
                res = R.drawable.chunjie_2018_result_title_xbox;
                break;
            default:
                break;
        }
        return res;
    }


    /**
     * Static initialisers, read once when the class loads. A later rotation or resize does not
     * update them.
     */
    public static int screenWith= DensityUtil.getScreenWith();
    public static int screenHeight= DensityUtil.getScreenHeight();
    /**
     * Floating-point division by the screen width. For a 1080-pixel-wide screen this gives
     * 1242/1080 = 1.15, so a 590-unit design width becomes about 513 pixels. A screen width of
     * zero would make this Infinity.
     */
    public static double scalFactor=1242d/screenWith;

    /**
     * Event ids passed to StatisticsUtil. ID_UV and ID_IP also serve as the LocalInfoUtils keys
     * for the once-per-day checks.
     */
    public static String ID_OPENPAGE_TIME = "chunjie2018_jitui_openpage_time";
    public static String ID_REGISTERPAGE_TIME = "chunjie2018_jitui_registerpage_time";
    public static String ID_CHOUJIANGPAGE_TIME = "chunjie2018_jitui_choujiangpage_time";
    public static String ID_ZHONGJIANGPAGE_TIME = "chunjie2018_jitui_zhongjiangpage_time";
    public static String ID_PV = "chunjie2018_jitui_pv_count";
    public static String ID_UV = "chunjie2018_jitui_uv_count";
    public static String ID_RIHUOYUE = "chunjie2018_jitui_rihuoyue_count";
    public static String ID_IP = "chunjie2018_jitui_ip_count";
    public static String ID_JITUI_COUNT = "chunjie2018_jitui_click_count";
    public static String ID_HONGBAO = "chunjie2018_jitui_hongbao_count";


    /**
     * Every event helper below funnels into this method. The single-argument form sends an empty
     * label.
     */
    public static void onEvent(String eventId, String label) {
        StatisticsUtil.onEvent(eventId, label);
    }

    public static void onEvent(String eventId) {
        onEvent(eventId, "");
    }

    public static void onEventPv() {
        onEvent(Chunjie2018Helper.ID_PV);
    }

    /**
     * Sends the unique-visitor event at most once per day for this device. The stored value is
     * deviceId + "::" + day, and only the part after "::" is compared. For example, a stored
     * "X::D1" checked on day D2 splits into ["X","D1"]. Since D1 differs from D2, the event is
     * sent and the value is rewritten with D2.
     */
    public static void onEventUv() {
        // Any exception is swallowed, including an index error when the stored value has no "::",
        // so in that case no event is sent and nothing is rewritten.
        try {
            String chunjie2018_jitui_uv_count = LocalInfoUtils.getString(Chunjie2018Helper.ID_UV);
            String day = DateUtil.getDay();
            // An empty value means no record yet, so the event is sent and the first record is
            // written.
            if (TextUtils.isEmpty(chunjie2018_jitui_uv_count)) {
                onEvent(Chunjie2018Helper.ID_UV);
                LocalInfoUtils.putString(Chunjie2018Helper.ID_UV, DeviceInfo.getDeviceId() + Chunjie2018Helper.ID_KEY + day);
            } else {
                String[] id_uv_day = chunjie2018_jitui_uv_count.split("::");
                LogUtil.e("jdoe", "uv_day:" + id_uv_day[1]);
                if (!id_uv_day[1].equals(day)) {
                    onEvent(Chunjie2018Helper.ID_UV);
                    LocalInfoUtils.putString(Chunjie2018Helper.ID_UV, DeviceInfo.getDeviceId() + Chunjie2018Helper.ID_KEY + day);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must stay equal to the "::" literal that onEventUv and onEventIp split on, or index 1 will
     * no longer hold the day.
     */
    public static String ID_KEY = "::";

    /**
     * Sends the IP event at most once per day, and only when an IP address can be read. An empty
     * address returns before any storage is touched.
     */
    public static void onEventIp() {
        try {
            String ip = NetIpUtil.getInstance().getIPAddress(BesApplication.getInstance());
            if(TextUtils.isEmpty(ip)){
                return;
            }
            String chunjie2018_jitui_id_ip = LocalInfoUtils.getString(Chunjie2018Helper.ID_IP);
            String day = DateUtil.getDay();
            if (TextUtils.isEmpty(chunjie2018_jitui_id_ip)) {
                onEvent(Chunjie2018Helper.ID_IP);
                // The stored value is the ID_IP name plus "::" plus the day, not the address
                // itself, so only the day decides whether the event is sent again.
                LocalInfoUtils.putString(Chunjie2018Helper.ID_IP, Chunjie2018Helper.ID_IP + Chunjie2018Helper.ID_KEY + day);
            } else {
                String[] id_ip_day = chunjie2018_jitui_id_ip.split("::");
                LogUtil.e("jdoe", "id_ip_day:" + id_ip_day[1]);
                if (!id_ip_day[1].equals(day)) {
                    onEvent(Chunjie2018Helper.ID_IP);
                    LocalInfoUtils.putString(Chunjie2018Helper.ID_IP, Chunjie2018Helper.ID_IP + Chunjie2018Helper.ID_KEY + day);
                }
            }

        } catch (Exception e) {

        }
    }

    public static void onEventUser() {
        onEvent(Chunjie2018Helper.ID_RIHUOYUE);
    }

    /**
     * The page-time helpers pass the caller's time string through as the event label, unchanged.
     */
    public static void onEventOpenpageTime(String time) {
        onEvent(Chunjie2018Helper.ID_OPENPAGE_TIME, time);
    }

    public static void onEventRegisterpageTime(String time) {
        onEvent(Chunjie2018Helper.ID_REGISTERPAGE_TIME, time);
    }

    public static void onEventChoujiangpageTime(String time) {
        onEvent(Chunjie2018Helper.ID_CHOUJIANGPAGE_TIME, time);
    }

    public static void onEventZhongjiangpageTime(String time) {
        onEvent(Chunjie2018Helper.ID_ZHONGJIANGPAGE_TIME, time);
    }

    public static void onEventJitui(String username) {
        onEvent(Chunjie2018Helper.ID_JITUI_COUNT, username);
    }

    public static void onEventHongbao(String prizeID) {
        onEvent(Chunjie2018Helper.ID_HONGBAO, prizeID);
    }
}
