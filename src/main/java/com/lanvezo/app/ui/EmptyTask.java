/*
 * Runnable that holds a bridge reference and does nothing when run.
 */
package com.lanvezo.app.ui;

public class EmptyTask implements Runnable {
    public final WebhalfJsBridge bridge;

    public EmptyTask(WebhalfJsBridge br) {
        bridge = br;
    }

    @Override
    public void run() {

    }
}
