// Stand-in for the Analysys (易观方舟) SDK (cn.com.analysys:analysys-arkanalysys, not served by any registry):
// only the members this app calls. Analytics are not rebuilt: events, page views and properties record nothing.
// The distinct id is a random id kept on the device, as the real SDK makes one before any server contact.
package com.analysys;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;

public class AnalysysAgent {
    private static final String PREFS = "analysys_stand_in";
    private static final String KEY_DISTINCT_ID = "distinct_id";
    private static String distinctId;

    public static void setDebugMode(Context context, int debugMode) {
    }

    public static void init(Context context, AnalysysConfig config) {
    }

    public static void setUploadURL(Context context, String url) {
    }

    public static void track(Context context, String eventName) {
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
    }

    public static void pageView(Context context, String pageName) {
    }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
    }

    public static void registerSuperProperty(Context context, String key, Object value) {
    }

    public static void unRegisterSuperProperty(Context context, String key) {
    }

    public static void alias(Context context, String aliasId) {
    }

    /** No JS bridge is added: the web page's analytics calls go nowhere. */
    public static void setAnalysysAgentHybrid(Object webView) {
    }

    public static void resetAnalysysAgentHybrid(Object webView) {
    }

    public static synchronized String getDistinctId(Context context) {
        if (distinctId != null) {
            return distinctId;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DISTINCT_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DISTINCT_ID, id).apply();
        }
        distinctId = id;
        return id;
    }
}
