package com.fenvelio.knowall.appstore.down;

/** A byte range of a download: begin and end offsets (end -1 means to the end) and bytes done. */
public class Part {
    private final DownloadTask task;
    private long begin;
    private long end;
    private long length;

    public Part(DownloadTask task, long begin, long end, long length) {
        this.task = task;
        this.begin = begin;
        this.end = end;
        this.length = length;
    }

    public DownloadTask getTask() {
        return task;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
