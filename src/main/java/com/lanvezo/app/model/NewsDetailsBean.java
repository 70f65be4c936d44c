/*
 * Carries one news item's media details and parses itself from JSON with Gson. Every field except
 * duration and isSelect is a String, so values such as rate, scale and publishDate arrive and
 * leave as text with no validation or conversion.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

public class NewsDetailsBean extends Entity<List<NewsDetailsBean>> {
    public String title;
    public String cover;
    public String scale;
    public String fileType;
    public String rate;
    public String contentType;
    public String playUrl;
    public String publishDate;

    /**
     * Kept as a long, so a JSON number is read directly; a missing key leaves it at 0.
     */
    public long duration;

    /**
     * The accessors expose this flag as select. It is filled from JSON only when the JSON has an
     * isSelect key; otherwise it stays false.
     */
    public boolean isSelect;

    public String getContentType() {
        return contentType;
    }

    public String getCover() {
        return cover;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getRate() {
        return rate;
    }

    public String getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static NewsDetailsBean parse(String json) {
        // A fresh Gson per call. Null or empty json returns null, malformed JSON throws, and
        // unknown keys are ignored.
        Gson gson = new Gson();
        return gson.fromJson(json, NewsDetailsBean.class);
    }
}
