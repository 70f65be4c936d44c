/*
 * Opens AdultAllActivity from the bridge's activity with true as the expanded flag, once the
 * bridge posts this task.
 */
package com.lanvezo.app.ui;

public class AdultAllRunnable implements Runnable {
    public final WebhalfJsBridge jsBridge;

    public AdultAllRunnable(WebhalfJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        AdultAllActivity.startExpanded(jsBridge.activity, true);
    }
}
