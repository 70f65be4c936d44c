/*
 * Home-page content item that also acts as a banner entry for the banner library; getBannerPath
 * hands the whole bean to the banner loader. Three fields take their values from differently named
 * JSON keys through @SerializedName. Two nested lists hold the topic entries and the title URL
 * entries.
 */
package com.lanvezo.app.model.eduBean;

import com.google.gson.annotations.SerializedName;

import com.geek.banner.loader.BannerEntry;

import java.util.List;

public class EduhomeContentVosBean implements BannerEntry {

    public String typeSchoolName;
    public String schoolBadgePale;
    public String iconUrl;
    public String grade;
    public String typeGradeName;
    public String id;
    public String appletId;
    public int uid;
    public String jumpUrl;
    /**
     * Gson reads the JSON key roleType into mode and writes mode back under roleType. The same
     * renaming applies to name and img below.
     */
    @SerializedName("roleType")
    public int mode;
    public String liveDate;
    @SerializedName("nname")
    public String name;
    public String jumpType;
    @SerializedName("ppurl")
    public String img;
    public String jumpId;
    public List<EduhometopicContentVos> topicContentVos;
    public  List<TitleUrlVosBean> titleUrlVos;
    public String appletPath;
    public String gradeCode;
    public String contentId;
    public String topicContentName;
    public String topicContentSubName;
    public String topicContentCover;
    public String typeSubjectId;
    public String typeSubjectName;
    public String typeUnitId;
    public String typeUnitName;
    public String titleId;
    public boolean hasUserPreference;
    public String bannerBgColour;
    public String bgCover;
    /**
     * Gson keeps this false when the JSON has no isAdd key, because the implicit no-argument
     * constructor runs the initializer before the fields are filled.
     */
    public boolean isAdd=false;

    /**
     * Static nested class, so Gson and callers can create it without an enclosing bean.
     */
    public static class TitleUrlVosBean {

        public int id;
        public String originalUrl;
        public String bitrateType;
        public int titleId;
        public String qualityUrl;
        public int purchased;
    }

    @Override
    public EduhomeContentVosBean getBannerPath() {
        // Returns the bean itself rather than a path string, so the banner loader receives every
        // field.
        return this;
    }

    @Override
    public String getIndicatorText() {
        // No indicator text is supplied, so every entry returns null here.
        return null;
    }
}
