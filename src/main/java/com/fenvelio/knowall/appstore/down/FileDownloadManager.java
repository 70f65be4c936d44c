/*
 * Queues the store's downloads and runs each one on its own DefaultHttpConnection thread. addTask,
 * startNext and resumeResourceDownload start a task only while running holds fewer than
 * GlobalConfig.MAX_DOWN_NUM connections; otherwise the task is marked waiting. start registers the
 * connection, receive streams the body into the file on that thread, and finishWith removes the
 * connection and reports the end. The manager's lock guards resourceList and running, and every
 * event reaches DownChangeReceiver on the main thread. A slot freed by a finished download is
 * filled only when a caller calls startNext.
 */
package com.fenvelio.knowall.appstore.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvelio.knowall.appstore.config.GlobalConfig;
import com.fenvelio.knowall.appstore.dao.DownloadTaskDAO;
import com.fenvelio.knowall.appstore.service.DownChangeReceiver;
import com.fenvelio.knowall.appstore.util.BDebug;
import com.fenvelio.knowall.appstore.util.DownChangeManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the store's downloads: at most GlobalConfig.MAX_DOWN_NUM at once, the rest wait. Each
 * download resumes from the bytes already in its file (HTTP Range) and reports its progress and
 * end through DownChangeManager on the main thread.
 */
public class FileDownloadManager {
    private static final String TAG = "FileDownloadManager";
    /**
     * Progress is reported at most once per half second per download, not after every read.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    /**
     * Tasks in the order added; startNext scans from the front, so the earliest waiting task
     * starts first.
     */
    private final ArrayList<DownloadTask> resourceList = new ArrayList<DownloadTask>();
    /**
     * Keyed by task UUID. A task is running while its connection is in here, and the map's size is
     * the number of slots in use.
     */
    private final Map<String, DefaultHttpConnection> running = new HashMap<String, DefaultHttpConnection>();
    private final HttpConnectionManager connectionManager = new HttpConnectionManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NetworkAccess.getInstance().init(this.context);
    }

    public ArrayList<DownloadTask> getResourceList() {
        return resourceList;
    }

    /** Adds a new task (and stores it); starts it now or lets it wait for a free slot. */
    public synchronized void addTask(DownloadTask task) {
        resourceList.add(task);
        if (DownloadTaskDAO.getInstance() != null) DownloadTaskDAO.getInstance().insertDownloadTask(task);
        // With MAX_DOWN_NUM 2 and two downloads running, a third task gets WAIT_DOWN and starts
        // only on a later startNext or resume.
        if (runningCount() < GlobalConfig.MAX_DOWN_NUM) {
            dispatch(task, "create", 0, 0, 0);
            start(task);
        } else {
            task.setState(DownChangeManager.WAIT_DOWN);
            dispatch(task, "wait", 0, 0, 0);
        }
    }

    private synchronized int runningCount() {
        return running.size();
    }

    /** Starts the first waiting task when a slot is free; returns it, or null. */
    public synchronized DownloadTask startNext() {
        if (runningCount() >= GlobalConfig.MAX_DOWN_NUM) return null;
        for (DownloadTask t : resourceList) {
            if (t.getState() == DownChangeManager.WAIT_DOWN && !t.isTaskFinished()) {
                start(t);
                return t;
            }
        }
        return null;
    }

    public synchronized void pauseResouseDownload(DownloadTask task) {
        if (task == null) return;
        // Removing the entry before cancelling makes a later onError from that connection see a
        // mismatch and report nothing.
        DefaultHttpConnection c = running.remove(task.getUUId());
        if (c != null) c.cancel();
        // A finished task keeps FINISH_DOWN; pausing it only drops the connection.
        if (!task.isTaskFinished()) {
            task.setState(DownChangeManager.PAUSE_DOWN);
            dispatch(task, "pause", 0, 0, 0);
        }
    }

    public synchronized void deleteResouseDownload(DownloadTask task) {
        if (task == null) return;
        DefaultHttpConnection c = running.remove(task.getUUId());
        if (c != null) c.cancel();
        // Once the task is off the list, dispatch drops every event still queued for it.
        resourceList.remove(task);
    }

    /** Continues a paused, waiting or failed task. */
    public synchronized void resumeResourceDownload(DownloadTask task) {
        // Returns quietly for a task already running, so a second resume cannot open a second
        // connection to the same file.
        if (task == null || task.isTaskFinished() || running.containsKey(task.getUUId())) return;
        if (runningCount() >= GlobalConfig.MAX_DOWN_NUM) {
            task.setState(DownChangeManager.WAIT_DOWN);
            dispatch(task, "wait", 0, 0, 0);
            return;
        }
        start(task);
    }

    private synchronized void start(final DownloadTask task) {
        // Clears an earlier failure so a retry reports fresh.
        task.setTaskFailed(false);
        task.setState(DownChangeManager.CONNECT_DOWN);
        dispatch(task, "connect", 0, 0, 0);
        // A one-element array lets the callback, which is created first, refer to the connection
        // made after it.
        final DefaultHttpConnection[] self = new DefaultHttpConnection[1];
        final File file = new File(task.getFileDirectory(), task.getFileName());
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        // When the file is gone, stored progress is dropped and the download restarts at byte 0.
        if (!file.exists()) task.setCurLength(0);
        HttpRequest request = new HttpRequest(task.getResourceUrl(), new HttpRequest.Callback() {
            @Override
            public void onConnected(HttpConnection connection, HttpURLConnection conn) throws IOException {
                receive(task, (DefaultHttpConnection) connection, conn, file);
            }

            @Override
            public void onError(Exception e) {
                BDebug.e(TAG, "download failed " + task.getFileName() + ": " + e);
                synchronized (FileDownloadManager.this) {
                    // Ignores errors from a connection that was paused, deleted or replaced by a
                    // newer start of the same task.
                    if (running.get(task.getUUId()) != self[0]) return;
                    finishWith(task, false);
                }
            }
        });
        // Asks only for the missing tail; with 1048576 bytes on disk the header is
        // "bytes=1048576-".
        if (task.getCurLength() > 0) request.addHeader("Range", "bytes=" + task.getCurLength() + "-");
        // Asks for an unencoded body so Content-Length and Range offsets count the file's own
        // bytes.
        request.addHeader("Accept-Encoding", "identity");
        DefaultHttpConnection connection = (DefaultHttpConnection) connectionManager.createDefaultHttpConnection(request);
        connection.setName("appstore-down-" + task.getPackageName());
        self[0] = connection;
        // The connection is registered before its thread starts, so even an immediate error finds
        // its own entry.
        running.put(task.getUUId(), connection);
        connectionManager.startConnection(connection);
    }

    private void receive(DownloadTask task, DefaultHttpConnection connection, HttpURLConnection conn, File file)
            throws IOException {
        int code = conn.getResponseCode();
        long offset = task.getCurLength();
        // A 200 means the server ignored Range and sends the whole file, so writing restarts at 0.
        // Any status other than 200 or 206 throws, and the task fails through onError.
        if (code == HttpURLConnection.HTTP_OK) {
            offset = 0;
        } else if (code != HttpURLConnection.HTTP_PARTIAL) {
            throw new IOException("HTTP " + code);
        }
        long length = conn.getContentLength();
        // Size is offset plus remaining length; resuming at 1000 with Content-Length 4000 gives
        // 5000.
        task.setSize(length < 0 ? -1 : offset + length);
        task.setState(DownChangeManager.ING_DOWN);
        InputStream in = connection.getInputStream();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            out.seek(offset);
            // Cuts off an older, longer file before a full download, so no stale bytes stay past
            // the new end.
            if (offset == 0) out.setLength(0);
            byte[] buf = new byte[8192];
            long done = offset;
            long lastTime = System.currentTimeMillis();
            long lastDone = done;
            int n;
            while ((n = in.read(buf)) != -1) {
                // Stops without a result when paused or deleted; the pause has already set the
                // state.
                if (connection.isCancelled()) return;
                out.write(buf, 0, n);
                done += n;
                task.setCurLength(done);
                long now = System.currentTimeMillis();
                if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                    // Bytes per second over the last interval: 256000 bytes in 500 ms gives
                    // 512000. The max(1, …) avoids dividing by zero.
                    long speed = (done - lastDone) * 1000 / Math.max(1, now - lastTime);
                    dispatch(task, "progress", task.getSize(), done, speed);
                    lastTime = now;
                    lastDone = done;
                }
            }
            if (connection.isCancelled()) return;
            // Without a Content-Length, the final size is the number of bytes written.
            if (task.getSize() <= 0) task.setSize(done);
        } finally {
            out.close();
        }
        // Reached only after the whole body is written and the file closed; an IOException skips
        // it and reaches onError through the connection's run.
        finishWith(task, true);
    }

    private void finishWith(DownloadTask task, boolean success) {
        synchronized (this) {
            DefaultHttpConnection c = running.remove(task.getUUId());
            // A connection cancelled in the meantime reports nothing, since its pause or delete
            // has already set the state.
            if (c != null && c.isCancelled()) return;
        }
        if (success) {
            task.setTaskFinished(true);
            task.setState(DownChangeManager.FINISH_DOWN);
            dispatch(task, "success", 0, 0, 0);
        } else {
            task.setTaskFailed(true);
            task.setState(DownChangeManager.FAIL_DOWN);
            dispatch(task, "fail", 0, 0, 0);
        }
    }

    /** Reports an event on the main thread, unless the task left the list meanwhile. */
    private void dispatch(final DownloadTask task, final String event, final long total, final long current, final long speed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FileDownloadManager.this) {
                    // Checked when the event runs, so a task deleted after its event was posted
                    // gets no further reports.
                    if (!resourceList.contains(task)) return;
                }
                DownChangeReceiver.dispatch(context, event, task, total, current, speed);
            }
        });
    }
}
