/*
 * Holds one message summary decoded from JSON: title, detail, type, update date and update count.
 * updateCount is the only field with a setter, so it is the only value that can be changed after
 * parsing without writing the public field.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class LatestInternalBean extends Entity<List<LatestInternalBean>> {
    public String detail;
    public int msgType;
    public String title;
    /**
     * updateCount and msgType read 0 when their keys are absent.
     */
    public int updateCount;
    public String updateDate;

    public String getDetail() {
        return detail;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static LatestInternalBean parse(String json) {
        return new Gson().fromJson(json, LatestInternalBean.class);
    }
}
