package com.lanvezo.app.util;

import android.content.Context;
import android.util.Log;

/**
 * Event tracking of the detail and sign-in screens. No analytics service is wired into this
 * build: each event is written to the log with its properties, in call order.
 */
public class Analytics {

    private static final String TAG = "Analytics";
    private static String distinctId = "";

    private static void track(String event, Object... keyValues) {
        StringBuilder sb = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        if (!distinctId.isEmpty()) {
            sb.append(" user=").append(distinctId);
        }
        Log.i(TAG, sb.toString());
    }

    /** Ties the events that follow to the signed-in user. */
    public static void alias(Context context, String userId) {
        distinctId = userId == null ? "" : userId;
    }

    public static void onEvent(Context context, String category, String action, String page, String extra) {
        track("event", "category", category, "action", action, "page", page, "extra", extra);
    }

    public static void onLoginEvent(Context context, String userId, String loginType, boolean success, String reason) {
        track("login", "userId", userId, "type", loginType, "success", success, "reason", reason);
    }

    /** A request for a sign-in code by text message, and whether it went out. */
    public static void onCodeEvent(Context context, boolean success, String reason, String page) {
        track("verifyCode", "success", success, "reason", reason, "page", page);
    }

    public static void pageView(Context context, String pageName) {
        track("pageView", "page", pageName);
    }

    public static void trackClipClick(Context context, String contentId, String contentTitle, Object mediaId,
                                      Object mediaName, Object mediaType, String module, String extra) {
        track("clipClick", "contentId", contentId, "contentTitle", contentTitle, "mediaId", mediaId,
                "mediaName", mediaName, "mediaType", mediaType, "module", module, "extra", extra);
    }

    public static void reportEpisodeView(Context context, String url, String referProgram, String referModule,
                                         String contentId, String contentTitle, String referVideoId,
                                         String referVideoName, String text, String programId, String programTitle,
                                         String seriesId, String seriesName, String extra, boolean first) {
        track("episodeView", "url", url, "referProgram", referProgram, "referModule", referModule,
                "contentId", contentId, "contentTitle", contentTitle, "referVideoId", referVideoId,
                "referVideoName", referVideoName, "text", text, "programId", programId, "programTitle", programTitle,
                "seriesId", seriesId, "seriesName", seriesName, "extra", extra, "first", first);
    }

    public static void reportPlay(Context context, String contentId, String contentTitle, Object titleId, String extra,
                                  Object contentType, String seriesId, String seriesName) {
        track("play", "contentId", contentId, "contentTitle", contentTitle, "titleId", titleId, "extra", extra,
                "contentType", contentType, "seriesId", seriesId, "seriesName", seriesName);
    }

    public static void reportCollection(Context context, String id, String title, String a, String b, String c,
                                        boolean collected) {
        track("collection", "id", id, "title", title, "collected", collected);
    }
}
