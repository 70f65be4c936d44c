/*
 * Every field has a paired getter and setter, and the boolean accessors use get/setIs names such
 * as getIsSeries. The no-argument constructor leaves every field at its Java default, while the
 * full constructor assigns all 23 values in declaration order. The fixed serialVersionUID keeps
 * serialized instances readable after fields are added.
 */
package com.lanvezo.app.model.bean;

import java.io.Serializable;

/**
 * One stored video download (greenDAO entity of DownloadInfoBeanDao, table DOWNLOAD_INFO_BEAN):
 * the program it belongs to, the chosen quality and address, progress, state and speed.
 */
public class DownloadInfoBean implements Serializable {
    /**
     * Fixed at 1, so Java serialization still matches older streams when fields are added, and
     * those fields come back at their defaults; changing a field's type still breaks reading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it can hold null, unlike the primitive numeric fields that start at 0.
     */
    public Long id;
    public String seriesId;
    public String seriesName;
    public String contentId;
    public String contentName;
    public String titleId;
    public String titleName;
    public String titleCover;
    public String contentCover;
    /**
     * qualityUrl and selectedQuality are separate strings, and nothing here keeps them in step
     * when one changes.
     */
    public String qualityUrl;
    public String selectedQuality;
    public boolean isSeries;
    /**
     * progress and playProgress are independent floats, and nothing in this class limits their
     * range.
     */
    public float progress;
    /**
     * A bare int, and this class declares no values for it, so its meaning comes from the callers
     * that set it.
     */
    public int state;
    /**
     * speed and duration are longs, so they hold values beyond int's range.
     */
    public long speed;
    public long duration;
    public float playProgress;
    public boolean isPortrait;
    public int programType;
    public String titleAppid;
    public String source;
    public String action;
    /**
     * The only snake_case field, and its accessors keep the underscore as getIs_vip_video and
     * setIs_vip_video.
     */
    public boolean is_vip_video;

    /**
     * Leaves every reference field null and every primitive at 0 or false.
     */
    public DownloadInfoBean() {
    }

    /**
     * Takes all 23 fields by position in declaration order. Many neighbouring parameters are
     * Strings, so swapping two of them compiles but stores values in the wrong fields; passing
     * titleName before titleId, for example, puts the name into titleId.
     */
    public DownloadInfoBean(Long id, String seriesId, String seriesName, String contentId, String contentName, String titleId, String titleName, String titleCover, String contentCover, String qualityUrl, String selectedQuality, boolean isSeries, float progress, int state, long speed, long duration, float playProgress, boolean isPortrait, int programType, String titleAppid, String source, String action, boolean is_vip_video) {
        this.id = id;
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.contentId = contentId;
        this.contentName = contentName;
        this.titleId = titleId;
        this.titleName = titleName;
        this.titleCover = titleCover;
        this.contentCover = contentCover;
        this.qualityUrl = qualityUrl;
        this.selectedQuality = selectedQuality;
        this.isSeries = isSeries;
        this.progress = progress;
        this.state = state;
        this.speed = speed;
        this.duration = duration;
        this.playProgress = playProgress;
        this.isPortrait = isPortrait;
        this.programType = programType;
        this.titleAppid = titleAppid;
        this.source = source;
        this.action = action;
        this.is_vip_video = is_vip_video;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleCover() {
        return titleCover;
    }

    public void setTitleCover(String titleCover) {
        this.titleCover = titleCover;
    }

    public String getContentCover() {
        return contentCover;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }

    public void setQualityUrl(String qualityUrl) {
        this.qualityUrl = qualityUrl;
    }

    public String getSelectedQuality() {
        return selectedQuality;
    }

    public void setSelectedQuality(String selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    /**
     * Returns the primitive boolean, and the get prefix follows the field name isSeries.
     */
    public boolean getIsSeries() {
        return isSeries;
    }

    public void setIsSeries(boolean isSeries) {
        this.isSeries = isSeries;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Assigns without clamping, so any float, including a negative one, is stored as given.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    /**
     * Replaces the state without checking the previous value, so any transition is accepted.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(float playProgress) {
        this.playProgress = playProgress;
    }

    public boolean getIsPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getTitleAppid() {
        return titleAppid;
    }

    public void setTitleAppid(String titleAppid) {
        this.titleAppid = titleAppid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean getIs_vip_video() {
        return is_vip_video;
    }

    public void setIs_vip_video(boolean is_vip_video) {
        this.is_vip_video = is_vip_video;
    }
}
