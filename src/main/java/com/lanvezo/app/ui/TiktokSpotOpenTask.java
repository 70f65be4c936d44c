/*
 * Parses a web JSON payload and starts TiktokSpotActivity with the whole bean when it carries both
 * required ids.
 */
package com.lanvezo.app.ui;

import android.text.TextUtils;

import com.lanvezo.app.model.WebBean;

import app.util.JsonUtils;

public class TiktokSpotOpenTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String json;

    public TiktokSpotOpenTask(WebhalfJsBridge br, String js) {
        bridge = br;
        json = js;
    }

    @Override
    public void run() {
        try {
            WebBean webjson = JsonUtils.fromJson(json, WebBean.class);
            // Jump id and task id must both be non-empty; a null bean or either id null or ""
            // opens nothing.
            if (null != webjson && !TextUtils.isEmpty(webjson.getJumpId()) && !TextUtils.isEmpty(webjson.getTaskId())) {
                TiktokSpotActivity.startWithWebBean(bridge.activity, webjson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
