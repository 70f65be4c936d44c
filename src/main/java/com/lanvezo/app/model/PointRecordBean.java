/*
 * Holds one points record decoded from JSON: task name, points, record date and status, all
 * strings with getters only.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class PointRecordBean extends Entity<List<PointRecordBean>> {
    /**
     * Unlike the boolean point in other beans here, this point is a string, so no number is parsed
     * from it in this class.
     */
    public String point;
    public String recordDate;
    public String status;
    public String taskName;

    public String getPoint() {
        return point;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static PointRecordBean parse(String json) {
        return new Gson().fromJson(json, PointRecordBean.class);
    }
}
