/*
 * Holds one task record: text fields, num and progress as ints, a signToday flag and a status
 * string. Only status has a setter, so it is the one value meant to change after the object is
 * filled. num and progress default to 0 when absent from the JSON, and point stays a string.
 */
package com.lanvezo.app.model;

import java.io.Serializable;

public class TaskVoBean implements Serializable {
    public String code;
    public String description;
    public String iconUrl;
    public String jumpUrl;
    public int num;
    public String point;
    public int progress;
    public String rsv1;
    public boolean signToday;
    public String status;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getNum() {
        return num;
    }

    public String getPoint() {
        return point;
    }

    public int getProgress() {
        return progress;
    }

    public String getRsv1() {
        return rsv1;
    }

    public boolean isSignToday() {
        return signToday;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
