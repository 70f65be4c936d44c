/*
 * Posted by WebJsBridge.openAllPage; when run, it opens AdultAllActivity through startExpanded for
 * the bridge's activity, passing true.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.ui.AdultAllActivity;

public class AdultAllRunnable implements Runnable {
    public final WebJsBridge bridge;
    public AdultAllRunnable(WebJsBridge bridge) { this.bridge = bridge; }
    @Override
    public void run() {
        AdultAllActivity.startExpanded(bridge.activity, true);
    }
}
