/*
 * Recommendation card that adds update text, year, subtitle, tag strings and an update-play flag
 * to the basic card fields, read from JSON by parse. Every field is public and also has a getter
 * and setter that read or write it unchanged. No accessor supplies a default: a key missing from
 * the JSON leaves a String getter returning null and getIsUpdateplay returning 0.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class VideoRecommandVOTWO extends Entity<List<VideoRecommandVOTWO>> {

    public String cornerMarkName;
    public String cornerMarkId;
    public String cover;
    public String nameColor;
    public String id;
    public String leftBgColour;
    public String name;
    public String rightBgColour;
    public String updateInfo; // 更新信息
    public String issueYear; // 年份
    public String intro;
    public String subTitle; // 副标题
    public String tags;
    /**
     * Gson reads this key by the exact field name, so the JSON must spell it isUpdateplay, with a
     * lower-case p, for the value to arrive.
     */
    public int isUpdateplay;
    public String subTags;

    /**
     * displayTags is a third tag string alongside tags and subTags. Each is stored and returned as
     * given, with no splitting or merging between them.
     */
    public String displayTags;

    /**
     * Returns null for a null or empty string and throws on malformed JSON. It reads one card, not
     * the list type the class passes to Entity.
     */
    public static VideoRecommandVOTWO parse(String str) {
        return new Gson().fromJson(str, VideoRecommandVOTWO.class);
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getIssueYear() {
        return issueYear;
    }

    public String getLeftBgColour() {
        return leftBgColour;
    }

    public String getName() {
        return name;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getRightBgColour() {
        return rightBgColour;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTags() {
        return tags;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public String getCornerMarkId() {
        return cornerMarkId;
    }

    public String getCover() {
        return cover;
    }

    public int getIsUpdateplay() {
        return isUpdateplay;
    }

    public String getSubTags() {
        return subTags;
    }

    public String getDisplayTags() {
        return displayTags;
    }

    /**
     * Setters overwrite the public field directly. parse is static and always returns a new
     * object, so parsing again never updates an existing card.
     */
    public void setCornerMarkName(String cornerMarkName) {
        this.cornerMarkName = cornerMarkName;
    }

    public void setCornerMarkId(String cornerMarkId) {
        this.cornerMarkId = cornerMarkId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeftBgColour(String leftBgColour) {
        this.leftBgColour = leftBgColour;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRightBgColour(String rightBgColour) {
        this.rightBgColour = rightBgColour;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setIssueYear(String issueYear) {
        this.issueYear = issueYear;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIsUpdateplay(int isUpdateplay) {
        this.isUpdateplay = isUpdateplay;
    }

    public void setSubTags(String subTags) {
        this.subTags = subTags;
    }

    public void setDisplayTags(String displayTags) {
        this.displayTags = displayTags;
    }
}
