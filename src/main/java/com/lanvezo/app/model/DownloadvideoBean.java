/*
 * Records a video download with ids and names for the content, album and video, a title, and two
 * flags for VIP status and success. String getters return "0" for null or empty values, while the
 * boolean flags default to false.
 */
package com.lanvezo.app.model;

import android.text.TextUtils;

public class DownloadvideoBean {
    public String pgc_id;
    public String pgc_name;
    public String album_name;//专辑
    public String album_id;
    public String video_name;  //影片名
    public String video_id;
    /**
     * These are primitive booleans, so an untouched instance reports a non-VIP video and no
     * success.
     */
    public boolean is_vip_video;
    public boolean is_success;
    public String title;//视频title

    public String getPgc_id() {
        return TextUtils.isEmpty(pgc_id) ? "0" : pgc_id;
    }

    public void setPgc_id(String pgc_id) {
        this.pgc_id = pgc_id;
    }

    public String getPgc_name() {
        return TextUtils.isEmpty(pgc_name) ? "0" : pgc_name;
    }

    public void setPgc_name(String pgc_name) {
        this.pgc_name = pgc_name;
    }

    /**
     * The "0" fallback covers only null and zero length, so an album name made only of spaces
     * comes back unchanged.
     */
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

    public String getVideo_name() {
        return TextUtils.isEmpty(video_name) ? "0" : video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_id() {
        return TextUtils.isEmpty(video_id) ? "0" : video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public boolean isIs_vip_video() {
        return is_vip_video;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        this.is_vip_video = is_vip_video;
    }

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    /**
     * An unset title reads as "0", like the id getters, so a real title of "0" cannot be told
     * apart from a missing one.
     */
    public String getTitle() {
        return TextUtils.isEmpty(title) ? "0" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
