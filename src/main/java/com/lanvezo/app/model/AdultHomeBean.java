package com.lanvezo.app.model;

import com.google.gson.Gson;
import com.lanvezo.app.model.databean.XingquBean;
import java.io.Serializable;
import java.util.List;

public class AdultHomeBean extends Entity<List<AdultHomeBean>> {
    public boolean adolescentLimit;
    public String appletId;
    public String backPicUrl;
    public List<AdultHomeBean> childHomeAreaVos;
    public String contentId;
    public String contentMode;
    public String contentTopicId;
    public String copyWriting;
    public int copyWritingType;
    public String cover;
    public int dataTimeType;
    public boolean expouse;
    public boolean forceLogin;
    public AdultHomeAreaItemVosPage homeAreaItemVosPage;
    public boolean autoRoll;
    public boolean refresh;
    public String homeTitle;
    public String homeTitleColor;
    public String id;
    public List<XingquBean> interestList;
    public String jumpId;
    public String jumpIdString;
    public int jumpType;
    public String jumpUrl;
    public String mode;
    public boolean recommend;
    public int refreshpage;
    public String shareInfo;
    public int showCount;
    public boolean showSubTitle;
    public String style;
    public String styleString;
    public String subTitle;
    public boolean tabSelect;
    public String tagFour;
    public int tagFourType;
    public String tagOne;
    public int tagOneType;
    public String tagThree;
    public int tagThreeType;
    public String tagTwo;
    public int tagTwoType;
    public String title;
    public String titleId;
    public String titlePic;
    public String titleTextColor;

    public boolean isAdolescentLimit() {
        return adolescentLimit;
    }

    public String getAppletId() {
        return appletId;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public List<AdultHomeBean> getChildHomeAreaVos() {
        return childHomeAreaVos;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public int getCopyWritingType() {
        return copyWritingType;
    }

    public String getCover() {
        return cover;
    }

    public int getDataTimeType() {
        return dataTimeType;
    }

    public boolean isExpouse() {
        return expouse;
    }

    public void setExpouse(boolean expouse) {
        this.expouse = expouse;
    }

    public boolean isForceLogin() {
        return forceLogin;
    }

    public AdultHomeAreaItemVosPage getHomeAreaItemVosPage() {
        return homeAreaItemVosPage;
    }

    public void setHomeAreaItemVosPage(AdultHomeAreaItemVosPage homeAreaItemVosPage) {
        this.homeAreaItemVosPage = homeAreaItemVosPage;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getHomeTitleColor() {
        return homeTitleColor;
    }

    public String getId() {
        return id;
    }

    public List<XingquBean> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<XingquBean> interestList) {
        this.interestList = interestList;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMode() {
        return mode;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public int getRefreshpage() {
        return refreshpage;
    }

    public void setRefreshpage(int refreshpage) {
        this.refreshpage = refreshpage;
    }

    public boolean isAutoRoll() {
        return autoRoll;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public int getShowCount() {
        return showCount;
    }

    public boolean isShowSubTitle() {
        return showSubTitle;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyleString() {
        return styleString;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isTabSelect() {
        return tabSelect;
    }

    public void setTabSelect(boolean tabSelect) {
        this.tabSelect = tabSelect;
    }

    public String getTagFour() {
        return tagFour;
    }

    public int getTagFourType() {
        return tagFourType;
    }

    public String getTagOne() {
        return tagOne;
    }

    public int getTagOneType() {
        return tagOneType;
    }

    public String getTagThree() {
        return tagThree;
    }

    public int getTagThreeType() {
        return tagThreeType;
    }

    public String getTagTwo() {
        return tagTwo;
    }

    public int getTagTwoType() {
        return tagTwoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    /**
     * Gson fills the fields by their JSON names; null input gives null.
     */
    public static AdultHomeBean parse(String json) {
        return new Gson().fromJson(json, AdultHomeBean.class);
    }

    public static class HomeAreaItemVosPageBean implements Serializable {
        public List<AdultData> data;

        public List<AdultData> getData() {
            return data;
        }

        public void setData(List<AdultData> data) {
            this.data = data;
        }
    }
}
