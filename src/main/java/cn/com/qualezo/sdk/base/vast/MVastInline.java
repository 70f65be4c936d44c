/*
 * Holds the InLine part of one VAST Ad as MVastParser fills it: the AdSystem and AdTitle text,
 * each non-empty Impression URL, and the creatives in the order they appear.
 */
package cn.com.qualezo.sdk.base.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * =============================================================================
 * Vast InLine: the ad's title, impression URLs and creatives
 * =============================================================================
 */
public class MVastInline {

    private String adSystem;
    private String adTitle;
    /**
     * Starts as an empty list because the parser appends through the getter. Setting null here
     * would make that append throw.
     */
    private List<String> impressions = new ArrayList<>();
    /**
     * Linear and companion creatives, in document order.
     */
    private List<MVastBaseCreative> creatives = new ArrayList<>();

    public String getAdSystem() {
        return adSystem;
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public void setImpressions(List<String> impressions) {
        this.impressions = impressions;
    }

    public List<MVastBaseCreative> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<MVastBaseCreative> creatives) {
        this.creatives = creatives;
    }
}
