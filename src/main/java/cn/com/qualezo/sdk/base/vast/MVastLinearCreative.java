/*
 * Data holder for a linear VAST video creative, typed Linear_Ads at construction, carrying the
 * duration, candidate media files, click data and tracking URLs per event. Every field stays null
 * until its setter is called.
 */
package cn.com.qualezo.sdk.base.vast;

import java.util.EnumMap;
import java.util.List;

/**
 * =============================================================================
 * Vast Linear创意(线性版视屏)
 * =============================================================================
 */
public class MVastLinearCreative extends MVastBaseCreative {

    /**
     * Kept as the raw string; no parsing or validation happens here.
     */
    private String duration;//视频时长
    private List<MVastMediaFile> mediaFiles;//视频地址列表
    private MVastVideoClicks videoClicks;
    /**
     * Each tracking event maps to the list of URLs to report for it; the getter returns this same
     * map, so changes made through it affect this object.
     */
    private EnumMap<MVastTrackingEvent, List<String>> trackingEvents;//视频上报地址列表

    public MVastLinearCreative() {
        super(MVastCreativeType.Linear_Ads);
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<MVastMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public void setMediaFiles(List<MVastMediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public MVastVideoClicks getVideoClicks() {
        return videoClicks;
    }

    public void setVideoClicks(MVastVideoClicks videoClicks) {
        this.videoClicks = videoClicks;
    }

    public EnumMap<MVastTrackingEvent, List<String>> getTrackingEvents() {
        return trackingEvents;
    }

    public void setTrackingEvents(EnumMap<MVastTrackingEvent, List<String>> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }
}
