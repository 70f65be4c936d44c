/*
 * One video list item read from JSON: media name, subtitle, cover, duration, corner mark name and
 * title id. All are strings with getters only; a key missing from the JSON leaves null, and
 * duration stays text.
 */
package com.lanvezo.app.model.eduBean;

import java.io.Serializable;

public class ThirdVideoListBean implements Serializable {
    public String cornerMarkName;
    public String duration;
    public String mediaCover;
    public String mediaName;
    public String mediaSubTitle;
    public String titleId;

    public String getCornerMarkName() {
        return cornerMarkName;
    }

    public String getDuration() {
        return duration;
    }

    public String getMediaCover() {
        return mediaCover;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaSubTitle() {
        return mediaSubTitle;
    }

    public String getTitleId() {
        return titleId;
    }
}
