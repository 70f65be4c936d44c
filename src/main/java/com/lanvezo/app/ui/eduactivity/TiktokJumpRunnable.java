package com.lanvezo.app.ui.eduactivity;

import android.text.TextUtils;
import android.util.Log;

import com.lanvezo.app.model.WebBean;
import com.lanvezo.app.ui.TiktokSpotActivity;

import app.util.CastManager;
import g.l.a.c.e0;

public class TiktokJumpRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public TiktokJumpRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        try {
            Log.e("jumpImmersive", WebWActivity.getOriginalUrl(bridge.activity) + "---" + WebWActivity.getPageTitle(bridge.activity));
            CastManager.getInstance().setCarrierName(WebWActivity.getOriginalUrl(bridge.activity));
            CastManager.getInstance().setChannelCode(WebWActivity.getPageTitle(bridge.activity));
            CastManager.getInstance().setDeviceCode(WebWActivity.getPageTitle(bridge.activity));
            WebBean webBean = e0.h(value, WebBean.class);
            if (webBean != null && !TextUtils.isEmpty(webBean.getJumpId()) && !TextUtils.isEmpty(webBean.getTaskId())) {
                TiktokSpotActivity.startWithWebBean(bridge.activity, webBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
