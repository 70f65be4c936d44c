/*
 * Opens TiktokSpotActivity from a JSON WebBean sent to WebJsBridge.openImmersiveTask, after
 * storing the current page's URL and title in CastManager.
 */
package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.model.WebBean;
import com.lanvezo.app.ui.TiktokSpotActivity;

import app.util.CastManager;
import com.blankj.utilcode.util.GsonUtils;

public class TiktokJumpRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public TiktokJumpRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        try {
            Log.e("jumpImmersive", bridge.activity.originalUrl + "---" + bridge.activity.pageTitle);
            CastManager.getInstance().setCarrierName(bridge.activity.originalUrl);
            CastManager.getInstance().setChannelCode(bridge.activity.pageTitle);
            CastManager.getInstance().setDeviceCode(bridge.activity.pageTitle);
            // CastManager is updated before this parse, so a malformed payload still leaves the
            // new values in place; the exception is only printed.
            WebBean webBean = GsonUtils.fromJson(value, WebBean.class);
            // Both jumpId and taskId must be non-empty. This is stricter than openImmersiveUnique,
            // which needs only jumpId and also sets the last title.
            if (webBean != null && !TextUtils.isEmpty(webBean.getJumpId()) && !TextUtils.isEmpty(webBean.getTaskId())) {
                TiktokSpotActivity.startWithWebBean(bridge.activity, webBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
