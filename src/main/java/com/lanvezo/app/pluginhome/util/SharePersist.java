package com.lanvezo.app.pluginhome.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers kept in the app's preferences (e.g. when a phone code was last asked for).
 */
public class SharePersist {
    private static final String FILE = "share_persist";
    private static final SharePersist INSTANCE = new SharePersist();

    public static SharePersist getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** 0 when nothing is stored. */
    public long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
