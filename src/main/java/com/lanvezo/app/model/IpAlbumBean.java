/*
 * Describes one album entry as six strings and parses it from JSON with Gson; its parent type is
 * parameterised with a list of this same class.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 *  IP album
 */
public class IpAlbumBean extends Entity<List<IpAlbumBean>> {

    /**
     * All six fields are strings, including mediaCount, so any numeric use needs parsing by the
     * caller, and a key missing from the JSON leaves its field null.
     */
    public String contentId;
    public String updateDate;
    public String landscapePost;
    public String mediaCount;
    public String title;
    public String status;

    /**
     * Builds a new Gson on each call and maps JSON keys to fields by exact name; malformed input
     * throws JsonSyntaxException.
     */
    public  static IpAlbumBean parse(String result){
        return  (new Gson()).fromJson(result, IpAlbumBean.class);
    }
    public String getContentId() {
        return contentId;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public String getMediaCount() {
        return mediaCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public void setMediaCount(String mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
