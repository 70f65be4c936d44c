package com.lanvezo.app.download;

import android.os.Handler;
import android.os.Looper;

/** A main-thread handler driven by a callback (the download list's polling timer). */
public class TimedHandler extends Handler {
    public TimedHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
