/*
 * Holds one update entry decoded by parse, typed as an Entity over a list of itself. It carries
 * ids, a latest number, jump fields and two forms of the update time, and its accessors do no
 * conversion.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class VideodetilaUpdateBean extends Entity<List<VideodetilaUpdateBean>> {
    /**
     * updatedDateStr : 12-11 19:02
     * latestNumber : 28
     * updatedDate : 1528818169000
     * contentTitleName : 情侣度假指南
     * msgType : 3
     * jumpId : 140435
     * jumpType : 2
     * isXfactor : 0
     * id : 63
     * title : 动态标题33
     * contentTitleId : 140435
     */
    public String id;
    /**
     * msgType is the only int here. jumpType, latestNumber and the ids are strings, and Gson turns
     * a bare JSON number such as 28 into "28" for them.
     */
    public int msgType;
    public String title;
    public String jumpId;
    public String jumpType;
    public String latestNumber;
    public String isXfactor;
    /**
     * Stored as text, so callers needing a number must parse it. updatedDateStr is kept
     * separately, and nothing syncs the two.
     */
    public String updatedDate;
    /**
     * contentTitleId and jumpId are separate fields filled from separate keys; setting one never
     * changes the other.
     */
    public String contentTitleId;
    public String contentTitleName;
    public String updatedDateStr;
    public String picUrl;


    /**
     * A fresh Gson each call. Null JSON yields null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static VideodetilaUpdateBean parse(String json) {
        return new Gson().fromJson(json, VideodetilaUpdateBean.class);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Returns the text as stored, or null when the key was absent.
     */
    public String getLatestNumber() {
        return latestNumber;
    }

    public void setLatestNumber(String latestNumber) {
        this.latestNumber = latestNumber;
    }

    public String getIsXfactor() {
        return isXfactor;
    }

    public void setIsXfactor(String isXfactor) {
        this.isXfactor = isXfactor;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getContentTitleId() {
        return contentTitleId;
    }

    public void setContentTitleId(String contentTitleId) {
        this.contentTitleId = contentTitleId;
    }

    public String getContentTitleName() {
        return contentTitleName;
    }

    public void setContentTitleName(String contentTitleName) {
        this.contentTitleName = contentTitleName;
    }

    public String getUpdatedDateStr() {
        return updatedDateStr;
    }

    public void setUpdatedDateStr(String updatedDateStr) {
        this.updatedDateStr = updatedDateStr;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
