/*
 * An article with collect and praise counts and flags, an author ipVo, images, content, edit link,
 * update date and topic list, filled from JSON by parse. Counts and flags are stored separately,
 * so changing praised or collected through setters leaves praiseCount and collectCount as they
 * were.
 */
package com.lanvezo.app.model;

import com.lanvezo.app.model.followbean.FollowData;
import com.google.gson.Gson;

import java.util.List;

public class ArticleBean extends Entity<ArticleBean> {
    //收藏数
    public int collectCount;
    //是否收藏
    public boolean collected;
    //动态所在用户id
    public String userId;
    //标题
    public String title;
    //图片信息
    public String[] imageList;
    //是否自己的文章
    public boolean owner;
    public FollowData ipVo;
    public int praiseCount;
    public boolean praised;

    public String content;
    public String editUrl;
    /**
     * Kept as the string received; no date parsing happens here.
     */
    public String updatedDate;
    /**
     * Gson reads the declared generic type to build TopicBean elements.
     */
    public List<TopicBean> pgcMaterialTopicVoList;

    public int getCollectCount() {
        return collectCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String[] getImageList() {
        // Returns the same array instance, so writing to its elements changes this bean.
        return imageList;
    }

    public boolean isOwner() {
        return owner;
    }

    public FollowData getIpVo() {
        return ipVo;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public boolean isPraised() {
        return praised;
    }

    public String getContent() {
        return content;
    }

    public String getEditUrl() {
        return editUrl;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public List<TopicBean> getPgcMaterialTopicVoList() {
        return pgcMaterialTopicVoList;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollected(boolean collected) {
        // Flips only the flag; collectCount has to be updated separately.
        this.collected = collected;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageList(String[] imageList) {
        this.imageList = imageList;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public void setIpVo(FollowData ipVo) {
        this.ipVo = ipVo;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setPraised(boolean praised) {
        // Flips only the flag; praiseCount has to be updated separately.
        this.praised = praised;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditUrl(String editUrl) {
        this.editUrl = editUrl;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setPgcMaterialTopicVoList(List<TopicBean> pgcMaterialTopicVoList) {
        this.pgcMaterialTopicVoList = pgcMaterialTopicVoList;
    }

    public static ArticleBean parse(String object) {
        return new Gson().fromJson(object, ArticleBean.class);
    }
}
