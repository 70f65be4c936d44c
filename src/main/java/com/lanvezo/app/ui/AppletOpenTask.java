/*
 * Parses a JSON payload from the bridge and opens a mini program on the bridge's activity, picking
 * the launcher by the payload's type field.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.AppletsBean;

import app.util.JsonUtils;
import app.util.AppUtils;

public class AppletOpenTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String json;

    public AppletOpenTask(WebhalfJsBridge br, String js) {
        bridge = br;
        json = js;
    }

    @Override
    public void run() {
        try {
            // A null result or a parse exception both end in the catch below, so bad JSON opens
            // nothing.
            AppletsBean appletsBean = JsonUtils.fromJson(json, AppletsBean.class);
            // Type 1 passes both applet id and path, type 2 only the path, and any other type is
            // ignored.
            if (appletsBean.getType() == 1) {
                AppUtils.openMiniProgram(bridge.activity, appletsBean.getAppletId(), appletsBean.getAppletPath());
            } else if (appletsBean.getType() == 2) {
                AppUtils.openAlipayMiniProgram(bridge.activity, appletsBean.getAppletPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
