/*
 * Shows or hides the page's image_backtwo button. Hiding uses GONE, so the button also gives up
 * its layout space.
 */
package com.lanvezo.app.ui.eduactivity;

import android.view.View;
import android.widget.ImageView;

/**
 * 控制返回按钮可见性的任务。
 */
public class SetBackButtonVisibleTask implements Runnable {
    public final WebJsBridge bridge;
    public final boolean visible;

    public SetBackButtonVisibleTask(WebJsBridge bridge, boolean visible) {
        this.bridge = bridge;
        this.visible = visible;
    }

    @Override
    public void run() {
        ImageView button = bridge.activity.image_backtwo;
        // The null check skips the call when the activity holds no image_backtwo view.
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
