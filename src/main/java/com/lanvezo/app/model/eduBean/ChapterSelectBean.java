/*
 * Selectable chapter entry with integer content, item and series ids plus a title. The ints read 0
 * until set, as in the sample seriesId of 0, and each has a plain getter and setter.
 */
package com.lanvezo.app.model.eduBean;

public class ChapterSelectBean {

    /**
     * contentId : 1042110
     * id : 1042110
     * seriesId : 0
     * title : Role-play: ordering food
     */

    public int contentId;
    public int id;
    public int seriesId;
    public String title;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
