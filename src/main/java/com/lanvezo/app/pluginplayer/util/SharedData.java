/*
 * Wraps the application's default SharedPreferences in a lazily created singleton. The preferences
 * object is fetched from BesApplication when the instance is built. Reads return a fixed value for
 * a missing key: null, false or true, or -1. Writes go through set(), which picks the editor
 * method by the runtime type of the value. set, clear and remove all persist through
 * SharedPreferencesCompat.apply, which commits synchronously. The public key names are for
 * callers; three private keys are reached only through their dedicated getters and setters.
 */
package com.lanvezo.app.pluginplayer.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;

import bestv.commonlibs.util.LogUtil;

import com.lanvezo.app.BesApplication;

public class SharedData {

    private static final String TAG = SharedData.class.getSimpleName();
    public static final String TOKEN = "TOKEN";
    public static final String UUID = "UUID";
    public static final String QOS_CORRELATION_ID ="QOS_CORRELATION_ID";
    public static final String DEFAULT_USER_AGENT = "DEFAULT_USER_AGENT";
    public static final String ACTIVITY_URL = "ACTIVITY_URL";
    public static final String UPGRADE_TASK_STATE = "UPGRADE_TASK_STATE";
    public static final String UPGRADE_DIALOG_LAST_SHOW_TIME = "UPGRADE_DIALOG_LAST_SHOW_TIME";
    public static final String UPGRADE_APK_DOWNLOAD_ID = "UPGRADE_APK_DOWNLOAD_ID";
    public static final String IS_SHOW_YINGCHAOMATCH = "IS_SHOW_YINGCHAOMATCH";
    public static final String IS_SHOW_MARKET = "IS_SHOW_MARKET";
    public static final String CHICKEN_TITLE = "CHICKEN_TITLE";
    public static final String CHICKEN_URL = "CHICKEN_URL";
    public static final String AD_SCREEN_HEIGHT = "AD_SCREEN_HEIGHT";
    public static final String PUBLIC_IP = "PUBLIC_IP";
    /**
     * Private key reached only through setWifiWatch and getWifiWatch; a missing value reads as
     * false.
     */
    private static final String _wifiWatch = "wifi_watch";

    /**
     * Unlike the wifi flag, a missing value for either of these two flags reads as true.
     */
    private static final String _3g4gNotify = "3g4g_notify";
    private static final String _pushFlag = "push_flag";

    public static final String IMEI_SP = "IMEI_SP";//IMEI设备号存储

    public static final String FIRST_INSTALL_HINT = "FIRST_INSTALL_HINT";//首次安装引导页
    public static final String FIRST_MOVIE_HINT = "FIRST_MOVIE_HINT";//首次电影引导

    /**
     * volatile makes the double-checked locking in getInstance safe, so another thread never sees
     * a partly built instance.
     */
    private volatile static SharedData instance = null;
    /**
     * This initialiser runs inside the constructor, so BesApplication.getInstance() must already
     * return the application before the first getInstance() call.
     */
    private final SharedPreferences SHARED_PREFERENCES = PreferenceManager.getDefaultSharedPreferences(BesApplication.getInstance());

    private SharedData() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static SharedData getInstance() {

        if (instance == null) {
            synchronized (SharedData.class) {
                if (instance == null) {
                    instance = new SharedData();
                }
            }
        }
        return instance;
    }

    /**
     * Only the cached reference is dropped and stored data is untouched; the next getInstance()
     * builds a new wrapper, while holders of the old one keep using it.
     */
    public void release() {
        LogUtil.i(TAG, "release");
        instance = null;
    }

    /**
     * A missing key yields null, and SharedPreferences throws ClassCastException if the key holds
     * a non-String value.
     */
    public String getString(String key) {
        return SHARED_PREFERENCES.getString(key, null);
    }

    /**
     * This and getBooleanDefValueTrue differ only in the value returned for a missing key.
     */
    public boolean getBooleanDefValueFalse(String key) {
        return SHARED_PREFERENCES.getBoolean(key, false);
    }

    public boolean getBooleanDefValueTrue(String key) {
        return SHARED_PREFERENCES.getBoolean(key, true);
    }

    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from an absent key; getLong
     * behaves the same way.
     */
    public int getInt(String key) {
        return SHARED_PREFERENCES.getInt(key, -1);
    }

    public long getLong(String key) {
        return SHARED_PREFERENCES.getLong(key, -1);
    }

    public void setWifiWatch(boolean wifiWatch) {
        set(_wifiWatch, wifiWatch);
    }

    public boolean getWifiWatch() {
        return SHARED_PREFERENCES.getBoolean(_wifiWatch, false);
    }

    public void set3g4gNotify(boolean notify) {
        set(_3g4gNotify, notify);
    }

    public boolean get3g4gNotify() {
        return SHARED_PREFERENCES.getBoolean(_3g4gNotify, true);
    }

    public void setPushFlag(boolean push) {
        set(_pushFlag, push);
    }

    public boolean getPushFlag() {
        return SHARED_PREFERENCES.getBoolean(_pushFlag, true);
    }

    // Setters ================================================================


    /**
     * 保存数据，其他类型按toString()保存为String
     *
     * @param key
     * @param value
     */
    public synchronized void set(@NonNull String key, @NonNull Object value) {
        // Types are checked in order String, Boolean, Float, Integer, Long; synchronized
        // serialises concurrent set calls on this instance.
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else {
            // Any other type is stored as text, for example a Double 1.5 becomes "1.5", so it can
            // only be read back with getString.
            editor.putString(key, value.toString());
        }
        // Commits before returning, so a getString call made right afterwards already sees the new
        // value.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清空sharepreferences
     */
    @SuppressWarnings("unused")
    public void clear() {
        // Removes every key, including TOKEN, UUID and the three private flags.
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = SHARED_PREFERENCES.edit();
        // A null key returns before anything is written; the editor created above is simply
        // discarded.
        if (key == null) return;
        // If the key is absent, nothing is committed, so no write is made.
        if (SHARED_PREFERENCES.contains(key)) {
            editor.remove(key);
            SharedPreferencesCompat.apply(editor);
        }
    }

    /**
     * 同步提交修改
     */
    private static class SharedPreferencesCompat {
        /**
         * Despite its name, this calls commit(), which writes synchronously; the success result it
         * returns is not used.
         */
        public static void apply(SharedPreferences.Editor editor) {
            editor.commit();
        }
    }

}
