/*
 * Runnable that holds a WebJsBridge and does nothing when run.
 */
package com.lanvezo.app.ui.eduactivity;

/**
 * 空任务。
 */
public class NoopTask implements Runnable {
    public final WebJsBridge bridge;

    public NoopTask(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // no-op
    }
}
