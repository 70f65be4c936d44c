/*
 * Failure reasons Downloader passes to OnDownloadStatusListener.onFailed.
 */
package com.lanvezo.app.offline;

public enum DownloadErrorType {
	NoError,
	NotInitialized,
	NotExist,
	RecvError,
	WriteFailed,
}
