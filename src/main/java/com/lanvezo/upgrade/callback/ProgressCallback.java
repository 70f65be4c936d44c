package com.lanvezo.upgrade.callback;

import java.io.File;

/**
 * Download progress callback: a start, repeated total/current progress, then the finished file or
 * the failure.
 */
public interface ProgressCallback {
    void onStarted();

    void onLoading(int total, int current);

    void onSuccess(File file);

    void onError(Exception error);
}
