/*
 * Holds eight string fields describing a title, content ids and a jump target, and parses them
 * from JSON with Gson.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

public class JPushInfo {

    public String title;
    public String titleId;
    public String contentId;
    public String contentTopicId;
    /**
     * jumpType is a string here, while LauncherJumpBean keeps its jumpType as an int, so values do
     * not carry over between them without conversion.
     */
    public String jumpType;
    public String jumpId;
    public String jumpUrl;
    /**
     * jumpId and jumpIdString are separate fields with separate accessors, and setting one leaves
     * the other unchanged.
     */
    public String jumpIdString;

    /**
     * Reads an object with these fields at its top level; JPushBean.parse instead reads the same
     * shape nested under pushInfo.
     */
    public static JPushInfo parse(String result) {
        return (new Gson()).fromJson(result, JPushInfo.class);
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
