/*
 * Search result entry with a parse method backed by a new Gson per call. Several accessors do not
 * match their names: the cover accessors read and write coverUrl, and the id accessors read and
 * write contentId. As a result, the public fields cover and id are changed only by direct
 * assignment.
 */
package com.lanvezo.app.model.eduBean;

import android.text.TextUtils;

import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

public class EduSearchContentBean extends Entity<List<EduSearchContentBean>> {
    public String subTitle;
    public String contentId;
    public String coverUrl;
    public String title;
    public int type;
    public String id;
    public String cover;

   public static EduSearchContentBean parse(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, EduSearchContentBean.class);
    }

    public String getSubTitle() {
        // TextUtils.isEmpty is true for both null and "", so the caller never receives null. A
        // null subTitle comes back as "".
        if (!TextUtils.isEmpty(subTitle)){
            return subTitle;
        }else {
            return "";
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Returns coverUrl, so setCover and setCoverUrl write the same field. The field cover is not
     * read here.
     */
    public String getCover() {
        return this.coverUrl;
    }

    public void setCover(String cover) {
        this.coverUrl = cover;
    }

    /**
     * Returns contentId, the same value as getContentId. setId likewise overwrites contentId and
     * leaves the id field untouched.
     */
    public String getId() {
        return this.contentId;
    }

    public void setId(String id) {
        this.contentId = id;
    }

    public String getTitle() {
        // Same rule as getSubTitle: a null or empty title is returned as "".
        if (!TextUtils.isEmpty(title)){
            return title;
        }else {
            return "";
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
