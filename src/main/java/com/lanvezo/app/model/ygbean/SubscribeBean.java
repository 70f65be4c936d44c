/*
 * Holds one record of nine text values and an int rank behind getter and setter pairs. Each String
 * getter swaps a null or zero-length field for the string "0" rather than an empty string, and the
 * int getter returns its field unchanged. Setters store their argument as given.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class SubscribeBean {

    /**
     * The fields are public, so direct reads bypass the "0" fallback and may see null or "".
     */
    public String action;
    public String pgc_id;
    public String pgc_name;
    /**
     * An unset rank reads as 0, the int default.
     */
    public int rank;
    public String refer_module;
    public String refer_program;
    public String refer_video_id;
    public String refer_video_name;
    public String title;
    public String url;

    public String getAction() {
        // Example: if action is never set, this returns "0"; if action is set to "0", it also
        // returns "0", so a caller of this getter cannot tell the two cases apart.
        return !TextUtils.isEmpty(action) ? action : "0";
    }

    public String getPgc_id() {
        return !TextUtils.isEmpty(pgc_id) ? pgc_id : "0";
    }

    public String getPgc_name() {
        return !TextUtils.isEmpty(pgc_name) ? pgc_name : "0";
    }

    public int getRank() {
        return rank;
    }

    public String getRefer_module() {
        return !TextUtils.isEmpty(refer_module) ? refer_module : "0";
    }

    public String getRefer_program() {
        return !TextUtils.isEmpty(refer_program) ? refer_program : "0";
    }

    public String getRefer_video_id() {
        return !TextUtils.isEmpty(refer_video_id) ? refer_video_id : "0";
    }

    public String getRefer_video_name() {
        return !TextUtils.isEmpty(refer_video_name) ? refer_video_name : "0";
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title) ? title : "0";
    }

    public String getUrl() {
        return !TextUtils.isEmpty(url) ? url : "0";
    }

    public void setAction(String action) {
        // Stores null or "" as is; the conversion to "0" happens only when the getter runs.
        this.action = action;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRefer_module(String refer_module) {
        this.refer_module = refer_module;
    }

    public void setRefer_program(String refer_program) {
        this.refer_program = refer_program;
    }

    public void setRefer_video_id(String refer_video_id) {
        this.refer_video_id = refer_video_id;
    }

    public void setRefer_video_name(String refer_video_name) {
        this.refer_video_name = refer_video_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
