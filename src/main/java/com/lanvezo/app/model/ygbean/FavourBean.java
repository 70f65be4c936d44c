/*
 * Holds the fields of one favour event: strings, a boolean is_vip_video and a long
 * start_video_length. Each string getter returns the literal "0" when its field is null or ""
 * (checked with TextUtils.isEmpty), and the stored text otherwise. The boolean and long getters
 * return the primitive as is, so unset values read as false and 0. Setters store their argument
 * unchanged.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class FavourBean {
    public String module_type;//": “0",//收藏模块,如“短视频Tab”
    /**
     * Any text is accepted. The getter only replaces null or "" with "0", and does not check the
     * action against a set of allowed values.
     */
    public String action;//": “0", //点赞/取消点赞
    public String album_id;//": “0", //专辑ID，如1000207613
    public String album_name;// //专辑名称，如正青春
    public String series_name;//": “0", //视频所属系列名称，如爱情公寓
    public String series_id;//": “0", //视频所属系列ID，如1002315004
    public String video_id;//": “0", //视频ID，如1000277785
    public String video_name;//": “0", //视频名称，如爱情公寓第二季第21集-敦煌恋情
    /**
     * Defaults to false, so an unset bean reads as a non-VIP video.
     */
    public boolean is_vip_video;//是否为VIP视频
    public String type;//": “0", //类型（短视频/视频））
    public String source;//": “0", //来源
    public String video_type;//": “0", //视频种类（单集、系列、会员）
    /**
     * A string, not a number. An unset grade and a grade stored as "0" give the same result from
     * getGrade, so the two cannot be told apart through the getter.
     */
    public String grade;//": “0", //评分情况评分，如评一星，为1，以此类推
    /**
     * No unit is given in the code. The value is 0 until set and is returned exactly as stored.
     */
    public long start_video_length;//当前播放进度

    public String getModule_type() {
        return !TextUtils.isEmpty(module_type) ? module_type : "0";
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getAction() {
        return !TextUtils.isEmpty(action) ? action : "0";
    }

    public void setAction(String action) {
        this.action = action;
    }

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

    public String getSeries_name() {
        return !TextUtils.isEmpty(series_name) ? series_name : "0";
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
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

    public boolean isIs_vip_video() {
        return is_vip_video;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        this.is_vip_video = is_vip_video;
    }

    public String getType() {
        return !TextUtils.isEmpty(type) ? type : "0";
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return !TextUtils.isEmpty(source) ? source : "0";
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideo_type() {
        return !TextUtils.isEmpty(video_type) ? video_type : "0";
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    /**
     * For example, a grade set to "1" returns "1", while a grade set to null or "" returns "0".
     */
    public String getGrade() {
        return !TextUtils.isEmpty(grade) ? grade : "0";
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Returns the primitive with no default or range check. Negative values are kept as given.
     */
    public long getStart_video_length() {
        return start_video_length;
    }

    public void setStart_video_length(long start_video_length) {
        this.start_video_length = start_video_length;
    }
}
