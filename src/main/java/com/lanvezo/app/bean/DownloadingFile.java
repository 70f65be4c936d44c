/*
 * Serializable state of one running download as a list row: the downloader's DownloadFileInfo,
 * speed text, error text, remaining time and a selection flag. The file info is transient, so it
 * does not survive serialization and must be set again after the object is read back.
 */
package com.lanvezo.app.bean;

import org.wlf.filedownloader.DownloadFileInfo;

import java.io.Serializable;

public class DownloadingFile implements Serializable {
    public transient DownloadFileInfo downloadFileInfo;
    public String downloadSpeed;
    public String errorInfo;
    public long remainingTime;
    public boolean selected;

    public DownloadFileInfo getDownloadFileInfo() {
        return downloadFileInfo;
    }

    public void setDownloadFileInfo(DownloadFileInfo downloadFileInfo) {
        this.downloadFileInfo = downloadFileInfo;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    /** The speed the downloader reports (KB/s), kept as the text the list shows. */
    public void setDownloadSpeed(float speedKBps) {
        // From 1024 KB/s up the speed is shown in MB/s with one decimal, e.g. 1536 gives
        // "1.5MB/s"; below that it is whole KB/s, e.g. 512.4 gives "512KB/s". Locale.US keeps the
        // decimal point a dot.
        this.downloadSpeed = speedKBps >= 1024f
                ? String.format(java.util.Locale.US, "%.1fMB/s", speedKBps / 1024f)
                : String.format(java.util.Locale.US, "%.0fKB/s", speedKBps);
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
