/*
 * Passes download events to DownChangeManager together with the four static listener fields, any
 * of which may be null. onReceive drops a broadcast whose action differs, or when
 * ManageService.downloadMgr is null, or when the uuid is empty or unknown to that manager;
 * otherwise it calls onStart or onDelete. dispatch maps each event name from FileDownloadManager
 * to the matching DownChangeManager call and passes all four listeners every time. An unknown name
 * is ignored.
 */
package com.fenvelio.knowall.appstore.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvelio.knowall.appstore.down.DownChangeListener;
import com.fenvelio.knowall.appstore.down.DownloadTask;
import com.fenvelio.knowall.appstore.ui.activity.DownloadManagerActivity;
import com.fenvelio.knowall.appstore.util.DownChangeManager;

/**
 * Hands download events to DownChangeManager with the listening screens. Receives the download
 * list's commands (DownloadManagerActivity.BROAD_CAST_ACTION, extra "flag" start or delete, with
 * "uuid" and "packageName") and the download manager's progress events (dispatch).
 */
public class DownChangeReceiver extends BroadcastReceiver {
    /** The store list screen that shows download buttons. */
    public static DownChangeListener searchlistDownListener;
    /** The download manager screen. */
    public static DownChangeListener downManagerListener;
    /** Background listeners of the (intelligent) install service, when one runs. */
    public static DownChangeListener appDownServiceListener;
    public static DownChangeListener intelligentManagerListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !DownloadManagerActivity.BROAD_CAST_ACTION.equals(intent.getAction())) return;
        // Without a manager there is no task list to check against, so the command is dropped.
        if (ManageService.downloadMgr == null) return;
        String flag = intent.getStringExtra("flag");
        String uuid = intent.getStringExtra("uuid");
        String packageName = intent.getStringExtra("packageName");
        // Commands for tasks the manager no longer holds, such as one already deleted, are
        // ignored.
        if (TextUtils.isEmpty(uuid) || findTask(uuid) == null) return;
        // Any flag other than start or delete is ignored; packageName may be null and is passed on
        // as is.
        if ("start".equals(flag)) {
            DownChangeManager.onStart(uuid, packageName, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener, context);
        } else if ("delete".equals(flag)) {
            DownChangeManager.onDelete(uuid, packageName, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener, context);
        }
    }

    private static DownloadTask findTask(String uuid) {
        // Linear scan by UUID; the first match wins.
        for (DownloadTask t : ManageService.downloadMgr.getResourceList()) {
            if (uuid.equals(t.getUUId())) return t;
        }
        return null;
    }

    /** Called on the main thread by the download manager for each task event. */
    public static void dispatch(Context context, String event, DownloadTask task, long total, long current, long speed) {
        // Only the uuid and package name go further; the task object itself is not passed on.
        String uuid = task.getUUId();
        String pkg = task.getPackageName();
        // The manager sends create, wait, connect, progress, pause, success and fail. total,
        // current and speed are nonzero only for progress.
        if ("create".equals(event)) {
            DownChangeManager.onDownCreat(uuid, pkg, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener);
        } else if ("wait".equals(event)) {
            DownChangeManager.onDownWait(uuid, pkg, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener);
        } else if ("connect".equals(event)) {
            DownChangeManager.onDownConnect(uuid, pkg, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener);
        } else if ("progress".equals(event)) {
            // current comes before total here, while the manager passes total first into dispatch.
            DownChangeManager.onDownProcessing(uuid, pkg, current, total, speed, appDownServiceListener,
                    intelligentManagerListener, searchlistDownListener, downManagerListener, context);
        } else if ("pause".equals(event)) {
            // pause, success and fail also pass the context; create, wait and connect do not.
            DownChangeManager.onPause(uuid, pkg, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener, context);
        } else if ("success".equals(event)) {
            DownChangeManager.onDownSuccess(uuid, pkg, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener, context);
        } else if ("fail".equals(event)) {
            DownChangeManager.onDownFailed(uuid, pkg, appDownServiceListener, intelligentManagerListener,
                    searchlistDownListener, downManagerListener, context);
        }
    }
}
