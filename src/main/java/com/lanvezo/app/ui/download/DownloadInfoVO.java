/*
 * Plain serializable data holder for one downloadable item: title, series and content details,
 * quality and URL, progress and speed values, a state code and selection flags. Every field is
 * public and also has a getter and setter that read or write it with no checks, and
 * downloadInfoVOList lets one instance carry a list of further instances of the same type.
 */
package com.lanvezo.app.ui.download;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadInfoVO implements Serializable {

    /**
     * Fixed at 1, so Java serialization matches stored instances by this value instead of a hash
     * computed from the class; fields added later take default values when older data is read.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it can be null, and getId returns that null as is; unboxing it into a long
     * then throws NullPointerException.
     */
    public Long id;
    public String qualityUrl;
    /**
     * No range is enforced on either progress value; the setters store whatever float they are
     * given.
     */
    public float progress;
    public float playProgress;
    /**
     * Nothing here links speed to speedStr; each has its own setter, so the two can disagree.
     */
    public long speed;
    public long durationCout;
    public String speedStr; // 下载速度
    public String titleId;//栏目id
    public String titleCover;//栏目封面
    public String titleName;//栏目名称
    public String seriesId; //系列ID
    public String seriesName;//系列名称
    public boolean isPortrait; //竖版大图
    public boolean isSeries;
    public boolean isStop; //是否暂停
    public int programType;
    /**
     * A bare int with no constants defined in this type; setState accepts any value.
     */
    public int state;//下载状态
    public String contentId;//内容ID
    public String contentName;//内容名称
    public String contentCover;//内容封面
    public long duration;//内容时长
    public String selectedQuality;
    public String source;
    public String action;
    public String mediaSubTitle;
    /**
     * JavaBean naming maps isSelect() and setSelect to a property called select; isStop, isSeries
     * and isPortrait likewise drop the is prefix.
     */
    public boolean isSelect;
    public String titleAppid;

    public String getTitleAppid() {
        return titleAppid;
    }
    public void setTitleAppid(String titleAppid) {
        this.titleAppid = titleAppid;
    }
    /**
     * Starts empty rather than null, but setDownloadInfoVOList can replace it with null, and both
     * accessors hand over the list object itself, so changes made through either show up in this
     * instance. With the default ArrayList, serializing an instance also writes every nested
     * entry.
     */
    public List<DownloadInfoVO> downloadInfoVOList = new ArrayList<>();

    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }
    public List<DownloadInfoVO> getDownloadInfoVOList() {
        return downloadInfoVOList;
    }
    public void setDownloadInfoVOList(List<DownloadInfoVO> downloadInfoVOList) {
        this.downloadInfoVOList = downloadInfoVOList;
    }
    public String getMediaSubTitle() {
        return mediaSubTitle;
    }
    public void setMediaSubTitle(String mediaSubTitle) {
        this.mediaSubTitle = mediaSubTitle;
    }
    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public boolean isStop() {
        return isStop;
    }
    public void setStop(boolean stop) {
        isStop = stop;
    }
    public String getSelectedQuality() {
        return selectedQuality;
    }

    public void setSelectedQuality(String selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleCover() {
        return titleCover;
    }

    public void setTitleCover(String titleCover) {
        this.titleCover = titleCover;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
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

    public String getSpeedStr() {
        return speedStr;
    }

    public void setSpeedStr(String speedStr) {
        this.speedStr = speedStr;
    }

    /**
     * durationCout and duration are separate fields with independent setters; neither is derived
     * from the other.
     */
    public long getDurationCout() {
        return durationCout;
    }

    public void setDurationCout(long durationCout) {
        this.durationCout = durationCout;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(float playProgress) {
        this.playProgress = playProgress;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setSeries(boolean series) {
        isSeries = series;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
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

    public String getContentCover() {
        return contentCover;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }

    public void setQualityUrl(String qualityUrl) {
        this.qualityUrl = qualityUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
