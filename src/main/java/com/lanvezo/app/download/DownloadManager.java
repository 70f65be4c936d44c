package com.lanvezo.app.download;

import android.content.Context;

import java.io.File;

/** Settings of the download engine: the folder downloads go to, and debug logging. */
public class DownloadManager {
    private static volatile DownloadManager instance;
    private static boolean debugMode;

    private final Context context;
    private String saveDir;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) instance = new DownloadManager(context);
            }
        }
        return instance;
    }

    /** The settings, for chained setters at start-up. */
    public static DownloadManager build(Context context) {
        return getInstance(context);
    }

    /** The settings made so far, or null before any build/getInstance. */
    static DownloadManager peek() {
        return instance;
    }

    public DownloadManager setSaveDir(String dir) {
        this.saveDir = dir;
        return this;
    }

    public DownloadManager setDownloadDir(String dir) {
        return setSaveDir(dir);
    }

    public DownloadManager setDownloadPath(String dir) {
        return setSaveDir(dir);
    }

    public DownloadManager setDebugMode(boolean debug) {
        debugMode = debug;
        return this;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /** The download folder: the one set, else "m3u8" in the app's external (or internal) files. */
    public String getSaveDir() {
        if (saveDir != null && !saveDir.isEmpty()) return saveDir;
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        return new File(base, "m3u8").getAbsolutePath();
    }
}
