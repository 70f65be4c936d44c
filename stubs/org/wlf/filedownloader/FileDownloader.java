// Stand-in for wlf FileDownloader (org.wlf:FileDownloader, not served by any registry): downloads URLs into the configured folder (or the one given) over OkHttp, a few at a time, resuming from the .temp file; keeps
// the records in the app's preferences and reports status changes on the main thread.
package org.wlf.filedownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.wlf.filedownloader.base.Status;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFilesListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FileDownloader {
    private static final String PREFS = "wlf_file_downloader";
    private static final String KEY_RECORDS = "records";

    private static FileDownloadConfiguration sConfig;
    private static OkHttpClient sClient;
    private static ExecutorService sExecutor;
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final Map<String, DownloadFileInfo> sRecords = new ConcurrentHashMap<>();
    private static final Map<String, Future<?>> sTasks = new ConcurrentHashMap<>();
    private static final Map<String, Call> sCalls = new ConcurrentHashMap<>();
    private static final Set<OnFileDownloadStatusListener> sStatusListeners = new CopyOnWriteArraySet<>();
    private static final Set<OnDownloadFileChangeListener> sChangeListeners = new CopyOnWriteArraySet<>();

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration configuration) {
        sConfig = configuration;
        sClient = new OkHttpClient.Builder()
                .connectTimeout(configuration.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.connectTimeout, TimeUnit.MILLISECONDS)
                .build();
        sExecutor = Executors.newFixedThreadPool(configuration.downloadTaskSize);
        loadRecords();
    }

    public static boolean isInit() {
        return sConfig != null;
    }

    public static synchronized void release() {
        pauseAll();
        if (sExecutor != null) {
            sExecutor.shutdown();
            sExecutor = null;
        }
        sStatusListeners.clear();
        sChangeListeners.clear();
        sConfig = null;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        sStatusListeners.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        sStatusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        sChangeListeners.add(listener);
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        sChangeListeners.remove(listener);
    }

    public static List<DownloadFileInfo> getDownloadFiles() {
        return new ArrayList<>(sRecords.values());
    }

    public static DownloadFileInfo getDownloadFile(String url) {
        return sRecords.get(url);
    }

    /** The record whose .temp file is at tempPath, or null. */
    public static DownloadFileInfo getDownloadFileByTempPath(String tempPath) {
        for (DownloadFileInfo info : sRecords.values()) {
            if (info.getTempFilePath().equals(tempPath)) {
                return info;
            }
        }
        return null;
    }

    /** Starts (or continues) downloading url; the file name comes from the URL's last path part. */
    public static void start(String url) {
        createAndStart(url, null, null);
    }

    /** Starts downloading url into saveDir as fileName (a known url continues where it is). */
    public static void createAndStart(String url, String saveDir, String fileName) {
        if (sConfig == null) {
            return;
        }
        DownloadFileInfo info = sRecords.get(url);
        if (info == null) {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                DownloadFileInfo bad = new DownloadFileInfo(url, sConfig.fileDownloadDir, "");
                notifyFailed(url, bad, new FileDownloadStatusFailReason(url, "illegal url", FileDownloadStatusFailReason.TYPE_URL_ILLEGAL));
                return;
            }
            String name = TextUtils.isEmpty(fileName) ? Uri.parse(url).getLastPathSegment() : fileName;
            if (TextUtils.isEmpty(name)) {
                name = String.valueOf(url.hashCode());
            }
            info = new DownloadFileInfo(url, TextUtils.isEmpty(saveDir) ? sConfig.fileDownloadDir : saveDir, name);
            sRecords.put(url, info);
            saveRecords();
            final DownloadFileInfo created = info;
            post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadFileChangeListener l : sChangeListeners) l.onDownloadFileCreated(created);
                }
            });
        }
        if (info.status == Status.DOWNLOAD_STATUS_COMPLETED || sTasks.containsKey(url)) {
            return;
        }
        enqueue(info);
    }

    /** Continues every download that is not finished. */
    public static void continueAll(boolean isIgnoreRetryDownloadTimes) {
        for (DownloadFileInfo info : getDownloadFiles()) {
            if (info.status != Status.DOWNLOAD_STATUS_COMPLETED && info.status != Status.DOWNLOAD_STATUS_FILE_NOT_EXIST
                    && !sTasks.containsKey(info.url)) {
                enqueue(info);
            }
        }
    }

    public static void pause(String url) {
        Future<?> task = sTasks.remove(url);
        Call call = sCalls.remove(url);
        if (call != null) call.cancel();
        if (task != null) task.cancel(true);
        DownloadFileInfo info = sRecords.get(url);
        if (info != null && task != null) {
            setStatus(info, Status.DOWNLOAD_STATUS_PAUSED);
        }
    }

    public static void pauseAll() {
        for (String url : new ArrayList<>(sTasks.keySet())) {
            pause(url);
        }
    }

    public static void delete(String url, boolean deleteDownloadedFileInPath, final OnDeleteDownloadFileListener listener) {
        final DownloadFileInfo info = sRecords.get(url);
        if (listener != null) listener.onDeleteDownloadFilePrepared(info);
        pause(url);
        if (info != null) {
            new File(info.getTempFilePath()).delete();
            if (deleteDownloadedFileInPath) {
                new File(info.getFilePath()).delete();
            }
            sRecords.remove(url);
            saveRecords();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    for (OnDownloadFileChangeListener l : sChangeListeners) l.onDownloadFileDeleted(info);
                }
                if (listener != null) listener.onDeleteDownloadFileSuccess(info);
            }
        });
    }

    public static void delete(List<String> urls, boolean deleteDownloadedFile, final OnDeleteDownloadFilesListener listener) {
        final List<DownloadFileInfo> need = new ArrayList<>();
        for (String url : urls) {
            DownloadFileInfo info = sRecords.get(url);
            if (info != null) need.add(info);
        }
        if (listener != null) listener.onDeleteDownloadFilesPrepared(need);
        final List<DownloadFileInfo> deleted = new ArrayList<>();
        for (DownloadFileInfo info : need) {
            delete(info.url, deleteDownloadedFile, null);
            deleted.add(info);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDeleteDownloadFilesCompleted(need, deleted);
            }
        });
    }

    private static void enqueue(final DownloadFileInfo info) {
        if (sExecutor == null) {
            return;
        }
        setStatus(info, Status.DOWNLOAD_STATUS_WAITING);
        sTasks.put(info.url, sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    download(info);
                } finally {
                    sTasks.remove(info.url);
                    sCalls.remove(info.url);
                }
            }
        }));
    }

    private static void download(DownloadFileInfo info) {
        int retries = 0;
        while (true) {
            try {
                runOnce(info);
                return;
            } catch (FileDownloadStatusFailReason reason) {
                if (Thread.currentThread().isInterrupted() || !sTasks.containsKey(info.url)) {
                    return;
                }
                if (retries < sConfig.retryDownloadTimes
                        && (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(reason.getType())
                        || FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(reason.getType()))) {
                    retries++;
                    setStatus(info, Status.DOWNLOAD_STATUS_RETRYING);
                    final int n = retries;
                    final DownloadFileInfo fi = info;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            for (OnFileDownloadStatusListener l : sStatusListeners) {
                                if (l instanceof OnRetryableFileDownloadStatusListener) {
                                    ((OnRetryableFileDownloadStatusListener) l).onFileDownloadStatusRetrying(fi, n);
                                }
                            }
                        }
                    });
                    continue;
                }
                info.status = Status.DOWNLOAD_STATUS_ERROR;
                saveRecords();
                notifyFailed(info.url, info, reason);
                return;
            }
        }
    }

    private static void runOnce(DownloadFileInfo info) throws FileDownloadStatusFailReason {
        setStatus(info, Status.DOWNLOAD_STATUS_PREPARING);
        File dir = new File(info.fileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new FileDownloadStatusFailReason(info.url, "cannot create " + dir, FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE);
        }
        File temp = new File(info.getTempFilePath());
        long start = temp.exists() ? temp.length() : 0;
        Request.Builder rb = new Request.Builder().url(info.url);
        if (start > 0) {
            rb.header("Range", "bytes=" + start + "-");
        }
        Call call = sClient.newCall(rb.build());
        sCalls.put(info.url, call);
        try (Response response = call.execute()) {
            if (response.code() == 404) {
                throw new FileDownloadStatusFailReason(info.url, "http 404", FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST);
            }
            if (!response.isSuccessful()) {
                throw new FileDownloadStatusFailReason(info.url, "http " + response.code(), FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE);
            }
            if (response.code() != 206) {
                start = 0;
            }
            ResponseBody body = response.body();
            long length = body == null ? -1 : body.contentLength();
            info.fileSize = length >= 0 ? start + length : -1;
            info.downloadedSize = start;
            setStatus(info, Status.DOWNLOAD_STATUS_PREPARED);
            info.status = Status.DOWNLOAD_STATUS_DOWNLOADING;
            long lastTime = System.currentTimeMillis();
            long lastSize = start;
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                out.setLength(start);
                out.seek(start);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    info.downloadedSize += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 500) {
                        final float speedKb = (info.downloadedSize - lastSize) / 1024f / ((now - lastTime) / 1000f);
                        final long remaining = info.fileSize > 0 && speedKb > 0
                                ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speedKb) : -1;
                        lastTime = now;
                        lastSize = info.downloadedSize;
                        saveRecords();
                        final DownloadFileInfo fi = info;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnFileDownloadStatusListener l : sStatusListeners) {
                                    l.onFileDownloadStatusDownloading(fi, speedKb, remaining);
                                }
                                for (OnDownloadFileChangeListener l : sChangeListeners) {
                                    l.onDownloadFileUpdated(fi, OnDownloadFileChangeListener.Type.DOWNLOADED_SIZE);
                                }
                            }
                        });
                    }
                }
            }
            File target = new File(info.getFilePath());
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new FileDownloadStatusFailReason(info.url, "cannot rename " + temp, FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST);
            }
            info.fileSize = info.downloadedSize;
            setStatus(info, Status.DOWNLOAD_STATUS_COMPLETED);
        } catch (FileDownloadStatusFailReason e) {
            throw e;
        } catch (UnknownHostException e) {
            throw new FileDownloadStatusFailReason(info.url, e, FileDownloadStatusFailReason.TYPE_NETWORK_DENIED);
        } catch (SocketTimeoutException e) {
            throw new FileDownloadStatusFailReason(info.url, e, FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT);
        } catch (IllegalArgumentException e) {
            throw new FileDownloadStatusFailReason(info.url, e, FileDownloadStatusFailReason.TYPE_URL_ILLEGAL);
        } catch (IOException e) {
            boolean noSpace = e.getMessage() != null && e.getMessage().contains("ENOSPC");
            throw new FileDownloadStatusFailReason(info.url, e, noSpace ? FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL
                    : FileDownloadStatusFailReason.TYPE_NETWORK_DENIED);
        }
    }

    private static void setStatus(final DownloadFileInfo info, final int status) {
        info.status = status;
        saveRecords();
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener l : sStatusListeners) {
                    switch (status) {
                        case Status.DOWNLOAD_STATUS_WAITING:
                            l.onFileDownloadStatusWaiting(info);
                            break;
                        case Status.DOWNLOAD_STATUS_PREPARING:
                            l.onFileDownloadStatusPreparing(info);
                            break;
                        case Status.DOWNLOAD_STATUS_PREPARED:
                            l.onFileDownloadStatusPrepared(info);
                            break;
                        case Status.DOWNLOAD_STATUS_PAUSED:
                            l.onFileDownloadStatusPaused(info);
                            break;
                        case Status.DOWNLOAD_STATUS_COMPLETED:
                            l.onFileDownloadStatusCompleted(info);
                            break;
                        default:
                            break;
                    }
                }
                for (OnDownloadFileChangeListener l : sChangeListeners) {
                    l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.OTHER);
                }
            }
        });
    }

    private static void notifyFailed(final String url, final DownloadFileInfo info, final FileDownloadStatusFailReason reason) {
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener l : sStatusListeners) {
                    l.onFileDownloadStatusFailed(url, info, reason);
                }
            }
        });
    }

    private static void post(Runnable r) {
        sMain.post(r);
    }

    private static SharedPreferences prefs() {
        Context context = sConfig == null ? null : sConfig.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void loadRecords() {
        SharedPreferences p = prefs();
        if (p == null) return;
        try {
            JSONArray array = new JSONArray(p.getString(KEY_RECORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                DownloadFileInfo info = DownloadFileInfo.fromJson(array.getJSONObject(i));
                if (info.status == Status.DOWNLOAD_STATUS_COMPLETED && !new File(info.getFilePath()).exists()) {
                    info.status = Status.DOWNLOAD_STATUS_FILE_NOT_EXIST;
                } else if (info.status != Status.DOWNLOAD_STATUS_COMPLETED) {
                    info.status = Status.DOWNLOAD_STATUS_PAUSED;
                }
                sRecords.put(info.url, info);
            }
        } catch (JSONException ignored) {
            // a damaged record list starts empty
        }
    }

    private static synchronized void saveRecords() {
        SharedPreferences p = prefs();
        if (p == null) return;
        JSONArray array = new JSONArray();
        for (DownloadFileInfo info : sRecords.values()) {
            try {
                array.put(info.toJson());
            } catch (JSONException ignored) {
                // skip a record that cannot be written
            }
        }
        p.edit().putString(KEY_RECORDS, array.toString()).apply();
    }
}
