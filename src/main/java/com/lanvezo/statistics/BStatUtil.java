package com.lanvezo.statistics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Reads statistics settings (app keys, default channel) from the manifest's meta-data. */
public class BStatUtil {
    private static volatile BStatUtil instance;

    private BStatUtil() {
    }

    public static BStatUtil getInstance() {
        if (instance == null) {
            synchronized (BStatUtil.class) {
                if (instance == null) {
                    instance = new BStatUtil();
                }
            }
        }
        return instance;
    }

    /** The meta-data value under key as text, or null when the manifest has none. */
    public String getMetaDataAsString(Context context, String key) {
        if (context == null || key == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) return null;
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
