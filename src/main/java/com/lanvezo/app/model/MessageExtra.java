/*
 * Carries extra values of a push message as Strings, each set to "" at construction, so a new
 * instance holds no nulls. Seven getters map null or "" to "" through TextUtils.isEmpty. For
 * example, getTitle still returns "" after setTitle(null). getHasPlayback and getTvHelperModel
 * return their fields as is, so they give null once setHasPlayback(null) or setTvHelperModel(null)
 * has run.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

public class MessageExtra {
    public String id = "";//跳转id公共
    public String definition = "";//清晰度
    public String title = "";//标题
    public String pushType = "";//类型
    public String direction = "";//方向
    public String what = "";//播放内容
    public String offset = "";//偏移量
    /**
     * Held as text rather than a boolean; callers compare its content.
     */
    public String hasPlayback = "";//有无回顾
    public String tvHelperModel ="";//是否打开tv投屏

    public String getDefinition() {
        return TextUtils.isEmpty(definition)?"":definition;
    }

    public String getDirection() {
        return TextUtils.isEmpty(direction)?"":direction;
    }

    public String getHasPlayback() {
        // No empty check here, unlike getId or getTitle, so a stored null is returned as null.
        return hasPlayback;
    }

    public String getId() {
        return TextUtils.isEmpty(id)?"":id;
    }

    public String getOffset() {
        return TextUtils.isEmpty(offset)?"":offset;
    }

    public String getPushType() {
        return TextUtils.isEmpty(pushType)?"":pushType;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title)?"":title;
    }

    public String getTvHelperModel() {
        // Returns the raw field like getHasPlayback; a stored null comes back as null.
        return tvHelperModel;
    }

    public String getWhat() {
        return TextUtils.isEmpty(what)?"":what;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setHasPlayback(String hasPlayback) {
        this.hasPlayback = hasPlayback;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvHelperModel(String tvHelperModel) {
        this.tvHelperModel = tvHelperModel;
    }

    public void setWhat(String what) {
        this.what = what;
    }
}
