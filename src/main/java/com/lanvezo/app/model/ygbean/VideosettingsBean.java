/*
 * Holds video setting values as public String fields with getters and setters, and no method
 * depends on another. Most getters return "0" for a null or empty field. Three getters differ:
 * getPlay_mute falls back to the text 取消静音 instead of "0", while getPlay_gift_switch and
 * getLive_scene return the field unchanged and so can yield null or an empty string.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class VideosettingsBean {
    public String video_id;
    public String video_name;
    public String play_definition;
    public String play_skip;
    public String play_screen_size;
    public String play_screen_type;
    /**
     * Both switch fields are plain Strings, and nothing in this class parses them into booleans.
     */
    public String play_comment_switch;
    public String play_gift_switch;
    public String play_speed;
    public String play_mute;
    public String loop_playback;
    public String change_content;
    public String live_room;
    public String live_scene;
    public String live_room_id;

    /**
     * Returns "0" for null or empty, so an unset field still gives a non-empty string.
     */
    public String getChange_content() {
        return !TextUtils.isEmpty(change_content) ? change_content : "0";
    }

    public void setChange_content(String change_content) {
        this.change_content = change_content;
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id) ? video_id: "0";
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

    public String getPlay_definition() {
        return !TextUtils.isEmpty(play_definition) ? play_definition : "0";
    }

    public void setPlay_definition(String play_definition) {
        this.play_definition = play_definition;
    }

    public String getPlay_skip() {
        return !TextUtils.isEmpty(play_skip) ? play_skip : "0";
    }

    public void setPlay_skip(String play_skip) {
        this.play_skip = play_skip;
    }

    public String getPlay_screen_size() {
        return !TextUtils.isEmpty(play_screen_size) ? play_screen_size : "0";
    }

    public void setPlay_screen_size(String play_screen_size) {
        this.play_screen_size = play_screen_size;
    }

    public String getPlay_screen_type() {
        return !TextUtils.isEmpty(play_screen_type)? play_screen_type : "0";
    }

    public void setPlay_screen_type(String play_screen_type) {
        this.play_screen_type = play_screen_type;
    }

    public String getPlay_comment_switch() {
        return !TextUtils.isEmpty(play_comment_switch) ? play_comment_switch : "0";
    }

    public void setPlay_comment_switch(String play_comment_switch) {
        this.play_comment_switch = play_comment_switch;
    }

    /**
     * Has no fallback and returns null until set, unlike getPlay_comment_switch above.
     */
    public String getPlay_gift_switch() {
        return play_gift_switch;
    }

    public void setPlay_gift_switch(String play_gift_switch) {
        this.play_gift_switch = play_gift_switch;
    }

    public String getPlay_speed() {
        return !TextUtils.isEmpty(play_speed) ? play_speed : "0";
    }

    public void setPlay_speed(String play_speed) {
        this.play_speed = play_speed;
    }

    /**
     * An unset or empty play_mute reads as 取消静音, the unmute wording, rather than "0", so callers
     * testing for "0" will not detect an unset value here.
     */
    public String getPlay_mute() {
        return !TextUtils.isEmpty(play_mute) ? play_mute : "取消静音";
    }

    public void setPlay_mute(String play_mute) {
        this.play_mute = play_mute;
    }

    public String getLoop_playback() {
        return !TextUtils.isEmpty(loop_playback) ? loop_playback : "0";
    }

    public void setLoop_playback(String loop_playback) {
        this.loop_playback = loop_playback;
    }

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room) ? live_room : "0";
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    /**
     * Returns the field as is, so a null or empty live_scene reaches the caller unchanged, while
     * the live_room and live_room_id getters fall back to "0".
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
}
