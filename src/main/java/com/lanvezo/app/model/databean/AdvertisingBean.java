/*
 * Holds one advertisement or splash-screen entry, filled from JSON by Gson. parse hands the whole
 * string to a new Gson instance, which sets the public fields by reflection on their names. The
 * setters therefore play no part in parsing, and a JSON key must match a field name exactly. Keys
 * missing from the JSON leave String and object fields null and int fields 0. The getters return
 * fields as stored, with no defaulting, so callers must handle null.
 */
package com.lanvezo.app.model.databean;

import com.lanvezo.app.model.AdultHomeipVo;
import com.lanvezo.app.model.CornerMarkVo;
import com.lanvezo.app.model.Entity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Entity is given a List of this same type as its type argument, while parse builds only a single
 * AdvertisingBean.
 */
public class AdvertisingBean extends Entity<List<AdvertisingBean>> {
    /**
     * 公共字段
     */
    public String id;// 主键id
    public String name;//名称
    public String tag;//页面tag
    public String sceneDesc;
    public String description;//描述
    public String location;//位置
    /**
     * jumpType has no initializer, so an absent key reads as 0. ContentVosBean starts its jumpType
     * at -1, but here an absent key cannot be told apart from a sent value of 0.
     */
    public int jumpType;  //跳转类型
    public String jumpId; //跳转id
    public String urlAddress;//url
    public String clickUrl;//点击监测链接
    public String exposureUrl;//曝光监测链接
    public String subTitle;
    /**
     * adolescentLimit, enableMiaoZhen and forceLogin are ints, not booleans, so the JSON must send
     * numbers for them. A JSON true or false makes Gson throw while parsing.
     */
    public int adolescentLimit;//青少年限制
    public int enableMiaoZhen;//喵针是否停用
    public String androidThirdSdkId;//第三方广告sdk
    /**
     * 开屏字段
     */
    public String H5Url;
    public String h5Url;
    public String image;
    public String titleId;// 跳转值
    public String contentId;// 跳转值
    public String contentTopicId;//专题页id
    /**
     * width and height arrive as strings, so any numeric use needs parsing by the caller, and both
     * are null when their keys are missing.
     */
    public String width;
    public String height;
    public String type;//图片类型
    public int delayTime;//倒计时
    public String advertiseType;// 公告文字类型
    public String businessArea;  //广告位置
    /**
     * Nested objects such as ipVo and cornerMarkVo are built by Gson from nested JSON objects and
     * stay null when absent.
     */
    public AdultHomeipVo ipVo;
    public int forceLogin;//是否强制登录

    /**
     * jumpId and jumpIdString are independent fields with separate accessors, and nothing here
     * copies one into the other.
     */
    public String jumpIdString;// 跳转id是文字的
    public CornerMarkVo cornerMarkVo;
    /**
     * 小程序
     */
    public String appletId;   //小程序原始id
    public String appletPath;  //小程序地址
    public String address;    //广告位
    /**
     * Stays null, not empty, when the JSON omits the list.
     */
    public List<AdvertiseList> titleAdvertiseList;


    public int getEnableMiaoZhen() {
        return enableMiaoZhen;
    }

    public void setEnableMiaoZhen(int enableMiaoZhen) {
        this.enableMiaoZhen = enableMiaoZhen;
    }

    public String getContentTopicId() {
        return contentTopicId;
    }

    public void setContentTopicId(String contentTopicId) {
        this.contentTopicId = contentTopicId;
    }

    public String getAndroidThirdSdkId() {
        return androidThirdSdkId;
    }

    public void setAndroidThirdSdkId(String androidThirdSdkId) {
        this.androidThirdSdkId = androidThirdSdkId;
    }



    public List<AdvertiseList> getTitleAdvertiseList() {
        return titleAdvertiseList;
    }

    public void setTitleAdvertiseList(List<AdvertiseList> titleAdvertiseList) {
        this.titleAdvertiseList = titleAdvertiseList;
    }

    public int getAdolescentLimit() {
        return adolescentLimit;
    }

    public void setAdolescentLimit(int adolescentLimit) {
        this.adolescentLimit = adolescentLimit;
    }

    public String getAppletId() {
        return appletId;
    }

    public void setAppletId(String appletId) {
        this.appletId = appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }

    public void setAppletPath(String appletPath) {
        this.appletPath = appletPath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public void setExposureUrl(String exposureUrl) {
        this.exposureUrl = exposureUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    public CornerMarkVo getCornerMarkVo() {
        return cornerMarkVo;
    }

    public void setCornerMarkVo(CornerMarkVo cornerMarkVo) {
        this.cornerMarkVo = cornerMarkVo;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }


    public String getJumpIdString() {
        return jumpIdString;
    }

    public void setJumpIdString(String jumpIdString) {
        this.jumpIdString = jumpIdString;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }




    /**
     * These fields, and displayType further down, are declared after some of their accessors;
     * field order in Java changes neither access nor Gson's name mapping.
     */
    public String typeDesc;
    /**
     * status is an int here, while WebdialogBean keeps a String status whose getter defaults to
     * "".
     */
    public int status;//状态
    public String jumpUrl;//跳转链接

    public int source;
    public String styleString;



    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }






    public String getStyleString() {
        return styleString;
    }

    public void setStyleString(String styleString) {
        this.styleString = styleString;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public AdultHomeipVo getIpVo() {
        return ipVo;
    }

    public void setIpVo(AdultHomeipVo ipVo) {
        this.ipVo = ipVo;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String displayType;  //横竖屏

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getAdvertiseType() {
        return advertiseType;
    }

    public void setAdvertiseType(String advertiseType) {
        this.advertiseType = advertiseType;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }



    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }



    public String getJumpUrl(){
        return jumpUrl;
    }

    public String getImage(){
        return image;
    }

    public void setImage(String image){
        this.image=image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }



    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public int getStatus() {
        return status;
    }


    public void setStatus(int status) {
        this.status = status;
    }




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }





    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    /**
     * Each call creates a new Gson instance. A null or empty input makes fromJson return null.
     * Malformed JSON, or a value of the wrong type for a field, throws JsonSyntaxException, which
     * parse does not catch.
     */
    public static AdvertisingBean parse(String jsonData) {
        AdvertisingBean response = new Gson().fromJson(jsonData, AdvertisingBean.class);
        return response;
    }



}
