/*
 * Describes where a jump leads (type, id, URL, title) together with referral, code and celebrity
 * fields, all as strings. Most getters turn a null or empty field into "" so callers can use the
 * result without null checks. getAppType and getTitleId instead return the raw field. The setters
 * store values unchanged, so this normalising happens only on read.
 */
package com.lanvezo.app.model.eduBean;

import android.text.TextUtils;

public class EduWebJumpBean{

    public String appType;
    public String celebrity_id;
    public String celebrity_name;
    public String refer_event_name;
    public String code;
    public String refer_module;
    public String urlAddress;
    public String jumpType;
    public String jumpId;
    public String titleId;
    public String title;


    /**
     * Unlike most getters here, this returns the raw field, so the result can be null.
     */
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string. For example, null gives
     * "", "" gives "" and "42" comes back as "42". The same pattern repeats in the getters below.
     */
    public String getCelebrity_id() {
        return !TextUtils.isEmpty(celebrity_id)?celebrity_id:"";
    }

    public void setCelebrity_id(String celebrity_id) {
        this.celebrity_id = celebrity_id;
    }

    public String getCelebrity_name() {
        return !TextUtils.isEmpty(celebrity_name)?celebrity_name:"";
    }

    public void setCelebrity_name(String celebrity_name) {
        this.celebrity_name = celebrity_name;
    }

    public String getRefer_event_name() {
        return !TextUtils.isEmpty(refer_event_name)?refer_event_name:"";
    }

    public void setRefer_event_name(String refer_event_name) {
        this.refer_event_name = refer_event_name;
    }

    public String getCode() {
        return !TextUtils.isEmpty(code)?code:"";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRefer_module() {
        return !TextUtils.isEmpty(refer_module)?refer_module:"";
    }

    public void setRefer_module(String refer_module) {
        this.refer_module = refer_module;
    }

    public String getUrlAddress() {
        return !TextUtils.isEmpty(urlAddress)?urlAddress:"";
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public String getJumpType() {
        return !TextUtils.isEmpty(jumpType)?jumpType:"";
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpId() {
        return !TextUtils.isEmpty(jumpId)?jumpId:"";
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }


    public String getTitle() {
        return !TextUtils.isEmpty(title)?title:"";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This returns titleId unchanged and can return null, unlike getTitle just above.
     */
    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }
}
