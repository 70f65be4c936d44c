/*
 * One playback quality choice: id, bitrate type, full and short name, stream URL and a purchased
 * value. All are strings as sent, purchased included, so purchased is text, not a boolean.
 */
package com.lanvezo.app.model.livebean;

import java.io.Serializable;

public class LivequalitysBean implements Serializable {
    public String bitrateType;
    public String id;
    public String purchased;
    public String qualityName;
    public String qualityShortName;
    public String qualityUrl;

    public String getBitrateType() {
        return bitrateType;
    }

    public String getId() {
        return id;
    }

    public String getPurchased() {
        return purchased;
    }

    public String getQualityName() {
        return qualityName;
    }

    public String getQualityShortName() {
        return qualityShortName;
    }

    public String getQualityUrl() {
        return qualityUrl;
    }
}
