package com.lanvezo.app.download.storage;

import java.io.File;

/** A directory that can hold the video cache, with its total and free bytes and whether it is on removable storage. */
public class CacheDirectoryInfo {
    public File dir;
    public long bytes_total;
    public long bytes_available;
    public boolean isSdcard;

    public CacheDirectoryInfo(File dir, long bytesTotal, long bytesAvailable, boolean isSdcard) {
        this.dir = dir;
        this.bytes_total = bytesTotal;
        this.bytes_available = bytesAvailable;
        this.isSdcard = isSdcard;
    }
}
