/*
 * One instance, bound to the "upgrade_sp" preferences file, backs the static put and get methods,
 * so those methods depend on an earlier getInstance call. Before that call, put drops the value
 * and the getters return their defaults.
 */
package com.lanvezo.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade module's own preferences file. getInstance binds it to the application context once;
 * put and get then work on that file.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "upgrade_sp";
    private static volatile SharedPreferencesHelper instance;
    private final SharedPreferences sp;

    /**
     * Keeps only the application context's preferences, so the singleton holds no reference to the
     * context that was passed in.
     */
    private SharedPreferencesHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) {
                    instance = new SharedPreferencesHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Chooses the editor call by the value's runtime class. Null removes the key, and any other
     * type, such as a Double or a String, is stored as its toString text: 1.5d becomes "1.5".
     */
    public static void put(String key, Object value) {
        if (instance == null || key == null) return;
        SharedPreferences.Editor editor = instance.sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // following get sees the new value.
        editor.apply();
    }

    /**
     * Reading a key stored as another type, such as an Integer, throws ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return instance == null ? defValue : instance.sp.getBoolean(key, defValue);
    }

    /**
     * A value put as an Integer is stored with putInt, and reading it here throws rather than
     * widening it.
     */
    public static long getLong(String key, long defValue) {
        return instance == null ? defValue : instance.sp.getLong(key, defValue);
    }
}
