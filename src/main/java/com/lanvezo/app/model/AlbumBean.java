/*
 * An album item whose server fields Gson fills through parse. The ischeckbox and isselectcheckbox
 * flags hold whether a checkbox is shown and whether it is checked, and both change through
 * setters. mediaCount and status stay as the strings received, with no numeric or code conversion.
 */
package com.lanvezo.app.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * 专辑
 */
public class AlbumBean extends Entity<List<AlbumBean>> {
    //专辑id
    public String contentId;
    //Ip名称
    public String ipName;
    //Ip id
    public String ipId;
    //Ip头像
    public String ipCover;
    //媒资数量
    public String mediaCount;
    //专辑状态
    public String status;
    //专辑名称
    public String title;
    //专辑封面
    public String landscapePost;
    //专辑是否显示复选狂
    public boolean ischeckbox;
    //专辑是否选中复选狂
    public boolean isselectcheckbox;

    public String getContentId() {
        return contentId;
    }

    public String getIpName() {
        return ipName;
    }

    public String getIpId() {
        return ipId;
    }

    public String getIpCover() {
        return ipCover;
    }

    public String getMediaCount() {
        // Returned as text, so a value that is not a number passes through unchanged.
        return mediaCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public boolean isIscheckbox() {
        // Reflects only the stored flag, which defaults to false when the key is absent.
        return ischeckbox;
    }

    public boolean isIsselectcheckbox() {
        return isselectcheckbox;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public void setIpCover(String ipCover) {
        this.ipCover = ipCover;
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

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public void setIscheckbox(boolean ischeckbox) {
        this.ischeckbox = ischeckbox;
    }

    public void setIsselectcheckbox(boolean isselectcheckbox) {
        this.isselectcheckbox = isselectcheckbox;
    }

    public static AlbumBean parse(String object) {
        // Reads one album object; malformed JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(object, AlbumBean.class);
    }
}
