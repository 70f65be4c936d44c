/*
 * Callbacks through which Downloader reports progress, completion, failure and snapshot images for
 * one download.
 */
package com.lanvezo.app.offline;

import android.graphics.Bitmap;

public interface OnDownloadStatusListener {
	void onProgress(float progress, long completedBytes, long totalBytes, int remainTime);
	void onFinished(long totalVideoDuration);
	void onFailed(DownloadErrorType errorType);
	void onSnapshotImageUpdate(Bitmap bitmap, int width, int height);
	
}
