/*
 * Carries a flat set of public fields describing one video playback, each with a getter and most
 * with a setter, and no call order between them matters. Most String getters return "0" when their
 * field is null or empty, so a caller gets a non-empty value even for unset fields. Numeric and
 * boolean getters return the raw field, which defaults to 0 or false. Four getters ignore their
 * field: play date, week day and play interval are computed from the device clock on each call,
 * and course grade comes from the BesApplication instance. Because every field is public, code
 * that reads a field directly skips all of these fallbacks.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

import com.lanvezo.app.BesApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideocloseBean {
    /**
     * All fields start as null, 0 or false, and only the getters apply the "0" fallback, so a
     * direct field read can see null.
     */
    public String video_id;
    public String video_name;
    /**
     * play_length, video_length and play_percent are stored and returned as given; nothing here
     * derives play_percent from the other two or checks its range.
     */
    public double play_length;
    public double video_length;
    public double play_percent;
    public String play_tab;
    public String play_type;
    public String play_skip;
    public String play_speed;
    public String play_screen_size;
    public String play_screen_type;
    /**
     * Read through isIs_vip_video and false until set.
     */
    public boolean is_vip_video;
    public String play_definition;
    public String play_interval;
    public String season_num;
    public String subject;
    public String chapters;
    public String video_type;
    public String course_grade;
    /**
     * week_day, play_interval, play_date and course_grade can be written by their setters, but
     * their getters compute fresh values instead of reading these fields.
     */
    public String week_day;
    public String category;
    public String play_module;
    public String start_type;
    public String end_type;
    /**
     * Whole-number counterparts of the double lengths above, returned unchanged by their getters
     * and 0 until set; nothing here converts between the long and double lengths.
     */
    public long start_video_length;
    public long end_video_length;
    public String referrer;
    public String referertitle;
    public String episode_num;
    public String second_category;
    public String play_date;
    public String semester;
    public String live_room;
    public String live_scene;
    public String live_room_id;
    public String loop_playback;
    public String repertory_id;
    public String repertory_name;
    public String pgc_id;
    public String pgc_name;
    public String series_id;
    public String series_name;
    public String play_channel_id;
    public String play_channel_name;
    public String unit;
    public String albumId;
    public String albumName;
    public String school;
    public String refer_tab;

    /**
     * Formats the current date and time on every call using the default locale and time zone,
     * giving a 19-character year-month-day and 24-hour hour:minute:second string; the play_date
     * field has no effect on the result.
     */
    public String getPlay_date() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The emptiness check and the returned value each format their own fresh Date.
        return !TextUtils.isEmpty(simpleDateFormat.format(new Date())) ? simpleDateFormat.format(new Date()) : "0";
    }

    /**
     * Maps today's Calendar.DAY_OF_WEEK to a Chinese weekday name, read from the clock on each
     * call rather than from week_day.
     */
    public String getWeek_day() {
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, so on a Wednesday this yields
        // "4" and the chain below returns 星期三.
        String weekday = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // Sunday is 1 in Calendar, which is why the chain starts with 星期天 rather than Monday.
        if ("1".equals(weekday)) {
            weekday = "星期天";
        } else if ("2".equals(weekday)) {
            weekday = "星期一";
        } else if ("3".equals(weekday)) {
            weekday = "星期二";
        } else if ("4".equals(weekday)) {
            weekday = "星期三";
        } else if ("5".equals(weekday)) {
            weekday = "星期四";
        } else if ("6".equals(weekday)) {
            weekday = "星期五";
        } else if ("7".equals(weekday)) {
            weekday = "星期六";
        }
        // weekday cannot be null, because String.valueOf of an int always yields digits; if no
        // branch above matched, that digit string would be returned as is.
        return !TextUtils.isEmpty(weekday) ? weekday : "0";
    }

    /**
     * Reduces the current time to its whole hour in 24-hour form and ignores play_interval: at
     * 14:37 it returns "14:00", and at 09:05 it returns "9:00" because the hour is not
     * zero-padded.
     */
    public String getPlay_interval() {
        // HOUR_OF_DAY runs from 0 to 23, so any time just after midnight gives "0:00".
        int savedTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return savedTime + ":00";
    }

    /**
     * Like most String getters here, this returns the field when it is non-null and non-empty,
     * else "0"; TextUtils.isEmpty treats null and "" the same but does not trim, so " " is
     * returned unchanged.
     */
    public String getCategory() {
        return !TextUtils.isEmpty(category) ? category : "0";
    }

    public String getSecond_category() {
        return !TextUtils.isEmpty(second_category) ? second_category : "0";
    }

    public String getChapters() {
        return !TextUtils.isEmpty(chapters) ? chapters : "0";
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    public String getSemester() {
        return !TextUtils.isEmpty(semester) ? semester : "0";
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    /**
     * The stored value can be read only through the public field, because getPlay_date formats the
     * clock instead.
     */
    public void setPlay_date(String play_date) {
        this.play_date = play_date;
    }

    public void setSecond_category(String second_category) {
        this.second_category = second_category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * The extra is prefix comes from the getter convention on top of the field's own is_ prefix;
     * false until set.
     */
    public boolean isIs_vip_video() {
        return is_vip_video;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        this.is_vip_video = is_vip_video;
    }

    /**
     * As with play_date, the stored week_day can be reached only through the field, because
     * getWeek_day reads the calendar.
     */
    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public void setPlay_module(String play_module) {
        this.play_module = play_module;
    }

    /**
     * getPlay_interval never reads what is stored here.
     */
    public void setPlay_interval(String play_interval) {
        this.play_interval = play_interval;
    }

    public String getUnit() {
        return !TextUtils.isEmpty(unit) ? unit : "0";
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getEpisode_num() {
        return !TextUtils.isEmpty(episode_num) ? episode_num : "0";
    }

    public void setEpisode_num(String episode_num) {
        this.episode_num = episode_num;
    }

    public String getSeason_num() {
        return !TextUtils.isEmpty(season_num) ? season_num : "0";
    }

    public void setSeason_num(String season_num) {
        this.season_num = season_num;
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

    /**
     * This and the other numeric getters have no fallback and return 0.0 when the field was never
     * set.
     */
    public double getPlay_length() {
        return play_length;
    }

    public void setPlay_length(double play_length) {
        this.play_length = play_length;
    }

    public double getVideo_length() {
        return video_length;
    }

    public void setVideo_length(double video_length) {
        this.video_length = video_length;
    }

    public double getPlay_percent() {
        return play_percent;
    }

    public void setPlay_percent(double play_percent) {
        this.play_percent = play_percent;
    }

    public String getPlay_tab() {
        return !TextUtils.isEmpty(play_tab) ? play_tab : "0";
    }

    public void setPlay_tab(String play_tab) {
        this.play_tab = play_tab;
    }

    public String getPlay_type() {
        return !TextUtils.isEmpty(play_type) ? play_type : "0";
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getPlay_skip() {
        return !TextUtils.isEmpty(play_skip) ? play_skip : "0";
    }

    public void setPlay_skip(String play_skip) {
        this.play_skip = play_skip;
    }

    public String getPlay_speed() {
        return !TextUtils.isEmpty(play_speed) ? play_speed : "0";
    }

    public void setPlay_speed(String play_speed) {
        this.play_speed = play_speed;
    }

    public String getPlay_screen_size() {
        return !TextUtils.isEmpty(play_screen_size) ? play_screen_size : "0";
    }

    public void setPlay_screen_size(String play_screen_size) {
        this.play_screen_size = play_screen_size;
    }

    public String getPlay_screen_type() {
        return !TextUtils.isEmpty(play_screen_type) ? play_screen_type : "0";
    }

    public void setPlay_screen_type(String play_screen_type) {
        this.play_screen_type = play_screen_type;
    }

    public String getPlay_definition() {
        return !TextUtils.isEmpty(play_definition) ? play_definition : "0";
    }

    public void setPlay_definition(String play_definition) {
        this.play_definition = play_definition;
    }

    public String getLive_room() {
        return !TextUtils.isEmpty(live_room) ? live_room : "0";
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public String getLive_scene() {
        return !TextUtils.isEmpty(live_scene) ? live_scene : "0";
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

    public String getLoop_playback() {
        return !TextUtils.isEmpty(loop_playback) ? loop_playback : "0";
    }

    public void setLoop_playback(String loop_playback) {
        this.loop_playback = loop_playback;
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

    /**
     * This pairs with setPlay_module above and uses the same "0" fallback.
     */
    public String getPlay_module() {
        return !TextUtils.isEmpty(play_module) ? play_module : "0";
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

    public String getSubject() {
        return !TextUtils.isEmpty(subject) ? subject : "0";
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Ignores course_grade and returns whatever BesApplication.getInstance().getGradeLevel()
     * yields, with no "0" fallback applied here.
     */
    public String getCourse_grade() {
        return BesApplication.getInstance().getGradeLevel();
    }

    /**
     * A value set here can be read only through the public field, because getCourse_grade asks the
     * application instance instead.
     */
    public void setCourse_grade(String course_grade) {
        this.course_grade = course_grade;
    }

    public String getVideo_type() {
        return !TextUtils.isEmpty(video_type) ? video_type : "0";
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getStart_type() {
        return !TextUtils.isEmpty(start_type) ? start_type : "0";
    }

    public void setStart_type(String start_type) {
        this.start_type = start_type;
    }

    public String getEnd_type() {
        return !TextUtils.isEmpty(end_type) ? end_type : "0";
    }

    public void setEnd_type(String end_type) {
        this.end_type = end_type;
    }

    /**
     * Returns 0 when never set, so an unset start cannot be told apart from a real zero.
     */
    public long getStart_video_length() {
        return start_video_length;
    }

    public void setStart_video_length(long start_video_length) {
        this.start_video_length = start_video_length;
    }

    public long getEnd_video_length() {
        return end_video_length;
    }

    public void setEnd_video_length(long end_video_length) {
        this.end_video_length = end_video_length;
    }

    /**
     * A "0" result cannot be told apart from a caller that set the string "0" itself.
     */
    public String getReferrer() {
        return !TextUtils.isEmpty(referrer) ? referrer : "0";
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getReferertitle() {
        return !TextUtils.isEmpty(referertitle) ? referertitle : "0";
    }

    public void setReferertitle(String referertitle) {
        this.referertitle = referertitle;
    }

    public String getSchool() {
        return !TextUtils.isEmpty(school) ? school : "0";
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getRefer_tab() {
        return !TextUtils.isEmpty(refer_tab) ? refer_tab : "0";
    }

    public void setRefer_tab(String refer_tab) {
        this.refer_tab = refer_tab;
    }
}
