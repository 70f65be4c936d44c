/*
 * Maps a JSON reply onto plain objects. parse hands the whole string to a new Gson instance, which
 * fills the top-level code and ss fields and builds the nested Dt object with its many config
 * values, including a list of ScanCode entries. Gson matches each JSON key to a field by its exact
 * Java name, so a key is picked up only when it is spelled like the field, for example
 * androidVerson rather than androidVersion. Nothing here validates the values. Apart from
 * getTeenagePop, every getter returns the stored field as is, null included, and each setter
 * simply overwrites it.
 */
package com.lanvezo.app.model.databean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

public class GreyModelBean {

    /**
     * Holds the nested configuration block. It stays null when the JSON has no such object or the
     * value is JSON null, so callers must check it before reading any Dt field.
     */
    public Dt dt;

    /**
     * A missing key leaves this at 0, so a reply that sends 0 cannot be told apart from one that
     * sends no code at all.
     */
    public int code;

    public boolean ss;


    /**
     * Builds a new Gson on each call and deserializes the whole string. A null or empty argument
     * yields null rather than an object, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static GreyModelBean parse(String result) {
        return new Gson().fromJson(result, GreyModelBean.class);
    }


    public Dt getDt() {
        return dt;
    }

    public void setDt(Dt dt) {
        this.dt = dt;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean getSs() {
        return ss;
    }

    public void setSs(boolean ss) {
        this.ss = ss;
    }

    /**
     * Dt is a non-static inner class, so each instance is tied to an enclosing GreyModelBean, and
     * code outside this class can create one only through an outer instance, as in bean.new Dt().
     * Int fields used as flags default to 0 and String fields default to null when their keys are
     * absent.
     */
    public class Dt {

        /**
         * 首页活动弹窗入口地址
         */

        public String activityCalendarUrl;

        public int aigcXiaomiConfig;
        /**
         * 是否触发灰度的标记
         */
        public int isGrey;
        /**
         * 安卓版本号
         */
        public String androidVerson;

        /**
         * app图标
         */
        public String appPic;

        /**
         * app图标 暗黑模式
         */
        public String appPicWhite;

        /**
         * ios最新的版本号
         */
        public String iosVerson;

        /**
         * The colour and image values are kept as raw strings. Nothing in this class checks their
         * format, so turning them into colours or images is left to whoever reads them.
         */
        public String topBackgroundColor;

        public String bottomBackgroundColor;

        public String topBackgroundImage;

        public String bottomBackgroundImage;
        /**
         * 一键登录开关
         */
        public int oneKeyLoginForAndroid;
        /**
         * 是否强制更新android新版本
         */
        public int isUpdateForceForAndroid;
        /**
         * 更新内容
         */
        public String updateVersionContent;
        /**
         * 是否强制更新ios新版本
         */
        public int isUpdateForceForIos;

        /**
         * 首页频道按钮是否配置化
         */
        public String homeAreaButton;

        /**
         * 首页频道按钮文案
         */
        public String homeAreaButtonName;

        /**
         * 首页定时刷新时间
         */
        public long homePageFlushTime;

        /**
         * 是否隐藏游戏入口
         */
        public int isHideGame;

        /**
         * 是否兴趣定制
         */
        public boolean interest;

        /**
         * 新闻入口地址
         */
        public String newsUrl;

        /**
         * 是否弹窗
         */
        public int isPopup;

        /**
         * 弹窗内容
         */
        public String popupContent;

        /**
         * 中间按钮图片
         */
        public String tabBarImage;

        /**
         * 中间按钮明亮模式图片
         */
        public String tabBarImageWhite;

        public String maiQuanUrl;

        /**
         * 直播预约查询接口
         */
        public String liveSignUrl;

        /**
         * 专属push图片
         */
        public String picUrl;


        /**
         * 缺省时段提醒弹窗内容
         */
        public String teenagePop;

        /**
         * 麦圈推荐tab入口
         */
        public String maiQuanRecommendUrl;

        /**
         * 大小屏绑定可以绑定的电视机盒子列表
         */
        public ArrayList<ScanCode> bigSmallScreenConnectList;

        /**
         * 商城入口地址
         */
        public String boMaiMallUrl;

        /**
         * Returns the raw int. This class gives no meaning to particular values and does no range
         * check.
         */
        public int getIsGrey() {
            return isGrey;
        }

        public void setIsGrey(int isGrey) {
            this.isGrey = isGrey;
        }

        /**
         * Returns the version string exactly as sent, possibly null. No comparison with any
         * installed version is made here.
         */
        public String getAndroidVerson() {
            return androidVerson;
        }

        public void setAndroidVerson(String androidVerson) {
            this.androidVerson = androidVerson;
        }

        public String getAppPic() {
            return appPic;
        }

        public void setAppPic(String appPic) {
            this.appPic = appPic;
        }


        public String getAppPicWhite() {
            return appPicWhite;
        }

        public void setAppPicWhite(String appPicWhite) {
            this.appPicWhite = appPicWhite;
        }

        public String getIosVerson() {
            return iosVerson;
        }

        public void setIosVerson(String iosVerson) {
            this.iosVerson = iosVerson;
        }

        public String getTopBackgroundColor() {

            return topBackgroundColor;
        }

        public void setTopBackgroundColor(String topBackgroundColor) {
            this.topBackgroundColor = topBackgroundColor;
        }

        public String getBottomBackgroundColor() {
            return bottomBackgroundColor;
        }

        public void setBottomBackgroundColor(String bottomBackgroundColor) {
            this.bottomBackgroundColor = bottomBackgroundColor;
        }

        public String getTopBackgroundImage() {
            return topBackgroundImage;
        }

        public void setTopBackgroundImage(String topBackgroundImage) {
            this.topBackgroundImage = topBackgroundImage;
        }

        public String getBottomBackgroundImage() {
            return bottomBackgroundImage;
        }

        public void setBottomBackgroundImage(String bottomBackgroundImage) {
            this.bottomBackgroundImage = bottomBackgroundImage;
        }

        public int getOneKeyLoginForAndroid() {
            return oneKeyLoginForAndroid;
        }

        public void setOneKeyLoginForAndroid(int oneKeyLoginForAndroid) {
            this.oneKeyLoginForAndroid = oneKeyLoginForAndroid;
        }

        /**
         * The flag is an int, not a boolean. A JSON true or false under this key therefore makes
         * parse throw instead of mapping to 1 or 0.
         */
        public int getIsUpdateForceForAndroid() {
            return isUpdateForceForAndroid;
        }

        public void setIsUpdateForceForAndroid(int isUpdateForceForAndroid) {
            this.isUpdateForceForAndroid = isUpdateForceForAndroid;
        }

        public int getIsUpdateForceForIos() {
            return isUpdateForceForIos;
        }

        public void setIsUpdateForceForIos(int isUpdateForceForIos) {
            this.isUpdateForceForIos = isUpdateForceForIos;
        }

        public String getUpdateVersionContent() {
            return updateVersionContent;
        }

        public void setUpdateVersionContent(String updateVersionContent) {
            this.updateVersionContent = updateVersionContent;
        }

        /**
         * Returns the raw String. Unlike getTeenagePop, this getter does not turn null into an
         * empty string.
         */
        public String getHomeAreaButton() {
            return homeAreaButton;
        }

        public int getIsHideGame() {
            return isHideGame;
        }

        public void setIsHideGame(int isHideGame) {
            this.isHideGame = isHideGame;
        }

        /**
         * A missing key gives 0. This class fixes no unit for the value and does no arithmetic on
         * it.
         */
        public long getHomePageFlushTime() {
            return homePageFlushTime;
        }

        public void setHomePageFlushTime(long homePageFlushTime) {
            this.homePageFlushTime = homePageFlushTime;
        }

        public String getHomeAreaButtonName() {
            return homeAreaButtonName;
        }

        public void setHomeAreaButtonName(String homeAreaButtonName) {
            this.homeAreaButtonName = homeAreaButtonName;
        }

        public void setHomeAreaButton(String homeAreaButton) {
            this.homeAreaButton = homeAreaButton;
        }

        public boolean isInterest() {
            return interest;
        }

        public void setInterest(boolean interest) {
            this.interest = interest;
        }

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public int getIsPopup() {
            return isPopup;
        }

        public void setIsPopup(int isPopup) {
            this.isPopup = isPopup;
        }

        public String getPopupContent() {
            return popupContent;
        }

        public void setPopupContent(String popupContent) {
            this.popupContent = popupContent;
        }

        public void setTabBarImage(String tabBarImage) {
            this.tabBarImage = tabBarImage;
        }

        public void setTabBarImageWhite(String tabBarImageWhite) {
            this.tabBarImageWhite = tabBarImageWhite;
        }

        public String getTabBarImage() {
            return tabBarImage;
        }

        public String getTabBarImageWhite() {
            return tabBarImageWhite;
        }

        public String getMaiQuanUrl() {
            return maiQuanUrl;
        }

        public void setMaiQuanUrl(String maiQuanUrl) {
            this.maiQuanUrl = maiQuanUrl;
        }

        public String getLiveSignUrl() {
            return liveSignUrl;
        }

        public void setLiveSignUrl(String liveSignUrl) {
            this.liveSignUrl = liveSignUrl;
        }

        public int getAigcXiaomiConfig() {
            return aigcXiaomiConfig;
        }

        public void setAigcXiaomiConfig(int aigcXiaomiConfig) {
            this.aigcXiaomiConfig = aigcXiaomiConfig;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * Never returns null. TextUtils.isEmpty is true both for null and for a zero-length
         * string, so either case returns the empty literal. For example, a reply without
         * teenagePop yields an empty string, while a reply carrying text returns that text
         * unchanged. The field itself can still hold null, since only this getter normalises it.
         */
        public String getTeenagePop() {
            if (!TextUtils.isEmpty(teenagePop)) return teenagePop;
            else return "";
        }

        public void setTeenagePop(String teenagePop) {
            this.teenagePop = teenagePop;
        }

        public String getActivityCalendarUrl() {
            return activityCalendarUrl;
        }

        public void setActivityCalendarUrl(String activityCalendarUrl) {
            this.activityCalendarUrl = activityCalendarUrl;
        }

        public String getMaiQuanRecommendUrl() {
            return maiQuanRecommendUrl;
        }

        public void setMaiQuanRecommendUrl(String maiQuanRecommendUrl) {
            this.maiQuanRecommendUrl = maiQuanRecommendUrl;
        }

        /**
         * Returns the stored list object itself, not a copy, so changes made by the caller show up
         * in this Dt. It is null, not empty, when the key is absent.
         */
        public ArrayList<ScanCode> getBigSmallScreenConnectList() {
            return bigSmallScreenConnectList;
        }

        public void setBigSmallScreenConnectList(ArrayList<ScanCode> bigSmallScreenConnectList) {
            this.bigSmallScreenConnectList = bigSmallScreenConnectList;
        }

        public String getBoMaiMallUrl() {
            return boMaiMallUrl;
        }

        public void setBoMaiMallUrl(String boMaiMallUrl) {
            this.boMaiMallUrl = boMaiMallUrl;
        }
    }

    /**
     * ScanCode is one element of bigSmallScreenConnectList, and Gson fills its value and stbId
     * strings from each entry of that JSON array. Like Dt, it is a non-static inner class of
     * GreyModelBean.
     */
    public class ScanCode {
        public String value;

        public String stbId;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getStbId() {
            return stbId;
        }

        public void setStbId(String stbId) {
            this.stbId = stbId;
        }
    }
}
