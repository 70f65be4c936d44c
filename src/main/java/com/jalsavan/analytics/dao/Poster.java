package com.jalsavan.analytics.dao;

import android.content.Context;

import com.jalsavan.analytics.common.HVTCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the records the app-tracking part sends.
 */
public class Poster {

    /** A tag record: the tag and when it was set. */
    public static JSONObject GenerateTagObj(Context context, String tag) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("tags", tag == null ? "" : tag);
            obj.put("ts", HVTCommonUtil.getTime());
        } catch (JSONException e) {
            HVTCommonUtil.printLog("Poster", e.getMessage());
        }
        return obj;
    }
}
