/*
 * Holds one search-result record as public fields: strings plus an int rank, each read back
 * through a getter that filters the string value on read. Setters store their argument as given,
 * null included. So blanks stay in the fields, and a fallback is applied only when a getter reads
 * them. Two styles are mixed. Some getters test TextUtils.isEmpty inline and fall back to "0". The
 * rest return whatever AppUtils.emptyToZero gives for the field. Reading the public fields
 * directly bypasses both styles.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

import app.util.AppUtils;

public class SearchresultexposeBean {

    /**
     * video_name : 搜索二列表
     * result_type : 标签
     * rank : 1
     * key_word_type : 热搜词
     * video_id : 视频id
     * play_tab : 播放页签
     * content_source : 内容来源
     * title : 视频管理的名称
     * pgc_id : pgc主页
     * pgc_name : pgc主页名字
     * live_room_id : 直播间id
     * live_room : 直播间名字
     * ad_id : 第三方链接
     * search_id : 搜索词标签
     */

    public String ad_id;
    public String ad_name;
    public String video_name;
    public String album_name;
    public String album_id;
    public String result_type;
    public String key_word;
    /**
     * rank is a primitive, so it reads 0 when it was never set, and its getter applies no
     * fallback.
     */
    public int rank;
    public String key_word_type;
    public String video_id;
    public String series_id;
    public String series_name;
    public String play_tab;
    public String content_source;
    public String title;
    public String pgc_id;
    public String pgc_name;
    public String live_room_id;
    public String live_room;
    public String search_id;

    /**
     * The ad, album, video, pgc and live-room getters share this form: the field goes through
     * AppUtils.emptyToZero and that result is returned unchanged. The stored field itself is never
     * rewritten.
     */
    public String getAd_id() {
        return AppUtils.emptyToZero(ad_id);
    }

    public String getAd_name() {
        return AppUtils.emptyToZero(ad_name);
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getVideo_name() {
        return AppUtils.emptyToZero(video_name);
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getAlbum_name() {
        return AppUtils.emptyToZero(album_name);
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getAlbum_id() {
        return AppUtils.emptyToZero(album_id);
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getResult_type() {
        // TextUtils.isEmpty is true for both null and "", so either comes back as "0". A value
        // made only of spaces is not empty and is returned as is, e.g. " " yields " ".
        return !TextUtils.isEmpty(result_type) ? result_type : "0";
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getKey_word() {
        return !TextUtils.isEmpty(key_word) ? key_word : "0";
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getKey_word_type() {
        return !TextUtils.isEmpty(key_word_type) ? key_word_type : "0";
    }

    public void setKey_word_type(String key_word_type) {
        this.key_word_type = key_word_type;
    }

    public String getVideo_id() {
        return AppUtils.emptyToZero(video_id);
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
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

    public String getPlay_tab() {
        return !TextUtils.isEmpty(play_tab) ? play_tab : "0";
    }

    public void setPlay_tab(String play_tab) {
        this.play_tab = play_tab;
    }

    public String getContent_source() {
        return !TextUtils.isEmpty(content_source) ? content_source : "0";
    }

    public void setContent_source(String content_source) {
        this.content_source = content_source;
    }

    public String getTitle() {
        // Same inline fallback: null or "" gives "0", so a caller cannot tell an unset title from
        // a real title "0".
        return !TextUtils.isEmpty(title) ? title : "0";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPgc_id() {
        return AppUtils.emptyToZero(pgc_id);
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public String getPgc_name() {
        return AppUtils.emptyToZero(pgc_name);
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public String getLive_room_id() {
        return AppUtils.emptyToZero(live_room_id);
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }

    public String getLive_room() {
        return  AppUtils.emptyToZero(live_room);
    }

    public void setLive_room(String live_room) {
        this.live_room = live_room;
    }

    public String getSearch_id() {
        // Like the other getters, this leaves search_id itself untouched, so a later direct read
        // of the field still sees null.
        return !TextUtils.isEmpty(search_id) ? search_id : "0";
    }

    public void setSearch_id(String search_id) {
        this.search_id = search_id;
    }
}
