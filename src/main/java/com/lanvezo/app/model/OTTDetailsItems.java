/*
 * One item entry whose ten fields are all Strings, including score and the flag-like riskFlag and
 * vipType. Any comparison or numeric use therefore works on text, since the accessors only store
 * and return values.
 */
package com.lanvezo.app.model;

public class OTTDetailsItems {

    public String contentType;
    /**
     * linkType and linkValue are separate strings; nothing here checks that they agree or that
     * either one is set.
     */
    public String linkType;
    public String linkValue;
    public String recommendInfo;
    public String recommendType;
    public String riskFlag;
    /**
     * Held as text rather than a number: a value like "8.5" stays a string, and null is returned
     * when the key was absent.
     */
    public String score;
    public String title;
    public String verticalIcon;
    public String vipType;

    public String getContentType() {
        return contentType;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public String getRiskFlag() {
        return riskFlag;
    }

    public String getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public String getVerticalIcon() {
        return verticalIcon;
    }

    public String getVipType() {
        return vipType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public void setRiskFlag(String riskFlag) {
        this.riskFlag = riskFlag;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerticalIcon(String verticalIcon) {
        this.verticalIcon = verticalIcon;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }
}
