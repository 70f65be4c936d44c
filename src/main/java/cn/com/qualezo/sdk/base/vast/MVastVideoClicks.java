/*
 * Holds the VideoClicks of one linear creative. MVastParser creates one per Linear element, sets
 * the ClickThrough text and adds each non-empty ClickTracking URL.
 */
package cn.com.qualezo.sdk.base.vast;

import java.util.ArrayList;
import java.util.List;

/**
 * =============================================================================
 * Vast VideoClicks: the click-through URL and the click tracking URLs
 * =============================================================================
 */
public class MVastVideoClicks {

    private String clickThrough;
    /**
     * Starts empty, not null, because the parser adds through the getter.
     */
    private List<String> clickTracking = new ArrayList<>();

    public String getClickThrough() {
        return clickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }

    public List<String> getClickTracking() {
        return clickTracking;
    }

    public void setClickTracking(List<String> clickTracking) {
        this.clickTracking = clickTracking;
    }
}
