package com.lanvezo.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

public class AdultSearchContentBean extends Entity<List<AdultSearchContentBean>> {
    public String cornerMarkName;
    public String cover;
    public String displayTags;
    public boolean exposure;
    public String id;
    public String intro;
    public String leftBgColour;
    public String nameColor;
    public String portraitPost;
    public String rightBgColour;
    public String subTitle;
    public String title;
    public String titleHighlight;
    public boolean tvContent;

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public String getCover() {
        return cover;
    }

    public String getDisplayTags() {
        return displayTags;
    }

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLeftBgColour() {
        return leftBgColour;
    }

    public String getNameColor() {
        return nameColor;
    }

    public String getPortraitPost() {
        return portraitPost;
    }

    public String getRightBgColour() {
        return rightBgColour;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleHighlight() {
        return titleHighlight;
    }

    public boolean isTvContent() {
        return tvContent;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static AdultSearchContentBean parse(String json) {
        return new Gson().fromJson(json, AdultSearchContentBean.class);
    }
}
