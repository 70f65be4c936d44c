/*
 * Stores the page's raw share JSON in shareJson without parsing it; each call, null included,
 * replaces the earlier value.
 */
package com.lanvezo.app.ui.eduactivity;

/**
 * 把传入的分享数据交给页面保存的任务。
 */
public class ShareDialogTask implements Runnable {
    public final WebJsBridge bridge;
    public final String json;

    public ShareDialogTask(WebJsBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        bridge.activity.shareJson = json;
    }
}
