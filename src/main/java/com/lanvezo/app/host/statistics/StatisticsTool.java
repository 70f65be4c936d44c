/*
 * Routes the app's analytics calls to several backends: the BStatistics player tracker, Umeng
 * event counting through MobclickAgent, Sensors Data tracking and the Bestv client logger. Player
 * events arrive as JSON. trans decodes each one into a StatisticsModel and copies its fields into
 * public static fields, and the matching BStatistics call then reads those fields. The fields
 * therefore hold the values of the last decoded event. Umeng events are sent with a fresh map of
 * user and device fields merged with the caller's data. initStatistics sets up BStatistics with a
 * channel read from the manifest.
 */
package com.lanvezo.app.host.statistics;

import android.content.Context;

import bestv.commonlibs.model.StatisticsModel;
import bestv.commonlibs.net.info.InfoUtil;
import bestv.commonlibs.net.info.UserInfo;
import app.util.AppUtils;
import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.MainApplication;
import com.lanvezo.app.BesApplication;
import com.lanvezo.app.login.BestvClientSdk;
import com.lanvezo.app.payshare.util.SystemUtils;
import com.lanvezo.statistics.BStatistics;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticsTool {
    /**
     * Channel passed to BStatistics when the manifest has no BSTAT_CHANNEL_VALUE meta-data entry,
     * which makes getMetaDataString return null.
     */
    private static final String DEFAULT_STATISTICS_CHANNEL = "UPDATE";
    /**
     * Created lazily on the first trans call and reused afterwards.
     */
    private static Gson gson;

    public static void initStatistics() {
        String channel = AppUtils.getMetaDataString(BesApplication.getInstance(), "BSTAT_CHANNEL_VALUE");
        BStatistics.getInstance().init(BesApplication.getInstance(), channel == null ? DEFAULT_STATISTICS_CHANNEL : channel, false);
        MobclickAgent.setDebugMode(false);
        LogUtil.e("StatisticsTool-2","aliapp---false---" + channel);
    }

    public static void onResumeFragment() {
        BStatistics.getInstance().onResumeFragment();
    }

    public static void onPauseFragment() {
        BStatistics.getInstance().onPauseFragment();
    }


    /**
     * Shared state written only by trans. Each onPlayer* call overwrites every field with the
     * values from its own JSON. A key missing from the JSON takes whatever StatisticsModel holds
     * by default rather than the previous event's value.
     */
    public static String type;
    public static String vidOrTid;
    public static String fdnCode;
    public static String playUrl;
    public static String errorCode;
    public static long spend;
    public static long position;
    public static HashMap<String, String> otherParams;

    private static void trans(String json) {
        if (gson == null) gson = new Gson();
        // Gson returns null for a null or empty string, so reading bean.type would then throw a
        // NullPointerException out to the caller.
        StatisticsModel bean = gson.fromJson(json, StatisticsModel.class);
        type = bean.type;
        vidOrTid = bean.vidOrTid;
        fdnCode = bean.fdnCode;
        playUrl = bean.playUrl;
        errorCode = bean.errorCode;
        spend = bean.spend;
        position = bean.position;
        otherParams = bean.otherParams;
    }

    /**
     * Each onPlayer* method decodes its JSON first and then reads the fields just set. The events
     * differ only in the extra value they pass: playUrl here, errorCode for ErrorUrl, spend for VE
     * and position for VR.
     */
    public static void onPlayerErroPlay(Context context, String json) {
        trans(json);
        BStatistics.getInstance().onPlayerErroPlay(context, type, vidOrTid, fdnCode, playUrl, otherParams);
    }

    public static void onPlayerErrorUrl(Context context, String json) {
        trans(json);
        BStatistics.getInstance().onPlayerErrorUrl(context, type, vidOrTid, fdnCode, errorCode, otherParams);
    }

    public static void onPlayerVS(Context context, String json) {
        trans(json);
        BStatistics.getInstance().onPlayerVS(context, type, vidOrTid, fdnCode, otherParams);
    }

    public static void onPlayerVE(Context context, String json) {
        trans(json);
        BStatistics.getInstance().onPlayerVE(context, type, vidOrTid, fdnCode, spend, otherParams);
    }

    public static void onPlayerVP(Context context, String json) {
        trans(json);
        BStatistics.getInstance().onPlayerVP(context, type, vidOrTid, fdnCode, otherParams);
    }

    public static void onPlayerVR(Context context, String json) {
        trans(json);
        BStatistics.getInstance().onPlayerVR(context, type, vidOrTid, fdnCode, position, otherParams);
    }

    public static void release() {
        BStatistics.getInstance().release();
    }


    /**
     * Caller entries are added after the defaults, so a caller key such as "userId" replaces the
     * default value.
     */
    public static void onUmengEvent(String eventId, Map<String, String> map) {
        HashMap customEventMap = getCustomEventMap();
        // putAll throws a NullPointerException on a null map, so callers must pass a map, even an
        // empty one.
        customEventMap.putAll(map);
        LogUtil.e("hxt", "onEvent:::" + eventId + "---" + map);
        MobclickAgent.onEvent(BesApplication.getInstance(), eventId, customEventMap);
    }

    /**
     * Sends the caller's map unchanged, without the user or device fields.
     */
    public static void onUmengEventWithNoCustomEventMap(String eventId, Map<String, String> map) {
        LogUtil.e("hxt", "onEvent:::" + eventId + "---" + map);
        MobclickAgent.onEvent(BesApplication.getInstance(), eventId, map);
    }

    public static void onEvent(String eventId, String value) {
        HashMap customEventMap = getCustomEventMap();
        // The single value goes into the default map under the key "value", next to the user and
        // device fields.
        customEventMap.put("value", value);
        LogUtil.e("hxt", "onEvent:::" + eventId + "---" + value);
        MobclickAgent.onEvent(BesApplication.getInstance(), eventId, customEventMap);
    }

    /**
     * Builds a new map on every call, so callers can add entries without affecting later events.
     * appVer is stored as an Integer and the other entries as strings. The raw type lets the map
     * accept both.
     */
    private static HashMap getCustomEventMap() {
        HashMap<String, Object> map = new HashMap();
        map.put("userId", UserInfo.getUserId());
        map.put("deviceId", InfoUtil.getString("device_id"));
        map.put("systemVersion", SystemUtils.getSystemVersion());
        map.put("systemModel", SystemUtils.getSystemModel());
        map.put("deviceBrand", SystemUtils.getDeviceBrand());
        map.put("appVer", 3740);
        map.put("appVerName", "3.7.4");
        return map;
    }


    public static void onBestvEvent(String s) {
        try {
            // Any exception from the Bestv logger is caught and dropped, so a logging failure
            // never reaches the caller.
            BestvClientSdk.getInstance().BestvLoggerWrite(s, null);
        } catch (Exception e) {
        }
    }


    public static void onSensorEvent(String eventName, JSONObject jsonObject) {
        try {
            // A null jsonObject throws here, before track runs. The catch below swallows it, so no
            // event is sent.
            LogUtil.e("sensor", eventName + "----" + jsonObject.toString());
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (Exception e) {

        }
    }

}
