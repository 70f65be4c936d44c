/*
 * Carries one price or advertisement card as string fields, with getters and setters that read and
 * write those fields unchanged. There is no parse method and no logic, so whatever fills the
 * object decides every value.
 */
package com.lanvezo.app.model.databean;

/**
 * Unlike most beans in this package, it extends no class and implements no interface, so it
 * inherits nothing from Entity.
 */
public class PriceAdvertisementBean {

    public String cardId;
    public String displayType;
    public String gearDisplayTime;
    /**
     * The field name starts with a capital letter while its bean property derives from getH5Url. A
     * mapper keyed on field names expects "H5Url", but one keyed on bean properties derives
     * "h5Url".
     */
    public String H5Url;
    /**
     * Height and width are kept as strings, so callers must convert them before using them as
     * numbers and must handle null or non-numeric text themselves.
     */
    public String height;
    public String id;
    public String image;
    /**
     * isMember and isShowAdvertise are strings rather than booleans, so their getters return the
     * raw text and any check has to compare that text.
     */
    public String isMember;
    public String isShowAdvertise;
    public String jumpUrl;
    public String priceIds;
    public String subTitle;
    public String title;
    public String type;
    public String userPolicyId;
    public String width;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getGearDisplayTime() {
        return gearDisplayTime;
    }

    public void setGearDisplayTime(String gearDisplayTime) {
        this.gearDisplayTime = gearDisplayTime;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getIsShowAdvertise() {
        return isShowAdvertise;
    }

    public void setIsShowAdvertise(String isShowAdvertise) {
        this.isShowAdvertise = isShowAdvertise;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPriceIds() {
        return priceIds;
    }

    public void setPriceIds(String priceIds) {
        this.priceIds = priceIds;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserPolicyId() {
        return userPolicyId;
    }

    public void setUserPolicyId(String userPolicyId) {
        this.userPolicyId = userPolicyId;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
