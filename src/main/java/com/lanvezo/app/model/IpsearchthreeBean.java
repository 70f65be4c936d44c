/*
 * Describes one search result with counts, text, a cover, a verify URL and two flags, and parses
 * it from JSON with Gson. Counts such as praiseCount, fansCount and worksCount are kept as
 * strings, so callers must parse them. Three getters, getTitle, getIntro and getTitleHighlight,
 * turn null or empty into an empty string. The other getters, including getIntroHighlight, return
 * the raw field.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 *  search three
 */
public class IpsearchthreeBean extends Entity<List<IpsearchthreeBean>> {

    public String id;
    public String title;
    public String praiseCount;
    public String fansCount;
    public String intro;
    public String worksCount;
    public String cover;
    public String titleHighlight;
    public String introHighlight;
    public String verifyUrl;
    /**
     * Primitive flags read false when the JSON leaves them out.
     */
    public boolean follow;
    public boolean exposure;

    /**
     * Builds a new Gson on each call; malformed JSON throws JsonSyntaxException instead of
     * returning null.
     */
    public  static IpsearchthreeBean parse(String result){
        return  (new Gson()).fromJson(result, IpsearchthreeBean.class);
    }

    public String getCover() {
        return cover;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        // Returns intro when it has at least one character and an empty string otherwise, so this
        // getter never returns null.
        if (!TextUtils.isEmpty(intro)){
            return intro;
        }else
        return "";

    }

    public String getIntroHighlight() {
        // Unlike getTitleHighlight, this returns null unchanged when the field is unset.
        return introHighlight;

    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public String getTitle() {

        // Example: a null title returns an empty string, while "abc" comes back unchanged.
        if (!TextUtils.isEmpty(title)){
            return title;
        }else
        return "";
    }

    public String getTitleHighlight() {
        // Applies the same null-to-empty rule as getTitle, so a missing highlight reads as an
        // empty string rather than null.
        if (!TextUtils.isEmpty(titleHighlight)){
            return titleHighlight;
        }else
            return "";

    }

    public String getVerifyUrl() {
        return verifyUrl;
    }


    public String getWorksCount() {
        return worksCount;
    }

    public boolean isExposure() {
        return exposure;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIntroHighlight(String introHighlight) {
        this.introHighlight = introHighlight;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleHighlight(String titleHighlight) {
        this.titleHighlight = titleHighlight;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    public void setWorksCount(String worksCount) {
        this.worksCount = worksCount;
    }
}
