/*
 * Fills a JSON object with the shared tracking fields: the app key under "_akey", the version name
 * under "_v", and every key and value from HVTCommonUtil.getMMA copied flat on top. Lookups that
 * fail give empty strings rather than errors.
 */
package com.jalsavan.analytics.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Adds the fields every app-tracking post carries: the app key (manifest meta-data
 * "HVT_APPKEY"), the app version and the device facts.
 */
public class AssembJSONObj {

    public static JSONObject getpostTagsJSONObj(JSONObject obj, Context context) {
        // A null input is replaced, so the caller always gets an object back; without a context it
        // comes back with no fields added.
        if (obj == null) {
            obj = new JSONObject();
        }
        if (context == null) {
            return obj;
        }
        try {
            obj.put("_akey", appKey(context));
            obj.put("_v", appVersion(context));
            JSONObject mma = HVTCommonUtil.getMMA(context);
            // Device keys are merged after the app fields, so a getMMA key named "_akey" or "_v"
            // would overwrite them.
            Iterator<String> keys = mma.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                obj.put(key, mma.get(key));
            }
        } catch (JSONException e) {
            HVTCommonUtil.printLog("AssembJSONObj", e.getMessage());
        }
        return obj;
    }

    private static String appKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data value is turned into a string whatever its type, so a numeric key in
            // the manifest becomes its decimal text.
            if (info.metaData != null && info.metaData.get("HVT_APPKEY") != null) {
                return String.valueOf(info.metaData.get("HVT_APPKEY"));
            }
        } catch (Exception e) {
            // no meta-data
        }
        return "";
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName becomes an empty string, so the field always holds a string.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
