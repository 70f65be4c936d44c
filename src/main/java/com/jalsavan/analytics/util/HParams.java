/*
 * Builds a JSON object of string and string-array parameters one key at a time and hands back the
 * live object through getParams.
 */
package com.jalsavan.analytics.util;

import com.jalsavan.analytics.common.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HParams {
    private static final String TAG = "HParams";

    private JSONObject param = new JSONObject();

    /**
     * Putting an existing key replaces its earlier value. JSON errors are only logged, so callers
     * get no failure signal.
     */
    public void setParams(String key, String value) {
        try {
            param.put(key, value);
        } catch (JSONException e) {
            CommonUtil.printLog(TAG, e.getMessage());
        }
    }

    /**
     * A null array is ignored and leaves any existing value for the key; elements keep their order
     * in the JSON array.
     */
    public void setParams(String key, String[] value) {
        if (value != null) {
            try {
                JSONArray temp = new JSONArray();
                for (int i = 0; i < value.length; i++) {
                    temp.put(value[i]);
                }
                param.put(key, temp);
            } catch (JSONException e) {
                CommonUtil.printLog(TAG, e.getMessage());
            }
        }

    }

    /**
     * Returns the internal object itself, so later setParams calls also change what the caller
     * holds.
     */
    public JSONObject getParams() {
        return param;
    }
}
