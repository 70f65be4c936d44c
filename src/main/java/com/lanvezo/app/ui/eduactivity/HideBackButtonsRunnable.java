/*
 * Sets both back images to GONE, so they also stop taking layout space. WebJsBridge.hideBackButton
 * posts it onto the UI thread.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;

public class HideBackButtonsRunnable implements Runnable {
    public final WebJsBridge bridge;
    public HideBackButtonsRunnable(WebJsBridge bridge) { this.bridge = bridge; }
    @Override
    public void run() {
        bridge.activity.image_back.setVisibility(View.GONE);
        bridge.activity.image_backtwo.setVisibility(View.GONE);
    }
}
