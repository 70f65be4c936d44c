// Stand-in for the BesTV video preloader SDK (com.besttv.mpreloadersdk, a vendor SDK, not served by any registry):
// only the members this app calls.
package com.besttv.mpreloadersdk;

import android.content.Context;

public class BestTVPreloaderConfig {
    public final Context context;
    public final int maxPreloadTasks;
    public final long maxCacheBytes;
    public final int concurrentTasks;
    public final long preloadBytes;
    public final int timeoutSeconds;
    public final int threadPriority;
    public final boolean logEnabled;
    public final boolean cacheEnabled;

    private BestTVPreloaderConfig(Builder b) {
        context = b.context;
        maxPreloadTasks = b.maxPreloadTasks;
        maxCacheBytes = b.maxCacheBytes;
        concurrentTasks = b.concurrentTasks;
        preloadBytes = b.preloadBytes;
        timeoutSeconds = b.timeoutSeconds;
        threadPriority = b.threadPriority;
        logEnabled = b.logEnabled;
        cacheEnabled = b.cacheEnabled;
    }

    public static class Builder {
        private final Context context;
        private int maxPreloadTasks;
        private long maxCacheBytes;
        private int concurrentTasks;
        private long preloadBytes;
        private int timeoutSeconds;
        private int threadPriority;
        private boolean logEnabled;
        private boolean cacheEnabled;

        public Builder(Context context) {
            this.context = context != null ? context.getApplicationContext() : null;
        }

        public Builder setMaxPreloadTasks(int count) {
            maxPreloadTasks = count;
            return this;
        }

        public Builder setMaxCacheBytes(long bytes) {
            maxCacheBytes = bytes;
            return this;
        }

        public Builder setConcurrentTasks(int count) {
            concurrentTasks = count;
            return this;
        }

        public Builder setPreloadBytes(long bytes) {
            preloadBytes = bytes;
            return this;
        }

        public Builder setTimeoutSeconds(int seconds) {
            timeoutSeconds = seconds;
            return this;
        }

        public Builder setThreadPriority(int priority) {
            threadPriority = priority;
            return this;
        }

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            cacheEnabled = enabled;
            return this;
        }

        public BestTVPreloaderConfig build() {
            return new BestTVPreloaderConfig(this);
        }
    }
}
