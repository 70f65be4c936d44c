package com.lanvezo.app.download;

/** Progress and end of a DownloadTask. */
public interface DownloadEventListener {

    void onDownloadProgressUpdate(DownloadTask task, long bytesTotal, long bytesDown);

    void onDownloadComplete(DownloadTask task);

    /** The download stopped: error is one of DownloadTask's ERROR_ codes (NO_ERROR when stopped on purpose). */
    void onDownloadStopped(DownloadTask task, int error, int extra, String message);

    /** No data arrived in time; cancelled tells whether the task gave up. */
    void onDownloadTimeout(DownloadTask task, boolean cancelled);
}
