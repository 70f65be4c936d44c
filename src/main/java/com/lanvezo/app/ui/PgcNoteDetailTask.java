/*
 * Starts PgcNoteDetailActivity on the bridge's activity, passing the note id given at construction
 * unchanged.
 */
package com.lanvezo.app.ui;

public class PgcNoteDetailTask implements Runnable {
    public final WebhalfJsBridge bridge;
    public final String noteId;

    public PgcNoteDetailTask(WebhalfJsBridge br, String id) {
        bridge = br;
        noteId = id;
    }

    @Override
    public void run() {
        PgcNoteDetailActivity.start(bridge.activity, noteId);
    }
}
