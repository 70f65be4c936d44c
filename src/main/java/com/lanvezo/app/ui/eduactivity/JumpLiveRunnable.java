package com.lanvezo.app.ui.eduactivity;

import android.util.Log;

import com.lanvezo.app.model.LiveRoomWebBean;
import com.lanvezo.app.ui.PortraitLiveActivity;
import com.lanvezo.app.ui.SportsDateLiveActivity;

import app.util.CastManager;
import g.l.a.c.e0;

public class JumpLiveRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public JumpLiveRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        try {
            Log.e("jumpImmersive", WebWActivity.getOriginalUrl(bridge.activity) + "---" + WebWActivity.getPageTitle(bridge.activity));
            CastManager.getInstance().setCarrierName(WebWActivity.getOriginalUrl(bridge.activity));
            CastManager.getInstance().setChannelCode(WebWActivity.getPageTitle(bridge.activity));
            CastManager.getInstance().setDeviceCode(WebWActivity.getPageTitle(bridge.activity));
            LiveRoomWebBean webBean = e0.h(value, LiveRoomWebBean.class);
            if (webBean.getLayout() == 0) {
                SportsDateLiveActivity.startExoLive(bridge.activity, webBean.getLiveId(), webBean.getLiveType());
            } else {
                PortraitLiveActivity.startPortraitLive(bridge.activity, webBean.getLiveId(), webBean.getLiveType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
