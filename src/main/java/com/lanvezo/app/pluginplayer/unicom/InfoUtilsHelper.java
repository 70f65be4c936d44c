/*
 * Stores booleans and longs as strings in the InfoUtils key-value store: booleans become "1" or
 * "0" and longs their decimal text. The readers parse the string back and fall back to a default
 * when the stored value is absent or malformed.
 */
package com.lanvezo.app.pluginplayer.unicom;

import com.lanvezo.app.pluginplayer.util.StringTool;

import com.lanvezo.app.pluginplayer.cache.info.InfoUtils;

public class InfoUtilsHelper {

    /**
     * 保存Boolean数据
     *
     * @param spName
     * @param value
     */
    public static void putBoolean(String spName, boolean value) {
        // An empty key is ignored and nothing is written.
        if (!StringTool.isEmpty(spName)) {
            if (value) {
                InfoUtils.putString(spName, "1");
            } else {
                InfoUtils.putString(spName, "0");
            }
        }
    }

    /**
     * 获得Boolean数据
     *
     * @param spName
     * @param defaultValue
     *         默认返回值
     * @return
     */
    public static boolean getBoolean(String spName, boolean defaultValue) {
        String flag = InfoUtils.getString(spName);
        // Only exactly "1" or "0" is recognised; an absent value or something like "true" returns
        // defaultValue.
        if (!StringTool.isEmpty(flag) && (flag.equals("1") || flag.equals("0"))) {
            if (flag.equals("1")) {
                return true;
            } else if (flag.equals("0")) {
                return false;
            }
        }
        return defaultValue;
    }

    /**
     * 保存long型数据
     *
     * @param spName
     * @param value
     */
    public static void putLong(String spName, long value) {
        if (!StringTool.isEmpty(spName)) {
            InfoUtils.putString(spName, String.valueOf(value));
        }
    }

    /**
     * 获得long型数据,解析失败时返回-1
     *
     * @return
     */
    public static long getLong(String spName) {
        long l = -1L;
        try {
            // A missing or non-numeric value throws here and leaves l at -1, so a stored -1 reads
            // the same as a failed parse.
            l = Long.parseLong(InfoUtils.getString(spName));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally makes the method return l in every case and keeps any
            // exception from the try from reaching the caller.
            return l;
        }
    }
}
