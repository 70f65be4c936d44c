/*
 * Downloads HLS programs one at a time on a single background worker and turns each into a folder
 * that plays offline. startDownload resolves a program's playlist URL and queues it. The worker
 * takes tasks in queue order, reads the playlist (following the first variant of a master list),
 * fetches the segments as numbered .ts files, then writes a local playlist pointing at them and
 * finally the done marker. The queue and the running task are shared between callers and the
 * worker under the instance lock; pausing only flags the running task, which stops at the next
 * segment boundary. Listener events are posted to the main thread.
 */
package com.lanvezo.app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;


import app.http.ApiRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

/**
 * Downloads HLS (m3u8) programs for offline play, one at a time, in the order asked. A program
 * is known by its titleId; its playlist URL comes from the {@link UrlResolver} the download
 * controller sets (which reads the download table). Segments
 * go to {@code <save dir>/<titleId>/}, with a local playlist {@code local.m3u8} that plays them;
 * a finished download also has a {@code .done} marker. Events reach the listener on the main
 * thread.
 */
public class DownloadEngine {
    private static final String TAG = "DownloadEngine";
    private static final String LOCAL_PLAYLIST = "local.m3u8";
    private static final String DONE_MARKER = ".done";
    /**
     * Connect and read timeout of every HTTP request, in milliseconds.
     */
    private static final int TIMEOUT_MS = 20000;

    private static volatile DownloadEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Waiting tasks; the head is downloaded next, so manual starts go to the front.
     */
    private final Deque<DownloadProgress> queue = new ArrayDeque<>();
    /** Gives the playlist URL of a program (its download row's quality URL). */
    public interface UrlResolver {
        String playlistUrl(String titleId);
    }

    private DownloadListenerAdapter listener;
    private UrlResolver urlResolver;
    /**
     * The task the worker is downloading, or null; read and written under the instance lock.
     */
    private DownloadProgress current;
    private Thread worker;

    /**
     * Double-checked locking; the volatile field makes the published instance fully visible to
     * other threads.
     */
    public static DownloadEngine getInstance() {
        if (instance == null) {
            synchronized (DownloadEngine.class) {
                if (instance == null) instance = new DownloadEngine();
            }
        }
        return instance;
    }

    public void setOnM3U8DownloadListener(DownloadListenerAdapter listener) {
        this.listener = listener;
    }

    public void setUrlResolver(UrlResolver resolver) {
        this.urlResolver = resolver;
    }

    /* ---------------- where things are ---------------- */

    private File dirOf(String titleId) {
        DownloadManager m = DownloadManager.peek();
        String base = m != null ? m.getSaveDir() : null;
        // Every path depends on the save directory, so without it no file operation can go ahead.
        if (base == null) throw new IllegalStateException("DownloadManager.build(context) was not called");
        return new File(base, titleId);
    }

    /** The local playlist of a finished download, or "" when there is none. */
    public String getLocalPath(String titleId) {
        return isDownloaded(titleId) ? new File(dirOf(titleId), LOCAL_PLAYLIST).getAbsolutePath() : "";
    }

    public String getDownloadPath(String titleId) {
        return getLocalPath(titleId);
    }

    public boolean isDownloaded(String titleId) {
        // Checked first so that isDownloaded answers false instead of throwing through dirOf.
        if (titleId == null || DownloadManager.peek() == null) return false;
        File dir = dirOf(titleId);
        // Both files are required: the marker is written only after the local playlist, so a
        // folder with segments but no marker is an unfinished download.
        return new File(dir, DONE_MARKER).exists() && new File(dir, LOCAL_PLAYLIST).exists();
    }

    public boolean isTaskFinished(String titleId) {
        return isDownloaded(titleId);
    }

    /** Whether the program is waiting or downloading now. */
    public synchronized boolean contains(String titleId) {
        if (titleId == null) return false;
        if (current != null && titleId.equals(current.getTitleId())) return true;
        for (DownloadProgress p : queue) if (titleId.equals(p.getTitleId())) return true;
        return false;
    }

    /* ---------------- control ---------------- */

    /** Queues the program (manual: the user asked now, so it goes first). */
    public synchronized void startDownload(String titleId, boolean manual) {
        // A program that is already queued, running or finished is ignored, so repeated taps do
        // not duplicate work.
        if (titleId == null || contains(titleId) || isDownloaded(titleId)) return;
        String url = urlResolver == null ? null : urlResolver.playlistUrl(titleId);
        DownloadProgress task = new DownloadProgress(titleId, url);
        if (url == null || url.isEmpty()) {
            // Without a URL nothing is queued; the listener gets onDownloadError instead.
            fail(task, new IllegalArgumentException("no playlist URL for " + titleId));
            return;
        }
        if (manual) queue.addFirst(task); else queue.addLast(task);
        post(() -> { if (listener != null) listener.onDownloadPending(task); });
        // Called after queuing, so a worker that is already running picks the task up, or a new
        // one is started if the last one has exited.
        ensureWorker();
    }

    /** Drops every waiting download (the running one goes on). */
    public synchronized void resetQueue() {
        queue.clear();
    }

    public synchronized void pauseTask(String titleId) {
        if (titleId == null) return;
        for (DownloadProgress p : new ArrayList<>(queue)) {
            if (titleId.equals(p.getTitleId())) {
                queue.remove(p);
                paused(p);
            }
        }
        // The running task is only flagged; the worker notices the flag before its next segment
        // and reports the pause then.
        if (current != null && titleId.equals(current.getTitleId())) current.setState(DownloadProgress.STATE_PAUSE);
    }

    public void pauseTasks(Collection<String> titleIds) {
        if (titleIds == null) return;
        for (String id : titleIds) pauseTask(id);
    }

    public synchronized void pauseAll() {
        for (DownloadProgress p : queue) paused(p);
        queue.clear();
        if (current != null) current.setState(DownloadProgress.STATE_PAUSE);
    }

    /** Stops the program's download and deletes its files. */
    public void deleteTask(final String titleId, final DeleteTaskCallback callback) {
        if (callback != null) callback.onStart();
        // Pausing first stops further segments of a running download before its folder is removed.
        pauseTask(titleId);
        new Thread(() -> {
            // Deletion runs on its own thread; the outcome reaches the callback on the main
            // thread.
            boolean ok = deleteAll(dirOf(titleId));
            post(() -> {
                if (callback == null) return;
                if (ok) callback.onSuccess(); else callback.onFailure();
            });
        }, TAG + "-delete").start();
    }

    /* ---------------- worker ---------------- */

    private synchronized void ensureWorker() {
        // At most one worker runs; it exits when the queue is empty and the next start creates a
        // new one.
        if (worker != null && worker.isAlive()) return;
        worker = new Thread(this::runQueue, TAG);
        worker.start();
    }

    private void runQueue() {
        while (true) {
            DownloadProgress task;
            synchronized (this) {
                task = queue.pollFirst();
                current = task;
                // Polling and setting current under the same lock keeps contains and pauseTask
                // from missing a task on its way from the queue to the worker.
                if (task == null) return;
            }
            try {
                download(task);
            } catch (Exception e) {
                // An exception thrown after a pause was requested is reported as a pause, not as
                // an error.
                if (task.getState() == DownloadProgress.STATE_PAUSE) paused(task); else fail(task, e);
            } finally {
                synchronized (this) {
                    current = null;
                }
            }
        }
    }

    private void download(final DownloadProgress task) throws IOException {
        task.setState(DownloadProgress.STATE_PREPARE);
        post(() -> { if (listener != null) listener.onDownloadPrepare(task); });
        String playlistUrl = task.getUrl();
        List<String> lines = readLines(playlistUrl);
        // A master playlist lists variants: take the first one.
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                for (int j = i + 1; j < lines.size(); j++) {
                    String l = lines.get(j).trim();
                    if (!l.isEmpty() && !l.startsWith("#")) {
                        playlistUrl = resolve(playlistUrl, l);
                        lines = readLines(playlistUrl);
                        break;
                    }
                }
                break;
            }
        }
        List<String> segments = new ArrayList<>();
        for (String l : lines) {
            String t = l.trim();
            if (!t.isEmpty() && !t.startsWith("#")) segments.add(resolve(playlistUrl, t));
        }
        if (segments.isEmpty()) throw new IOException("no segments in " + playlistUrl);

        File dir = dirOf(task.getTitleId());
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        task.setState(DownloadProgress.STATE_DOWNLOADING);
        long total = 0;
        for (int i = 0; i < segments.size(); i++) {
            if (task.getState() == DownloadProgress.STATE_PAUSE) {
                paused(task);
                return;
            }
            File out = new File(dir, i + ".ts");
            // An existing non-empty segment is kept, so a resumed download continues where it
            // stopped; fetch writes through a .part file, so a half-written segment never gets the
            // final name.
            if (!out.exists() || out.length() == 0) {
                long start = SystemClock.elapsedRealtime();
                long bytes = fetch(segments.get(i), out);
                long ms = Math.max(1, SystemClock.elapsedRealtime() - start);
                // Bytes per second for this segment: 500,000 bytes in 250 ms gives 2,000,000.
                task.setSpeed(bytes * 1000 / ms);
            }
            // The total includes kept segments, so it is the size on disk, not only what this run
            // fetched.
            total += out.length();
            // Fraction of segments done; for example, 3 of 10 gives 0.3.
            task.setProgress((i + 1f) / segments.size());
            // Copied into final locals because the posted lambda runs later on the main thread.
            final long totalSize = total;
            final int cur = i + 1;
            final int count = segments.size();
            post(() -> {
                if (listener == null) return;
                listener.onItemProgress(task, totalSize, count, cur);
                listener.onDownloadProgress(task);
            });
        }
        // Written only once every segment exists and before the marker, so a finished folder
        // always has its playlist.
        writeLocalPlaylist(dir, lines, playlistUrl);
        // createNewFile returns false when the marker already exists, which also counts as
        // success.
        if (!new File(dir, DONE_MARKER).createNewFile() && !new File(dir, DONE_MARKER).exists()) {
            throw new IOException("cannot mark " + dir + " done");
        }
        task.setState(DownloadProgress.STATE_SUCCESS);
        task.setProgress(1f);
        post(() -> { if (listener != null) listener.onDownloadSuccess(task); });
    }

    /** The playlist with each segment replaced by its local file; key URIs made absolute. */
    private static void writeLocalPlaylist(File dir, List<String> lines, String playlistUrl) throws IOException {
        File file = new File(dir, LOCAL_PLAYLIST);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            int index = 0;
            for (String l : lines) {
                String t = l.trim();
                if (t.isEmpty()) continue;
                // Key lines keep their attributes and only the quoted URI is made absolute, so the
                // player still fetches the key from the server rather than from beside the local
                // file.
                if (t.startsWith("#EXT-X-KEY") && t.contains("URI=\"")) {
                    // Skips past URI=" (five characters) to the first character of the value.
                    int s = t.indexOf("URI=\"") + 5;
                    int e = t.indexOf('"', s);
                    if (e > s) t = t.substring(0, s) + resolve(playlistUrl, t.substring(s, e)) + t.substring(e);
                    w.write(t);
                } else if (t.startsWith("#")) {
                    w.write(t);
                } else {
                    // Lines are counted by the same rule as the segments list (non-empty, not
                    // starting with #), so the nth segment line maps to n.ts.
                    w.write(new File(dir, index++ + ".ts").getAbsolutePath());
                }
                w.write('\n');
            }
        }
    }

    private static List<String> readLines(String url) throws IOException {
        HttpURLConnection c = open(url);
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            List<String> lines = new ArrayList<>();
            String l;
            while ((l = r.readLine()) != null) lines.add(l);
            return lines;
        } finally {
            c.disconnect();
        }
    }

    private static long fetch(String url, File out) throws IOException {
        HttpURLConnection c = open(url);
        File part = new File(out.getPath() + ".part");
        long n = 0;
        try (InputStream in = c.getInputStream(); OutputStream os = new FileOutputStream(part)) {
            byte[] buf = new byte[16384];
            int r;
            while ((r = in.read(buf)) != -1) {
                os.write(buf, 0, r);
                n += r;
            }
        } finally {
            c.disconnect();
        }
        // Renaming only after the whole body has arrived means a failed fetch leaves just the
        // .part file, which the next run overwrites.
        if (!part.renameTo(out)) throw new IOException("cannot save " + out);
        return n;
    }

    private static HttpURLConnection open(String url) throws IOException {
        // The app's one server setting (ApiRequest.resolveUrl) points the media host here too.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiRequest.resolveUrl(url)).openConnection();
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        // getResponseCode sends the request; any status outside 2xx fails the download with an
        // IOException.
        int code = c.getResponseCode();
        if (code < 200 || code >= 300) {
            c.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return c;
    }

    private static String resolve(String base, String ref) {
        try {
            return new URL(new URL(base), ref).toString();
        } catch (IOException e) {
            // MalformedURLException is an IOException, so an unparsable pair returns the reference
            // unchanged.
            return ref;
        }
    }

    private static boolean deleteAll(File f) {
        // A missing path counts as deleted. Children are removed first because a directory must be
        // empty to be deleted, and the result reflects only the top-level delete.
        if (f == null || !f.exists()) return true;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteAll(c);
        return f.delete();
    }

    private void paused(final DownloadProgress task) {
        task.setState(DownloadProgress.STATE_PAUSE);
        post(() -> { if (listener != null) listener.onDownloadPause(task); });
    }

    private void fail(final DownloadProgress task, final Throwable e) {
        Log.w(TAG, "download " + task.getTitleId() + " failed: " + e.getMessage());
        task.setState(DownloadProgress.STATE_ERROR);
        post(() -> { if (listener != null) listener.onDownloadError(task, e); });
    }

    private void post(Runnable r) {
        // Every listener event goes through the main looper, so listeners may touch views; the
        // listener field is read when the event runs, not when it is posted.
        main.post(r);
    }
}
