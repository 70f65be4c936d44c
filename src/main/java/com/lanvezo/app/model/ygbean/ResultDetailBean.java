/*
 * Holds one record of twelve text values and an int rank, read and written through getter and
 * setter pairs. Every String getter turns a null or zero-length field into an empty string, so
 * callers can concatenate or compare the result without null checks. The int getter returns its
 * field as is. Setters store whatever they are given, null included, and nothing validates or
 * links one field to another, so the fields may be set in any order.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class ResultDetailBean {
    /**
     * The fields are public, so code that reads them directly skips the getter fallback and can
     * get null.
     */
    public String album_id;
    public String album_name;
    public String key_word;
    public String key_word_type;
    public String pgc_id;
    public String pgc_name;
    public String play_tab;
    /**
     * When it is never set, rank is 0, and getRank passes that 0 through with no fallback.
     */
    public int rank;
    public String result_type;
    public String series_id;
    public String series_name;
    public String video_id;
    public String video_name;

    public String getAlbum_id() {
        // TextUtils.isEmpty is true only for null or length zero, so a null field and "" both read
        // as "", while " " is returned unchanged.
        return !TextUtils.isEmpty(album_id) ? album_id : "";
    }

    public String getAlbum_name() {
        return !TextUtils.isEmpty(album_name) ? album_name : "";
    }

    public String getKey_word() {
        return !TextUtils.isEmpty(key_word) ? key_word : "";
    }

    public String getKey_word_type() {
        return !TextUtils.isEmpty(key_word_type) ? key_word_type : "";
    }

    public String getPgc_id() {
        return !TextUtils.isEmpty(pgc_id) ? pgc_id : "";
    }

    public String getPgc_name() {
        return !TextUtils.isEmpty(pgc_name) ? pgc_name : "";
    }

    public String getPlay_tab() {
        return !TextUtils.isEmpty(play_tab) ? play_tab : "";
    }

    public int getRank() {
        return rank;
    }

    public String getResult_type() {
        return !TextUtils.isEmpty(result_type) ? result_type : "";
    }

    public String getSeries_id() {
        return !TextUtils.isEmpty(series_id) ? series_id : "";
    }

    public String getSeries_name() {
        return !TextUtils.isEmpty(series_name) ? series_name : "";
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id) ? video_id : "";
    }

    public String getVideo_name() {
        return !TextUtils.isEmpty(video_name) ? video_name : "";
    }

    public void setAlbum_id(String album_id) {
        // The fallback lives only in the getters, so storing null here still reads back as "".
        this.album_id = album_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setKey_word_type(String key_word_type) {
        this.key_word_type = key_word_type;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    public void setPlay_tab(String play_tab) {
        this.play_tab = play_tab;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
