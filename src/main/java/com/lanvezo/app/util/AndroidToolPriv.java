package com.lanvezo.app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad reporting of the legacy player views.
 */
public class AndroidToolPriv {

    /** Calls each ad callback (tracking) url once, in the background; the answers are not used. */
    public static void replyAd(Context context, List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final List<String> copy = new ArrayList<>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    if (url != null && !url.isEmpty()) {
                        HttpRequestTool.getResponseContent(url, null, null, null, true, null);
                    }
                }
            }
        }, "ad-reply").start();
    }
}
