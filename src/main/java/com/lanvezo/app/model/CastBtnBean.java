/*
 * Collects the string fields that describe a screen-cast button: content ids and names, channel,
 * live room, play module and the cast target. Setters store values unchanged, while every getter
 * replaces a null or empty value with the string "0", so callers that read through getters never
 * see null. Reading the public fields directly skips that replacement.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

/**
 * 投屏
 */
public class CastBtnBean {

    /**
     * Nothing here parses JSON, so values arrive only through the setters or direct field writes.
     */
    public String pgc_id;
    public String pgc_name;
    public String album_name;
    public String album_id;
    public String series_id;
    public String series_name;
    public String video_name;
    public String video_id;
    public String play_channel_name;
    public String play_channel_id;
    public String content_source;

    /**
     * The live room fields follow the same rule, so an unset live_room_id reads back as "0".
     */
    public String live_room_id;
    public String live_room;
    public String play_module;
    public String title;
    public String btn_name;
    public String cast_object;
    public String method;

    /**
     * TextUtils.isEmpty is true for null and for zero length, so null gives "0" and "" gives "0".
     * A single space comes back as it is, because nothing is trimmed.
     */
    public String getPgc_id() {
        return TextUtils.isEmpty(pgc_id) ? "0" : pgc_id;
    }

    /**
     * Accepts null, because the fallback applies only on read and the stored field keeps null.
     */
    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public String getPgc_name() {
        return TextUtils.isEmpty(pgc_name) ? "0" : pgc_name;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public String getAlbum_name() {
        return TextUtils.isEmpty(album_name) ? "0" : album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_id() {
        return TextUtils.isEmpty(album_id) ? "0" : album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getSeries_id() {
        return TextUtils.isEmpty(series_id) ? "0" : series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return TextUtils.isEmpty(series_name) ? "0" : series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getVideo_name() {
        return TextUtils.isEmpty(video_name) ? "0" : video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    /**
     * Through this getter, a real id of "0" cannot be told apart from a missing one.
     */
    public String getVideo_id() {
        return TextUtils.isEmpty(video_id) ? "0" : video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getPlay_channel_name() {
        return TextUtils.isEmpty(play_channel_name) ? "0" : play_channel_name;
    }

    public void setPlay_channel_name(String play_channel_name) {
        this.play_channel_name = play_channel_name;
    }

    public String getPlay_channel_id() {
        return TextUtils.isEmpty(play_channel_id) ? "0" : play_channel_id;
    }

    public void setPlay_channel_id(String play_channel_id) {
        this.play_channel_id = play_channel_id;
    }

    public String getContent_source() {
        return TextUtils.isEmpty(content_source) ? "0" : content_source;
    }

    public void setContent_source(String content_source) {
        this.content_source = content_source;
    }

    public String getLive_room_id() {
        return TextUtils.isEmpty(live_room_id) ? "0" : live_room_id;
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public String getLive_room() {
        return TextUtils.isEmpty(live_room) ? "0" : live_room;
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public String getPlay_module() {
        return TextUtils.isEmpty(play_module) ? "0" : play_module;
    }

    public void setPlay_module(String play_module) {
        this.play_module = play_module;
    }

    /**
     * Title gets the same "0" fallback as the ids, so an unset title reads back as the text "0".
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "0" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBtn_name() {
        return TextUtils.isEmpty(btn_name) ? "0" : btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getCast_object() {
        return TextUtils.isEmpty(cast_object) ? "0" : cast_object;
    }

    public void setCast_object(String cast_object) {
        this.cast_object = cast_object;
    }

    /**
     * Same rule as the other getters: an unset method reads as "0".
     */
    public String getMethod() {
        return TextUtils.isEmpty(method) ? "0" : method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
