/*
 * Single item within a home-page area, carrying display order, jump target, images, subject,
 * title, series and content ids, and selection flags. Only getTitle guards against null, by
 * returning "". Every other getter returns its field as stored, and toString reads the raw fields
 * directly.
 */
package com.lanvezo.app.model.eduBean;

import android.text.TextUtils;

public class HomeAreaItemVosItemBean {

    public int displayOrder;
    public boolean otherRecommend;
    public int id;
    public int homeAreaId;
    public String title;
    /**
     * jumpType and jumpId are ints that default to 0. titleId, seriesId and contentId below are
     * strings that default to null.
     */
    public int jumpType;
    public int jumpId;
    public String landscapePost;
    public boolean bigPic;
    public String jumpUrl;
    public int cornerMarkId;
    public String bgCover;
    public String subTitle;
    public String typeSubjectId;//科目id
    public String titleId;
    public String schoolBadgeColour;
    public String schoolBadgePale;
    public String seriesId;
    public String contentId;
    public boolean isRelateToChsi;
    public boolean isSelect;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean isOtherRecommend() {
        return otherRecommend;
    }

    public void setOtherRecommend(boolean otherRecommend) {
        this.otherRecommend = otherRecommend;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHomeAreaId() {
        return homeAreaId;
    }

    public void setHomeAreaId(int homeAreaId) {
        this.homeAreaId = homeAreaId;
    }

    public String getTitle() {
        // Falls back to "" for a null or empty title: null gives "" and "Unit 3" gives "Unit 3".
        // The field itself still holds null, which toString shows.
        return !TextUtils.isEmpty(title)?title:"";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getJumpId() {
        return jumpId;
    }

    public void setJumpId(int jumpId) {
        this.jumpId = jumpId;
    }

    public String getLandscapePost() {
        return landscapePost;
    }

    public void setLandscapePost(String landscapePost) {
        this.landscapePost = landscapePost;
    }

    public boolean isBigPic() {
        return bigPic;
    }

    public void setBigPic(boolean bigPic) {
        this.bigPic = bigPic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getCornerMarkId() {
        return cornerMarkId;
    }

    public void setCornerMarkId(int cornerMarkId) {
        this.cornerMarkId = cornerMarkId;
    }

    public String getBgCover() {
        return bgCover;
    }

    public void setBgCover(String bgCover) {
        this.bgCover = bgCover;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTypeSubjectId() {
        return typeSubjectId;
    }

    public void setTypeSubjectId(String typeSubjectId) {
        this.typeSubjectId = typeSubjectId;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getSchoolBadgePale() {
        return schoolBadgePale;
    }

    public void setSchoolBadgePale(String schoolBadgePale) {
        this.schoolBadgePale = schoolBadgePale;
    }

    public String getSchoolBadgeColour() {
        return schoolBadgeColour;
    }

    public void setSchoolBadgeColour(String schoolBadgeColour) {
        this.schoolBadgeColour = schoolBadgeColour;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * This accessor pair follows the JavaBean isX()/setX() pattern for a boolean property named
     * relateToChsi that is stored in the field isRelateToChsi.
     */
    public boolean isRelateToChsi() {
        return isRelateToChsi;
    }

    public void setRelateToChsi(boolean relateToChsi) {
        isRelateToChsi = relateToChsi;
    }

    /**
     * Same pattern for the select property stored in isSelect. It starts false and is not included
     * in toString.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a null title prints as title='null' rather than the ""
        // that getTitle gives. For example, id 5, homeAreaId 2 and title null print as "id=5,
        // homeAreaId=2, title='null'". Only the fields from displayOrder through bigPic are
        // listed; jumpUrl, cornerMarkId and the later fields do not appear.
        return "HomeAreaItemVosItemBean{" +
                "displayOrder=" + displayOrder +
                ", otherRecommend=" + otherRecommend +
                ", id=" + id +
                ", homeAreaId=" + homeAreaId +
                ", title='" + title + '\'' +
                ", jumpType=" + jumpType +
                ", jumpId=" + jumpId +
                ", landscapePost='" + landscapePost + '\'' +
                ", bigPic=" + bigPic +
                '}';
    }

}
