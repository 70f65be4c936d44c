/*
 * Describes one title entry, which Gson fills as an element of TeleplayBean's list: text fields,
 * colours, an index number, a status and some boolean flags. Most accessors pass fields through
 * unchanged. Only the resolution pair converts: it holds text but exposes ints, so its getters
 * parse and its setters format. Fields beyond the sampled keys, such as cornerMarkName or
 * downLoadStatus, stay at their defaults when the JSON omits them.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

public class TeleplayTitleListBean {
    /**
     * intro : 简介简介
     * resolutionWidth :
     * leftBgColour : #ffff0000
     * titleNumber : 1
     * cornerMarkId :
     * expireTime : 2017-8-31 13:21
     * mediaName : pps_media_url
     * rightBgColour :
     * resolutionHeight :
     * status : 1000
     * titleId : 1
     */

    public String intro;
    /**
     * The picture size comes as text, empty in the sample when unknown; the getters read it as a
     * number, 0 when empty. The same holds for resolutionHeight.
     */
    public String resolutionWidth;
    public String leftBgColour;
    public int titleNumber;
    public String cornerMarkId;
    public String expireTime;
    public String mediaName;
    public String rightBgColour;
    public String resolutionHeight;
    /**
     * status and titleNumber are ints, so absent keys read as 0.
     */
    public int status;
    public String titleId;

    public boolean isChildrenSong;
    public boolean is_select;

    public String cornerMarkName;
    public String validTime;
    public String nameColor;

    /**
     * Starts at 0 through the initializer. Gson keeps that value when the key is absent, since the
     * class has a no-argument constructor.
     */
    public int downLoadStatus=0;


    /**
     * is_select is read through isIs_select and written through setIs_select, while Gson binds the
     * field name is_select itself.
     */
    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getResolutionWidth() {
        // Non-numeric text such as "720p" makes Integer.parseInt throw NumberFormatException.
        // Surrounding spaces count too, so " 720" also throws.
        return TextUtils.isEmpty(resolutionWidth) ? 0 : Integer.parseInt(resolutionWidth);
    }

    public void setResolutionWidth(int resolutionWidth) {
        // Stores String.valueOf, so setResolutionWidth(1280) keeps "1280" and the getter returns
        // 1280 again. Setting 0 stores "0", not empty, yet it reads back as 0 as well.
        this.resolutionWidth = String.valueOf(resolutionWidth);
    }

    public String getLeftBgColour() {
        return leftBgColour;
    }

    public void setLeftBgColour(String leftBgColour) {
        this.leftBgColour = leftBgColour;
    }

    public int getTitleNumber() {
        return titleNumber;
    }

    public void setTitleNumber(int titleNumber) {
        this.titleNumber = titleNumber;
    }

    public String getCornerMarkId() {
        return cornerMarkId;
    }

    public void setCornerMarkId(String cornerMarkId) {
        this.cornerMarkId = cornerMarkId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getRightBgColour() {
        return rightBgColour;
    }

    public void setRightBgColour(String rightBgColour) {
        this.rightBgColour = rightBgColour;
    }

    public int getResolutionHeight() {
        return TextUtils.isEmpty(resolutionHeight) ? 0 : Integer.parseInt(resolutionHeight);
    }

    public void setResolutionHeight(int resolutionHeight) {
        // Same conversion as for width: setResolutionHeight(720) stores "720", and
        // getResolutionHeight parses it back to 720.
        this.resolutionHeight = String.valueOf(resolutionHeight);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public boolean isChildrenSong() {
        return isChildrenSong;
    }

    public void setChildrenSong(boolean childrenSong) {
        isChildrenSong = childrenSong;
    }

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public void setCornerMarkName(String cornerMarkName) {
        this.cornerMarkName = cornerMarkName;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getNameColor() {
        return nameColor;
    }

    public void setNameColor(String nameColor) {
        this.nameColor = nameColor;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }
}
