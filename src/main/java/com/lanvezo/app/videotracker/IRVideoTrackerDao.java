package com.lanvezo.app.videotracker;

import android.content.Context;

/**
 * Viewing-time tracking of the legacy players: one video session at a time, from
 * {@link #onNewVideoStart} to {@link #onVideoEnd}. The time counts only while playing (between
 * onVideoPlay and onVideoPaused/onVideoEnd). Finished sessions wait in a small queue until
 * {@link #sendUnsend()} hands them over.
 */
public final class IRVideoTrackerDao {

    /** One finished session: id, address, duration and start position of the video, time watched. */
    public static final class Session {
        public String videoId;
        public String url;
        public long duration;
        public long startPosition;
        public long lastPosition;
        public long spend;
    }

    private static final int MAX_UNSENT = 50;

    private static Context appContext;
    private static Session current;
    private static long playStartedAt = -1;
    private static long accumulated;
    private static final java.util.List<Session> unsent = new java.util.ArrayList<Session>();

    private IRVideoTrackerDao() {
    }

    public static synchronized void InitSdk(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Hands the finished sessions over and clears the queue; answers how many there were. */
    public static synchronized int sendUnsend() {
        int n = unsent.size();
        unsent.clear();
        return n;
    }

    /** Sessions finished and not handed over yet. */
    public static synchronized java.util.List<Session> getUnsent() {
        return new java.util.ArrayList<Session>(unsent);
    }

    public static synchronized void onNewVideoStart(String videoId) {
        if (current != null) {
            onVideoEnd();
        }
        current = new Session();
        current.videoId = videoId;
        accumulated = 0;
        playStartedAt = -1;
    }

    public static synchronized void onVideoUrl(String url) {
        if (current != null) {
            current.url = url;
        }
    }

    public static synchronized void onVideoPrepared(long duration, long startPosition) {
        if (current == null) {
            onNewVideoStart("");
        }
        current.duration = duration;
        current.startPosition = startPosition;
    }

    public static synchronized void onVideoPlay() {
        if (playStartedAt < 0) {
            playStartedAt = System.currentTimeMillis();
        }
    }

    public static synchronized void onVideoPaused() {
        if (playStartedAt >= 0) {
            accumulated += System.currentTimeMillis() - playStartedAt;
            playStartedAt = -1;
        }
    }

    public static synchronized void onVideoAliveTimerTick(long position) {
        if (current != null) {
            current.lastPosition = position;
        }
    }

    /** Milliseconds watched in the current session so far. */
    public static synchronized long getSpend() {
        long spend = accumulated;
        if (playStartedAt >= 0) {
            spend += System.currentTimeMillis() - playStartedAt;
        }
        return spend;
    }

    /** Ends the current session; answers the milliseconds watched (0 when none ran). */
    public static synchronized long onVideoEnd() {
        long spend = getSpend();
        if (current != null) {
            current.spend = spend;
            if (unsent.size() >= MAX_UNSENT) {
                unsent.remove(0);
            }
            unsent.add(current);
        }
        current = null;
        accumulated = 0;
        playStartedAt = -1;
        return spend;
    }

    /** The device's Android id ("" when unknown). */
    public static String getAndroidID(Context context) {
        try {
            String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** URL-encodes a text as UTF-8. */
    public static String UrlEnc(String text) {
        if (text == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
