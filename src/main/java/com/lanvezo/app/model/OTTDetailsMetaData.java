/*
 * Holds a program's descriptive metadata: a tags list plus twenty-one String fields covering
 * identity, episodes, icons, pricing and classification. Every getter returns its field unchanged
 * and every setter overwrites it. There is no defaulting, trimming or number conversion anywhere
 * in the class.
 */
package com.lanvezo.app.model;

import java.util.List;

public class OTTDetailsMetaData {

    /**
     * getTags returns this same list object, so adding to or removing from the returned list
     * changes this record; it is null until set.
     */
    public List<String> tags;
    public String programInfo;
    public String area;
    public String bizIconCode;
    public String chargeType;
    public String contentType;
    public String copyrightCode;
    public String copyrightIcon;
    /**
     * The score is a String, so a missing value is null, and a value like "7.9" needs parsing
     * before any numeric comparison or ordering.
     */
    public String doubanScore;
    /**
     * episodeCount and validEpisode are both Strings kept separately; nothing here checks that
     * either is numeric or that one is within the other.
     */
    public String episodeCount;
    public String episodeUnit;
    public String featureType;
    /**
     * Two image strings are stored per program, horizontalIcon and verticalIcon, and neither falls
     * back to the other when null.
     */
    public String horizontalIcon;
    public String information;
    public String recommendIconCode;
    public String sid;
    public String title;
    public String validEpisode;
    public String verticalIcon;
    /**
     * sort is a String, so comparing values as text puts "10" before "9"; numeric order needs
     * parsing first.
     */
    public String sort;
    public String vipType;
    /**
     * year is text too, so it is compared and returned exactly as stored.
     */
    public String year;

    public String getArea() {
        return area;
    }

    public String getBizIconCode() {
        return bizIconCode;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCopyrightCode() {
        return copyrightCode;
    }

    public String getCopyrightIcon() {
        return copyrightIcon;
    }

    public String getDoubanScore() {
        return doubanScore;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public String getEpisodeUnit() {
        return episodeUnit;
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getHorizontalIcon() {
        return horizontalIcon;
    }

    public String getInformation() {
        return information;
    }

    public String getProgramInfo() {
        return programInfo;
    }

    public String getRecommendIconCode() {
        return recommendIconCode;
    }

    public String getSid() {
        return sid;
    }

    public String getSort() {
        return sort;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getValidEpisode() {
        return validEpisode;
    }

    public String getVerticalIcon() {
        return verticalIcon;
    }

    public String getVipType() {
        return vipType;
    }

    public String getYear() {
        return year;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBizIconCode(String bizIconCode) {
        this.bizIconCode = bizIconCode;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCopyrightCode(String copyrightCode) {
        this.copyrightCode = copyrightCode;
    }

    public void setCopyrightIcon(String copyrightIcon) {
        this.copyrightIcon = copyrightIcon;
    }

    public void setDoubanScore(String doubanScore) {
        this.doubanScore = doubanScore;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setEpisodeUnit(String episodeUnit) {
        this.episodeUnit = episodeUnit;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public void setHorizontalIcon(String horizontalIcon) {
        this.horizontalIcon = horizontalIcon;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setProgramInfo(String programInfo) {
        this.programInfo = programInfo;
    }

    public void setRecommendIconCode(String recommendIconCode) {
        this.recommendIconCode = recommendIconCode;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidEpisode(String validEpisode) {
        this.validEpisode = validEpisode;
    }

    public void setVerticalIcon(String verticalIcon) {
        this.verticalIcon = verticalIcon;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
