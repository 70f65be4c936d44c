/*
 * Write-only holder of one play record: content and title ids, start and end timestamps, time and
 * an int play duration, set through setters and read from its public fields.
 */
package com.lanvezo.app.model.databean;

import java.io.Serializable;

public class SpotUploadBean implements Serializable {
    public String contentId;
    public String endTimestamp;
    public int playDuration;
    public String startTimestamp;
    public String time;
    public String titleId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /**
     * An int, so a double duration such as 12.7 from SpotBean must be cast and becomes 12.
     */
    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
