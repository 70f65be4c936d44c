/*
 * Holds a flat set of string ids and names, a VIP flag and a start length, each with a getter and
 * a setter. Every String getter returns "0" when its field is null or empty, so callers always get
 * a non-empty string. The long and boolean getters return their field unchanged. Setters store
 * their argument as given, including null.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class YgshareBean {
    /**
     * The fields are public, so reading them directly skips the "0" fallback that the getters
     * apply.
     */
    public String albumId;
    public String albumName;
    public String event_id;
    public String event_name;
    public boolean is_vip_video;
    public String layout;
    public String live_room;
    public String live_room_id;
    public String method;
    public String pgc_id;
    public String pgc_name;
    public String second_method;
    public String series_id;
    public String series_name;
    public String source;
    /**
     * This is a primitive, so it reads as 0 when never set, and its getter needs no fallback.
     */
    public long start_video_length;
    public String title;
    public String type;
    public String url;
    public String video_id;
    public String video_name;

    /**
     * TextUtils.isEmpty covers both null and "". For example, null or "" gives "0" while "42"
     * gives "42". A string of spaces is not empty and is returned as it is. The other String
     * getters below follow the same pattern.
     */
    public String getAlbumId() {
        return !TextUtils.isEmpty(albumId)?albumId:"0";
    }

    public String getAlbumName() {
        return !TextUtils.isEmpty(albumName)?albumName:"0";
    }

    public String getEvent_id() {
        return !TextUtils.isEmpty(event_id)?event_id:"0";
    }

    public String getEvent_name() {
        return !TextUtils.isEmpty(event_name)?event_name:"0";
    }

    public String getLayout() {
        return !TextUtils.isEmpty(layout)?layout:"0";
    }

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room)?live_room:"0";
    }

    public String getLive_room_id() {
        return !TextUtils.isEmpty(live_room_id)?live_room_id:"0";
    }

    public String getMethod() {
        return !TextUtils.isEmpty(method)?method:"0";
    }

    public String getPgc_id() {
        return !TextUtils.isEmpty(pgc_id)?pgc_id:"0";
    }

    public String getPgc_name() {
        return !TextUtils.isEmpty(pgc_name)?pgc_name:"0";
    }

    public String getSecond_method() {
        return !TextUtils.isEmpty(second_method)?second_method:"0";
    }

    public String getSeries_id() {
        return !TextUtils.isEmpty(series_id)?series_id:"0";
    }

    public String getSeries_name() {
        return !TextUtils.isEmpty(series_name)?series_name:"0";
    }

    public String getSource() {
        return !TextUtils.isEmpty(source)?source:"0";
    }

    /**
     * Returns the raw value. A negative or zero length passes through unchecked.
     */
    public long getStart_video_length() {
        return start_video_length;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(title)?title:"0";
    }

    public String getType() {
        return !TextUtils.isEmpty(type)?type:"0";
    }

    public String getUrl() {
        return !TextUtils.isEmpty(url)?url:"0";
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id)?video_id:"0";
    }

    public String getVideo_name() {
        return !TextUtils.isEmpty(video_name)?video_name:"0";
    }

    /**
     * Returns false until set, since the field is a primitive boolean.
     */
    public boolean isIs_vip_video() {
        return is_vip_video;
    }

    /**
     * Setters do no checks. Storing null or "" makes the matching getter return "0" again.
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        this.is_vip_video = is_vip_video;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public void setSecond_method(String second_method) {
        this.second_method = second_method;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStart_video_length(long start_video_length) {
        this.start_video_length = start_video_length;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
