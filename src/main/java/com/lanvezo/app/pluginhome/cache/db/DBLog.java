/*
 * One shared logger is created lazily with double-checked locking. Every message goes to logcat
 * under the "DBLog" tag; reads and writes get a prefix, and the other methods pass the message
 * through String.valueOf.
 */
package com.lanvezo.app.pluginhome.cache.db;

import android.util.Log;

/** Log of the local database work (reads, writes, errors), to logcat under one tag. */
public class DBLog {
    private static final String TAG = "DBLog";
    /**
     * volatile ensures that a thread seeing a non-null instance also sees it fully constructed.
     */
    private static volatile DBLog instance;

    public static DBLog getInstance() {
        if (instance == null) {
            synchronized (DBLog.class) {
                if (instance == null) instance = new DBLog();
            }
        }
        return instance;
    }

    public void readDatabase(String msg) {
        Log.d(TAG, "read: " + msg);
    }

    public void writeDatabase(String msg) {
        Log.d(TAG, "write: " + msg);
    }

    public void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
