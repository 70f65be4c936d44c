/*
 * Reads and writes the SDK's own private preference file. put picks the typed setter from the
 * value's runtime class, stores any other object as its toString text, and removes the key on
 * null. get picks the typed getter from the default's class, so the default should have the type
 * of the stored value.
 */
package com.jalsavan.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics SDK's own preferences ("hvt_sp"): put stores a value by its type, get reads it
 * back with the default's type.
 */
public class SPUtils {

    public static final String FILE_NAME = "hvt_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, but a get right afterwards already sees the new
        // value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // A null default, or one of an unlisted type, reads the key as a String with null as
            // fallback.
            return sp.getString(key, null);
        } catch (ClassCastException e) {
            // Reached when the stored type differs from the default's; for example, an int under
            // SP_REPORT_INTERVAL read with default "" returns "".
            return defaultObject;
        }
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
