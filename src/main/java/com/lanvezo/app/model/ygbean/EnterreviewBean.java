/*
 * Holds the fields of one "enter review" event, all of them strings. Every getter returns the
 * literal "0" when its field is null or "" (checked with TextUtils.isEmpty), so reads through
 * getters never give null. Setters keep what they are given, including "" and null. The public
 * fields can be read directly, which bypasses that default.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class EnterreviewBean {

    public String album_id;//": “0", //专辑ID，如1000207613
    public String album_name;// //专辑名称，如正青春
    public String series_name;//": “0", //视频所属系列名称，如爱情公寓
    public String pgc_id;//": “0",  //PGC创作者ID
    public String pgc_name;//": “0",  //PGC创作者名称
    public String series_id;//": “0", //视频所属系列ID，如1002315004
    /**
     * Unlike the other fields, source has its accessor pair at the end of the class. Its getter
     * applies the same "0" default.
     */
    public String source;//": “0", //操作来源
    public String video_id;//": “0", //视频ID，如1000277785
    public String video_name;//": “0", //视频名称，如爱情公寓第二季第21集-敦煌恋情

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

    /**
     * For example, a bean whose video_id was never set returns "0" here. A bean set to
     * "1000277785" returns that exact text.
     */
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
     * A source of "" reads as "0", while " " reads back unchanged because it is not empty.
     */
    public String getSource() {
        return !TextUtils.isEmpty(source) ? source : "0";
    }

    public void setSource(String source) {
        this.source = source;
    }
}
