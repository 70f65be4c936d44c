// Stand-in for wlf FileDownloader (org.wlf:FileDownloader, not served by any registry): callbacks when a download record is created, updated or deleted.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDownloadFileChangeListener {
    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    enum Type {
        DOWNLOADED_SIZE, SAVE_DIR, SAVE_FILE_NAME, OTHER
    }
}
