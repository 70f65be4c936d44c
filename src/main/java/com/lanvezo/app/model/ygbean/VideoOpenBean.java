/*
 * Holds one wide record of thirty-two text values, two long values and two booleans, each behind a
 * getter and setter pair. Every String getter replaces a null or zero-length field with "0". The
 * long and boolean getters return their fields unchanged, and every setter stores its argument as
 * given. The "0" substitution happens only when a value is read through a getter. The fields carry
 * no checks or links between them and may be set in any order.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class VideoOpenBean {

    /**
     * The fields are public, so reading them directly skips the getters and can yield null or ""
     * where a getter would give "0".
     */
    public String albumId;
    public String albumName;
    public String category;
    public String chapters;
    /**
     * Defaults to false. Its accessors are isChildrenSong() and setChildrenSong(boolean), not
     * named after the field the way isIs_vip_video and setIs_vip_video are.
     */
    public boolean isChildrenSong;
    public String episode_num;
    public String live_room;
    public String live_room_id;
    public String live_scene;
    public String pgc_id;
    public String pgc_name;
    public String play_channel_id;
    public String play_channel_name;
    public String play_module;
    public String play_tab;
    public String play_type;
    public String refer_module;
    public String refer_tab;
    public String referertitle;
    public String referrer;
    public String repertory_id;
    public String repertory_name;
    public String school;
    public String season_num;
    public String second_category;
    public String semester;
    public String series_id;
    public String series_name;
    public String start_type;
    /**
     * Both long fields default to 0, and their getters have no fallback. setVideo_length takes a
     * long, so a fractional length cannot be stored here, unlike the double in VideoControlBean.
     */
    public long start_video_length;
    public String unit;
    public String video_id;
    public long video_length;
    public String video_name;
    /**
     * Defaults to false. Its getter and setter sit at the end of the class, outside the
     * alphabetical run of the other accessors.
     */
    public boolean is_vip_video;
    /**
     * Declared last, but getSubject and setSubject sit in alphabetical order between the start_
     * and unit accessors.
     */
    public String subject;

    public String getAlbumId() {
        // Example: an albumId of null or "" returns "0", a value of "12" returns "12", and " " is
        // returned unchanged because it is not zero-length.
        return !TextUtils.isEmpty(albumId) ? albumId : "0";
    }

    public String getAlbumName() {
        return !TextUtils.isEmpty(albumName) ? albumName : "0";
    }

    public String getCategory() {
        return !TextUtils.isEmpty(category) ? category : "0";
    }

    public String getChapters() {
        return !TextUtils.isEmpty(chapters) ? chapters : "0";
    }

    public boolean isChildrenSong() {
        // Returns the raw field, which is false when it has never been set.
        return isChildrenSong;
    }

    public String getEpisode_num() {
        return !TextUtils.isEmpty(episode_num) ? episode_num : "0";
    }

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room) ? live_room : "0";
    }

    public String getLive_room_id() {
        return !TextUtils.isEmpty(live_room_id) ? live_room_id : "0";
    }

    public String getLive_scene() {
        return !TextUtils.isEmpty(live_scene) ? live_scene : "0";
    }

    public String getPgc_id() {
        return !TextUtils.isEmpty(pgc_id) ? pgc_id : "0";
    }

    public String getPgc_name() {
        return !TextUtils.isEmpty(pgc_name) ? pgc_name : "0";
    }

    public String getPlay_channel_id() {
        return !TextUtils.isEmpty(play_channel_id) ? play_channel_id : "0";
    }

    public String getPlay_channel_name() {
        return !TextUtils.isEmpty(play_channel_name) ? play_channel_name : "0";
    }

    public String getPlay_module() {
        return !TextUtils.isEmpty(play_module) ? play_module : "0";
    }

    public String getPlay_tab() {
        return !TextUtils.isEmpty(play_tab) ? play_tab : "0";
    }

    public String getPlay_type() {
        return !TextUtils.isEmpty(play_type) ? play_type : "0";
    }

    public String getRefer_module() {
        return !TextUtils.isEmpty(refer_module) ? refer_module : "0";
    }

    public String getRefer_tab() {
        return !TextUtils.isEmpty(refer_tab) ? refer_tab : "0";
    }

    public String getReferertitle() {
        return !TextUtils.isEmpty(referertitle) ? referertitle : "0";
    }

    public String getReferrer() {
        return !TextUtils.isEmpty(referrer) ? referrer : "0";
    }

    public String getRepertory_id() {
        return !TextUtils.isEmpty(repertory_id) ? repertory_id : "0";
    }

    public String getRepertory_name() {
        return !TextUtils.isEmpty(repertory_name) ? repertory_name : "0";
    }

    public String getSchool() {
        return !TextUtils.isEmpty(school) ? school : "0";
    }

    public String getSeason_num() {
        return !TextUtils.isEmpty(season_num) ? season_num : "0";
    }

    public String getSecond_category() {
        return !TextUtils.isEmpty(second_category) ? second_category : "0";
    }

    public String getSemester() {
        return !TextUtils.isEmpty(semester) ? semester : "0";
    }

    public String getSeries_id() {
        return !TextUtils.isEmpty(series_id) ? series_id : "0";
    }

    public String getSeries_name() {
        return !TextUtils.isEmpty(series_name) ? series_name : "0";
    }

    public String getStart_type() {
        return !TextUtils.isEmpty(start_type) ? start_type : "0";
    }

    public long getStart_video_length() {
        // Returns 0 when the field was never set; a long cannot be null, so no string fallback
        // applies.
        return start_video_length;
    }

    public String getSubject() {
        return !TextUtils.isEmpty(subject) ? subject : "0";
    }

    public String getUnit() {
        return !TextUtils.isEmpty(unit) ? unit : "0";
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id) ? video_id : "0";
    }

    public long getVideo_length() {
        // Returns the stored long unchanged; nothing in this class relates it to
        // start_video_length or requires one to be below the other.
        return video_length;
    }

    public String getVideo_name() {
        return !TextUtils.isEmpty(video_name) ? video_name : "0";
    }

    public void setAlbumId(String albumId) {
        // Stores the value as given; null or "" stored here reads back as "0" through getAlbumId.
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public void setChildrenSong(boolean childrenSong) {
        // The parameter name differs from the field, so a plain assignment works without this.
        isChildrenSong = childrenSong;
    }

    public void setEpisode_num(String episode_num) {
        this.episode_num = episode_num;
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public void setLive_scene(String live_scene) {
        this.live_scene = live_scene;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public void setPlay_channel_id(String play_channel_id) {
        this.play_channel_id = play_channel_id;
    }

    public void setPlay_channel_name(String play_channel_name) {
        this.play_channel_name = play_channel_name;
    }

    public void setPlay_module(String play_module) {
        this.play_module = play_module;
    }

    public void setPlay_tab(String play_tab) {
        this.play_tab = play_tab;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public void setRefer_module(String refer_module) {
        this.refer_module = refer_module;
    }

    public void setRefer_tab(String refer_tab) {
        this.refer_tab = refer_tab;
    }

    public void setReferertitle(String referertitle) {
        this.referertitle = referertitle;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setRepertory_id(String repertory_id) {
        this.repertory_id = repertory_id;
    }

    public void setRepertory_name(String repertory_name) {
        this.repertory_name = repertory_name;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSeason_num(String season_num) {
        this.season_num = season_num;
    }

    public void setSecond_category(String second_category) {
        this.second_category = second_category;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setStart_type(String start_type) {
        this.start_type = start_type;
    }

    public void setStart_video_length(long start_video_length) {
        this.start_video_length = start_video_length;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_length(long video_length) {
        // Accepts any long, negative values included; no range check is made.
        this.video_length = video_length;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public boolean isIs_vip_video() {
        // Returns the raw boolean, which is false unless setIs_vip_video or a direct field write
        // changed it.
        return is_vip_video;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        // Stores the flag as given; no other field is updated with it.
        this.is_vip_video = is_vip_video;
    }
}
