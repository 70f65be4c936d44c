package com.fenvelio.knowall.appstore.util;

import android.os.AsyncTask;

/** Runs AsyncTasks on the shared thread pool so several requests run side by side. */
public class AsyncUtils {
    @SafeVarargs
    public static <P, G, R> void execute(AsyncTask<P, G, R> task, P... params) {
        if (task == null) return;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
