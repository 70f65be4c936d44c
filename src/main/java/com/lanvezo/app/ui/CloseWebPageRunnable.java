/*
 * Closes the web page on the UI thread; sendBackStatus() is called before finish(), while the
 * activity is still open.
 */
package com.lanvezo.app.ui;

public class CloseWebPageRunnable implements Runnable {
    public final WebhalfJsBridge jsBridge;

    public CloseWebPageRunnable(WebhalfJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {

        jsBridge.activity.sendBackStatus();
        jsBridge.activity.finish();


    }
}
