/*
 * Holds the fields of one comment interaction: string fields plus a primitive is_success flag.
 * Every string getter returns the literal "0" when its field is null or "" (checked with
 * TextUtils.isEmpty); otherwise it returns the stored text. Setters store values unchanged, so
 * setting "" keeps "" in the field but reads back as "0". The fields are public, so code that
 * reads them directly instead of calling the getters can see null.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class CommentinteractionBean {

    public String album_id;//": “0", //专辑ID，如1000207613
    public String album_name;// //专辑名称，如正青春
    public String be_commented_id;//": “0", //被评论的视频ID/留言ID
    public String be_commented_user_id;//": “0", //被评论人ID
    public String comment_id;//": “0", //评论ID(被回复人ID)
    public String series_name;//": “0", //视频所属系列名称，如爱情公寓
    /**
     * Stored as a String, not a boolean. getIs_author returns "0" when it is unset, and any other
     * text is passed through without checking that it is a yes/no value.
     */
    public String is_author;//": “0",  //评论是否是创作者发布
    public String pgc_id;//": “0",  //PGC创作者ID
    public String pgc_name;//": “0",  //PGC创作者名称
    /**
     * Unlike is_author this is a primitive, so it is false until set and never null.
     */
    public boolean is_success;//true,false
    public String reason;//": “0", //失败原因
    public String series_id;//": “0", //视频所属系列ID，如1002315004
    public String video_id;//": “0", //视频ID，如1000277785
    public String video_name;//": “0", //视频名称，如爱情公寓第二季第21集-敦煌恋情
    /**
     * Read through getType, an unset kind of interaction becomes "0". Any string is accepted,
     * since no allowed values are enforced here.
     */
    public String type;//": “0",//点评论/回复/点留言/点评论气泡

    public String getAlbum_id() {
        return !TextUtils.isEmpty(album_id) ? album_id : "0";
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return !TextUtils.isEmpty(album_name) ? album_name : "0";
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    /**
     * be_commented_id and comment_id default to "0" independently. If only one is set, the other
     * still reads "0" and not the value of its partner.
     */
    public String getBe_commented_id() {
        return !TextUtils.isEmpty(be_commented_id) ? be_commented_id : "0";
    }

    public void setBe_commented_id(String be_commented_id) {
        this.be_commented_id = be_commented_id;
    }

    public String getBe_commented_user_id() {
        return !TextUtils.isEmpty(be_commented_user_id) ? be_commented_user_id : "0";
    }

    public void setBe_commented_user_id(String be_commented_user_id) {
        this.be_commented_user_id = be_commented_user_id;
    }

    /**
     * Whether a value is a reply target or a comment of its own is not checked here. The getter
     * only applies the null/empty rule.
     */
    public String getComment_id() {
        return !TextUtils.isEmpty(comment_id) ? comment_id : "0";
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getSeries_name() {
        return !TextUtils.isEmpty(series_name) ? series_name : "0";
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getIs_author() {
        return !TextUtils.isEmpty(is_author) ? is_author : "0";
    }

    public void setIs_author(String is_author) {
        this.is_author = is_author;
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

    /**
     * Returns the primitive directly, without a default.
     */
    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    /**
     * A failed interaction with no reason set reads as "0" here, the same as a successful one.
     */
    public String getReason() {
        return !TextUtils.isEmpty(reason) ? reason : "0";
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSeries_id() {
        return !TextUtils.isEmpty(series_id) ? series_id : "0";
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id) ? video_id : "0";
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_name() {
        return !TextUtils.isEmpty(video_name) ? video_name : "0";
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getType() {
        return !TextUtils.isEmpty(type) ? type : "0";
    }

    public void setType(String type) {
        this.type = type;
    }
}
