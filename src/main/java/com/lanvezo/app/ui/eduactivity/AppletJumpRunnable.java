/*
 * Parses the page's JSON payload into an AppletsBean and opens a mini program chosen by its type.
 * WebJsBridge.openApplets posts it so it runs on the web view's UI thread.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.model.AppletsBean;

import app.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;

public class AppletJumpRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public AppletJumpRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        try {
            AppletsBean appletsBean = GsonUtils.fromJson(value, AppletsBean.class);
            // Type 1 uses both the applet id and the path, and type 2 takes the Alipay route with
            // the path only. Any other type opens nothing.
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
