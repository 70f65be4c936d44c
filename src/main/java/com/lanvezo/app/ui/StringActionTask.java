/*
 * Stores a title passed from the bridge in the activity's pageTitle field; nothing else is updated
 * here.
 */
package com.lanvezo.app.ui;

public class StringActionTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String title;

    public StringActionTask(WebhalfJsBridge br, String tt) {
        bridge = br;
        title = tt;
    }

    @Override
    public void run() {
        bridge.activity.pageTitle = title;
    }
}
