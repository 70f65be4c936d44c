/*
 * Describes one download whose fields are shared by the thread that starts or pauses it and the
 * connection thread that writes its file. The fields the worker writes (size, curLength, state and
 * the finished and failed flags) are volatile, so other threads read fresh values without a lock.
 * Each new task gets a random UUID, which FileDownloadManager uses as the key of its running
 * connection; setUuid replaces it. parts holds byte ranges that PartDataTool turns into text and
 * back.
 */
package com.fenvelio.knowall.appstore.down;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One app download of the store: address, target file, logo, package, progress and state
 * (the DownChangeManager constants). Saved by DownloadTaskDAO.
 */
public class DownloadTask {
    private String uuid;
    private final String resourceUrl;
    private final String fileDirectory;
    private final String fileName;
    private int threadSize;
    private final String logoUrl;
    private final String packageName;
    private boolean normal;
    /**
     * Set to -1 when the server gives no length; receive then replaces it with the number of bytes
     * written at the end.
     */
    private volatile long size;
    /**
     * The manager resets this to 0 when the file is missing, so a resume never asks for a range
     * the file lacks.
     */
    private volatile long curLength;
    private long preLength;
    private volatile int state;
    /**
     * Once true, startNext and resumeResourceDownload skip the task, and a pause leaves its state
     * alone.
     */
    private volatile boolean taskFinished;
    private volatile boolean taskFailed;
    /**
     * getParts returns this final list itself, so callers change it in place without any locking.
     */
    private final List<Part> parts = new ArrayList<Part>();

    public DownloadTask(String resourceUrl, String fileDirectory, String fileName, int threadSize,
                        String logoUrl, String packageName, boolean normal) {
        // Random for each instance, so two tasks for the same URL and package still get separate
        // keys.
        this.uuid = UUID.randomUUID().toString();
        this.resourceUrl = resourceUrl;
        this.fileDirectory = fileDirectory;
        this.fileName = fileName;
        this.threadSize = threadSize;
        this.logoUrl = logoUrl;
        this.packageName = packageName;
        this.normal = normal;
    }

    public String getUUId() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getFileDirectory() {
        return fileDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    public int getThreadSize() {
        return threadSize;
    }

    public void setThreadSize(int threadSize) {
        this.threadSize = threadSize;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean getNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCurLength() {
        return curLength;
    }

    public void setCurLength(long curLength) {
        this.curLength = curLength;
    }

    /** Bytes already on disk from an earlier run; the download resumes from here. */
    public void setPreLength(long preLength) {
        this.preLength = preLength;
        // Also sets curLength, so the next start sends a Range header from this offset; 4096 gives
        // "bytes=4096-".
        this.curLength = preLength;
    }

    public long getPreLength() {
        return preLength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isTaskFinished() {
        return taskFinished;
    }

    public void setTaskFinished(boolean taskFinished) {
        this.taskFinished = taskFinished;
    }

    public boolean isTaskFailed() {
        return taskFailed;
    }

    public void setTaskFailed(boolean taskFailed) {
        this.taskFailed = taskFailed;
    }

    public List<Part> getParts() {
        return parts;
    }
}
