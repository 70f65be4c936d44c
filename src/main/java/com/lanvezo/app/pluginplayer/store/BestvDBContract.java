/*
 * Constants shared by BestvSQLiteOpenHelper and DownloadProvider: the provider authority, the
 * download table's content URI, and its table and column names. The table is keyed on user, video
 * id and fdn together.
 */
package com.lanvezo.app.pluginplayer.store;

import android.net.Uri;

/**
 * SQLite3 contracts
 */
public class BestvDBContract {
    /**
     * AUTHORITY_URI and AUTHORITY spell the same authority and must be changed together.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://com.lanvezo.app.download");
    public static final String AUTHORITY = "com.lanvezo.app.download";
    /**
     * DownloadProvider maps any URI whose first path segment is "downloaddata" to this table.
     */
    public static final Uri DOWNLOAD_VIDEO_URI = Uri.withAppendedPath(AUTHORITY_URI,
            DownloadVideo.DOWNLOAD_VIDEO_DIRECTORY);

    /**
     * 下载信息
     * <p>主键：userId,vid,fdn</p>
     */
    public static final class DownloadVideo {
        /** sqlite3 数据库 table */
        public static final String DOWNLOAD_VIDEO_DIRECTORY = "downloaddata";

        public static final String USERID = "userId";
        public static final String VID = "vid";
        public static final String FDN = "fdn";

        public static final String DOWNLOAD_STATUS = "download_status";
        public static final String VIDEO_TYPE = "video_type";
        public static final String RATE = "rate";
        public static final String NAME = "name";
        public static final String SIZE = "size";
        public static final String COVER = "cover";
        public static final String TIME = "time";

        /**
         * Stored in column "num"; the upgrade to version 2 adds it.
         */
        public static final String INDEX = "num";
        /**
         * The upgrade to version 3 adds this column.
         */
        public static final String DIRECTION = "direction";

        public static final String COMPLETED_BYTES = "completed_bytes";

        /**
         * Private so the holder is never instantiated.
         */
        private DownloadVideo() {
        }
    }
}
