package com.lanvezo.app.v;

import android.content.Context;

/**
 * Entry of the app's HMT usage statistics: {@link #Initialize} keeps the application context and
 * the start time of the session for the statistics helpers of this package.
 */
public class HMTAgent {

    private static Context appContext;
    private static long sessionStart;

    public static synchronized void Initialize(Context context) {
        if (context == null || appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        sessionStart = System.currentTimeMillis();
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }

    public static synchronized Context getContext() {
        return appContext;
    }

    /** Start of the current session (ms), 0 before Initialize. */
    public static synchronized long getSessionStart() {
        return sessionStart;
    }
}
