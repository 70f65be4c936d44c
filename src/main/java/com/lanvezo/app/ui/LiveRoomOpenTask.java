/*
 * Parses a live-room JSON payload and starts one of two live screens on the bridge's activity,
 * chosen by the layout field.
 */
package com.lanvezo.app.ui;

import com.lanvezo.app.model.LiveRoomWebBean;

import app.util.JsonUtils;

public class LiveRoomOpenTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String json;

    public LiveRoomOpenTask(WebhalfJsBridge br, String js) {
        bridge = br;
        json = js;
    }

    @Override
    public void run() {
        try {
            // A null bean or a parse exception ends in the catch below, so nothing opens.
            LiveRoomWebBean liveRoomWebBean = JsonUtils.fromJson(json, LiveRoomWebBean.class);
            // Layout 0 goes to SportsDateLiveActivity; any other value, such as 1 or -1, goes to
            // PortraitLiveActivity. Both receive the same live id and live type.
            if (liveRoomWebBean.getLayout() == 0) {
                SportsDateLiveActivity.startLive(bridge.activity, liveRoomWebBean.getLiveId(), liveRoomWebBean.getLiveType());
            } else {
                PortraitLiveActivity.startPortraitLive(bridge.activity, liveRoomWebBean.getLiveId(), liveRoomWebBean.getLiveType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
