/*
 * Coordinates m3u8 video downloads: it stores tasks through DaoManager, hands them to
 * DownloadEngine, and writes the engine's callbacks back into stored state and tracking events. A
 * Handler-driven poll (message 1) reloads every stored download row every two seconds. It builds a
 * map of DownloadTaskStatus keyed by title id and passes it to the registered
 * DownloadStateListener until no row is still active. Network changes become NetworkStateEvent
 * posts via MainThreadHelper. Pause, resume and delete calls write the new state to the database
 * first, then run engine work on a background thread or after a delay. init must run before
 * downloads start, since it sets the save directory, the URL resolver and the engine listener.
 */
package download.m3u8;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvezo.app.BesApplication;
import com.lanvezo.app.db.gen.DaoManager;
import com.lanvezo.app.model.bean.DownloadInfoBean;
import com.blankj.utilcode.util.NetworkUtils;

import app.util.CastManager;
import app.util.EventTracker;
import app.util.MainThreadHelper;
import app.util2.NetworkStateEvent;

import bestv.commonlibs.util.LogUtil;
import app.util.PreferenceUtils;

import com.lanvezo.app.download.DeleteTaskCallback;
import com.lanvezo.app.download.DownloadEngine;
import com.lanvezo.app.download.DownloadListenerAdapter;
import com.lanvezo.app.download.DownloadManager;
import com.lanvezo.app.download.DownloadStateListener;
import com.lanvezo.app.download.TimedHandler;
import com.lanvezo.app.download.DownloadProgress;
import com.lanvezo.app.download.DownloadTaskStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadController {
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    public static DownloadController instance;
    public static final String TAG = "DownloadControll";
    /**
     * Null until init runs; deleteDownloadDir deletes whatever this points to.
     */
    public String downloadDir;
    /**
     * Cleared and refilled by each poll; the listener receives this same map instance, not a copy
     * made per call.
     */
    public Map<String, DownloadTaskStatus> taskMap = null;
    /**
     * Only message what 1 is handled; whether it is queued is what the other methods test to
     * decide if polling is already running.
     */
    public TimedHandler taskHandler;
    public DownloadStateListener progressListener;
    public HideDialogListener hideDialogListener;
    public ResetListener resetListener;
    /**
     * Remembered from the last addDownloadTask call and passed to the add-to-download tracking
     * event when a title first reports progress.
     */
    public boolean cacheAll = false;
    /**
     * Maps connectivity changes to NetworkStateEvent codes: 1 when downloading may go on (wifi
     * connected or the non-wifi download switch on), 2 otherwise; both carry the name
     * resetDownloadPreTasks for the receiver.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            boolean isOpenWifi = BesApplication.getInstance().isDownKeyWifiOpen();
            boolean isWifi = NetworkUtils.isWifiConnected();
            // Example: on mobile data with the switch off, both flags are false, so event 2 is
            // posted.
            if (isOpenWifi || isWifi) {
                NetworkStateEvent event = new NetworkStateEvent(1, "resetDownloadPreTasks");
                MainThreadHelper.getInstance().post(event);
            } else {
                NetworkStateEvent event = new NetworkStateEvent(2, "resetDownloadPreTasks");
                MainThreadHelper.getInstance().post(event);
            }
        }

        @Override
        public void onDisconnected() {
            boolean isConnected = NetworkUtils.isConnected();
            boolean isOpenWifi = BesApplication.getInstance().isDownKeyWifiOpen();
            // Event 2 is skipped only when still connected and the switch is on, e.g. losing wifi
            // while mobile data stays up with the switch on posts nothing.
            if (!isConnected || !isOpenWifi) {
                NetworkStateEvent event = new NetworkStateEvent(2, "resetDownloadPreTasks");
                MainThreadHelper.getInstance().post(event);
            }
        }
    };

    public DownloadController() {
        taskMap = new HashMap<>();
        taskHandler = new TimedHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Clearing first means a row deleted from the database is gone from the next
                // update instead of lingering in the map.
                if (msg.what == 1) {
                    try {
                        taskMap.clear();
                        List<DownloadInfoBean> infoList = DaoManager.selectAllDownloadInfo();
                        if (infoList != null) {
                            boolean isDownloadComplete = true;
                            // Each row's progress, formatted speed with "/s" appended, state and
                            // estimated size are copied into its status entry.
                            for (DownloadInfoBean info : infoList) {
                                String titleId = info.getTitleId();
                                DownloadTaskStatus task;
                                if (taskMap.get("titleId") == null) {
                                    task = new DownloadTaskStatus();
                                    taskMap.put(titleId, task);
                                } else {
                                    task = taskMap.get("titleId");
                                }
                                task.setTitleId(info.getTitleId());
                                task.setProgress(info.getProgress());
                                task.setSpeed(DownloadUtils.formatFileSize(info.getSpeed()) + "/s");
                                task.setState(info.getState());
                                task.setSize(estimateSizeText(info.getDuration(), info.getSelectedQuality()));
                                // The engine's finished check only overrides the state shown to
                                // the listener; isDownloadComplete below still uses the stored
                                // state, so a row stored below 3 keeps the poll alive.
                                if (DownloadEngine.getInstance().isDownloaded(titleId)) {
                                    task.setState(3);
                                }
                                // Stored states below 3 (-1, 1, 2) and state 4 keep polling; 3, 5
                                // and 6 count as done. Example: rows in states 3 and 5 leave the
                                // flag true, so onAllFinished fires and polling stops.
                                if (info.getState() < 3) {
                                    isDownloadComplete = false;
                                }

                                if (info.getState() == 4) {
                                    isDownloadComplete = false;
                                }
                            }
                            if (progressListener != null) {
                                // The second argument is true while at least one row is still
                                // active.
                                progressListener.onProgressUpdate(taskMap, !isDownloadComplete);
                            }
                            if (isDownloadComplete) {
                                if (progressListener != null) {
                                    progressListener.onAllFinished(taskMap);
                                }
                                taskHandler.removeMessages(1);
                            } else {
                                // Rescheduling itself here is what gives the two-second refresh
                                // period.
                                taskHandler.sendEmptyMessageDelayed(1, 2000L);
                            }
                        } else {
                            // Only a null list reaches this branch; an empty list takes the branch
                            // above with the flag still true, so onAllFinished is called with an
                            // empty map.
                            if (progressListener != null) {
                                progressListener.onEmpty();
                            }
                            taskHandler.removeMessages(1);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Returning true marks the message as handled so the Handler's own handleMessage
                // is not run.
                return true;
            }
        });
    }

    public static DownloadController getInstance() {
        if (instance == null) {
            instance = new DownloadController();
        }
        return instance;
    }

    /**
     * Removes the directory given to init through DownloadUtils.deleteFile.
     */
    public void deleteDownloadDir() {
        File file = new File(downloadDir);
        DownloadUtils.deleteFile(file);
    }

    /**
     * Polling is stopped and not restarted here; ensureProgressTimer or
     * startNotifyDownloadProgress must be called to resume it. cancelDownload tracks a cancel only
     * if the task was downloading, then the engine deletes the task and reports through the
     * callback.
     */
    public void removeTask(String titleId, DeleteTaskCallback downloadCallback) {
        taskHandler.removeMessages(1);
        cancelDownload(titleId);
        DownloadEngine.getInstance().deleteTask(titleId, downloadCallback);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a Looper
     * thread. After two seconds each task's files at its download path are deleted and onSuccess
     * runs once on that thread; the engine's deleteTask is not called here.
     */
    public void removeTasks(final List<String> taskIds, final DeleteTaskCallback callback) {
        taskHandler.removeMessages(1);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (String taskId : taskIds) {
                    cancelDownload(taskId);
                    String targetPath = DownloadUtils.getDownloadPath(taskId);
                    File file = new File(targetPath);
                    DownloadUtils.deleteFile(file);
                }
                callback.onSuccess();
            }
        }, 2000);
    }

    /**
     * Like removeTasks, but first stores state 5 for each task and asks the engine to pause them
     * on a background thread; the file deletion runs two seconds later on the caller's Looper
     * thread.
     */
    public void pauseAndRemoveTasks(final List<String> taskIds, final DeleteTaskCallback callback) {
        taskHandler.removeMessages(1);
        pauseTasks(taskIds);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (String taskId : taskIds) {
                    cancelDownload(taskId);
                    String targetPath = DownloadUtils.getDownloadPath(taskId);
                    File file = new File(targetPath);
                    DownloadUtils.deleteFile(file);
                }
                callback.onSuccess();
            }
        }, 2000);
    }


    // 定义接口
    public interface HideDialogListener {
        /**
         * Called by resumeTaskList on its background thread after every listed task has been
         * started.
         */
        void onHideDialog();
    }
    public interface ResetListener {
        /**
         * Called by resetDownloadPreTasks on its background thread after every eligible task has
         * been started.
         */
        void onResetFinished();
    }

    /**
     * Stores the directory, registers the network listener, configures DownloadManager with this
     * save dir and debug mode, and wires the engine's URL lookup and state callbacks.
     */
    public void init(String downloadDir) {
        this.downloadDir = downloadDir;
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        DownloadManager.build(CastManager.getInstance().getContext())
                .setSaveDir(downloadDir)
                .setDebugMode(true);
        // The engine asks for a stream URL by title id and gets the stored quality URL, or null
        // when no row exists for that title.
        DownloadEngine.getInstance().setUrlResolver(titleId -> {
            DownloadInfoBean info = DaoManager.selectDownloadInfoByTitleId(titleId);
            return info == null ? null : info.getQualityUrl();
        });
        // Every callback except the per-segment onItemProgress writes the task's state through
        // updateTaskState; onItemProgress only forwards to the adapter.
        DownloadEngine.getInstance().setOnM3U8DownloadListener(new DownloadListenerAdapter() {
            @Override
            public void onDownloadError(DownloadProgress task, Throwable e) {
                super.onDownloadError(task, e);
                updateTaskState(task);
            }

            @Override
            public void onItemProgress(DownloadProgress task, long totalSize, int totalTs, int curTs) {
                super.onItemProgress(task, totalSize, totalTs, curTs);
            }

            @Override
            public void onDownloadPending(DownloadProgress task) {
                super.onDownloadPending(task);
                updateTaskState(task);
            }

            @Override
            public void onDownloadPrepare(DownloadProgress task) {
                super.onDownloadPrepare(task);
                updateTaskState(task);
            }

            @Override
            public void onDownloadProgress(DownloadProgress task) {
                super.onDownloadProgress(task);
                updateTaskState(task);
            }

            @Override
            public void onDownloadSuccess(DownloadProgress task) {
                super.onDownloadSuccess(task);
                updateTaskState(task);
            }

            @Override
            public void onDownloadPause(DownloadProgress task) {
                super.onDownloadPause(task);
                updateTaskState(task);
            }
        });
    }

    /**
     * The row is read before the new state is written, so info holds the previous values. The
     * preference "currentDownloadingTitleId" holds the single title last seen in state 2, and it
     * decides when add and complete tracking events fire.
     */
    private void updateTaskState(DownloadProgress task) {
        DownloadInfoBean info = DaoManager.selectDownloadInfoByTitleId(task.getTitleId());
        DaoManager.updateDownloadState(task.getTitleId(), task.getState());
        switch (task.getState()) {
            case -1:
                LogUtil.log("--download Pending=等待中");
                break;
            case 1:
                LogUtil.log("--download Prepare=准备中");
                break;
            case 2:
                // Progress and speed are stored only in state 2. Progress is multiplied by 100 for
                // the log, so 0.456 is logged as "45.6 ".
                DaoManager.updateDownloadInfo(task.getTitleId(), task.getProgress(), task.getSpeed());

                LogUtil.log("--download progress=进度：" + String.format("%.1f ", task.getProgress() * 100) +
                        "%" + "       速度：" + task.getFormattedSpeed());
                // An add-to-download event is tracked only when the downloading title changes. An
                // empty marker, or a different title compared case-insensitively, stores the new
                // id and tracks once; repeated progress for the same title tracks nothing.
                if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString("currentDownloadingTitleId"))) {
                    PreferenceUtils.getInstance().put("currentDownloadingTitleId", task.getTitleId());
                    if (info != null) {
                        EventTracker.trackAddToDownload(info, cacheAll);
                    }
                } else {
                    if (!PreferenceUtils.getInstance().getString("currentDownloadingTitleId").equalsIgnoreCase(task.getTitleId())) {
                        PreferenceUtils.getInstance().put("currentDownloadingTitleId", task.getTitleId());
                        if (info != null) {
                            EventTracker.trackAddToDownload(info, cacheAll);
                        }
                    }
                }
                break;
            case 3://记录下载完成进度1
                LogUtil.log("--download Success=下载完成");
                // A finished task is stored with progress 1 and speed 0; the marker is cleared
                // only if it names this title.
                DaoManager.updateDownloadInfo(task.getTitleId(),1,0);
                if (info != null) {
                    EventTracker.trackDownloadComplete(info, true);
                }
                if (task.getTitleId().equalsIgnoreCase(PreferenceUtils.getInstance().getString("currentDownloadingTitleId"))) {
                    PreferenceUtils.getInstance().put("currentDownloadingTitleId", "");
                }
                break;
            case 4:
                LogUtil.log("--download Error=下载异常，点击重试");
                break;
            case 5:
                LogUtil.log("--download Pause=暂停中");
                // Pausing the current title records the pause action and an incomplete finish,
                // then clears the marker so its next progress event tracks again; pauses of other
                // titles only log.
                if (task.getTitleId().equalsIgnoreCase(PreferenceUtils.getInstance().getString("currentDownloadingTitleId"))) {
                    if (info != null) {
                        DaoManager.updateDownloadAction(task.getTitleId(), "暂停缓存");
                        EventTracker.trackDownloadComplete(info, false);
                    }
                    PreferenceUtils.getInstance().put("currentDownloadingTitleId", "");
                }
                break;
            case 6:
                LogUtil.log("--download Error=存储空间不足");
                break;
            default:
                LogUtil.log("--download Pause=未下载");
                break;
        }
    }

    public void setOnResetListener(ResetListener listener) {
        this.resetListener = listener;
    }
    public void setOnHideDialogListener(HideDialogListener listener) {
        this.hideDialogListener = listener;
    }
    /**
     * Starts polling at once unless a poll is already queued; a null listener is stored but starts
     * nothing.
     */
    public void startNotifyDownloadProgress(DownloadStateListener listener) {
        this.progressListener = listener;
        if (!taskHandler.hasMessages(1) && progressListener != null) {
            taskHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Restarts polling for the current listener when none is queued, e.g. after removeTask or
     * pauseTask removed message 1.
     */
    public void ensureProgressTimer() {
        if (!taskHandler.hasMessages(1) && progressListener != null) {
            taskHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Only cancels a queued poll; nothing is scheduled here.
     */
    public void startProgressPolling() {
        taskHandler.removeMessages(1);
    }

    // Rough size estimate in MB from the duration and the selected quality
    private String estimateSizeText(long duration, String quality) {
        // The factor is 8 for 蓝光, 4 for 超清, 1 for 流畅 and 2 otherwise. The arithmetic is on longs,
        // so it is truncated before becoming float: duration 100 with 超清 gives 400 / 8 = 50,
        // formatted as "50M".
        float fileSize = 2 * duration / 8;
        if (quality.equalsIgnoreCase("蓝光")) {
            fileSize = 8 * duration / 8;
        } else if (quality.equalsIgnoreCase("超清")) {
            fileSize = 4 * duration / 8;
        } else if (quality.equalsIgnoreCase("流畅")) {
            fileSize = 1 * duration / 8;
        }
        return String.format(Locale.US, "%.0fM", fileSize);
    }

    /**
     * Only a stored state of 2 counts as an interrupted download. It records the cancel action,
     * tracks an incomplete finish and clears the marker regardless of which title it named; a
     * missing row or any error is ignored.
     */
    private void cancelDownload(final String targetTitleId) {
        try {
            DownloadInfoBean info = DaoManager.selectDownloadInfoByTitleId(targetTitleId);
            if (info == null) {
                return;
            }
            int currentState = info.getState();
            if (currentState == 2) {
                DaoManager.updateDownloadAction(targetTitleId, "取消缓存");
                EventTracker.trackDownloadComplete(info, false);
                PreferenceUtils.getInstance().put("currentDownloadingTitleId", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * isSeries and duration are unboxed from the map, so a missing key throws NullPointerException
     * and a wrong type throws ClassCastException; both are caught below and no row is inserted.
     */
    public void addDownloadTask(Map<String, Object> downLoadInfo, boolean cacheAll) {
        try {
            this.cacheAll = cacheAll;
            String seriesId = (String) downLoadInfo.get("seriesId");
            String seriesName = (String) downLoadInfo.get("seriesName");
            String contentId = (String) downLoadInfo.get("contentId");
            String contentTitle = (String) downLoadInfo.get("contentTitle");
            String titleId = (String) downLoadInfo.get("titleId");
            String mediaName = (String) downLoadInfo.get("mediaName");
            String mediaCover = (String) downLoadInfo.get("mediaCover");
            String contentCover = (String) downLoadInfo.get("contentCover");
            String qualityUrl = (String) downLoadInfo.get("qualityUrl");
            String selectedQuality = (String) downLoadInfo.get("selectedQuality");
            boolean isSeries = (boolean) downLoadInfo.get("isSeries");
            long duration = (long) downLoadInfo.get("duration");
            Integer state = (Integer) downLoadInfo.get("state");
            Boolean isPortrait = (Boolean) downLoadInfo.get("isPortrait");
            Integer programType = (Integer) downLoadInfo.get("programType");
            String titleAppid = (String) downLoadInfo.get("titleAppid");
            String fromPage = "剧集详情页";
            String actionType = cacheAll ? "全部缓存" : "缓存视频";
            boolean isDrm = false;
            // The row is inserted before the engine starts, because the URL resolver set in init
            // looks the quality URL up from this row.
            DaoManager.insertDownload(seriesId, seriesName, contentId, contentTitle, titleId, mediaName,
                    mediaCover, contentCover, qualityUrl, selectedQuality, isSeries, 0, state,
                    0, duration, 0, isPortrait, programType, titleAppid, fromPage, actionType, isDrm);
            //当前网络是wifi,或者开关没关闭，则开始下载
            if (NetworkUtils.isWifiConnected() || BesApplication.getInstance().isDownKeyWifiOpen()) {
                DownloadEngine.getInstance().startDownload(titleId, false);
            }
            // Polling starts two seconds later if a listener exists and no poll is queued.
            if (progressListener != null && !taskHandler.hasMessages(1)) {
                taskHandler.sendEmptyMessageDelayed(1, 2000L);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless downloads are allowed on the current network. Otherwise it resets the
     * engine queue, marks every row that is not paused (5) or finished (3) as pending (-1), then
     * starts those rows on a background thread.
     */
    public void resetDownloadPreTasks(ResetListener resetListener) {
        boolean isOpenWifi = BesApplication.getInstance().isDownKeyWifiOpen();
        boolean isWifi = NetworkUtils.isWifiConnected();
        if (!isOpenWifi && !isWifi) {
            return;
        }
        List<DownloadInfoBean> infoList = DaoManager.selectAllDownloadInfo();
        if (infoList == null) {
            return;
        }
        DownloadEngine.getInstance().resetQueue();
        boolean isHandled = false;
        // infoList was loaded before these writes, so the thread below still sees each row's old
        // state and picks the same rows.
        for (DownloadInfoBean info : infoList) {
            int currentState = info.getState();
            if (currentState == 5 || currentState == 3) {
                continue;
            }
            isHandled = true;
            DaoManager.updateDownloadState(info.getTitleId(), -1);
        }
        // With nothing to restart, the listener is never called.
        if (!isHandled) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DownloadInfoBean info : infoList) {
                    int currentState = info.getState();
                    if (currentState == 5 || currentState == 3) {
                        continue;
                    }
                    // Starts are spaced 120 ms apart in list order; an interrupt only cuts short
                    // that one pause.
                    DownloadEngine.getInstance().startDownload(info.getTitleId(), false);
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on the background thread, not on the main thread.
                if (resetListener != null) {
                    resetListener.onResetFinished();
                }
            }
        }).start();
    }

    /**
     * Marks every listed title pending (-1) at once, then starts each one off the main thread with
     * manual passed to the engine. The network is not checked here, and the dialog listener runs
     * on that background thread once every start has been issued.
     */
    public void resumeTaskList(List<String> downloadList, boolean manual, HideDialogListener hideDialogListener) {
        for (String downloadKey : downloadList) {
            DaoManager.updateDownloadState(downloadKey, -1);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String downloadKey : downloadList) {
                    DownloadEngine.getInstance().startDownload(downloadKey, manual);
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("resumeTasks");
                }
                if (hideDialogListener != null) {
                    hideDialogListener.onHideDialog();
                }
            }
        }).start();
    }

    /**
     * Only stored state 2 is turned into -1; other states are left as they are and the engine is
     * not called.
     */
    public void resetDownloadingTasks() {
        List<DownloadInfoBean> infoList = DaoManager.selectAllDownloadInfo();
        if (infoList == null) {
            return;
        }
        for (DownloadInfoBean info : infoList) {
            int currentState = info.getState();
            if (currentState == 5) {
                continue;
            }
            if (currentState == 2) {
                DaoManager.updateDownloadState(info.getTitleId(), -1);
            }
        }
    }

    /**
     * Collects every title that is not paused (5) or finished (3) and asks the engine to pause
     * them off the main thread. Afterwards it stores -1 for those titles, not the state 5 that
     * pauseTasks writes.
     */
    public void pauseActiveTasks() {
        List<DownloadInfoBean> infoList = DaoManager.selectAllDownloadInfo();
        final List<String> taskIdList = new ArrayList<>();
        if (infoList == null) {
            return;
        }
        for (DownloadInfoBean info : infoList) {
            int currentState = info.getState();
            if (currentState == 5) {
                continue;
            }
            if (currentState == 3) {
                continue;
            }
            taskIdList.add(info.getTitleId());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadEngine.getInstance().pauseTasks(taskIdList);
                for (String titleId : taskIdList) {
                    DaoManager.updateDownloadState(titleId, -1);
                }
            }
        }).start();
    }

    /**
     * State 5 is stored before the engine call, so polls and resetDownloadPreTasks treat these
     * titles as paused at once. The engine pause and queue reset run on a background thread;
     * polling is stopped and not restarted.
     */
    public void pauseTasks(final List<String> taskIdList) {
        taskHandler.removeMessages(1);
        for (String key : taskIdList) {
            DaoManager.updateDownloadState(key, 5);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadEngine.getInstance().pauseTasks(taskIdList);
                DownloadEngine.getInstance().resetQueue();
            }
        }).start();
    }

    /**
     * Same as pauseTasks for one title, except the engine queue is not reset.
     */
    public void pauseTask(final String targetTitleId) {
        taskHandler.removeMessages(1);
        DaoManager.updateDownloadState(targetTitleId, 5);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadEngine.getInstance().pauseTask(targetTitleId);
            }
        }).start();
    }
}
