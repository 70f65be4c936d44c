/*
 * Opens PgcNoteDetailActivity with the page-supplied value as received;
 * WebJsBridge.openArticlePage posts it onto the UI thread.
 */
package com.lanvezo.app.ui.eduactivity;

import com.lanvezo.app.ui.PgcNoteDetailActivity;

public class PgcNoteRunnable implements Runnable {
    public final WebJsBridge bridge;
    public final String value;
    public PgcNoteRunnable(WebJsBridge bridge, String value) { this.bridge = bridge; this.value = value; }
    @Override
    public void run() {
        PgcNoteDetailActivity.start(bridge.activity, value);
    }
}
