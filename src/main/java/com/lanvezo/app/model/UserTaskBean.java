package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.util.List;
import java.io.Serializable;

public class UserTaskBean extends Entity<UserTaskBean> {
    /** The user's points and the tasks that earn more. */
    public String point;
    public List<TaskVoBean> taskVoList;

    public String getPoint() {
        return point;
    }

    public List<TaskVoBean> getTaskVoList() {
        return taskVoList;
    }


    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static UserTaskBean parse(String json) {
        return new Gson().fromJson(json, UserTaskBean.class);
    }
}
