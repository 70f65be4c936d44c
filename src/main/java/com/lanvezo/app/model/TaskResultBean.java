/*
 * Holds the result of a task call decoded by parse: success and continue flags, points, a task
 * code and id, and a message text.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class TaskResultBean extends Entity<TaskResultBean> {

    /**
     * isSuccess : 1
     * isContinue : 1
     * point : 50
     * taskCode : SIGN_IN
     * taskId : 1
     * toast : 简单，恭喜你又挣了50金币！
     */

    public boolean isSuccess;
    public boolean isContinue;
    /**
     * point is text, so any arithmetic on it needs parsing first.
     */
    public String point;
    public String taskCode;
    public int taskId;
    /**
     * Holds the message as given; no fallback applies when it is null.
     */
    public String toast;

    /**
     * Gson binds by field name, not through these accessors, so renaming isSuccess or isContinue
     * changes the JSON keys they read.
     */
    public static TaskResultBean parse(String json) {
        return new Gson().fromJson(json, TaskResultBean.class);
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
