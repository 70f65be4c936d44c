/*
 * Carries the fields of one cast-screen event: string fields, an is_success flag and a double
 * video_length. Only some getters replace null or empty with "0": those for cast_object,
 * live_room, live_room_id, play_channel_id, play_channel_name, reason, video_id and video_name.
 * The getters for album_id, album_name, content_source, series_name, pgc_id, pgc_name,
 * play_definition and series_id return the field as stored, so they give null when it was never
 * set. Setters store values unchanged, and the public fields can also be written directly.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class CastscreenBean {
    public String album_id;//": “0", //专辑ID，如1000207613
    public String album_name;// //专辑名称，如正青春
    public String cast_object;//": “0",   //投屏目标设备，如华为110
    public String content_source;//内容来源
    public String series_name;//": “0", //视频所属系列名称，如爱情公寓
    public String live_room;//": “0",   //直播间名称，如上海台
    public String live_room_id;//": “0",   //直播间ID，如1002355555
    public String pgc_id;//": “0",  //PGC创作者ID
    public String pgc_name;//": “0",  //PGC创作者名称
    public String play_channel_id;//": “0", //轮播频道id
    public String play_channel_name;//": “0", //轮播频道名称
    public String play_definition;//": “0", //播放清晰度，如超清、高清、流畅、初中高标清等
    /**
     * A primitive with no setter call stays false, so an event filled without setIs_success reads
     * as not successful.
     */
    public boolean is_success;//true,false
    public String reason;//": “0", //失败原因
    public String series_id;//": “0", //视频所属系列ID，如1002315004
    public String video_id;//": “0", //视频ID，如1000277785
    public String video_name;//": “0", //视频名称，如爱情公寓第二季第21集-敦煌恋情
    /**
     * No unit is given in the code. The value is stored and returned exactly as passed, and is 0.0
     * when never set.
     */
    public double video_length;

    /**
     * Returns the raw field, so this is null when unset. By contrast, getVideo_id in the same
     * object turns an unset value into "0".
     */
    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    /**
     * A null or "" target device reads back as "0", while a name such as one space passes through
     * unchanged.
     */
    public String getCast_object() {
        return !TextUtils.isEmpty(cast_object) ? cast_object : "0";
    }

    public void setCast_object(String cast_object) {
        this.cast_object = cast_object;
    }

    /**
     * No default is applied: null and "" are returned as stored.
     */
    public String getContent_source() {
        return content_source;
    }

    public void setContent_source(String content_source) {
        this.content_source = content_source;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room) ? live_room : "0";
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public String getLive_room_id() {
        return !TextUtils.isEmpty(live_room_id) ? live_room_id : "0";
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    /**
     * getPgc_id and getPgc_name here return raw values. The same-named getters in the other beans
     * of this package return "0" instead of null.
     */
    public String getPgc_id() {
        return pgc_id;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public String getPgc_name() {
        return pgc_name;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public String getPlay_channel_id() {
        return !TextUtils.isEmpty(play_channel_id) ? play_channel_id : "0";
    }

    public void setPlay_channel_id(String play_channel_id) {
        this.play_channel_id = play_channel_id;
    }

    public String getPlay_channel_name() {
        return !TextUtils.isEmpty(play_channel_name) ? play_channel_name : "0";
    }

    public void setPlay_channel_name(String play_channel_name) {
        this.play_channel_name = play_channel_name;
    }

    public String getPlay_definition() {
        return play_definition;
    }

    public void setPlay_definition(String play_definition) {
        this.play_definition = play_definition;
    }

    /**
     * Named isIs_success after the field, following the boolean accessor pattern of prefixing
     * "is".
     */
    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    /**
     * An unset or empty reason reads as "0". This holds whether is_success is true or false, since
     * the two fields are not tied to each other.
     */
    public String getReason() {
        return !TextUtils.isEmpty(reason) ? reason : "0";
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns series_id unchanged and can give null, while getSeries_name above behaves the same
     * way and getVideo_id below defaults to "0".
     */
    public String getSeries_id() {
        return series_id;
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

    public double getVideo_length() {
        return video_length;
    }

    public void setVideo_length(double video_length) {
        this.video_length = video_length;
    }
}
