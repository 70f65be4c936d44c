/*
 * Holds one record of six text values, two long values and a double, behind getter and setter
 * pairs. String getters replace a null or zero-length field with "0", and numeric getters return
 * their fields untouched. Setters store their arguments as given, so no check ties the start and
 * end values or the length to one another.
 */
package com.lanvezo.app.model.ygbean;

import android.text.TextUtils;

public class VideoControlBean {
    /**
     * Long and double fields that are never set read as 0 through their getters.
     */
    public long end_video_length;
    public String repertory_id;
    public String repertory_name;
    public String series_id;
    public String series_name;
    public long start_video_length;
    public String video_id;
    /**
     * This is a double, so a fractional value survives setVideo_length; the same-named field in
     * VideoOpenBean is a long.
     */
    public double video_length;
    public String video_name;



    public long getEnd_video_length() {
        return end_video_length;
    }

    public String getRepertory_id() {
        // Example: a repertory_id of null or "" reads as "0", and a "0" stored explicitly reads
        // the same.
        return !TextUtils.isEmpty(repertory_id) ? repertory_id : "0";
    }

    public String getRepertory_name() {
        return !TextUtils.isEmpty(repertory_name) ? repertory_name : "0";
    }

    public String getSeries_id() {
        return !TextUtils.isEmpty(series_id) ? series_id : "0";
    }

    public String getSeries_name() {
        return !TextUtils.isEmpty(series_name) ? series_name : "0";
    }

    public long getStart_video_length() {
        return start_video_length;
    }

    public String getVideo_id() {
        return !TextUtils.isEmpty(video_id) ? video_id : "0";
    }

    public double getVideo_length() {
        return video_length;
    }

    public String getVideo_name() {
        return !TextUtils.isEmpty(video_name) ? video_name : "0";
    }

    public void setEnd_video_length(long end_video_length) {
        this.end_video_length = end_video_length;
    }

    public void setRepertory_id(String repertory_id) {
        this.repertory_id = repertory_id;
    }

    public void setRepertory_name(String repertory_name) {
        this.repertory_name = repertory_name;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setStart_video_length(long start_video_length) {
        this.start_video_length = start_video_length;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_length(double video_length) {
        this.video_length = video_length;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
