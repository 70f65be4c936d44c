/*
 * Describes one navigation bar entry: ids, title, style and mode, a jump target, advertising and
 * background settings, an int order, banner and template values and a title picture. It has no
 * parse method and no null handling. String getters can therefore return null, and the int fields
 * read 0 until set.
 */
package com.lanvezo.app.model;

public class NavigationBarVo {
    public String id;
    public String title;
    public String uniqueTypeId;
    /**
     * dataType, backgroundType, openBanner, displayOrder and templateType are ints that default to
     * 0 when never set or missing from input.
     */
    public int dataType;
    public String style;
    public String mode;
    /**
     * jumpUrl and jumpType are independent Strings; nothing here checks that one is set when the
     * other is.
     */
    public String jumpUrl;
    public String jumpType;
    /**
     * advertiseTop and advertiseWaterFall are Strings, not booleans, so callers test their text
     * content.
     */
    public String advertiseTop;
    public String advertiseWaterFall;
    /**
     * backgroundData, backgroundDataHead and backgroundDataStyle are separate Strings, while
     * backgroundType beside them is an int.
     */
    public String backgroundData;
    public String backgroundDataHead;
    public String backgroundDataStyle;
    public int backgroundType;
    /**
     * An int rather than a boolean, so any check against it compares numbers.
     */
    public int openBanner;
    /**
     * An int, so sorting by it is numeric: 2 comes before 10, unlike the String displayOrder in
     * ModifyImageBean.
     */
    public int displayOrder;
    public int templateType;
    public String titlePic;
    /**
     * A plain String with no default; getScene returns null until it is set.
     */
    public String scene;


    public String getAdvertiseTop() {
        return advertiseTop;
    }

    public String getAdvertiseWaterFall() {
        return advertiseWaterFall;
    }

    public String getBackgroundData() {
        return backgroundData;
    }

    public String getBackgroundDataHead() {
        return backgroundDataHead;
    }

    public String getBackgroundDataStyle() {
        return backgroundDataStyle;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public int getDataType() {
        return dataType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getId() {
        return id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMode() {
        return mode;
    }

    public int getOpenBanner() {
        return openBanner;
    }

    public String getScene() {
        return scene;
    }

    public String getStyle() {
        return style;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        // Returns the raw title, which may be null; no empty-string fallback here, unlike
        // MessageExtra.getTitle.
        return title;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public String getUniqueTypeId() {
        return uniqueTypeId;
    }

    public void setAdvertiseTop(String advertiseTop) {
        this.advertiseTop = advertiseTop;
    }

    public void setAdvertiseWaterFall(String advertiseWaterFall) {
        this.advertiseWaterFall = advertiseWaterFall;
    }

    public void setBackgroundData(String backgroundData) {
        this.backgroundData = backgroundData;
    }

    public void setBackgroundDataHead(String backgroundDataHead) {
        this.backgroundDataHead = backgroundDataHead;
    }

    public void setBackgroundDataStyle(String backgroundDataStyle) {
        this.backgroundDataStyle = backgroundDataStyle;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOpenBanner(int openBanner) {
        this.openBanner = openBanner;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public void setUniqueTypeId(String uniqueTypeId) {
        this.uniqueTypeId = uniqueTypeId;
    }
}
