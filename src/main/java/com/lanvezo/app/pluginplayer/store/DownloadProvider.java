/*
 * Serves the download table through a ContentProvider backed by the shared BestvSQLiteOpenHelper.
 * Each call maps its URI to the table by the first path segment; any other URI reaches no database
 * and gives null, 0 or row id -1. A query can also carry a GROUP BY clause inside its sort order.
 * Writes notify observers of the URI, and returned cursors watch that same URI, so open cursors
 * learn of changes. Insert and update skip the notification when the caller sets SHOULD_NOTIFY_UI
 * to false.
 */
package com.lanvezo.app.pluginplayer.store;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import bestv.commonlibs.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * sqlite3 provider
 */
public class DownloadProvider extends ContentProvider {
    private static final String TAG = "DownloadProvider";
    /**
     * Extra key in ContentValues; it is removed before writing, false skips the notification, and
     * absent or true notifies.
     */
    public static final String SHOULD_NOTIFY_UI = "SHOULD_NOTIFY_UI";
    private static final int VIVA_USER = 1;
    private static final String TOKEN_NUMBER = "#";
    /**
     * Set in onCreate, which the platform runs before any query or write.
     */
    private static BestvSQLiteOpenHelper mDbHelper;
    private static UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sMatcher.addURI(BestvDBContract.AUTHORITY,
                BestvDBContract.DownloadVideo.DOWNLOAD_VIDEO_DIRECTORY, VIVA_USER);
    }

    @Override
    public boolean onCreate() {
        LogUtil.d(TAG, "onCreate()");

        mDbHelper = BestvSQLiteOpenHelper.getInstance(this);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = null;
        StringBuffer sbSlection = new StringBuffer();
        if (!TextUtils.isEmpty(selection)) {
            sbSlection.append(selection);
        }

        // a sort order of the form "{groupBy}sortOrder" also carries a GROUP BY clause
        String groupBy = null;
        // "{vid}time DESC" gives groupBy "vid" and sortOrder "time DESC", and "{vid}null" gives no
        // sort order; the text must contain a closing brace.
        if (sortOrder != null && sortOrder.startsWith("{")) {
            int index = sortOrder.indexOf("}");
            groupBy = sortOrder.substring(1, index);
            sortOrder = sortOrder.substring(index + 1);
            if (sortOrder.equals("null"))
                sortOrder = null;
        }

        // Null for URIs outside the download table, so the query returns null.
        String table = getTable(uri);
        // match uri,select main sql
        switch (sMatcher.match(uri)) {
            case VIVA_USER:
                break;
            default:
                break;
        }

        String queryString = "query.uri = " + uri + ", table = " + table + ", projection = "
                + Arrays.toString(projection) + ", selection = \"" + sbSlection.toString()
                + "\", selectionArgs = " + Arrays.toString(selectionArgs) + ", groupBy = "
                + groupBy;

        if (table != null) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table);
            builder.setStrict(true);

            //final layer string of sql
            queryString += ", sortOrder = " + sortOrder + ", sql = "
                    + builder.buildQuery(projection, sbSlection.toString(), selectionArgs, groupBy,
                    null, sortOrder, null);
            LogUtil.d(TAG, queryString);

            cursor = builder.query(mDbHelper.getReadableDatabase(), projection,
                    sbSlection.toString(), selectionArgs, groupBy, null, sortOrder);
        }

        if (cursor != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    /**
     * insert a record
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtil.d(TAG, "Uri:" + uri);

        // values must not be null here, and the flag is taken out so it never reaches the table as
        // a column.
        Boolean notifyUI = values.getAsBoolean(SHOULD_NOTIFY_UI);
        values.remove(SHOULD_NOTIFY_UI);
        long rowId = insertItem(uri, values);
        // A row id of -1 means the insert failed; no notification is sent, and the returned URI
        // ends in -1.
        if (rowId != -1 && (notifyUI == null || notifyUI)) {
            notifyChange(uri, null);
        }
        // Row 7 gives the request URI with "/7" appended.
        return ContentUris.withAppendedId(uri, rowId);
    }

    /**
     * delete the items
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        StringBuffer sbSlection = new StringBuffer();
        if (!TextUtils.isEmpty(selection)) {
            sbSlection.append(selection);
        }

        String table = getTable(uri);
        // match uri,select main sql
        switch (sMatcher.match(uri)) {
            case VIVA_USER:

                break;
            default:
                break;
        }

        int affectedRowCount = 0;
        if (table != null) {
            // An empty selection deletes every row of the table.
            affectedRowCount = mDbHelper.getWritableDatabase().delete(table, sbSlection.toString(),
                    selectionArgs);
        }
        // Deletes always notify when rows went away; SHOULD_NOTIFY_UI is not read here.
        if (affectedRowCount > 0) {
            notifyChange(uri, null);
        }
        String deleteString = "delete.uri = " + uri + ", table= " + table + ", selection = \""
                + sbSlection.toString() + "\", selectionArgs = "
                + Arrays.toString(selectionArgs);
        deleteString += ", affectedRowCount = " + affectedRowCount;
        LogUtil.d(TAG, deleteString);

        return affectedRowCount;
    }

    /**
     * update the items
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int affectedRowCount = 0;
        // Returns 0 before touching the flag when there is nothing to write.
        if (values == null || values.size() == 0) {
            LogUtil.d(TAG, "========update values is null");
            return affectedRowCount;
        } else {
            LogUtil.d(TAG, "========update");
        }

        Boolean notifyUI = values.getAsBoolean(SHOULD_NOTIFY_UI);
        values.remove(SHOULD_NOTIFY_UI);

        StringBuffer sbSlection = new StringBuffer();
        if (!TextUtils.isEmpty(selection)) {
            sbSlection.append(selection);
        }

        String table = getTable(uri);
        // match uri,select main sql
        switch (sMatcher.match(uri)) {

            case VIVA_USER:

                break;
            default:
                break;
        }

        if (table != null) {
            // An empty selection updates every row.
            affectedRowCount = mDbHelper.getWritableDatabase().update(table, values,
                    sbSlection.toString(), selectionArgs);
        }

        if (affectedRowCount > 0 && (notifyUI == null || notifyUI)) {
            notifyChange(uri, null);
        }

        String updateString = "update.uri = " + uri + ", table= " + table + ", selection = \""
                + sbSlection.toString() + "\", selectionArgs = "
                + Arrays.toString(selectionArgs) + ", values = " + values;
        updateString += ", affectedRowCount = " + affectedRowCount;
        LogUtil.d(TAG, updateString);

        return affectedRowCount;
    }

    private long insertItem(Uri uri, ContentValues values) {
        long rowId = -1;
        String table = getTable(uri);

        if (table != null) {
            switch (sMatcher.match(uri)) {
                case VIVA_USER:

                    break;
                default:
                    break;
            }

            rowId = mDbHelper.getWritableDatabase().insert(table, null, values);
        }

        String insertString = "insert.uri = " + uri + ", table= " + table + ", values = " + values;
        insertString += ", rowId = " + rowId;
        LogUtil.d(TAG, insertString);

        return rowId;
    }

    private String getTable(Uri uri) {
        String tableName = null;
        List<String> pathSegments = uri.getPathSegments();
        // Only the first segment is checked, so ".../downloaddata/5" also maps to the table and
        // the id part has no effect.
        if (pathSegments != null && !pathSegments.isEmpty()
                && BestvDBContract.DownloadVideo.DOWNLOAD_VIDEO_DIRECTORY.equals(pathSegments.get(0))) {
            tableName = BestvDBContract.DownloadVideo.DOWNLOAD_VIDEO_DIRECTORY;
        }

        return tableName;
    }

    private void notifyChange(Uri uri, ContentObserver observer) {
        // Observers of this URI, including cursors from query, are told of the change.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }
}
