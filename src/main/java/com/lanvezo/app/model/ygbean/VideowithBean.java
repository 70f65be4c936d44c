/*
 * Holds details of one video interaction in public fields with getters and setters, and no method
 * depends on another. String getters substitute "0" for a null or empty field, except
 * getInteract_content and getLive_scene, which return the field as is. video_length, is_vip_video
 * and start_video_length are returned raw and default to 0.0, false and 0. Because the fields are
 * public, direct reads bypass every fallback.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class VideowithBean {
    public String video_id;
    public String video_name;
    public double video_length;
    public String type;
    public String source;
    /**
     * Free-text field whose getter has no fallback, so an unset value reads as null rather than
     * "0".
     */
    public String interact_content;
    public String comment;
    public String play_module;
    public String live_room;
    public String live_scene;
    public String live_room_id;
    public boolean is_vip_video;
    public String repertory_id;
    public String repertory_name;
    public String pgc_id;
    public String pgc_name;
    public String series_id;
    public String series_name;
    public String albumId;
    public String albumName;
    /**
     * This is the only long field, and this class never converts it to or compares it with the
     * double video_length.
     */
    public long start_video_length;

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

    /**
     * Returns 0.0 when never set, with no fallback or range check.
     */
    public double getVideo_length() {
        return video_length;
    }

    public void setVideo_length(double video_length) {
        this.video_length = video_length;
    }

    /**
     * type and source get the "0" fallback, so an unset value cannot be told apart from a caller
     * that set the string "0".
     */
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

    /**
     * Has no "0" fallback, unlike getComment below.
     */
    public String getInteract_content() {
        return interact_content;
    }

    public void setInteract_content(String interact_content) {
        this.interact_content = interact_content;
    }

    public String getComment() {
        return !TextUtils.isEmpty(comment) ? comment : "0";
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPlay_module() {
        return !TextUtils.isEmpty(play_module) ? play_module : "0";
    }

    public void setPlay_module(String play_module) {
        this.play_module = play_module;
    }

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room) ? live_room : "0";
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    /**
     * Returns live_scene unchanged even when it is null, while getLive_room and getLive_room_id
     * fall back to "0".
     */
    public String getLive_scene() {
        return live_scene;
    }

    public void setLive_scene(String live_scene) {
        this.live_scene = live_scene;
    }

    public String getLive_room_id() {
        return !TextUtils.isEmpty(live_room_id) ? live_room_id : "0";
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    /**
     * false until set; boolean getters have no fallback.
     */
    public boolean isIs_vip_video() {
        return is_vip_video;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        this.is_vip_video = is_vip_video;
    }

    public String getRepertory_id() {
        return !TextUtils.isEmpty(repertory_id) ? repertory_id : "0";
    }

    public void setRepertory_id(String repertory_id) {
        this.repertory_id = repertory_id;
    }

    public String getRepertory_name() {
        return !TextUtils.isEmpty(repertory_name) ? repertory_name : "0";
    }

    public void setRepertory_name(String repertory_name) {
        this.repertory_name = repertory_name;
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

    public String getSeries_id() {
        return !TextUtils.isEmpty(series_id) ? series_id : "0";
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return !TextUtils.isEmpty(series_name) ? series_name : "0";
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getAlbumId() {
        return !TextUtils.isEmpty(albumId) ? albumId : "0";
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return !TextUtils.isEmpty(albumName) ? albumName : "0";
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getStart_video_length() {
        return start_video_length;
    }

    public void setStart_video_length(long start_video_length) {
        this.start_video_length = start_video_length;
    }
}
