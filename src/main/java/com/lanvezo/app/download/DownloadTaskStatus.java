package com.lanvezo.app.download;

/**
 * What the download list shows of one program's download: its state, progress (0..1), speed
 * and estimated size. State: 0 waiting, 1 preparing, 2 downloading, 3 done, 4 error, 5 paused.
 */
public class DownloadTaskStatus {
    private String titleId;
    private float progress;
    private String speed = "";
    private int state;
    private String size = "";

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** The speed as shown, e.g. "1.2 MB/s". */
    public String getSpeedStr() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed == null ? "" : speed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
