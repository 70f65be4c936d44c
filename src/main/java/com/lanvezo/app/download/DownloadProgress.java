/*
 * Holds the state, progress and speed of one program's download so screens can read them. The
 * fields are volatile, so values that the engine writes on its own thread are seen by main-thread
 * readers without locking. Each field is read on its own, so a reader may see the state from one
 * update and the progress from another. The setters are package-private, so only classes in
 * com.lanvezo.app.download can change a DownloadProgress, while the getters are open to all.
 */
package com.lanvezo.app.download;

import java.util.Locale;

/**
 * One program's download as the engine reports it. State: -1 pending, 1 preparing,
 * 2 downloading, 3 done, 4 error, 5 paused.
 */
public class DownloadProgress {
    public static final int STATE_PENDING = -1;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_SUCCESS = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_PAUSE = 5;

    private final String titleId;
    private final String url;
    /**
     * A new download starts as STATE_PENDING until the engine moves it on.
     */
    private volatile int state = STATE_PENDING;
    private volatile float progress;
    private volatile long speed;

    public DownloadProgress(String titleId, String url) {
        this.titleId = titleId;
        this.url = url;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    /**
     * Takes any int and does not check it against the STATE_ constants.
     */
    void setState(int state) {
        this.state = state;
    }

    /** 0..1. */
    public float getProgress() {
        return progress;
    }

    /**
     * Kept as given; nothing here clamps the value to 0..1.
     */
    void setProgress(float progress) {
        this.progress = progress;
    }

    /** Bytes per second over the last segment. */
    public long getSpeed() {
        return speed;
    }

    void setSpeed(long speed) {
        this.speed = speed;
    }

    /** The speed as text, e.g. "1.2MB/s". */
    public String getFormattedSpeed() {
        // Delegates to SizeFormatter.formatBytes, e.g. a speed of 1536 gives "1.5KB/s".
        return SizeFormatter.formatBytes(speed) + "/s";
    }

    @Override
    public String toString() {
        // Locale.US keeps a decimal point in any locale, e.g. state 2 and progress 0.5 print as
        // "state=2 progress=0.500".
        return String.format(Locale.US, "%s state=%d progress=%.3f", titleId, state, progress);
    }
}
