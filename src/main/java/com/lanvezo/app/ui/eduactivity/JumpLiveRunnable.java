/*
 * Opens a live room from the JSON sent to WebJsBridge.openLiveRoom, after storing the current
 * page's URL and title in CastManager.
 */
package com.lanvezo.app.ui.eduactivity;

import android.util.Log;

import com.lanvezo.app.model.LiveRoomWebBean;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;

import app.util.CastManager;
import com.blankj.utilcode.util.GsonUtils;

public class JumpLiveRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public JumpLiveRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        try {
            Log.e("jumpImmersive", bridge.activity.originalUrl + "---" + bridge.activity.pageTitle);
            // These values are stored before parsing, so they change even when the payload is
            // malformed and no screen opens. The page title is written as both the channel code
            // and the device code.
            CastManager.getInstance().setCarrierName(bridge.activity.originalUrl);
            CastManager.getInstance().setChannelCode(bridge.activity.pageTitle);
            CastManager.getInstance().setDeviceCode(bridge.activity.pageTitle);
            LiveRoomWebBean webBean = GsonUtils.fromJson(value, LiveRoomWebBean.class);
            // Layout 0 selects SportsDateLiveActivity; any other value, for example 1, selects
            // PortraitLiveActivity. A payload that parses to null fails here and is only printed.
            if (webBean.getLayout() == 0) {
                SportsDateLiveActivity.startLive(bridge.activity, webBean.getLiveId(), webBean.getLiveType());
            } else {
                PortraitLiveActivity.startPortraitLive(bridge.activity, webBean.getLiveId(), webBean.getLiveType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
