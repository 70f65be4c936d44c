// Stand-in for wlf FileDownloader (org.wlf:FileDownloader, not served by any registry): download status callbacks, delivered on the main thread.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.base.FailReason;

public interface OnFileDownloadStatusListener {
    void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime);

    void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

    void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason);

    class FileDownloadStatusFailReason extends FailReason {
        private static final String PREFIX = FileDownloadStatusFailReason.class.getName();
        public static final String TYPE_URL_ILLEGAL = PREFIX + "_TYPE_URL_ILLEGAL";
        public static final String TYPE_STORAGE_SPACE_IS_FULL = PREFIX + "_TYPE_STORAGE_SPACE_IS_FULL";
        public static final String TYPE_STORAGE_SPACE_CAN_NOT_WRITE = PREFIX + "_TYPE_STORAGE_SPACE_CAN_NOT_WRITE";
        public static final String TYPE_FILE_NOT_DETECT = PREFIX + "_TYPE_FILE_NOT_DETECT";
        public static final String TYPE_BAD_HTTP_RESPONSE_CODE = PREFIX + "_TYPE_BAD_HTTP_RESPONSE_CODE";
        public static final String TYPE_HTTP_FILE_NOT_EXIST = PREFIX + "_TYPE_HTTP_FILE_NOT_EXIST";
        public static final String TYPE_SAVE_FILE_NOT_EXIST = PREFIX + "_TYPE_SAVE_FILE_NOT_EXIST";
        public static final String TYPE_NETWORK_DENIED = PREFIX + "_TYPE_NETWORK_DENIED";
        public static final String TYPE_NETWORK_TIMEOUT = PREFIX + "_TYPE_NETWORK_TIMEOUT";

        private final String url;

        public FileDownloadStatusFailReason(String url, String detailMessage, String type) {
            super(detailMessage, type);
            this.url = url;
        }

        public FileDownloadStatusFailReason(String url, Throwable cause, String type) {
            super(cause, type);
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
