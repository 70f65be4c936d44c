/*
 * Holds what the store tracks about one app: package, file path, task id, byte progress and a
 * flag. It has no logic, only getters and setters, and every value stays at its default until set.
 */
package com.fenvelio.knowall.appstore.down;

/** An app the store manages: its package, download address, task and state flag (DownChangeManager). */
public class AppDetail {
    private String packageName;
    private String filepath;
    private String uuid;
    /**
     * Bytes received so far; with totalLength it gives progress, e.g. 512 of 2048 is 25 percent.
     */
    private long currentLength;
    /**
     * Stays 0 until set, so a reader computing a ratio must check it first.
     */
    private long totalLength;
    private int flag;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
