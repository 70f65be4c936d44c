/*
 * Holds eight string values: play end time, task id, home-page id, topic id, refer module
 * description, jump type, jump id and toast text. Each is a public field with a plain getter and
 * setter, so it can be filled by reflection or by hand. Only the refer module description getter
 * changes what it returns; every other getter passes its field through unchanged, null included.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

public class WebBean {
    /**
     * 结束时播放时间
     */
    public String playTIme;
    /**
     * 秒阅完成的任务id
     */
    public String taskId;
    /**
     * ip主页id
     */
    public String ipId;
    public String contentTopicId;
    /**
     * 源模块描述，为空时返回 "0"
     */
    public String referModuleDesc;
    public String jumpType;
    public String jumpId;
    public String toast;


    public String getContentTopicId() {
        return contentTopicId;
    }

    public String getIpId() {
        return ipId;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getPlayTIme() {
        return playTIme;
    }

    public String getReferModuleDesc() {
        // TextUtils.isEmpty is true for both null and an empty string, so either one yields "0"; a
        // value such as "home" comes back unchanged.
        return TextUtils.isEmpty(referModuleDesc) ? "0" : referModuleDesc;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getToast() {
        return toast;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setPlayTIme(String playTIme) {
        this.playTIme = playTIme;
    }

    public void setReferModuleDesc(String referModuleDesc) {
        this.referModuleDesc = referModuleDesc;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

}
