/*
 * Wraps the application's default SharedPreferences in a lazily created singleton, with key names
 * as constants and typed reads that fall back to fixed defaults (null, false or true, -1). Every
 * write goes through an editor and is committed synchronously by SharedPreferencesCompat, so a
 * setter returns only after the store is updated. release drops only the static reference, and the
 * next getInstance builds a new wrapper over the same stored data.
 */
package com.lanvezo.app.pluginhome.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.token.TokenUtil;

public class SharedData {
    private final SharedPreferences SHARED_PREFERENCES;

    //新安装的爆款提示
    public static final String FIRST_MOVIE_HINT = "FIRST_MOVIE_HINT";
    //新安装的第一次登陆悬浮
    public static final String FIRST_INSTALL_HINT = "FIRST_INSTALL_HINT";
    //http statistic
    public static final String QOS_CORRELATION_ID = "QOS_CORRELATION_ID";
    //UUID
    public static final String UUID = "UUID";
    //IMEI_SP
    public static final String IMEI_SP = "IMEI_SP";
    //PUBLIC_IP
    public static final String PUBLIC_IP = "PUBLIC_IP";
    //token
    public static final String TOKEN = "TOKEN";
    //defaultUserAgent
    public static final String DEFAULT_USER_AGENT = "DEFAULT_USER_AGENT";

    //=============================== 重要保存数据键值配置 ===============================
    //升级任务的状态
    public static final String UPGRADE_TASK_STATE = "UPGRADE_TASK_STATE";
    //下载任务ID
    public static final String UPGRADE_APK_DOWNLOAD_ID = "UPGRADE_APK_DOWNLOAD_ID";
    //升级对话框最后一次弹出时间
    public static final String UPGRADE_DIALOG_LAST_SHOW_TIME = "UPGRADE_DIALOG_LAST_SHOW_TIME";

    public static final String AD_SCREEN_HEIGHT = "AD_SCREEN_HEIGHT";

    private static final String TAG = SharedData.class.getSimpleName();
    //移动4G流量播放提示
    private static final String _3g4gNotify = "3g4g_notify";
    //是否建议wifi下预下载
    private static final String _wifiWatch = "wifi_watch";
    private static final String _pushFlag = "push_flag";

    public static final String IS_SHOW_MARKET = "IS_SHOW_MARKET";

    public static final String IS_SHOW_YINGCHAOMATCH = "IS_SHOW_YINGCHAOMATCH";

    public static final String CHICKEN_URL="CHICKEN_URL";//大吉大利入口地址
    public static final String CHICKEN_TITLE="CHICKEN_TITLE";//大吉大利入口标题
    public static final String ACTIVITY_URL="ACTIVITY_URL";//活动跳转地址

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SharedData instance;

    public static SharedData getInstance() {
        if (instance == null) {
            //synchronized (SharedData.class)是一个同步锁
            synchronized (SharedData.class) {
                if (instance == null) {
                    instance = new SharedData();
                }
            }
        }
        return instance;
    }

    private SharedData() {
        // The application instance must already exist when getInstance is first called.
        SHARED_PREFERENCES = PreferenceManager.getDefaultSharedPreferences(BesApplication.getInstance());
    }

    public void release() {
        LogUtil.i(TAG, "release");
        instance = null;
    }

    public String getString(String key) {
        return SHARED_PREFERENCES.getString(key, null);
    }

    public boolean getBooleanDefValueFalse(String key) {
        return SHARED_PREFERENCES.getBoolean(key, false);
    }

    public boolean getBooleanDefValueTrue(String key) {
        return SHARED_PREFERENCES.getBoolean(key, true);
    }

    public int getInt(String key) {
        // -1 is the default here and in getLong, so a missing key reads the same as a stored -1.
        return SHARED_PREFERENCES.getInt(key, -1);
    }

    public long getLong(String key) {
        return SHARED_PREFERENCES.getLong(key, -1);
    }

    public void setWifiWatch(boolean flag) {
        set(_wifiWatch, flag);
    }

    public boolean getWifiWatch() {
        return SHARED_PREFERENCES.getBoolean(_wifiWatch, false);
    }

    public void set3g4gNotify(boolean haOr) {
        set(_3g4gNotify, haOr);
    }

    public boolean get3g4gNotify() {
        // The mobile-data notice and the push flag default to on, while the wifi-watch setting
        // defaults to off.
        return SHARED_PREFERENCES.getBoolean(_3g4gNotify, true);
    }

    public void setPushFlag(boolean haOr) {
        set(_pushFlag, haOr);
    }

    public boolean getPushFlag() {
        return SHARED_PREFERENCES.getBoolean(_pushFlag, true);
    }

    /** Same as {@link #getString(String)}. */
    public String get(String key) {
        return getString(key);
    }

    /** Same as {@link #set(String, Object)}. */
    public void put(String key, Object value) {
        set(key, value);
    }

    public boolean getBoolean(String key) {
        return getBooleanDefValueFalse(key);
    }

    /** The web pages' login cookie, from the signed-in user's token; empty when there is none. */
    public String getCookie() {
        String token = TokenUtil.getToken();
        // A token such as abc becomes token=abc; a null or empty token yields an empty string.
        return token == null || token.isEmpty() ? "" : "token=" + token;
    }

    /** Play only over Wi-Fi (the "wifi watch" setting). */
    public boolean isWifiOnlyPlayback() {
        return getWifiWatch();
    }

    /**
     * Reads the stored wifi-watch setting, not the device's Wi-Fi state; isNotifyEnabled likewise
     * reads the mobile-data notice setting.
     */
    public boolean isWifiEnabled() {
        return getWifiWatch();
    }

    /** Warn before playing over mobile data (the 3G/4G notice setting). */
    public boolean isMobileDataAlertEnabled() {
        return get3g4gNotify();
    }

    public boolean isNotifyEnabled() {
        return get3g4gNotify();
    }

    public boolean isPushEnabled() {
        return getPushFlag();
    }

    /**
     * The method lock orders writers on this instance. Types are tried in this order, and anything
     * else is stored as its toString; e.g. a Double 1.5 is saved as the string 1.5, readable
     * through getString but not as a number.
     */
    public synchronized void set(@NonNull String key, @NonNull Object value) {
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        // Removes every key in the default preferences file, including the values stored under the
        // keys above.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 删除使用
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        // A null key returns before anything is written, and the editor made just above is
        // discarded.
        if (key == null) {
            return;
        }
        // An absent key causes no write at all.
        if (SHARED_PREFERENCES.contains(key)) {
            editor.remove(key);
            SharedPreferencesCompat.apply(editor);
        }
    }


    private static class SharedPreferencesCompat {
        public static void apply(SharedPreferences.Editor editor) {
            // commit writes synchronously and blocks the caller until the store is updated, unlike
            // the asynchronous editor apply.
            editor.commit();
        }
    }
}
