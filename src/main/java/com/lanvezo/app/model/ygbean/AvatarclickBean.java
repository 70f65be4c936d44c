/*
 * Holds the string fields of one avatar click, each with a getter and a setter. Every getter
 * checks its field with TextUtils.isEmpty and returns the literal "0" when the field is null or
 * has length zero, so code that reads through the getters never gets null. Setters store the value
 * unchanged, so a field set to "" keeps "" but still reads back as "0". The fields are public, so
 * code that reads them directly skips this default and can get null.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class AvatarclickBean {
    public String title;
    public String pgc_id;//": “0",  //PGC创作者ID
    public String pgc_name;//": “0",  //PGC创作者名称
    public String pgc_status;//": “0",  //PGC状态，关注/取消
    public String refer_module;//": “0", //引用模块，如“短视频Tab"
    public String refer_program;//": “0", //推荐节目
    public String refer_video_id;//": “0", //引用视频ID，如1002317061
    public String refer_video_name;//": “0", //引用视频名称，如#科技
    public String subscribe_status;//": “0",  //订阅状态，关注/取消
    public String url;//": “0", //跳转链接
    /**
     * Only null and "" are swapped for "0". A title of one space is not empty to
     * TextUtils.isEmpty, so it is returned as stored.
     */
    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "0";
    }
    /**
     * No trimming or checking happens here. Passing null is allowed and makes getTitle return "0".
     */
    public void setTitle(String title) {
        this.title = title;
    }
    public String getPgc_id() {
        return !TextUtils.isEmpty(pgc_id) ? pgc_id : "0";
    }
    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }
    public String getPgc_name() {
        return !TextUtils.isEmpty(pgc_name) ? pgc_name : "0";
    }
    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }
    public String getPgc_status() {
        return !TextUtils.isEmpty(pgc_status) ? pgc_status : "0";
    }
    public void setPgc_status(String pgc_status) {
        this.pgc_status = pgc_status;
    }
    public String getRefer_module() {
        return !TextUtils.isEmpty(refer_module) ? refer_module : "0";
    }
    public void setRefer_module(String refer_module) {
        this.refer_module = refer_module;
    }
    public String getRefer_program() {
        return !TextUtils.isEmpty(refer_program) ? refer_program : "0";
    }
    public void setRefer_program(String refer_program) {
        this.refer_program = refer_program;
    }
    public String getRefer_video_id() {
        return !TextUtils.isEmpty(refer_video_id) ? refer_video_id : "0";
    }
    public void setRefer_video_id(String refer_video_id) {
        this.refer_video_id = refer_video_id;
    }
    public String getRefer_video_name() {
        return !TextUtils.isEmpty(refer_video_name) ? refer_video_name : "0";
    }
    public void setRefer_video_name(String refer_video_name) {
        this.refer_video_name = refer_video_name;
    }
    public String getSubscribe_status() {
        return !TextUtils.isEmpty(subscribe_status) ? subscribe_status : "0";
    }
    public void setSubscribe_status(String subscribe_status) {
        this.subscribe_status = subscribe_status;
    }
    public String getUrl() {
        // When no link has been set this returns the two-character string "0", not null. A caller
        // that checks the result for null to detect a missing link will never see that case; it
        // has to compare with "0".
        return !TextUtils.isEmpty(url) ? url : "0";
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
