/*
 * Stores booleans and longs as text through InfoUtils.putString and reads them back with
 * InfoUtils.getString, so all values share one string store keyed by name. Writes with an empty
 * key are skipped, and booleans are written as "1" or "0".
 */
package com.lanvezo.app.pluginplayer.cache.info;

import com.lanvezo.app.pluginplayer.util.StringTool;

public class InfoUtilsHelper {
    public static void putBoolean(String key, boolean value) {
        if (!StringTool.isEmpty(key)) {
            if (value) {
                InfoUtils.putString(key, "1");
            } else {
                InfoUtils.putString(key, "0");
            }
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String temp = InfoUtils.getString(key);
        if (StringTool.isEmpty(temp)) {
            return defaultValue;
        } else if (temp.equals("1") || temp.equals("0")) {
            if (temp.equals("1")) {
                return true;
            } else if (temp.equals("0")) {
                return false;
            }
            return defaultValue;
        }
        return defaultValue;
    }

    public static void putLong(String key, long value) {
        if (!StringTool.isEmpty(key)) {
            InfoUtils.putString(key, String.valueOf(value));
        }
    }

    public static long getLong(String key) {
        long temp;
        try {
            // Null, empty or non-numeric text such as "12a" makes parseLong throw, so the result
            // is -1. That cannot be told apart from a stored -1.
            temp = Long.parseLong(InfoUtils.getString(key));
        }catch (Exception e){
            e.printStackTrace();
            temp = -1;
        }
        return temp;
    }
}
