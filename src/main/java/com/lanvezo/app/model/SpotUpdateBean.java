/*
 * Models one update-feed entry decoded from JSON by parse. It carries profile and picture
 * addresses, titles, jump-target fields and two forms of the update time. Gson binds each JSON key
 * to the public field of the same name, so renaming a field silently stops it from being filled.
 * The accessors are plain reads and writes with no fallback.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class SpotUpdateBean extends Entity<List<SpotUpdateBean>> {
    /**
     * updatedDateStr : 08 -09 09:55
     * ipId : 183
     * updatedDate : 1536375841000
     * ipNickName : 科技传奇
     * msgType : 1
     * contentTitleName : 恶人传 第1卷：统神出山
     * jumpId : 96536
     * jumpType : 2
     * isXfactor : 0
     * id : 23
     * title : 动态标题11
     */
    public String id;
    /**
     * msgType is an int, while jumpType and the ids are strings. Gson also accepts a bare JSON
     * number into a String field, so a numeric jumpType such as 2 arrives as "2".
     */
    public int msgType;
    public String title;
    public String jumpId;
    public String jumpType;
    public String ipProfileAddress;
    public String picUrl;
    public String contentTitleName;
    public String isXfactor;
    /**
     * Kept as text, so anything that needs it as a number must parse it. updatedDateStr is a
     * separate preformatted string, and nothing here keeps the two in step.
     */
    public String updatedDate;
    public String ipNickName;
    public String updatedDateStr;
    public String ipId;

    /**
     * New Gson per call; malformed JSON throws JsonSyntaxException.
     */
    public static SpotUpdateBean parse(String json) {
        return new Gson().fromJson(json, SpotUpdateBean.class);
    }

    public String getUpdatedDateStr() {
        return updatedDateStr;
    }

    public void setUpdatedDateStr(String updatedDateStr) {
        this.updatedDateStr = updatedDateStr;
    }

    public String getIpId() {
        return ipId;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getIpNickName() {
        return ipNickName;
    }

    public void setIpNickName(String ipNickName) {
        this.ipNickName = ipNickName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContentTitleName() {
        return contentTitleName;
    }

    public void setContentTitleName(String contentTitleName) {
        this.contentTitleName = contentTitleName;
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

    /**
     * Takes a String, so callers holding an int must convert it first.
     */
    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getIsXfactor() {
        return isXfactor;
    }

    public void setIsXfactor(String isXfactor) {
        this.isXfactor = isXfactor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIpProfileAddress() {
        return ipProfileAddress;
    }

    public void setIpProfileAddress(String ipProfileAddress) {
        this.ipProfileAddress = ipProfileAddress;
    }

}
