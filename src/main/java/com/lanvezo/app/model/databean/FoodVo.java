/*
 * Describes one card in a listing of businesses, places and offers, decoded from one JSON object
 * by parse, which uses a fresh Gson to fill the public fields from keys named exactly like them.
 * Most getters and setters only read or write those fields, but three getters derive their result.
 * getJumpId picks between jumpId and jumpIdString according to jumpType, and getSceneDesc and
 * getTypeDesc turn a null or empty value into an empty string. So setting jumpType changes what
 * getJumpId returns, even when jumpId itself is unchanged.
 */
package com.lanvezo.app.model.databean;

import android.text.TextUtils;

import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * The type argument is a list of FoodVo, yet parse decodes a single object; a JSON array has to be
 * decoded elsewhere.
 */
public class FoodVo extends Entity<List<FoodVo>> {
    /**
     * {{name}}：商家名称
     * {{type}}: 美食菜系
     * {{tag}}: 徽章Tag
     * {{typeDesc}}: 距离/停车场
     * {{sceneDesc}}: 营业场景
     * {{businessArea}}: 商圈
     */

    //type -->额外标记字段
    //typeDesc-->距离/停车场
    public String businessArea;
    public String description;
    public String id;
    public String image;
    public String tag;
    public String titleId;
    public String jumpUrl;
    /**
     * Stored as text, but getJumpId converts it with Integer.parseInt, so when set it must hold
     * digits only.
     */
    public String jumpType;
    public String ipId;
    public String contentId;
    public String displayType;//place:地点档，food:餐食档，present:礼品档，other:其他
    public String type;
    /**
     * Height and width stay as strings; nothing here converts them to numbers.
     */
    public String height;
    public String width;
    public String address;
    public String typeDesc;
    public String sceneDesc;
    public String delayTime;
    /**
     * When the key is missing Gson leaves 0, which falls under the first case listed in the
     * comment above.
     */
    public int sceneType;//0为不展示任何角标，1为两者都展示，2为营业场景，3为服务与消费
    public String playingTitleId;
    public String name;
    public AdultHomeipVo ipVo;
    public String location;
    /**
     * Returned by getJumpId in place of jumpId only when jumpType parses to 41.
     */
    public String jumpIdString;
    public String jumpId;
    public String contentTopicId;
    public String styleString;
    public String contentMode;
    public String clickUrl;
    public String exposureUrl;
    public int adolescentLimit;
    public String title;
    public String subTitle;
    public String appletId;
    public String appletPath;
    public int forceLogin;
    public String advertiseType;
    public String cardId;
    /**
     * h5Url and H5Url are separate fields matched to JSON keys of those exact spellings; getH5Url
     * and setH5Url use only H5Url.
     */
    public String h5Url;
    public String H5Url;
    public CornerMarkVo cornerMarkVo;
    public int enableMiaoZhen;
    public int expouseCount;
    public int keywordJump;
    /**
     * Null when the key is absent, empty when the JSON array is empty.
     */
    public List<AdvertiseList> titleAdvertiseList;

    /**
     * A null argument yields null, and malformed JSON throws JsonSyntaxException.
     */
    public static FoodVo parse(String json) {
        return new Gson().fromJson(json, FoodVo.class);
    }

    public String getAddress() {
        return address;
    }

    public int getAdolescentLimit() {
        return adolescentLimit;
    }

    public String getAdvertiseType() {
        return advertiseType;
    }

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public String getCardId() {
        return cardId;
    }

    public String getClickUrl() {
        return clickUrl;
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

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayType() {
        return displayType;
    }

    public int getEnableMiaoZhen() {
        return enableMiaoZhen;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public int getExpouseCount() {
        return expouseCount;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public String getH5Url() {
        return H5Url;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIpId() {
        return ipId;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    /**
     * TextUtils.isEmpty runs first, so a null or empty jumpType never reaches parseInt and falls
     * through to jumpId. For example, "41" returns jumpIdString, while "31" or null return jumpId.
     * A non-numeric value such as "abc" makes parseInt throw NumberFormatException.
     */
    public String getJumpId() {
        //31 营销短剧 41 IP + 营销短剧融合
        if (!TextUtils.isEmpty(jumpType) && Integer.parseInt(jumpType) == 41) {
            return jumpIdString;
        }
        return jumpId;
    }

    public String getJumpIdString() {
        return jumpIdString;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getKeywordJump() {
        return keywordJump;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPlayingTitleId() {
        return playingTitleId;
    }

    /**
     * Maps null and empty to an empty string, so callers never receive null; any other value is
     * returned unchanged.
     */
    public String getSceneDesc() {
        return TextUtils.isEmpty(sceneDesc) ? "" : sceneDesc;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getStyleString() {
        return styleString;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<AdvertiseList> getTitleAdvertiseList() {
        return titleAdvertiseList;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getType() {
        return type;
    }

    /**
     * Same rule as getSceneDesc: null or empty becomes an empty string, and any other text passes
     * through unchanged.
     */
    public String getTypeDesc() {
        return TextUtils.isEmpty(typeDesc) ? "" : typeDesc;
    }

    public String getWidth() {
        return width;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdolescentLimit(int adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public void setAdvertiseType(String advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public void setCornerMarkVo(CornerMarkVo cornerMarkVo) {
        this.cornerMarkVo = cornerMarkVo;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setEnableMiaoZhen(int enableMiaoZhen) {
        this.enableMiaoZhen = enableMiaoZhen;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public void setExpouseCount(int expouseCount) {
        this.expouseCount = expouseCount;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    /**
     * Writes the capitalized H5Url field, the one getH5Url reads; the lowercase h5Url field is
     * left as Gson set it.
     */
    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIpId(String ipId) {
        this.ipId = ipId;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    /**
     * The value stored here is returned by getJumpId only while jumpType is not 41; otherwise
     * getJumpId returns jumpIdString.
     */
    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    /**
     * Changes which field getJumpId returns; pass null, empty text or digits, since other text
     * makes getJumpId throw.
     */
    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setKeywordJump(int keywordJump) {
        this.keywordJump = keywordJump;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayingTitleId(String playingTitleId) {
        this.playingTitleId = playingTitleId;
    }

    /**
     * Stores null as given; the getter substitutes an empty string when reading.
     */
    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAdvertiseList(List<AdvertiseList> titleAdvertiseList) {
        this.titleAdvertiseList = titleAdvertiseList;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the value as given, including null; getTypeDesc normalizes it on read.
     */
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
