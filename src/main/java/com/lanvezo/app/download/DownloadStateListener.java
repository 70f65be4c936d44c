package com.lanvezo.app.download;

import java.util.Map;

/** Polled download progress, per program (titleId → status), as DownloadController reports it. */
public interface DownloadStateListener {
    /** The statuses changed; stillRunning while some download has not ended. */
    void onProgressUpdate(Map<String, DownloadTaskStatus> statuses, boolean stillRunning);

    /** Every download has ended (done or failed). */
    void onAllFinished(Map<String, DownloadTaskStatus> statuses);

    /** There is nothing to download. */
    void onEmpty();
}
