// Stand-in for the Analysys SDK (cn.com.analysys:analysys-arkanalysys, not served by any registry): only the members this app calls.
// The SDK's own preference store; here a plain SharedPreferences file.
package com.analysys.utils;

import android.content.Context;

public class SharedUtil {
    private static final String PREFS = "analysys_stand_in";

    public static void setString(Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null || key == null) {
            return defValue;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
