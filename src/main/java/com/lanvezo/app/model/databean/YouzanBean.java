/*
 * Response wrapper with a nullable Integer code, a message and a string-to-string data map; parse
 * builds a fresh Gson on each call and maps the JSON text onto this class.
 */
package com.lanvezo.app.model.databean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public class YouzanBean implements Serializable {

    /**
     * code : 0
     * data : {"access_token":"<ACCESS_TOKEN>"}
     * msg : 操作成功
     */

    public Integer code;
    public String msg;
    public Map<String, String> data;

    public static YouzanBean parse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, YouzanBean.class);
    }

}
