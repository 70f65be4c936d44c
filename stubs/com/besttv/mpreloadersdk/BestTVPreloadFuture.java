// Stand-in for the BesTV video preloader SDK (com.besttv.mpreloadersdk, not served by any registry): only the members
// this app calls. Preloading is not rebuilt: tasks are only listed, nothing is downloaded ahead, and the play url
// is the source url itself (the player streams it directly).
package com.besttv.mpreloadersdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class BestTVPreloadFuture {
    private final String tag;
    private final Set<String> tasks = new LinkedHashSet<>();
    private boolean paused;

    public BestTVPreloadFuture(Context context, String tag) {
        this.tag = tag;
    }

    public synchronized boolean addPreloadTask(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        return tasks.add(url);
    }

    public synchronized boolean removePreloadTask(String url) {
        return tasks.remove(url);
    }

    public String getPlayUrl(String url) {
        return url;
    }

    public synchronized void onPause() {
        paused = true;
    }

    public synchronized void onResume() {
        paused = false;
    }

    public synchronized void onDestroy() {
        tasks.clear();
    }
}
