package com.lanvezo.app.download;

/** Events of the download engine, delivered on the main thread; override the ones needed. */
public abstract class DownloadListenerAdapter {
    public void onDownloadPending(DownloadProgress task) {
    }

    public void onDownloadPrepare(DownloadProgress task) {
    }

    /** A segment arrived: the download's total bytes so far, segment count and segments done. */
    public void onItemProgress(DownloadProgress task, long totalSize, int totalTs, int curTs) {
    }

    public void onDownloadProgress(DownloadProgress task) {
    }

    public void onDownloadSuccess(DownloadProgress task) {
    }

    public void onDownloadPause(DownloadProgress task) {
    }

    public void onDownloadError(DownloadProgress task, Throwable e) {
    }
}
