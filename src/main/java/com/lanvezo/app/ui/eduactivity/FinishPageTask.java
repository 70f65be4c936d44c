/*
 * Notifies the web activity of its back status, then finishes it, with the notify call placed
 * before finish.
 */
package com.lanvezo.app.ui.eduactivity;

/**
 * 通知页面状态并关闭当前页面的任务。
 */
public class FinishPageTask implements Runnable {
    public final WebJsBridge bridge;

    public FinishPageTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.activity.notifyBackStatus();
        bridge.activity.finish();
    }
}
