/*
 * Gson model for a content entry that can also act as a carousel item through BannerEntry. It
 * carries ids, topic text, corner-mark styling, a jump target, playback figures, quality URLs and
 * a mini-program path, and it has no parse method of its own.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.Entity;
import com.google.gson.annotations.SerializedName;

import com.geek.banner.loader.BannerEntry;

import java.util.List;

public class ContentVosBean extends Entity<List<ContentVosBean>> implements BannerEntry {

    /**
     * 公共集合
     */
    public String contentId = "";
    public String titleId = "";
    public String titleName;
    public String cornerMarkId;
    public String cornerMarkName;
    public String nameColor;
    public String leftBgColour;
    public String rightBgColour;
    public String topicContentCover;//专题图标
    public String topicContentName;//专题名
    public String topicContentSubName;
    /**
     * 视频集合
     */
    public int jumpType = -1;
    public String jumpId;
    public String jumpUrl;
    /**
     * The JSON key "isCollected" fills this field; without the annotation Gson would look for a
     * key named "collection".
     */
    @SerializedName("isCollected")
    public boolean collection;
    public String popularity;
    public int totalDuration;
    public int playDuration;
    public int displayOrder;
    public List<TitleUrlVosBean> titleUrlVos;
    /**
     * 微信小程序访问路径
     */
    public String appletId;   //小程序原始id
    public String appletPath;  //小程序地址
    public String mediaUrl;

    // 作为轮播数据时，自身即为展示对象
    @Override
    public ContentVosBean getBannerPath() {
        return this;
    }

    @Override
    public String getIndicatorText() {
        return null;
    }

    /**
     * A static nested class, so Gson can create titleUrlVos entries without an enclosing
     * ContentVosBean; purchased is an int, not a boolean.
     */
    public static class TitleUrlVosBean {

        public int id;
        public int titleId;
        public String bitrateType;
        public String qualityUrl;
        public int purchased;
    }


}
