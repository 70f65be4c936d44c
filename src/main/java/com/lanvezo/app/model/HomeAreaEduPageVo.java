/*
 * Describes a page item that can hold further items of its own type in homeAreaEduPageVoList, so
 * instances form a tree of any depth. Every other field is a scalar with its own plain accessor.
 * No method here walks, sorts or checks the tree.
 */
package com.lanvezo.app.model;

import java.util.ArrayList;

public class HomeAreaEduPageVo {

    public String id;
    public String status;
    public String pageId;
    /**
     * displayOrder is a String, so sorting by it compares text rather than numbers: "10" comes
     * before "9". Parse it to an int first to get numeric order.
     */
    public String displayOrder;
    public String title;
    public String titlePic;
    public String type;
    public String timeShow;
    public String h5Url;
    /**
     * titleShow is the only int here, so an unset value reads 0 rather than null.
     */
    public int titleShow;
    public String platformType;
    /**
     * The list may be null or empty, and the class treats neither case specially. Code that walks
     * the tree must stop on either.
     */
    public ArrayList<HomeAreaEduPageVo> homeAreaEduPageVoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(int titleShow) {
        this.titleShow = titleShow;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public ArrayList<HomeAreaEduPageVo> getHomeAreaEduPageVoList() {
        return homeAreaEduPageVoList;
    }

    public void setHomeAreaEduPageVoList(ArrayList<HomeAreaEduPageVo> homeAreaEduPageVoList) {
        this.homeAreaEduPageVoList = homeAreaEduPageVoList;
    }

}
