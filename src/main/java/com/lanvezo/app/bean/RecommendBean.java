package com.lanvezo.app.bean;

import java.io.Serializable;

/** A film recommended on the legacy film detail screen: its id, title and picture. */
public class RecommendBean implements Serializable {
    private String vid;
    private String title;
    private String imgUrl;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
